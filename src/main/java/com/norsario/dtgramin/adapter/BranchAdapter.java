/*
 * Turns a list of BranchEntity records into spinner rows, with a single-text layout for the popup
 * and a name-plus-id layout for the closed spinner. The first position is a prompt that shows the
 * default string as a hint over empty text, and every later position shows the branch name and, in
 * the closed spinner, the branch id. Each call overwrites the shared tempValues field with the
 * entity it draws.
 */
package com.norsario.dtgramin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.entity.BranchEntity;

import java.util.ArrayList;

public class BranchAdapter extends ArrayAdapter<String> {
    private Context activity;
    private ArrayList data;
    public String defaultValue;
    BranchEntity tempValues = null;
    LayoutInflater inflater;

    /**
     * The list must contain BranchEntity items, and its first item is treated as the prompt slot,
     * not as a real branch.
     */
    public BranchAdapter(Context mactivity, int textViewResourceId, ArrayList objects ,String defaultString) {
        super( mactivity, textViewResourceId, objects );

        activity = mactivity;
        data = objects;
        defaultValue = defaultString;
        inflater = ( LayoutInflater ) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }

    @Override
    public int getCount() {
        int count = data.size();
        // The superclass supplies the count, based on the list given to its constructor.
        return super.getCount();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomViewDropDown( position, convertView, parent );
    }


    public View getCustomViewDropDown( int position, View convertView, ViewGroup parent ) {
        // Rows are rebuilt from the layout on each call instead of recycling convertView.
        View row = inflater.inflate( R.layout.spinner_popup_text_appearance, parent, false );
        tempValues = null;
        tempValues = ( BranchEntity ) data.get( position );
        TextView name = ( TextView ) row.findViewById( R.id.spinner_title );

        // For example, with a prompt entry followed by two branches, positions 1 and 2 show branch
        // names and position 0 shows only the hint.
        if(position==0){
            name.setHint(defaultValue);
            name.setText("");
        }
        else{
            name.setText( tempValues.getBranchName() );
        }

        return row;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView( position, convertView, parent );
    }

    public View getCustomView( int position, View convertView, ViewGroup parent ) {
        // Two text views are filled for the closed spinner so the chosen branch's id appears next
        // to its name.
        View row = inflater.inflate( R.layout.spinner_text_appearance, parent, false );
        tempValues = null;
        tempValues = ( BranchEntity ) data.get( position );
        TextView name = ( TextView ) row.findViewById( R.id.textview_name );
        TextView id = ( TextView ) row.findViewById( R.id.textview_id );

        // The id view is also emptied, so the prompt shows no code beside the hint.
        if(position==0){
            name.setHint(defaultValue);
            name.setText("");
            id.setText("");
        }
        else{
            name.setText( tempValues.getBranchName() );
            id.setText(tempValues.getId());
        }

        return row;
    }
}
