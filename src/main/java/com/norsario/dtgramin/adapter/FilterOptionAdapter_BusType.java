/*
 * Shows a checklist of bus-type strings and keeps the shared SharedValues.filterValue_BusType list
 * in step with the ticks. setData has to run before the RecyclerView lays out, because
 * getItemCount and binding read mDataList, which starts out null. Binding ticks each row whose
 * text equals an entry in the shared list, and the checkbox listener adds or removes that string
 * as the user toggles it. The shared list therefore supplies the starting ticks and also receives
 * the user's choices.
 */
package com.norsario.dtgramin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.constant.SharedValues;

import java.util.ArrayList;

public class FilterOptionAdapter_BusType extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<String> mDataList;
    private ArrayList<String> storeDatalist;
    Context context;

    public FilterOptionAdapter_BusType(Context context) {
        this.context=context;
    }

    /**
     * storeDatalist holds a reference to the shared list, not a snapshot, so rows bound later see
     * changes made through the listeners.
     */
    public void setData(ArrayList<String> data) {

        storeDatalist= SharedValues.getInstance().filterValue_BusType;
        mDataList = data;

        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);



        View itemView =inflater.inflate(R.layout.popup_filter_item_layout, parent, false);


        ItemViewHolder holder = new ItemViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, final int position) {

        final ItemViewHolder holder =(ItemViewHolder) rawHolder;
        final int pos=position;
        holder.infoTextName.setText(mDataList.get(position).toString());


        String item=mDataList.get(pos);

        // The old listener is detached and the box cleared first, so a recycled holder keeps no
        // stale tick. Equal strings are matched by value.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(false);
        // The loop ticks the box if any entry matches. For example, a shared list of "AC" and
        // "Sleeper" ticks only the row reading "Sleeper" among those two names.
        if(storeDatalist.size()>0){
            for (int j=0;j<storeDatalist.size();j++){
                if(item.equals(storeDatalist.get(j))){
                    holder.checkBox.setChecked(true);
                }
            }
        }

        // The listener is attached after the initial check state is set, so binding does not add
        // the item again. A recycled holder's old listener is detached before its state is set.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(holder.checkBox.isChecked()){
                    // The string comes from mDataList at the position captured when binding, so it
                    // matches the text shown in this row.
                    SharedValues.getInstance().filterValue_BusType.add(mDataList.get(pos).toString());
                }
                else{
                    // remove deletes the first equal string, so one untick undoes one earlier add.
                    SharedValues.getInstance().filterValue_BusType.remove(mDataList.get(pos).toString());
                }

            }
        });

        // The bound position is stored on the row view so the row click listener can read it back.
        holder.itemView.setTag(position);

    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Holds the text view and checkbox, which are looked up once per inflated row so binding does
     * not search the view tree again.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder  {


        public TextView infoTextName;
        public  final CheckBox checkBox;

        public ItemViewHolder(View itemView) {
            super(itemView);
             infoTextName = (TextView) itemView.findViewById(R.id.filter_textview_name);
             checkBox=(CheckBox)itemView.findViewById(R.id.filter_checkbox);
            // Clicks on the row area read the position stored during binding. The check state
            // itself is changed only through the checkbox and its listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int position = (int)view.getTag();

                }
            });

        }
    }

}
