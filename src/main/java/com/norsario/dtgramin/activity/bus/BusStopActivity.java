/*
 * Shows the bus stop list from SharedValues in a RecyclerView and filters it as the user types.
 * The search field's text watcher switches the adapter between the full list and a
 * case-insensitive substring match on stop name. The keyboard's search action and the search icon
 * only hide the soft keyboard. The activity stores itself in a static field on creation.
 */
package com.norsario.dtgramin.activity.bus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.adapter.bus.BusStopAdapter;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.entity.Bus.BusEntity;
import com.norsario.dtgramin.view.DividerItemDecoration;

import java.util.ArrayList;

public class BusStopActivity extends Activity{
    EditText editTextSearch;
    ImageView imageViewSearch;
    /**
     * Set to this instance in onCreate, so other code can reach the running activity through the
     * class.
     */
    public static Activity activityBusStopActivity;
    RecyclerView recyclerViewBusNameList;
    ArrayList<BusEntity> datalist;
    BusStopAdapter mAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spinner_list_layout);
        editTextSearch = (EditText)findViewById(R.id.edittext_search);
        imageViewSearch = (ImageView)findViewById(R.id.imageview_search_icon);
        recyclerViewBusNameList = (RecyclerView)findViewById(R.id.recycler_view_buslist);
        // The adapter first gets this list directly; the filter below only reads it and builds new
        // lists for the matches.
        datalist = SharedValues.getInstance().BusNames;
        mAdapter = new BusStopAdapter(this);
        activityBusStopActivity = this;

        recyclerViewBusNameList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewBusNameList.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.line_divider), true, true));

        mAdapter.setData(datalist);
        recyclerViewBusNameList.setAdapter(mAdapter);

        // Returns true only for the search action, so every other editor action keeps its default
        // handling.
        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // getCurrentFocus returns null when no view has focus, hence the check before
                    // asking for a window token.
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        editTextSearch.addTextChangedListener(new TextWatcher()
        {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void afterTextChanged(Editable s) {}
            // Rebuilds the match list on every change. Both the stop name and the query are
            // lower-cased, so "bus" matches a stop named "Central BUS Stand". Clearing the field
            // restores the full list, and if the shared list is null, typing leaves the current
            // data in place.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ArrayList<BusEntity> searchDatalist = new ArrayList<BusEntity>();
                if (s.length() != 0) {
                    if (datalist != null) {
                        for (int i = 0; i < datalist.size(); i++) {
                            if (datalist.get(i).getStopName().toString().toLowerCase().contains(s.toString().toLowerCase())) {
                                searchDatalist.add(datalist.get(i));
                            }
                            // The adapter is given the partial match list after each item is
                            // checked, so once the loop ends it holds every match.
                            mAdapter.setData(searchDatalist);
                            recyclerViewBusNameList.setAdapter(mAdapter);
                        }
                    }
                } else {
                    mAdapter.setData(datalist);
                    recyclerViewBusNameList.setAdapter(mAdapter);
                }
            }
        });

        imageViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard using the window token of the tapped icon.
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
    }
}
