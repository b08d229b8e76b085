/*
 * Lists cities in a RecyclerView so the user can choose a departure or arrival city. setData swaps
 * in the list and refreshes the rows; each row shows the city and its code and carries its
 * position as a tag. A tap reads SharedValues.FlightDepartureOrArrival to decide which pair of
 * shared fields to fill. It then writes the city to FlightSearchActivity's static view and closes
 * FlightStopActivity through its static reference.
 */
package com.norsario.dtgramin.adapter.flight;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.flight.FlightSearchActivity;
import com.norsario.dtgramin.activity.flight.FlightStopActivity;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.entity.Flight.FlightEntity;

import java.util.ArrayList;

public class FlightStopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<FlightEntity> mDataList;
    Context context;

    public FlightStopAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference; mDataList stays null until this runs, and getItemCount reads
     * its size.
     */
    public void setData(ArrayList<FlightEntity> data) {
        mDataList = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.spinner_text_appearance1, viewGroup, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        return new ItemViewHolder(v);
    }

    private FlightEntity getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, final int position) {
        ItemViewHolder holder = (ItemViewHolder) _holder;
        FlightEntity listItem = getItem(position);
        holder.textViewName.setText(listItem.getCity());
        holder.textViewId.setText(listItem.getCityCode());
        // The click listener reads this tag back to find the chosen row.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewName;
        public TextView textViewId;

        public ItemViewHolder(View itemView) {
            super(itemView);
            textViewName = (TextView) itemView.findViewById(R.id.textview_name);
            textViewId = (TextView) itemView.findViewById(R.id.textview_id);

            itemView.setOnClickListener(mItemClickListener);
        }
    }

    private View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int rowIndex = (Integer) v.getTag();
            // Only "Arrival", ignoring case, fills the arrival fields; any other value fills the
            // departure fields.
            if (SharedValues.getInstance().FlightDepartureOrArrival.equalsIgnoreCase("Arrival")) {

                SharedValues.getInstance().Flight_ArrivalCityID = mDataList.get(rowIndex).getCityCode();
                // The stored name comes from getCityName, while the screen shows getCity.
                SharedValues.getInstance().Flight_ArrivalCityName = mDataList.get(rowIndex).getCityName();

                FlightSearchActivity.textViewArrivalCity.setText(mDataList.get(rowIndex).getCity());
                // Closes the picker through the static activity reference held by
                // FlightStopActivity.
                FlightStopActivity.activityFlightStopActivity.finish();
            } else {
                SharedValues.getInstance().Flight_DepartureCityID = mDataList.get(rowIndex).getCityCode();
                SharedValues.getInstance().Flight_DepartureCityName = mDataList.get(rowIndex).getCityName();
                FlightSearchActivity.textViewDepartureCity.setText(mDataList.get(rowIndex).getCity());
                FlightStopActivity.activityFlightStopActivity.finish();

            }
        }
    };
}
