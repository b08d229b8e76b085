/*
 * Supplies spinner rows for a plain list of service-type values, with separate layouts for the
 * closed spinner and the dropdown. Elements are shown through toString, so any element type works.
 * Position 0 acts as a placeholder: its text is left empty under a fixed hint, and every later
 * position shows its element's string.
 */
package com.norsario.dtgramin.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsario.dtgramin.R;

import java.util.ArrayList;

public class ServiceTypeAdapter extends ArrayAdapter<String> {
    private Context activity;
    private ArrayList data;
    public Resources res;
    LayoutInflater inflater;

    /**
     * Unlike the entity adapters, the element at position 0 is never read, so the list only needs
     * a placeholder in that slot.
     */
    public ServiceTypeAdapter(Context mactivity, int textViewResourceId, ArrayList objects, Resources resLocal) {
        super( mactivity, textViewResourceId, objects );

        activity = mactivity;
        data = objects;
        res = resLocal;
        inflater = ( LayoutInflater ) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }

    @Override
    public int getCount() {
        int count = data.size();
        // The superclass reports the count of the list it was constructed with.
        return super.getCount();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomViewDropDown( position, convertView, parent );
    }


    public View getCustomViewDropDown( int position, View convertView, ViewGroup parent ) {
        // Each call inflates a new row rather than reusing convertView.
        View row = inflater.inflate( R.layout.spinner_popup_text_appearance, parent, false );

        TextView name = ( TextView ) row.findViewById( R.id.spinner_title );

        // The prompt slot shows hint text over an empty string, so no service type is displayed
        // until the user picks a later position.
        if(position==0){
            name.setHint("Select Service Type");
            name.setText("");
        }
        else{
            name.setText( data.get(position).toString() );
        }

        return row;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView( position, convertView, parent );
    }

    public View getCustomView( int position, View convertView, ViewGroup parent ) {
        // The closed spinner uses the two-field layout, although this adapter fills only the name
        // field.
        View row = inflater.inflate( R.layout.spinner_text_appearance, parent, false);

        TextView name = ( TextView ) row.findViewById( R.id.textview_name );
        TextView id = ( TextView ) row.findViewById( R.id.textview_id );

        if(position==0){
            name.setHint("Choose Sevice Type");
            name.setText("");
            id.setText("");
        }
        else{
            // Only the name is set here. The id view is cleared only in the placeholder branch, so
            // for other positions it shows whatever text the layout defines.
            name.setText( data.get(position).toString() );
        }

        return row;
    }
}
