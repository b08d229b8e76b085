/*
 * RecyclerView adapter that lists boarding point locations, one text row each. Each row's view
 * carries its adapter position as a tag, and the click listener set once per holder reads that tag
 * to find the entry. Clicking writes the entry's id to the SharedValues singleton and then starts
 * BusBookingActivity, so the id travels through shared state rather than the intent.
 */
package com.norsario.dtgramin.adapter.bus;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.bus.BusBookingActivity;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.entity.Bus.BusBoardingTimeEntity;

import java.util.ArrayList;

/**
 * Boarding points of the chosen bus; a tap keeps the point's id in SharedValues and opens the
 * booking screen.
 */
public class BusBoardingPointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setData runs. getItemCount dereferences it, so setData must come before the
     * RecyclerView asks for items.
     */
    ArrayList<BusBoardingTimeEntity> mDataList;
    Context context;

    public BusBoardingPointAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<BusBoardingTimeEntity> data) {
        mDataList = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.popup_text_item_layout, viewGroup, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ItemViewHolder holder = (ItemViewHolder) viewHolder;
        holder.textViewName.setText(mDataList.get(position).getLocation());
        // Rebinding a recycled holder overwrites the tag, so a click always resolves to the row
        // currently shown.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewName;

        public ItemViewHolder(View v) {
            super(v);
            textViewName = (TextView) v.findViewById(R.id.popup_item_text);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int rowIndex = (Integer) view.getTag();
                    // Written before startActivity, so the value is already in place when the
                    // booking screen is created.
                    SharedValues.getInstance().BusBoardingPointID = mDataList.get(rowIndex).getBpId();
                    context.startActivity(new Intent(context, BusBookingActivity.class));
                }
            });
        }
    }
}
