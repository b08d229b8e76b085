/*
 * Builds spinner rows from a list of BankEntity records, using a popup layout for dropdown entries
 * and a two-field layout for the closed spinner. Index 0 is reserved as a prompt: its text is
 * cleared and the default string is shown as a hint, while every other index shows the bank name
 * and, in the closed view, the id. tempValues is a shared scratch field that each row call
 * overwrites.
 */
package com.norsario.dtgramin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.entity.BankEntity;

import java.util.ArrayList;

public class BankAdapter extends ArrayAdapter<String> {
    private Context activity;
    private ArrayList data;
    public String defaultValue;
    BankEntity tempValues = null;
    LayoutInflater inflater;

    /**
     * Every element of objects is cast to BankEntity when its row is drawn, so a list of another
     * type fails at display time rather than here.
     */
    public BankAdapter(Context mactivity, int textViewResourceId, ArrayList objects, String defaultString ) {
        super( mactivity, textViewResourceId, objects );

        activity = mactivity;
        data = objects;
        defaultValue = defaultString;
        inflater = ( LayoutInflater ) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }

    @Override
    public int getCount() {
        int count = data.size();
        // The value returned is the size the superclass tracks for the list passed to the
        // constructor.
        return super.getCount();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomViewDropDown( position, convertView, parent );
    }


    public View getCustomViewDropDown( int position, View convertView, ViewGroup parent ) {
        // Inflating without a parent attachment lets the spinner size the row, and no recycled
        // view is reused.
        View row = inflater.inflate( R.layout.spinner_popup_text_appearance, parent, false );
        tempValues = null;
        tempValues = ( BankEntity ) data.get( position );
        TextView name = ( TextView ) row.findViewById( R.id.spinner_title );

        // The prompt slot shows only the hint, so the list must start with a placeholder entry or
        // the first bank would be hidden.
        if(position==0){
            name.setHint(defaultValue);
            name.setText("");
        }
        else{
            name.setText( tempValues.getBankName() );
        }

        return row;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView( position, convertView, parent );
    }

    public View getCustomView( int position, View convertView, ViewGroup parent ) {
        // This is the face of the closed spinner, showing the selected bank's name and id side by
        // side.
        View row = inflater.inflate( R.layout.spinner_text_appearance, parent, false );
        tempValues = null;
        tempValues = ( BankEntity ) data.get( position );
        TextView name = ( TextView ) row.findViewById( R.id.textview_name );
        TextView id = ( TextView ) row.findViewById( R.id.textview_id );

        // Clearing both views leaves only the hint visible while the prompt slot is selected.
        if(position==0){
            name.setHint(defaultValue);
            name.setText("");
            id.setText("");
        }
        else{
            name.setText( tempValues.getBankName() );
            id.setText(tempValues.getId());
        }

        return row;
    }
}
