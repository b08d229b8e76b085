/*
 * Lets the logged-in user choose a from date and a to date, requests that user's credit statistics
 * for the range, and draws the results as a table. The two date picker fragments pass the chosen
 * day to the static SetFromDate and SetToDate methods. These methods write a formatted date into
 * static text views and static strings. The submit button checks that both strings are set, clears
 * the table and calls DebitStatistic. DebitStatistic sends the user ID and both dates through
 * ReportServices. Success goes to OnReportSuccess, which fills the table, and failure goes to
 * onReportFailure, which shows a toast. onCreate must run before any date is set, because the
 * static fields point at views it looks up.
 */
package com.norsario.dtgramin.activity.recharge;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.BaseActivity2;
import com.norsario.dtgramin.data.ReportServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.DebitEntity;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.norsario.dtgramin.utility.Utilities;

import java.util.Calendar;

/**
 * Shows the credit statistics of the logged-in user for a selected date range.
 */
@SuppressLint("ResourceAsColor")
public class CreditStatisticsActivity extends BaseActivity2 {

	/**
	 * These are static so the static nested fragments can reach them through the static setters;
	 * they refer to the views of the instance whose onCreate ran most recently.
	 */
	static TextView textViewFromDate, textViewToDate;
	/**
	 * Each holds the date exactly as shown in its text view; an empty string means no date has
	 * been picked yet, and the submit button relies on that.
	 */
	static String toDate = "", fromDate = "";
	FrameLayout frameLayoutFromDate, frameLayoutToDate;
	Spinner spinnerNoOfEntries;
	Button buttonSubmit;
	TextView title;
	LoginEntity_Travel userinfo;
	TableLayout table;

	

	/** Called when the activity is first created. */
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
         
		// The report layout is inflated into frameLayout2 of the base activity, and every
		// findViewById call below depends on this step running first.
		getLayoutInflater().inflate(R.layout.report_layout, frameLayout2);
		table = (TableLayout) findViewById(R.id.table_main);

		// Widgets
		frameLayoutFromDate = (FrameLayout) findViewById(R.id.transactionlayout_framelayout_fromdate);
		textViewFromDate = (TextView) findViewById(R.id.transactionlayout_textview_fromdate);

		frameLayoutToDate = (FrameLayout) findViewById(R.id.transactionlayout_framelayout_todate);
		textViewToDate = (TextView) findViewById(R.id.transactionlayout_textview_todate);
		// Static values outlive an instance, so they are reset here; otherwise dates left from an
		// earlier screen would pass the submit check.
		fromDate = "";
		toDate = "";

		spinnerNoOfEntries = (Spinner) findViewById(R.id.transactionLayout_spinner_entries);
		buttonSubmit = (Button) findViewById(R.id.transactionlayout_button_submit);
		title = (TextView) findViewById(R.id.transactionlayout_textview_title);

		LoginPrefrencesKeys logInPref = new LoginPrefrencesKeys(
				this);
		// DebitStatistic later sends this user's ID with the request.
		userinfo = logInPref.getLoggedinUser();

		// spinner for no of record
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(
				this, R.array.no_of_entries, R.layout.spinner_textview);
		adapter1.setDropDownViewResource(R.layout.spinner_popup_text_appearance);
		// The spinner choices come from the no_of_entries array resource.
		spinnerNoOfEntries.setAdapter(adapter1);

		frameLayoutFromDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogFragment newFragment = new SelectFromDateFragment();
				// The picked date comes back through SelectFromDateFragment.onDateSet and then
				// SetFromDate.
				newFragment.show(getSupportFragmentManager(), "DatePicker");
			}
		});

		frameLayoutToDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogFragment newFragment = new SelectToDateFragment();
				newFragment.show(getSupportFragmentManager(), "DatePicker");

			}
		});

		buttonSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The value is trimmed before the check, so a value made only of spaces also
				// counts as unset and the request is not sent.
				if (fromDate.toString().trim().equals("")) {
					Toast.makeText(CreditStatisticsActivity.this,
							"Please select From date", Toast.LENGTH_LONG).show();
				} else if (toDate.toString().trim().equals("")) {
					Toast.makeText(CreditStatisticsActivity.this,
							"Please select To date", Toast.LENGTH_LONG).show();
				} else {
					// Earlier rows are removed first because initTable only appends, so a second
					// submit would otherwise add a second header and repeat the rows.
					table.removeAllViewsInLayout();
					DebitStatistic();
				}
			}
		});

	}

	/**
	 * As a static nested class, this fragment holds no reference to the activity, so it reports
	 * the date through the static SetFromDate.
	 */
	@SuppressLint("ValidFragment")
	public static class SelectFromDateFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			Calendar calendar1 = Calendar.getInstance();
			int yy = calendar1.get(Calendar.YEAR);
			int mm = calendar1.get(Calendar.MONTH);
			// Calendar.MONTH is zero-based, which matches the month argument DatePickerDialog
			// expects.
			int dd = calendar1.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, yy, mm, dd);
		}

		@Override
		public void onDateSet(DatePicker view, int yy, int mm, int dd) {
			// The picker reports a zero-based month, so adding 1 gives 1 to 12 before formatting;
			// picking March gives mm 2, which is passed on as 3.
			SetFromDate(yy, mm + 1, dd);
		}
	}

	/**
	 * This mirrors SelectFromDateFragment but reports through SetToDate.
	 */
	@SuppressLint("ValidFragment")
	public static class SelectToDateFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			Calendar calendar = Calendar.getInstance();
			int yy = calendar.get(Calendar.YEAR);
			int mm = calendar.get(Calendar.MONTH);
			int dd = calendar.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, yy, mm, dd);
		}

		@Override
		public void onDateSet(DatePicker view, int yy, int mm, int dd) {
			// The +1 turns the picker's zero-based month into 1 to 12, as in the from-date
			// fragment.
			SetToDate(yy, mm + 1, dd);
		}
	}

	/**
	 * Builds day-Month-year; for dd 7 and mm 3 the text is "7-" + convertMonth(3) + "-" + yy, and
	 * toDate is read back from the view so it matches what is shown.
	 */
	public static void SetToDate(int yy, int mm, int dd) {

		String Month = Utilities.convertMonth(mm);
		textViewToDate.setText(dd + "-" + Month + "-" + yy);
		toDate = textViewToDate.getText().toString();

	}

	public static void SetFromDate(int yy, int mm, int dd) {

		// Formats in the same way as SetToDate, so both dates reach the request in one shape.
		String Month = Utilities.convertMonth(mm);
		textViewFromDate.setText(dd + "-" + Month + "-" + yy);
		fromDate = textViewFromDate.getText().toString();
	}

	/**
	 * Sends the request through an anonymous ReportServices subclass, and the result arrives later
	 * through its overridden callbacks. Each callback first calls the matching activity handler
	 * and then the superclass version.
	 */
	public void DebitStatistic() {
		new ReportServices(this) {
			@Override
			public void onSuccess(
					com.norsario.dtgramin.entity.DebitEntity resultList) {
				OnReportSuccess(
						(com.norsario.dtgramin.entity.DebitEntity) resultList);
				// The superclass handler runs only after the activity has drawn the table.
				super.onSuccess(resultList);
			}

			public void onError(String message, com.lornevex.HttpResponse response) {
				onReportError(message, response);
				// Only the superclass handles errors here, because onReportError has an empty
				// body.
				super.onError(message, response);
			}

			public void onFailure(com.lornevex.NetworkError response) {
				onReportFailure(response);
				super.onFailure(response);
			}

		}.CreditStatisticService(ServiceList.getCreditStatisticService(
				userinfo.getUserID(), fromDate, toDate));
	}

	/**
	 * The success flag is compared as the string "true"; any other value, such as "false", shows
	 * "No record found" and leaves the table empty.
	 */
	public void OnReportSuccess(DebitEntity obj) {

		if (obj.getSuccess().equals("true")) {

			initTable(obj.getResult());
		} else {
			Toast.makeText(this, "No record found", Toast.LENGTH_LONG).show();
		}

	}

	public void onReportError(String message,
			com.lornevex.HttpResponse response) {

	}

	public void onReportFailure(com.lornevex.NetworkError response) {
		// The failure kind is matched by its enum constant name, so only "Offline" asks the user
		// to check the network, and every other kind reports "No record found".
		if (response.name().equals("Offline")) {
			Toast.makeText(getApplicationContext(),
					"Please check network connection.", Toast.LENGTH_LONG)
					.show();
		} else {
			Toast.makeText(this, "No record found", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Appends a header row of eight cells and then one row of eight cells for each entry, with the
	 * columns in the same order. The first cell of every row is an unstyled blank spacer. An empty
	 * array leaves only the header. The caller must clear the table first.
	 */
	public void initTable(DebitEntity[] list) {
		// header row
		title.setVisibility(View.VISIBLE);
		title.setText("Credit Statistics");
		TableRow row0 = new TableRow(this);
		TextView tv00 = new TextView(this);
		tv00.setText("       ");
		tv00.setGravity(android.view.Gravity.CENTER);
		tv00.setPadding(10, 10, 10, 10);
		row0.addView(tv00);

		TextView tv0 = new TextView(this);
		tv0.setText(" Ref.Id ");
		tv0.setTextColor(this.getResources().getColor(R.color.blue));
		tv0.setBackgroundResource(R.drawable.table);
		tv0.setGravity(android.view.Gravity.CENTER);
		tv0.setPadding(10, 10, 10, 10);
		row0.addView(tv0);

		TextView tv1 = new TextView(this);
		tv1.setText(" From ");
		tv1.setTextColor(this.getResources().getColor(R.color.blue));
		tv1.setBackgroundResource(R.drawable.table);
		tv1.setGravity(android.view.Gravity.CENTER);
		tv1.setPadding(10, 10, 10, 10);
		row0.addView(tv1);

		TextView tv2 = new TextView(this);
		tv2.setText(" Amount ");
		tv2.setTextColor(this.getResources().getColor(R.color.blue));
		tv2.setBackgroundResource(R.drawable.table);
		tv2.setGravity(android.view.Gravity.CENTER);
		tv2.setPadding(10, 10, 10, 10);
		row0.addView(tv2);

		TextView tv3 = new TextView(this);
		tv3.setText(" Opening Bal ");
		tv3.setTextColor(this.getResources().getColor(R.color.blue));
		tv3.setBackgroundResource(R.drawable.table);
		tv3.setGravity(android.view.Gravity.CENTER);
		tv3.setPadding(10, 10, 10, 10);
		row0.addView(tv3);

		TextView tv4 = new TextView(this);
		tv4.setText(" Mode ");
		tv4.setTextColor(this.getResources().getColor(R.color.blue));
		tv4.setBackgroundResource(R.drawable.table);
		tv4.setGravity(android.view.Gravity.CENTER);
		tv4.setPadding(10, 10, 10, 10);
		row0.addView(tv4);

		TextView tv5 = new TextView(this);
		tv5.setText(" Date ");
		tv5.setTextColor(this.getResources().getColor(R.color.blue));
		tv5.setBackgroundResource(R.drawable.table);
		tv5.setGravity(android.view.Gravity.CENTER);
		tv5.setPadding(10, 10, 10, 10);
		row0.addView(tv5);

		TextView tv6 = new TextView(this);
		tv6.setText(" Remark ");
		tv6.setTextColor(this.getResources().getColor(R.color.blue));
		tv6.setBackgroundResource(R.drawable.table);
		tv6.setGravity(android.view.Gravity.CENTER);
		tv6.setPadding(10, 10, 10, 10);
		row0.addView(tv6);

		// The header is added before the loop so that it sits above the data rows.
		table.addView(row0);

		// data rows
		for (int i = 0; i < list.length; i++) {
			TableRow tbrow = new TableRow(this);
			// This blank cell lines up with the spacer in the header row.
			TextView tv000 = new TextView(this);
			tv000.setText("       ");
			tv000.setGravity(android.view.Gravity.CENTER);
			tv000.setPadding(10, 10, 10, 10);
			tbrow.addView(tv000);

			TextView tv01 = new TextView(this);
			tv01.setText(list[i].getRefId());
			// Data cells use black text, while header cells use the blue color resource; both use
			// the same table background and padding.
			tv01.setTextColor(Color.BLACK);
			tv01.setBackgroundResource(R.drawable.table);
			tv01.setGravity(android.view.Gravity.CENTER);
			tv01.setPadding(10, 10, 10, 10);
			tbrow.addView(tv01);

			TextView tv11 = new TextView(this);
			tv11.setText(list[i].getFrom());
			tv11.setTextColor(Color.BLACK);
			tv11.setBackgroundResource(R.drawable.table);
			tv11.setGravity(android.view.Gravity.CENTER);
			tv11.setPadding(10, 10, 10, 10);
			tbrow.addView(tv11);

			TextView tv21 = new TextView(this);
			tv21.setText(list[i].getAmount());
			tv21.setTextColor(Color.BLACK);
			tv21.setBackgroundResource(R.drawable.table);
			tv21.setGravity(android.view.Gravity.CENTER);
			tv21.setPadding(10, 10, 10, 10);
			tbrow.addView(tv21);

			TextView t31 = new TextView(this);
			t31.setText(list[i].getOpeningBal());
			t31.setTextColor(Color.BLACK);
			t31.setBackgroundResource(R.drawable.table);
			t31.setGravity(android.view.Gravity.CENTER);
			t31.setPadding(10, 10, 10, 10);
			tbrow.addView(t31);

			TextView tv41 = new TextView(this);
			tv41.setText(list[i].getMode());
			tv41.setTextColor(Color.BLACK);
			tv41.setBackgroundResource(R.drawable.table);
			tv41.setGravity(android.view.Gravity.CENTER);
			tv41.setPadding(10, 10, 10, 10);
			tbrow.addView(tv41);

			TextView tv51 = new TextView(this);
			tv51.setText(list[i].getDate());
			tv51.setTextColor(Color.BLACK);
			tv51.setBackgroundResource(R.drawable.table);
			tv51.setGravity(android.view.Gravity.CENTER);
			tv51.setPadding(10, 10, 10, 10);
			tbrow.addView(tv51);

			TextView tv61 = new TextView(this);
			tv61.setText(list[i].getRemark());
			tv61.setTextColor(Color.BLACK);
			tv61.setBackgroundResource(R.drawable.table);
			tv61.setGravity(android.view.Gravity.CENTER);
			tv61.setPadding(10, 10, 10, 10);
			tbrow.addView(tv61);
			// Each row is added to the table as soon as its eight cells are built, so rows appear
			// in array order.
			table.addView(tbrow);
		}

	}

}
