package com.norsario.dtgramin.adapter.billpayment;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsario.dtgramin.R;

import java.util.ArrayList;

/**
 * Spinner adapter whose first entry is a placeholder row: position 0 shows a hint with empty text,
 * later positions show the item's string.
 */
public class CreditCardTypeadatper extends ArrayAdapter<String> {

    private Context activity;
    private ArrayList data;
    LayoutInflater inflater;
    public Resources res;


    /**
     * The same list is handed to the superclass and kept in data, so both read one list and
     * changes to it show in both.
     */
    public CreditCardTypeadatper(Context mactivity, int textViewResourceId,
                                 ArrayList objects, Resources resLocal
    ) {
        super(mactivity, textViewResourceId, objects);

        /********** Take passed values **********/
        activity = mactivity;
        data = objects;

        res = resLocal;

        /***********  Layout inflator to call external xml layout () **********************/
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        int count = data.size();

        // The count comes from the superclass, so it follows whatever list ArrayAdapter holds; the
        // local count is not used.
        return super.getCount();
    }

    // Depends upon data size called for each row , Create each ListView row
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomViewDropDown(position, convertView, parent);
    }

    // This funtion called for each row ( Called data.size() times )
    public View getCustomViewDropDown(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is ignored, so no recycled row can
        // carry stale text.
        View row = inflater.inflate(R.layout.spinner_popup_text_appearance, parent, false);

        TextView name = (TextView) row.findViewById(R.id.spinner_title);

        // Position 0 is the placeholder, so the list needs at least one leading entry; its value
        // is never shown.
        if (position == 0) {

            name.setHint("Select Credit Card Type");
            name.setText("");

        } else {
            // Any non-null element works here through toString, so the list need not hold Strings.
            name.setText(data.get(position).toString());
        }

        return row;
    }

    // Depends upon data size called for each row , Create each ListView row
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    // This funtion called for each row ( Called data.size() times )
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        View row = inflater.inflate(R.layout.spinner_text_appearance, parent, false);

        TextView name = (TextView) row.findViewById(R.id.textview_name);
        TextView id = (TextView) row.findViewById(R.id.textview_id);

        // Text is cleared while the hint is set, so an empty field shows the hint instead of
        // earlier text.
        if (position == 0) {

            name.setHint("Choose Card Type");
            name.setText("");
            id.setText("");

        } else {
            name.setText(data.get(position).toString());
        }

        return row;
    }
}
