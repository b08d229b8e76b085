/*
 * Display-only RecyclerView adapter over a list of strings, each rendered as HTML into a single
 * text row. setData swaps the list and refreshes every row; no click handling is attached.
 */
package com.norsario.dtgramin.adapter.bus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsario.dtgramin.R;

import java.util.ArrayList;

/**
 * Display-only list of rows that may hold HTML (e.g. "<br><b>").
 */
public class GeneralAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setData runs. getItemCount dereferences it, so data must be set before the list
     * is shown.
     */
    ArrayList<String> mDataList;
    Context context;

    public GeneralAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<String> data) {
        mDataList = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.popup_text_item_layout, viewGroup, false);
        return new ItemViewHolder(v);
    }

    /**
     * Html.fromHtml turns markup into styled spans. For example, "A<br><b>B</b>" shows A, then B
     * in bold on the next line, not the raw tags.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ItemViewHolder) viewHolder).textViewName.setText(Html.fromHtml(mDataList.get(position)));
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
        }
    }
}
