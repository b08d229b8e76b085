/*
 * Shows a searchable list of hotel destinations taken from the SharedValues singleton. The full
 * list goes to a HotelDestinationAdapter in a vertical RecyclerView. Each text change in the
 * search box filters by city name, and the adapter is reset and reattached with the result. The
 * keyboard's search action and the search icon only hide the soft keyboard, because filtering has
 * already happened as the user typed.
 */
package com.norsario.dtgramin.activity.hotel;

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
import com.norsario.dtgramin.adapter.hotel.HotelDestinationAdapter;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.entity.Hotel.HotelDestinationEntity;
import com.norsario.dtgramin.view.DividerItemDecoration;

import java.util.ArrayList;

public class HotelDestinationActivity extends Activity {

	HotelDestinationAdapter mAdapter;
	RecyclerView recyclerViewList;
	ArrayList<HotelDestinationEntity> datalist;
	EditText editTextSearch;
	ImageView imageViewSearch;

	/**
	 * Set to each new instance in onCreate and static, so code without a reference to this
	 * activity can still reach the latest one.
	 */
	public static Activity hotelDestinationActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spinner_list_layout);
		editTextSearch = (EditText) findViewById(R.id.edittext_search);
		imageViewSearch = (ImageView) findViewById(R.id.imageview_search_icon);
		recyclerViewList = (RecyclerView) findViewById(R.id.recycler_view_buslist);
		// The shared list itself is kept, not a copy, so filtering below always reads the current
		// contents of SharedValues.
		datalist = SharedValues.getInstance().HotelDestinationNames;
		mAdapter = new HotelDestinationAdapter(this);

		hotelDestinationActivity = this;

		recyclerViewList.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false));
		recyclerViewList.addItemDecoration(new DividerItemDecoration(
				getResources().getDrawable(R.drawable.line_divider), true,
				true));
		// Starts with every destination shown; the text watcher later swaps in filtered lists
		// through the same adapter.
		mAdapter.setData(datalist);

		recyclerViewList.setAdapter(mAdapter);

		editTextSearch
				.setOnEditorActionListener(new EditText.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {

						// Only the keyboard's search key is consumed (returns true); any other
						// editor action returns false so the default handling still runs.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {

							// The focused view supplies the window token needed to hide the
							// keyboard; with nothing focused there is no token, so the step is
							// skipped.
							View view = HotelDestinationActivity.this
									.getCurrentFocus();
							if (view != null) {
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										view.getWindowToken(), 0);
							}

							return true;
						}

						return false;
					}
				});

		editTextSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				ArrayList<HotelDestinationEntity> searchDatalist = new ArrayList<HotelDestinationEntity>();

				// Clearing the box restores the whole unfiltered list instead of filtering with an
				// empty string.
				if (s.length() == 0) {
					mAdapter.setData(datalist);
					recyclerViewList.setAdapter(mAdapter);
				} else {

					// With no shared list, a non-empty query leaves whatever is on screen
					// unchanged.
					if (datalist != null) {
						int size = datalist.size();
						for (int i = 0; i < size; i++) {
							// Case-insensitive substring match on the city name, so the query
							// "DEL" matches a city "New Delhi" because "new delhi" contains "del".
							if (datalist.get(i)
									.getCityName()
									.toString()
									.toLowerCase()
									.contains(s.toString().toLowerCase())) {
								searchDatalist.add(datalist.get(i));
							}
							mAdapter.setData(searchDatalist);
							recyclerViewList.setAdapter(mAdapter);
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});

		// Tapping the icon only dismisses the keyboard, using the icon's own window token; the
		// list is already filtered.
		imageViewSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (v != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		});

	}
}
