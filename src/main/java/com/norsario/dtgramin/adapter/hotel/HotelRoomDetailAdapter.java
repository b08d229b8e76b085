/*
 * Lists hotel rate options as rows showing room type, package text and room total fare, and lets
 * the user choose one through a radio button. Single choice is enforced by hand: selectedPosition
 * records the chosen index and mSelectedRB the button last checked. A click unchecks the previous
 * button, records the new one, writes its fare to a static TextView on HotelRoomDetailActivity and
 * stores the rate in SharedValues. On bind, each row's check state is set from selectedPosition,
 * so recycled views do not keep a stale check.
 */
package com.norsario.dtgramin.adapter.hotel;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.hotel.HotelRoomDetailActivity;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.entity.Hotel.HotelRateEntity;

import java.util.ArrayList;

public class HotelRoomDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<HotelRateEntity> mDataList;
    /**
     * -1 means no rate has been chosen; otherwise it is an index into mDataList.
     */
    int selectedPosition = -1;
    Context context;
    /**
     * The radio button last checked, kept so it can be unchecked when another row is picked.
     */
    private RadioButton mSelectedRB;

    public HotelRoomDetailAdapter(Context context){
        this.context = context;

    }

    /**
     * Keeps the caller's list reference. selectedPosition is not reset, so a previous index
     * carries over to the new list. It must be called before the first layout, since getItemCount
     * reads mDataList.
     */
    public void setData(ArrayList<HotelRateEntity> list){
        mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {

        final View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hotel_room_detail_item_layout, viewGroup, false);
        if (Build.VERSION.SDK_INT >= 11) {
            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        return new ItemViewHolder(v);


    }

    private HotelRateEntity getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        HotelRateEntity listItem = getItem(position);
        holder.textViewRoomType.setText(listItem.getRoomtype());
        holder.textViewInclusion.setText(listItem.getHotelPackage());
        // The fare text is the currency-symbol string resource followed directly by the room
        // total.
        holder.textViewFare.setText(context.getResources().getString(R.string.rs_symbol)+listItem.getRatebands().getRoomTotal());

        // A new listener is installed on each bind and captures this row's position.
        holder.radioButtonSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old button is unchecked only when a different row is chosen. Clicking the
                // selected row again leaves it checked.
                if (position != selectedPosition && mSelectedRB != null) {
                    mSelectedRB.setChecked(false);
                }

                selectedPosition = position;
                mSelectedRB = (RadioButton) view;

                HotelRoomDetailActivity.textViewFare.setText(context.getResources().getString(R.string.rs_symbol)+mDataList.get(selectedPosition).getRatebands().getRoomTotal());
                SharedValues.getInstance().HotelRoomSelected = mDataList.get(selectedPosition);
            }
        });

        // The check state is always set here, so a recycled view that showed the selected row is
        // cleared when bound to another row.
        if(selectedPosition!= position){
            (holder.radioButtonSelect).setChecked(false);
        }else{
            (holder.radioButtonSelect).setChecked(true);
            // When the selected row is rebound into a different holder, mSelectedRB is moved to
            // that holder's button, so the next click unchecks the button actually on screen.
            if (mSelectedRB != null && holder.radioButtonSelect != mSelectedRB) {
                mSelectedRB = holder.radioButtonSelect;
            }
        }

    }



    @Override
    public int getItemCount() {
        // Requires setData to have run first, since mDataList starts null.
        return mDataList.size();

    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView textViewRoomType;
        public TextView textViewInclusion;
        public TextView textViewFare;
        public Button buttonSelectRoom;
        public RadioButton radioButtonSelect;



        public ItemViewHolder(final View itemView){
            super(itemView);
            textViewRoomType = (TextView)itemView.findViewById(R.id.hotel_room_detail_item_layout_textview_roomtype);
            textViewInclusion = (TextView)itemView.findViewById(R.id.hotel_room_detail_item_layout_textview_inclusion);
            textViewFare = (TextView)itemView.findViewById(R.id.hotel_room_detail_item_layout_textview_fare);
            buttonSelectRoom = (Button)itemView.findViewById(R.id.hotel_room_detail_item_layout_button_select_room);
            radioButtonSelect =(RadioButton)itemView.findViewById(R.id.hotel_room_detail_item_layout_radio_select);
        }

        private View.OnClickListener mItemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(final View view) {

                int position = (int) view.getTag();
                if (position != selectedPosition && mSelectedRB != null) {
                    mSelectedRB.setChecked(false);
                }

                selectedPosition = position;
                mSelectedRB = (RadioButton) view;

                HotelRoomDetailActivity.textViewFare.setText(context.getResources().getString(R.string.rs_symbol)+mDataList.get(selectedPosition).getRatebands().getRoomTotal());
                notifyDataSetChanged();

            }
        };

    }
}
