/*
 * Lists hotel destinations as rows showing city name and city code, and turns a tap on a row into
 * the chosen destination. setData swaps in the list, and onBindViewHolder stores each row's
 * position in its view tag, which the holder's click listener reads back to find the entity. On a
 * click, the entity goes into the SharedValues singleton, its city name is written into a static
 * TextView on HotelSearchActivity, and the static HotelDestinationActivity instance is finished.
 */
package com.norsario.dtgramin.adapter.hotel;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.hotel.HotelDestinationActivity;
import com.norsario.dtgramin.activity.hotel.HotelSearchActivity;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.entity.Hotel.HotelDestinationEntity;

import java.util.ArrayList;

public class HotelDestinationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<HotelDestinationEntity> mDataList;
    Context context;

    public HotelDestinationAdapter(Context context){
        this.context = context;
    }

    /**
     * Keeps the caller's list reference instead of copying it, and rebinds every row. mDataList is
     * null until this runs, so it must be called before the first layout pass, since getItemCount
     * reads its size.
     */
    public void setData(ArrayList<HotelDestinationEntity> list){
        mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {

        final View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.spinner_text_appearance1, viewGroup, false);
        // setLayerType exists only from API level 11, hence the version check.
        if (Build.VERSION.SDK_INT >= 11) {
            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        return new ItemViewHolder(v);


    }

    private HotelDestinationEntity getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        HotelDestinationEntity listItem = getItem(position);
        holder.textViewName.setText(listItem.getCityName());
        holder.textViewId.setText(listItem.getCityCode());
        // The row position is kept in the tag so the click listener can look up the item. Each
        // rebind overwrites it, so a recycled view always carries its current position.
        holder.itemView.setTag(position);

    }



    @Override
    public int getItemCount() {
        return mDataList.size();

    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView textViewName;
        public TextView textViewId;

        public ItemViewHolder(final View itemView){
            super(itemView);
            textViewName = (TextView)itemView.findViewById(R.id.textview_name);
            textViewId = (TextView)itemView.findViewById(R.id.textview_id);
            // Field initializers run after super() and before this body, so mItemClickListener is
            // already set when it is attached here.
            itemView.setOnClickListener(mItemClickListener);

        }

        private View.OnClickListener mItemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(final View view) {

                // Unboxes the Integer tag set in onBindViewHolder.
                int rowIndex = (int) view.getTag();
                SharedValues.getInstance().HotelDestinationSelected = mDataList.get(rowIndex);
                HotelSearchActivity.textViewDestinationHotel.setText(mDataList.get(rowIndex).getCityName());
                HotelDestinationActivity.hotelDestinationActivity.finish();

            }
        };

    }
}
