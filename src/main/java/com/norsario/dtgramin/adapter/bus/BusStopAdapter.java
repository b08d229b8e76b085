/*
 * Lists bus stops by name and id so the user can pick the origin or destination of a bus search. A
 * tap reads SharedValues.BusStopSeleted: "TO" in any letter case stores the stop as the
 * destination, and any other value stores it as the origin. In both cases the stop name is written
 * straight into the static text view on BusSearchActivity, then the static BusStopActivity
 * instance is finished. The row position reaches the click listener through the item view tag.
 */
package com.norsario.dtgramin.adapter.bus;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.bus.BusSearchActivity;
import com.norsario.dtgramin.activity.bus.BusStopActivity;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.entity.Bus.BusEntity;

import java.util.ArrayList;

public class BusStopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setData runs; getItemCount and the click listener read it directly.
     */
    ArrayList<BusEntity> mDataList;
    Context context;

    public BusStopAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself and redraws every row.
     */
    public void setData(ArrayList<BusEntity> data) {
        mDataList = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v;
        v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.spinner_text_appearance1, viewGroup, false);
        // Hardware layers exist only from API 11 on, so the call is skipped below that level.
        if (Build.VERSION.SDK_INT >= 11) {
            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        return new ItemViewHolder(v);
    }

    private BusEntity getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ItemViewHolder holder = (ItemViewHolder) viewHolder;
        BusEntity listItem = getItem(position);
        holder.textViewName.setText(listItem.getStopName());
        holder.textViewId.setText(listItem.getStopId());
        // The click listener reads this tag to find the row's stop in mDataList.
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewName;
        public TextView textViewId;

        public ItemViewHolder(View v) {
            super(v);
            textViewName = (TextView) v.findViewById(R.id.textview_name);
            textViewId = (TextView) v.findViewById(R.id.textview_id);
            // Field initializers run right after super(v), so the listener already exists at this
            // point.
            v.setOnClickListener(mItemClickListener);
        }

        private View.OnClickListener mItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                int rowIndex = (Integer) v.getTag();
                // Any value other than "TO" falls through to the origin branch.
                if (SharedValues.getInstance().BusStopSeleted.equalsIgnoreCase("TO")) {
                    SharedValues.getInstance().BusStopToID = mDataList.get(rowIndex).getStopId();
                    SharedValues.getInstance().BusStopToName = mDataList.get(rowIndex).getStopName();
                    com.norsario.dtgramin.activity.bus.BusSearchActivity.textViewTo.setText(mDataList.get(rowIndex).getStopName());
                    // The stop picker is finished only after the id, name and label are all set.
                    com.norsario.dtgramin.activity.bus.BusStopActivity.activityBusStopActivity.finish();
                } else {
                    SharedValues.getInstance().BusStopFromID = mDataList.get(rowIndex).getStopId();
                    SharedValues.getInstance().BusStopFromName = mDataList.get(rowIndex).getStopName();
                    BusSearchActivity.textViewFrom.setText(mDataList.get(rowIndex).getStopName());
                    BusStopActivity.activityBusStopActivity.finish();

                }

            }
        };
    }

}
