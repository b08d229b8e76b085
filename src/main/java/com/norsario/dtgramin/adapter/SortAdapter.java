/*
 * Lists sort options and marks the one whose position equals SharedValues.sortIndex with bold text
 * and a tick. Tapping a row writes that row's layout position to sortIndex and redraws the whole
 * list, so the old mark clears and the new one appears. setData has to run before the list is laid
 * out, because mDataList starts out null.
 */
package com.norsario.dtgramin.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.constant.SharedValues;

import java.util.ArrayList;

public class SortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<String> mDataList;
    /**
     * Records the last tapped position. Binding compares against SharedValues.sortIndex instead of
     * this field.
     */
    private int selectedItem = 0;
    Context context;

    public SortAdapter(Context context) {
        this.context=context;
    }

    public void setData(ArrayList<String> data) {
        mDataList = data;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView =inflater.inflate(R.layout.popup_sort_item_layout, parent, false);
        ItemViewHolder holder = new ItemViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, final int position) {

        final ItemViewHolder holder =(ItemViewHolder) rawHolder;
        holder.infoTextName.setText(mDataList.get(position).toString());

        // For example, with sortIndex at 2, only the third row gets bold text and the tick
        // background. Every other row is reset explicitly because holders are recycled.
        if(SharedValues.getInstance().sortIndex==position) {
            holder.infoTextName.setTypeface(null,Typeface.BOLD);
            holder.button.setBackgroundResource(R.drawable.tick);
        }
        else{
            holder.infoTextName.setTypeface(null,Typeface.NORMAL);
            // Background resource 0 removes the background, clearing a tick left over from an
            // earlier bind.
            holder.button.setBackgroundResource(0);
        }

        // Stores the position on the row view for the click listener to read back.
        holder.itemView.setTag(position);

    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder  {


        public TextView infoTextName;
        public Button button;

        public ItemViewHolder(View itemView) {
            super(itemView);
            infoTextName = (TextView) itemView.findViewById(R.id.sort_list_text);
            button = (Button)itemView.findViewById(R.id.sort_list_button);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int)view.getTag();

                    // getLayoutPosition gives the row's current place in the list, which is the
                    // index that onBindViewHolder compares with sortIndex.
                    selectedItem = getLayoutPosition();

                    SharedValues.getInstance().sortIndex=selectedItem;

                    // A full refresh is needed because two rows change at once: the one losing the
                    // tick and the one gaining it.
                    notifyDataSetChanged();

                }
            });

        }
    }

}
