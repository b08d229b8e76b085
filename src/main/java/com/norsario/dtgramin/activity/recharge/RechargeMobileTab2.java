/*
 * Shows a logged-in user's mobile recharge transactions as a table of text cells. onCreateView
 * inflates the layout, and setcontentview binds the views, reads the stored login and wires up a
 * prepaid/postpaid radio group and an entry-count spinner. When either control changes, its value
 * is stored in a field. If a user ID is present, TransactionSummary then runs; otherwise
 * LoginActivity opens. TransactionSummary turns the radio label into a type code, and
 * TransactionSummaryServiceCall sends the user ID, that code and the spinner text through
 * ReportServices. The service callbacks route back to OnTransactionSuccess, which rebuilds the
 * table with initTable or reports no records, and to OnTransactionFailure, which reports an
 * offline network.
 */
package com.norsario.dtgramin.activity.recharge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.LoginActivity;
import com.norsario.dtgramin.data.ReportServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.entity.TransactionEntity;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

public class RechargeMobileTab2 extends Fragment {

	/**
	 * Assigned only in setcontentview, so a login made later is not seen until the view is created
	 * again. Both listeners call getUserID() on it without a null check, so getLoggedinUser must
	 * return an object even when nobody is logged in.
	 */
	public LoginEntity_Travel userinfo;// Stores login details.

	// UI Bindings
	RadioGroup radioGroupMobile;
	RadioButton radioButtonPrepaidPostpaid;
	Spinner spinnerNoOfEntries;
	TableLayout table;
	TextView title;

	// Vars
	String stringMobileType, stringEntries;

	/**
	 * The hosting activity, captured in setcontentview and used to build views, Toasts and the
	 * service. It is null until onCreateView has run.
	 */
	Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 // attachToRoot is false because the fragment returns the view and the framework attaches
		 // it to container itself.
		 View v = inflater.inflate(R.layout.recharge_fragment2_layout, container, false);
		 setcontentview(v);
		 return v;
	}

	private void setcontentview(final View view) {

		// UI and view bindings
		table = (TableLayout) view.findViewById(R.id.table_main);
		title = (TextView) view.findViewById(R.id.textview_title);
		radioGroupMobile = (RadioGroup) view.findViewById(R.id.radio_group);
		spinnerNoOfEntries = (Spinner) view.findViewById(R.id.spinner_entries);
		// Must be set before LoginPrefrencesKeys and the adapter below, since both take it.
		context = getActivity();
		
		// Fetch stored values
		userinfo = new LoginPrefrencesKeys(context)
				.getLoggedinUser();

		// On radio button selection
		radioButtonPrepaidPostpaid = (RadioButton) view
				.findViewById(radioGroupMobile.getCheckedRadioButtonId());
		// The starting type comes from whichever radio button the layout marks as checked. If none
		// is checked, the id is -1, findViewById returns null and this line throws, so the layout
		// must preselect one.
		stringMobileType = radioButtonPrepaidPostpaid.getText().toString();
		radioGroupMobile
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						RadioButton rb = (RadioButton) view
								.findViewById(checkedId);
						stringMobileType = (String) rb.getText();
						// A null or empty user ID counts as not logged in. The request is sent
						// only when an ID exists; otherwise the login screen opens with an extra
						// naming the screen that asked.
						if (userinfo.getUserID() != null
								&& !userinfo.getUserID().equals("")) {
							TransactionSummary(); 
						} else {
							// Go to login
							Intent intent = new Intent(context,
									LoginActivity.class);
							intent.putExtra("extra_from_screen",
									"extra_from_recharge_tab");
							startActivity(intent);
						}
					}
				});

		// Pick no of entries from spinner
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter
				.createFromResource(context, R.array.no_of_entries,
						R.layout.spinner_textview);
		adapter1.setDropDownViewResource(R.layout.spinner_popup_text_appearance);
		spinnerNoOfEntries.setAdapter(adapter1);
		// A Spinner normally reports its initial selection once after layout, so this callback
		// sets stringEntries and sends the first request without any user input.
		spinnerNoOfEntries
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parentView,
							View selectedItemView, int position, long id) {

						// The entry count travels to the service as the item's display text from
						// the no_of_entries array, not as a number.
						stringEntries = parentView.getItemAtPosition(position)
								.toString();
						if (userinfo.getUserID() != null
								&& !userinfo.getUserID().equals("")) {
							TransactionSummary();
						} else {
							// Go to login
							Intent intent = new Intent(context,
									LoginActivity.class);
							intent.putExtra("extra_from_screen",
									"extra_from_recharge_tab");// refer LoginActivity
							startActivity(intent);
						}						
					}

					public void onNothingSelected(AdapterView<?> parentView) {
					}
				});
	}

	/**
	 * Picks the report type code from the radio label. A label containing "Prepaid"
	 * (case-sensitive) sends "M", and anything else, such as "Postpaid", sends "T".
	 * stringMobileType is already set by setcontentview before any listener can call this.
	 */
	public void TransactionSummary() {
		if (stringMobileType.contains("Prepaid")) {
			TransactionSummaryServiceCall("M");
		} else {
			TransactionSummaryServiceCall("T");
		}
	}
	
	/**
	 * Creates a new anonymous ReportServices whose overrides hand each outcome to this fragment's
	 * handlers before the base handler. It then starts the request with the value ServiceList
	 * builds from the user ID, the type code and the entry text. Nothing here cancels an earlier
	 * request, so the table shows whichever reply is handled last.
	 */
	public void TransactionSummaryServiceCall(String rechargePrepaidPostpaid) {
		ReportServices service = new ReportServices(context) {

			@Override
			public void onSuccess(TransactionEntity obj) {
				// The fragment hook runs before the base class handler, so any table update
				// happens before ReportServices finishes its own handling.
				// A reply that comes after the user left finds the fragment detached, without resources.
				if (isAdded())
					OnTransactionSuccess(obj);
				super.onSuccess(obj);
			}

			@Override
			public void onError(String message, HttpResponse response) {
				OnTransactionError(message, response);
				super.onError(message, response);
			}

			@Override
			public void onFailure(NetworkError response) {
				OnTransactionFailure(response);
				super.onFailure(response);
			}
		};
		service.TransactionSummaryService(ServiceList
				.getTransactionSummaryService(userinfo.getUserID(),
						rechargePrepaidPostpaid, stringEntries));

	}

	/**
	 * getSuccess is compared ignoring case, so "true" and "TRUE" both draw the table. Any other
	 * value sets the title text and shows a Toast, leaving rows from an earlier reply in place.
	 */
	public void OnTransactionSuccess(TransactionEntity obj) {

		if (obj.getSuccess().equalsIgnoreCase("true")) {
			initTable(obj.getResult());
		} else {
			title.setText("No record found");
			Toast.makeText(context, "No record found",
					Toast.LENGTH_LONG).show();
		}
	}

	public void OnTransactionError(String message, HttpResponse response) {

	}

	/**
	 * Only a NetworkError whose name() is "Offline" produces a message here. Other kinds are left
	 * to the base ReportServices handler.
	 */
	public void OnTransactionFailure(NetworkError response) {

		if (response.name().equals("Offline"))
			Toast.makeText(context, "Please check network connection.",
					Toast.LENGTH_LONG).show();

	}

	/**
	 * Rebuilds the whole table. It shows and underlines the title, removes every row, adds a
	 * header of a blank spacer plus eight labels, then adds one row per entry. Each row starts
	 * with a background-less spacer so that its cells line up under the header. An empty array
	 * leaves only the header.
	 */
	public void initTable(TransactionEntity[] list) {

		title.setVisibility(View.VISIBLE);

		// Title
		String tempString = "Mobile Transaction";
		SpannableString spanString = new SpannableString(tempString);
		// The span runs from 0 to length, covering all 18 characters of "Mobile Transaction".
		spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
		title.setText(spanString);

		// Clearing first makes repeated calls replace the table instead of stacking a second
		// header and set of rows.
		table.removeAllViews();
		// Creating the first Row
		TableRow row0 = new TableRow(context);
		TextView tv00 = new TextView(context);
		tv00.setText("     ");
		tv00.setGravity(Gravity.CENTER);

		tv00.setPadding(10, 10, 10, 10);
		row0.addView(tv00);

		TextView tv0 = new TextView(context);
		tv0.setText("  Ref. ID  ");
		// getResources needs the fragment attached to an activity, which is why onSuccess checks
		// isAdded before this method can run.
		tv0.setTextColor(getResources().getColor(R.color.blue));
		tv0.setBackgroundResource(R.drawable.table);
		tv0.setGravity(Gravity.CENTER);
		tv0.setPadding(10, 10, 10, 10);
		row0.addView(tv0);

		TextView tv1 = new TextView(context);
		tv1.setText(" Date Time ");
		tv1.setTextColor(getResources().getColor(R.color.blue));
		tv1.setBackgroundResource(R.drawable.table);
		tv1.setGravity(Gravity.CENTER);
		tv1.setPadding(10, 10, 10, 10);
		row0.addView(tv1);

		TextView tv2 = new TextView(context);
		tv2.setText(" Operator ID ");
		tv2.setTextColor(getResources().getColor(R.color.blue));
		tv2.setBackgroundResource(R.drawable.table);
		tv2.setGravity(Gravity.CENTER);
		tv2.setPadding(10, 10, 10, 10);
		row0.addView(tv2);

		TextView tv3 = new TextView(context);
		tv3.setText(" Account ");
		tv3.setTextColor(getResources().getColor(R.color.blue));
		tv3.setBackgroundResource(R.drawable.table);
		tv3.setGravity(Gravity.CENTER);
		tv3.setPadding(10, 10, 10, 10);
		row0.addView(tv3);

		TextView tv4 = new TextView(context);
		tv4.setText(" Amount ");
		tv4.setTextColor(getResources().getColor(R.color.blue));
		tv4.setBackgroundResource(R.drawable.table);
		tv4.setGravity(Gravity.CENTER);
		tv4.setPadding(10, 10, 10, 10);
		row0.addView(tv4);

		TextView tv5 = new TextView(context);
		tv5.setText(" Reason ");
		tv5.setTextColor(getResources().getColor(R.color.blue));
		tv5.setBackgroundResource(R.drawable.table);
		tv5.setGravity(Gravity.CENTER);
		tv5.setPadding(10, 10, 10, 10);
		row0.addView(tv5);

		TextView tv6 = new TextView(context);
		tv6.setText(" Operator ");
		tv6.setTextColor(getResources().getColor(R.color.blue));
		tv6.setBackgroundResource(R.drawable.table);
		tv6.setGravity(Gravity.CENTER);
		tv6.setPadding(10, 10, 10, 10);
		row0.addView(tv6);

		TextView tv7 = new TextView(context);
		tv7.setText(" Status ");
		tv7.setTextColor(getResources().getColor(R.color.blue));
		tv7.setBackgroundResource(R.drawable.table);
		tv7.setGravity(Gravity.CENTER);
		tv7.setPadding(10, 10, 10, 10);
		row0.addView(tv7);

		// Adding first Row
		table.addView(row0);

		// Creating the other Rows
		for (int i = 0; i < list.length; i++) {
			TableRow tbrow = new TableRow(context);

			// Creating 8 columns after a blank spacer cell
			TextView tv000 = new TextView(context);
			tv000.setText("     ");
			tv000.setGravity(Gravity.CENTER);
			tv000.setPadding(10, 10, 10, 10);
			tbrow.addView(tv000);

			// Cell order must match the header: Ref. ID, Date Time, Operator ID, Account, Amount,
			// Reason, Operator, Status. Adding or moving a column means changing both the header
			// and this row.
			TextView tv01 = new TextView(context);
			tv01.setText(list[i].getRefID());
			tv01.setTextColor(Color.BLACK);
			tv01.setBackgroundResource(R.drawable.table);
			tv01.setGravity(Gravity.CENTER);
			tv01.setPadding(10, 10, 10, 10);
			tbrow.addView(tv01);

			TextView tv11 = new TextView(context);
			tv11.setText(list[i].getDateTime());
			tv11.setTextColor(Color.BLACK);
			tv11.setBackgroundResource(R.drawable.table);
			tv11.setGravity(Gravity.CENTER);
			tv11.setPadding(10, 10, 10, 10);
			tbrow.addView(tv11);

			TextView tv21 = new TextView(context);
			tv21.setText(list[i].getLiveTid());
			tv21.setTextColor(Color.BLACK);
			tv21.setBackgroundResource(R.drawable.table);
			tv21.setGravity(Gravity.CENTER);
			tv21.setPadding(10, 10, 10, 10);
			tbrow.addView(tv21);

			TextView tv31 = new TextView(context);
			tv31.setText(list[i].getMobileNo());
			tv31.setTextColor(Color.BLACK);
			tv31.setBackgroundResource(R.drawable.table);
			tv31.setGravity(Gravity.CENTER);
			tv31.setPadding(10, 10, 10, 10);
			tbrow.addView(tv31);

			TextView tv41 = new TextView(context);
			tv41.setText(list[i].getAmount());
			tv41.setTextColor(Color.BLACK);
			tv41.setBackgroundResource(R.drawable.table);
			tv41.setGravity(Gravity.CENTER);
			tv41.setPadding(10, 10, 10, 10);
			tbrow.addView(tv41);

			TextView tv51 = new TextView(context);
			tv51.setText(list[i].getReason());
			tv51.setTextColor(Color.BLACK);
			tv51.setBackgroundResource(R.drawable.table);
			tv51.setGravity(Gravity.CENTER);
			tv51.setPadding(10, 10, 10, 10);
			tbrow.addView(tv51);

			TextView tv61 = new TextView(context);
			tv61.setText(list[i].getCompanyName());
			tv61.setTextColor(Color.BLACK);
			tv61.setBackgroundResource(R.drawable.table);
			tv61.setGravity(Gravity.CENTER);
			tv61.setPadding(10, 10, 10, 10);
			tbrow.addView(tv61);

			TextView tv71 = new TextView(context);
			tv71.setText(list[i].getReason());
			tv71.setTextColor(Color.BLACK);
			tv71.setBackgroundResource(R.drawable.table);
			tv71.setGravity(Gravity.CENTER);
			tv71.setPadding(10, 10, 10, 10);
			tbrow.addView(tv71);

			// Adding each row
			table.addView(tbrow);
		}
			}
}
