/*
 * Supplies spinner rows for a list of AddressMasterEntity records, with one layout for the closed
 * spinner and another for its popup list. Both row builders treat position 0 as a placeholder: its
 * text is left empty under the caller's default hint, while later positions show the entity's
 * value, plus its id in the closed view. The tempValues field is overwritten on every call, so it
 * only holds the entity drawn most recently.
 */
package com.norsario.dtgramin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.entity.AddressMasterEntity;

import java.util.ArrayList;

public class AddressAdapter extends ArrayAdapter<String> {
    private Context activity;
    private ArrayList data;
    public String defaultValue;
    AddressMasterEntity tempValues = null;
    LayoutInflater inflater;

    /**
     * objects must hold AddressMasterEntity items, because each row casts its element to that
     * type; defaultString becomes the hint shown at position 0.
     */
    public AddressAdapter( Context mactivity, int textViewResourceId, ArrayList objects ,String defaultString) {
        super( mactivity, textViewResourceId, objects );

        activity = mactivity;
        data = objects;
        defaultValue = defaultString;
        inflater = ( LayoutInflater ) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }

    @Override
    public int getCount() {
        int count = data.size();
        // The count comes from the superclass, which was given the same list that data refers to.
        return super.getCount();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomViewDropDown( position, convertView, parent );
    }


    public View getCustomViewDropDown( int position, View convertView, ViewGroup parent ) {
        // A new row is inflated on every call and convertView is ignored, so each dropdown entry
        // gets its own view.
        View row = inflater.inflate( R.layout.spinner_popup_text_appearance, parent, false );
        tempValues = null;
        tempValues = ( AddressMasterEntity ) data.get( position );
        TextView stateName = ( TextView ) row.findViewById( R.id.spinner_title );

        // The first element is still fetched and cast above, so it must be an AddressMasterEntity
        // or null, even though none of its fields are read here.
        if( position==0){
            stateName.setHint(defaultValue);
            stateName.setText("");
        }
        else{
            stateName.setText( tempValues.getValue() );
        }

        return row;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView( position, convertView, parent );
    }

    public View getCustomView( int position, View convertView, ViewGroup parent ) {
        // The closed spinner draws the selected item with this layout, which has separate views
        // for the value and the id.
        View row = inflater.inflate( R.layout.spinner_text_appearance, parent, false );
        tempValues = null;
        tempValues = ( AddressMasterEntity ) data.get( position );
        TextView stateName = ( TextView ) row.findViewById( R.id.textview_name );
        TextView stateCode = ( TextView ) row.findViewById( R.id.textview_id );

        // When nothing past the placeholder is selected, both views are emptied so the spinner
        // shows only the default hint.
        if( position==0){
            stateName.setHint(defaultValue);
            stateName.setText("");
            stateCode.setText("");
        }
        else{
            stateName.setText( tempValues.getValue() );
            stateCode.setText(tempValues.getId());
        }

        return row;
    }
}
