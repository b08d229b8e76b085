/*
 * Feeds a spinner with operators from a list of OperatorEntity objects, where position 0 is a
 * placeholder row that shows the choose-operator hint instead of a name. The closed spinner shows
 * name and id through getCustomView, while the open list shows only the name through
 * getCustomViewDropDown. Both inflate a fresh row on every call rather than reusing convertView.
 */
package com.norsario.dtgramin.adapter.recharge;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.entity.OperatorEntity;

import java.util.ArrayList;

public class OperatorAdapter extends ArrayAdapter<String> {
    /**
     * Scratch reference that each view call overwrites; it carries nothing between calls.
     */
    OperatorEntity tempValues = null;
    LayoutInflater inflater;
    private Context activity;
    private ArrayList data;
    public Resources res;

    /**
     * The same list goes to the superclass and to data, so every element, including the
     * placeholder at position 0, must be an OperatorEntity for the casts below.
     */
    public OperatorAdapter(Context mactivity, int textViewResourceId, ArrayList objects, Resources resLocal) {
        super(mactivity, textViewResourceId, objects);
        this.activity = mactivity;
        data = objects;
        this.res = resLocal;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        int count = data.size();
        // The superclass counts the same list that was passed to the constructor.
        return super.getCount();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomViewDropDown(position, convertView, parent);
    }

    public View getCustomViewDropDown(int position, View convertView, ViewGroup parent) {
        View row = inflater.inflate(R.layout.spinner_popup_text_appearance, parent, false);
        tempValues = null;
        tempValues = (OperatorEntity) data.get(position);
        TextView operatorname = (TextView) row.findViewById(R.id.spinner_title);
        // Position 0 is still cast above, but its name is not shown.
        if (position == 0) {
            // First row shows the "choose operator" hint
            operatorname.setHint(res.getString(R.string.choose_operator));
            operatorname.setText("");

        } else {
            // Set values for spinner each row
            operatorname.setText(tempValues.getOperatorname());
        }
        return row;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View row = inflater.inflate(R.layout.spinner_text_appearance, parent, false);
        tempValues = null;
        tempValues = (OperatorEntity) data.get(position);
        TextView operatorname = (TextView) row.findViewById(R.id.textview_name);
        TextView operatorId = (TextView) row.findViewById(R.id.textview_id);
        if (position == 0) {
            // First row shows the "choose operator" hint
            operatorname.setHint(res.getString(R.string.choose_operator));
            operatorname.setText("");
            operatorId.setText("");
        } else {
            // Set values for spinner each row
            operatorname.setText(tempValues.getOperatorname());
            operatorId.setText(tempValues.getOPeratorId());
        }
        return row;
    }


}
