package com.norsario.dtgramin.adapter.billpayment;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.entity.billpayment.DistrictListElectricityEntity;

import java.util.ArrayList;

/**
 * Spinner adapter over DistrictListElectricityEntity items; position 0 is a placeholder row
 * showing the district hint.
 */
public class DistrictAdapter extends ArrayAdapter<String> {

    private Context activity;
    private ArrayList data;
    LayoutInflater inflater;
    DistrictListElectricityEntity tempValues = null;
    public Resources res;

    public DistrictAdapter(Context mactivity, int textViewResourceId,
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

        // The count follows the superclass's list; the local count is not used.
        return super.getCount();
    }

    // Depends upon data size called for each row , Create each ListView row
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomViewDropDown(position, convertView, parent);
    }

    // This funtion called for each row ( Called data.size() times )
    public View getCustomViewDropDown(int position, View convertView, ViewGroup parent) {

        /********** Inflate the popup row layout ************/
        View row = inflater.inflate(R.layout.spinner_popup_text_appearance, parent, false);

        /***** Get each Model object from Arraylist ********/
        tempValues = null;
        // The cast runs before the position check, so even element 0 must be a
        // DistrictListElectricityEntity or null, or this throws ClassCastException.
        tempValues = (DistrictListElectricityEntity) data.get(position);

        // A new row is inflated per call and convertView is ignored, so each row starts without
        // old text.
        TextView name = (TextView) row.findViewById(R.id.spinner_title);

        /************  Set Model values in the row views ************/

        if (position == 0) {

            // Placeholder row: the hint comes from resources and the text is cleared so the hint
            // shows.
            name.setHint(res.getString(R.string.choose_district));
            name.setText("");

        } else {
            // A null element at a position above 0 throws here, since only position 0 skips the
            // entity.
            name.setText(tempValues.getDistrictName());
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

        /********** Inflate the row layout ************/
        View row = inflater.inflate(R.layout.spinner_text_appearance, parent, false);

        /***** Get each Model object from Arraylist ********/
        tempValues = null;
        // tempValues is a shared field overwritten on each call, so its value is only valid until
        // the next row is built.
        tempValues = (DistrictListElectricityEntity) data.get(position);

        TextView name = (TextView) row.findViewById(R.id.textview_name);
        TextView id = (TextView) row.findViewById(R.id.textview_id);

        /************  Set Model values in the row views ************/

        if (position == 0) {

            name.setHint(res.getString(R.string.choose_district));
            name.setText("");
            id.setText("");

        } else {
            name.setText(tempValues.getDistrictName());
            // The id field is filled only for real entries; the placeholder row leaves it empty.
            id.setText(tempValues.getId());
        }

        return row;
    }
}
