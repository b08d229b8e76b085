/*
 * Shows the shared FlightNames list in a searchable picker. onCreate loads the list from
 * SharedValues into a FlightStopAdapter and stores the activity in a static field so other classes
 * can reach the current instance. The text watcher rebuilds a city filter on each change to the
 * search text, while the keyboard search action and the search icon only hide the soft keyboard.
 */
package com.norsario.dtgramin.activity.flight;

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
import com.norsario.dtgramin.adapter.flight.FlightStopAdapter;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.entity.Flight.FlightEntity;
import com.norsario.dtgramin.view.DividerItemDecoration;

import java.util.ArrayList;

public class FlightStopActivity extends Activity {
    //region Control
    EditText editTextSearch;
    ImageView imageViewSearch;
    RecyclerView recyclerViewList;
    /**
     * Created once in onCreate, then fed a new list on each text change.
     */
    FlightStopAdapter mAdapter;
    //endregion

    //region Data
    ArrayList<FlightEntity> datalist;
    //endregion

    public static Activity activityFlightStopActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spinner_list_layout);
        //region Control Assign
        editTextSearch = (EditText) findViewById(R.id.edittext_search);
        imageViewSearch = (ImageView) findViewById(R.id.imageview_search_icon);
        recyclerViewList = (RecyclerView) findViewById(R.id.recycler_view_buslist);
        //endregion

        //region Data
        datalist = SharedValues.getInstance().FlightNames;
        mAdapter = new FlightStopAdapter(this);
        // Stays set until another instance overwrites it.
        activityFlightStopActivity = this;
        //endregion

        //region Adapter Setting
        recyclerViewList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewList.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.line_divider), true, true));
        // The full list is shown at start. If FlightNames was never set, the adapter receives
        // null.
        mAdapter.setData(datalist);
        recyclerViewList.setAdapter(mAdapter);
        //endregion

        //region Control Event
        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed, by returning true. Other actions return
                // false and are left to the system.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Hide the virtual keyboard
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

        editTextSearch.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps entries whose city contains the typed text, ignoring case; for example,
                // "del" matches "New Delhi". Empty text restores the full list. If datalist is
                // null and text was typed, the adapter keeps its previous contents.
                ArrayList<FlightEntity> searchDatalist = new ArrayList<>();
                if (s.length() != 0) {
                    if (datalist != null) {
                        for (int i = 0; i < datalist.size(); i++) {
                            if (datalist.get(i).getCity().toString().toLowerCase().contains(s.toString().toLowerCase())) {
                                searchDatalist.add(datalist.get(i));
                            }
                            mAdapter.setData(searchDatalist);
                            recyclerViewList.setAdapter(mAdapter);
                        }
                    }
                } else {
                    mAdapter.setData(datalist);
                    recyclerViewList.setAdapter(mAdapter);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The icon only hides the keyboard, using the window token of the tapped view; filtering
        // already happens as the text changes.
        imageViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        //endregion
    }
}
