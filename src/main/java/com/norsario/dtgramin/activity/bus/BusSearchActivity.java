/*
 * Collects origin, destination and travel date for a bus search and hands them to the results
 * screen through SharedValues. On create it loads the bus stop list with GetBusStopList and stores
 * it in SharedValues.BusNames. The From and To rows set BusStopSeleted to "FROM" or "TO" before
 * opening BusStopActivity. Search later reads the chosen IDs back from BusStopFromID and
 * BusStopToID. The date comes from a nested picker fragment that writes the static stringDate
 * through SetFromDate.
 */
package com.norsario.dtgramin.activity.bus;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.MainActivity;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.data.BusServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.Bus.BusEntity;
import com.norsario.dtgramin.entity.Bus.BusSearchEntity;
import com.norsario.dtgramin.entity.Bus.BusSearchPostEntity;
import com.norsario.dtgramin.utility.Utilities;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusSearchActivity extends MainActivity
{
	LinearLayout layoutFrom, layoutTo;
	/**
	 * Public and static, so they can be reached without a reference to this activity; they hold
	 * the views from the latest onCreate.
	 */
	public static TextView textViewFrom, textViewTo;
	FrameLayout frameLayoutDate;
	static TextView textViewDate;
	Button buttonSearch;
	Context context;
	/**
	 * Static so the static SetFromDate can write it; reset in onCreate.
	 */
	static String stringDate = "";
	String stringBusFromID = "";
	String stringBusToID = "";
	String message = "";
	ArrayList<BusEntity> arrayListBus;
	ArrayList<BusSearchEntity> dataList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLayoutInflater().inflate(R.layout.bus_search_layout, frameLayout);
		textViewFrom = (TextView) findViewById(R.id.bussearch_layout_textview_from);
		textViewTo = (TextView) findViewById(R.id.bussearch_layout_textview_to);
		layoutFrom = (LinearLayout) findViewById(R.id.bussearch_layout_from);
		layoutTo = (LinearLayout) findViewById(R.id.bussearch_layout_to);
		frameLayoutDate = (FrameLayout) findViewById(R.id.bussearch_layout_framelayout_date);
		textViewDate = (TextView) findViewById(R.id.bussearch_layout_textview_date);
		// Cleared because the static value would otherwise carry over from an earlier instance.
		// That would let Search pass the date check without a new pick.
		stringDate = "";
		buttonSearch = (Button) findViewById(R.id.bussearch_layout_button_Search);
		context = this;
		GetBusStopList();

		layoutFrom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records in the shared singleton which end the stop screen is being opened for.
				SharedValues.getInstance().BusStopSeleted = "FROM";
				Intent intent = new Intent(BusSearchActivity.this,
						BusStopActivity.class);
				startActivity(intent);
			}
		});
		layoutTo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedValues.getInstance().BusStopSeleted = "TO";
				Intent intent = new Intent(BusSearchActivity.this,
						BusStopActivity.class);
				startActivity(intent);
			}
		});

		frameLayoutDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogFragment newFragment = new SelectFromDateFragment();
				newFragment.show(getSupportFragmentManager(), "DatePicker");
			}
		});
		buttonSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Read at click time from the singleton, so choices made on the stop screen after
				// onCreate are seen.
				stringBusFromID = SharedValues.getInstance().BusStopFromID;
				stringBusToID = SharedValues.getInstance().BusStopToID;
				String Date = stringDate;
				// Checks run in the order origin, destination, date, and only the first missing
				// value is reported. A null or empty ID counts as missing.
				if (stringBusFromID == null || stringBusFromID.equals("")) {
					Toast.makeText(context,
							"Please choose your Origin Bus.",
							Toast.LENGTH_LONG).show();
				} else if (stringBusToID == null || stringBusToID.equals("")) {
					Toast.makeText(context,
							"Please choose your Destination Bus.",
							Toast.LENGTH_LONG).show();
				} else if (stringDate.equals("")) {
					Toast.makeText(context, "Please select departure Date.",
							Toast.LENGTH_LONG).show();
				} else {
					BusSearchPostEntity busSearchPostEntity = new BusSearchPostEntity();
					busSearchPostEntity.setBusFrom(stringBusFromID);
					busSearchPostEntity.setBusTo(stringBusToID);
					busSearchPostEntity.setBusDate(stringDate);
					// The search parameters reach BusSearchResultActivity through SharedValues,
					// not Intent extras.
					SharedValues.getInstance().BusSearchInfo = busSearchPostEntity;
					Intent intent = new Intent(context,
							BusSearchResultActivity.class);
					startActivity(intent);
				}
			}
		});
	}
	@SuppressLint("ValidFragment")
	public static class SelectFromDateFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Calendar calendar = Calendar.getInstance();
			int yy = calendar.get(Calendar.YEAR);
			int mm = calendar.get(Calendar.MONTH);
			int dd = calendar.get(Calendar.DAY_OF_MONTH);
			DatePickerDialog dpd = new DatePickerDialog(getActivity(), this,
					yy, mm, dd);
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",
						Locale.ENGLISH);
				// Rebuilds today as a dd/MM/yyyy string and parses it, giving midnight today.
				// Earlier days are disabled while today stays selectable. For example, day 7 with
				// MONTH 0 gives "7/1/" plus the year. If parsing fails, the picker has no lower
				// limit.
				String stringTodayDate = dd + "/" + (mm +1) + "/" + yy;
				Date todayDate = sdf.parse(stringTodayDate);
				dpd.getDatePicker().setMinDate(todayDate.getTime());
			} catch (ParseException e) {

			}
			return dpd;
		}

		@Override
		public void onDateSet(DatePicker view, int yy, int mm, int dd) {
			// Zero-based picker month plus one before formatting.
			SetFromDate(yy, mm + 1, dd);
		}
	}

	/**
	 * Shows the home icon and the up arrow with the title "Book Your Bus".
	 */
	public void initActionBar() {
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setTitle("Book Your Bus");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	public void GetBusStopList() {
		BusServices service = new BusServices(context) {
			@Override
			public void onSuccess(BusEntity obj) {
				// Handled here first, then passed on to the base BusServices behaviour.
				OnBusSuccess(obj);
				super.onSuccess(obj);
			}

			@Override
			public void onError(String message, HttpResponse response) {
				// Errors and failures get no screen-specific handling here; only the base class
				// behaviour runs.
				super.onError(message, response);
			}

			@Override
			public void onFailure(NetworkError response) {
				super.onFailure(response);
			}
		};
		service.BusService(ServiceList.getBusService());
	}

	public void OnBusSuccess(BusEntity obj) {
		if (obj.getSuccess().equals("true")) {
			BusEntity[] obj1 = obj.getResult();
			// Arrays.asList gives a fixed-size view of the array, so it is copied into a new
			// resizable ArrayList before being shared.
			arrayListBus = new ArrayList<BusEntity>(Arrays.asList(obj1));
			SharedValues.getInstance().BusNames = arrayListBus;

		} else {
			// When the flag is not exactly "true", the API message is shown instead.
			Toast.makeText(context, obj.getApiMessage().toString(),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Writes the date as day/Month/year, using the Utilities conversions for the day and month
	 * parts. The shown text is then copied into stringDate, which Search checks.
	 */
	public static void SetFromDate(int year, int month, int day) {
		String Month = Utilities.convertMonth(month);
		textViewDate.setText(Utilities.convertdayNumber(day) + "/" + Month + "/"
				+ year);
		stringDate = textViewDate.getText().toString();
	}

	private JSONArray evaluateJSONArray(JSONObject jsonobject, String name)
			throws JSONException {
		Object item = jsonobject.get(name);
		JSONArray jsonArray;
		if (item instanceof JSONArray) {
			jsonArray = (JSONArray) item;
		} else if (item instanceof JSONObject) {
			JSONObject urlObject = (JSONObject) item;
			jsonArray = createCollectionWithOneElement(urlObject);
		} else {
			JSONArray terminal_array = new JSONArray();
			jsonArray = terminal_array.put(jsonobject.get(name));
		}
		return jsonArray;
	}

	private JSONArray createCollectionWithOneElement(Object value) {
		Collection<Object> collection = new ArrayList<Object>();
		collection.add(value);
		return new JSONArray(collection);
	}
}
