/*
 * Builds a charges report screen. Two date-picker dialog fragments fill the from and to dates, and
 * a spinner picks how many entries to request. The submit button sends those values with the
 * user's ID through a ReportServices subclass. Dates reach the activity through static setters
 * that write static text views and static strings, so the values outlive any one instance. On a
 * "true" success flag the returned records are drawn as rows of a TableLayout under a header row;
 * other outcomes show a toast. The layout is inflated into frameLayout2 from BaseActivity2.
 */
package com.norsario.dtgramin.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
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
import com.norsario.dtgramin.data.ReportServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.EarningReportEntity;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.norsario.dtgramin.utility.Utilities;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

import java.util.Calendar;

public class ChargesReportActivity extends BaseActivity2 {

	FrameLayout frameLayoutToDate, frameLayoutFromDate;
	Button buttonSubmit;
	/**
	 * Static so the static SetToDate and SetFromDate can reach them; they point at the views of
	 * the most recently created instance.
	 */
	static TextView textViewFromDate, textViewToDate;
	TextView title;
	Spinner spinnerNoOfEntries;
	/**
	 * An empty string means no date was picked, and submit refuses to send until both are
	 * non-empty. Each holds exactly the text shown in its view.
	 */
	static String fromDate = "", toDate = "";
	/**
	 * Entry count sent to the service; it starts at "10" and is replaced by the text of the
	 * spinner's selected item.
	 */
	String stringEntries = "10";
	TableLayout table;
	LoginEntity_Travel userinfo;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getLayoutInflater().inflate(R.layout.report_layout, frameLayout2);
		table =  (TableLayout) findViewById(R.id.table_main);

		frameLayoutFromDate = (FrameLayout) findViewById(R.id.transactionlayout_framelayout_fromdate);
		textViewFromDate = (TextView) findViewById(R.id.transactionlayout_textview_fromdate);
		frameLayoutToDate = (FrameLayout) findViewById(R.id.transactionlayout_framelayout_todate);
		textViewToDate = (TextView) findViewById(R.id.transactionlayout_textview_todate);
		// Static values survive from an earlier instance of this screen, so both are cleared here;
		// without this, a new screen could pass the empty-date checks with dates picked on a
		// previous visit.
		fromDate = "";
		toDate = "";
		spinnerNoOfEntries = (Spinner) findViewById(R.id.transactionLayout_spinner_entries);
		buttonSubmit = (Button) findViewById(R.id.transactionlayout_button_submit);
		title = (TextView) findViewById(R.id.transactionlayout_textview_title);

		userinfo = new LoginPrefrencesKeys(this).getLoggedinUser();
		/* set adapter for entries */
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(
				this, R.array.no_of_entries, R.layout.spinner_textview);
		adapter1.setDropDownViewResource(R.layout.spinner_popup_text_appearance);
		spinnerNoOfEntries.setAdapter(adapter1);
		spinnerNoOfEntries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
				// Stores the item's string form, so the value sent is whatever text the
				// no_of_entries array holds at that position.
				stringEntries = parentView.getItemAtPosition(position)
						.toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});

		frameLayoutFromDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click shows a new fragment instance, and both pickers use the same
				// "DatePicker" tag.
				DialogFragment newFragment = new SelectFromDateFragment();
				newFragment
						.show(getSupportFragmentManager(), "DatePicker");
			}
		});
		frameLayoutToDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogFragment newFragment = new SelectToDateFragment();
				newFragment
						.show(getSupportFragmentManager(), "DatePicker");
				newFragment.setRetainInstance(true);
			}
		});
		buttonSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (fromDate.toString().trim().equals("")) {
					Toast.makeText(ChargesReportActivity.this,
							"Please select From date", Toast.LENGTH_LONG).show();
				} else if (toDate.toString().trim().equals("")) {
					Toast.makeText(ChargesReportActivity.this,
							"Please select To date", Toast.LENGTH_LONG).show();

				} else {
					// Clears any earlier report's rows before the request, so a new submit does
					// not stack a second header and result set on the old ones; the table stays
					// empty if this request does not succeed.
					table.removeAllViewsInLayout();
					ChargesReport();
				}
			}

		});
	}

	/**
	 * Opens a picker preset to today's date and hands the chosen date to SetToDate.
	 */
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
			// DatePicker months are zero-based, so 1 is added: a picker month of 0 reaches
			// SetToDate as 1.
			ChargesReportActivity.SetToDate(yy, mm + 1, dd);
		}
	}

	public static class SelectFromDateFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			// Use the current date as the default date in the picker
			final Calendar calendar = Calendar.getInstance();
			int yy = calendar.get(Calendar.YEAR);
			int mm = calendar.get(Calendar.MONTH);
			int dd = calendar.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, yy, mm, dd);
		}

		@Override
		public void onDateSet(DatePicker view, int yy, int mm, int dd) {
			// Same zero-based month shift as the to-date picker before calling SetFromDate.
			ChargesReportActivity.SetFromDate(yy, mm + 1, dd);
		}
	}

	/**
	 * Joins day, the month text from Utilities.convertMonth and the year with dashes. The text is
	 * then copied into toDate so the value sent matches what is shown: dd 7, mm 3 gives "7-", then
	 * convertMonth(3), then "-" and the year.
	 */
	public static void SetToDate(int yy, int mm, int dd) {
		String Month = Utilities.convertMonth(mm);
		textViewToDate.setText(dd + "-" + Month + "-" + yy);
		toDate = textViewToDate.getText().toString();
	}

	public static void SetFromDate(int yy, int mm, int dd) {
		String Month = Utilities.convertMonth(mm);
		textViewFromDate.setText(dd + "-" + Month + "-" + yy);
		fromDate = textViewFromDate.getText().toString();

	}

	/**
	 * Sends the user ID, both dates and the entry count. Each callback routes to this activity's
	 * handler before the base one.
	 */
	public void ChargesReport() {
		new ReportServices(this) {

			@Override
			public void onSuccess(EarningReportEntity obj) {
				OnReportSuccess(obj);
				super.onSuccess(obj);
			}

			public void onError(String message, HttpResponse response) {
				onReportError(message, response);
				super.onError(message, response);
			}

			@Override
			public void onFailure(NetworkError response) {
				onReportFailure(response);
				super.onFailure(response);
			}
		}.chargesReportService(ServiceList.getChargesReportService(userinfo
				.getUserID(), fromDate, toDate, stringEntries));
	}

	public void OnReportSuccess(EarningReportEntity obj) {

		String flag = obj.getSuccess();
		// Exact, case-sensitive comparison: only "true" draws the table; "TRUE" and "false" both
		// show "No record found".
		if (flag.equals("true")) {
			initTable(obj.getResult());
		} else {
			Toast.makeText(ChargesReportActivity.this, "No record found",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Server errors get only the base class's handling.
	 */
	public void onReportError(String message, HttpResponse response) {
	}

	public void onReportFailure(NetworkError response) {
		// Failures whose name() is "Offline" get the connection toast; every other kind is
		// reported as no records found.
		if (response.name().equals("Offline")) {
			Toast.makeText(getApplicationContext(),
					"Please check network connection.", Toast.LENGTH_LONG)
					.show();
		} else {
			Toast.makeText(ChargesReportActivity.this, "No record found",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Makes the title visible, then draws one header row and one row per record. Each row starts
	 * with a blank spacer cell followed by Ref.Id, TxnId, ServiceType, Date and Credit. An empty
	 * array leaves just the title and the header.
	 */
	public void initTable(EarningReportEntity list[]) {
		title.setVisibility(View.VISIBLE);
		title.setText("Charges Report");
		TableRow row0 = new TableRow(this);
		TextView tv00 = new TextView(this);
		tv00.setText("     ");
		tv00.setGravity(Gravity.CENTER);
		tv00.setPadding(10, 10, 10, 10);
		row0.addView(tv00);
		TextView tv0 = new TextView(this);
		tv0.setText(" Ref.Id ");
		tv0.setTextColor(getResources().getColor(R.color.blue));
		tv0.setBackgroundResource(R.drawable.table);
		tv0.setGravity(Gravity.CENTER);
		tv0.setPadding(10, 10, 10, 10);
		// set padding of 10px
		row0.addView(tv0);

		TextView tv1 = new TextView(this);
		tv1.setText(" TxnId ");
		tv1.setTextColor(getResources().getColor(R.color.blue));
		tv1.setBackgroundResource(R.drawable.table);
		tv1.setGravity(Gravity.CENTER);
		tv1.setPadding(10, 10, 10, 10);
		// set padding of 10px
		row0.addView(tv1);
		TextView tv2 = new TextView(this);
		tv2.setText(" ServiceType ");
		tv2.setTextColor(getResources().getColor(R.color.blue));
		tv2.setBackgroundResource(R.drawable.table);
		tv2.setGravity(Gravity.CENTER);
		tv2.setPadding(10, 10, 10, 10);
		row0.addView(tv2);
		TextView tv3 = new TextView(this);
		tv3.setText(" Date ");
		tv3.setTextColor(getResources().getColor(R.color.blue));
		tv3.setBackgroundResource(R.drawable.table);
		tv3.setGravity(Gravity.CENTER);
		tv3.setPadding(10, 10, 10, 10);
		row0.addView(tv3);
		TextView tv4 = new TextView(this);
		tv4.setText(" Credit ");
		tv4.setTextColor(getResources().getColor(R.color.blue));
		tv4.setBackgroundResource(R.drawable.table);
		tv4.setGravity(Gravity.CENTER);
		tv4.setPadding(10, 10, 10, 10);
		row0.addView(tv4);

		// The header is added before the loop so it sits above the record rows of this call.
		table.addView(row0);

		for (int i = 0; i < list.length; i++) {
			TableRow tbrow = new TableRow(this);
			TextView tv000 = new TextView(this);
			tv000.setText("     ");
			tv000.setGravity(Gravity.CENTER);
			tv000.setPadding(10, 10, 10, 10);
			tbrow.addView(tv000);
			TextView tv01 = new TextView(this);
			// Cell order here must match the header order above; adding a column means adding a
			// cell in both places.
			tv01.setText(list[i].getRefID());
			tv01.setTextColor(Color.BLACK);
			tv01.setBackgroundResource(R.drawable.table);
			tv01.setGravity(Gravity.CENTER);
			tv01.setPadding(10, 10, 10, 10);
			// set padding of 10px
			tbrow.addView(tv01);

			TextView tv11 = new TextView(this);
			tv11.setText(list[i].getTxnId());
			tv11.setTextColor(Color.BLACK);
			tv11.setBackgroundResource(R.drawable.table);
			tv11.setGravity(Gravity.CENTER);
			tv11.setPadding(10, 10, 10, 10);
			// set padding of 10px
			tbrow.addView(tv11);

			TextView tv21 = new TextView(this);
			tv21.setText(list[i].getServiceType());
			tv21.setTextColor(Color.BLACK);
			tv21.setBackgroundResource(R.drawable.table);
			tv21.setGravity(Gravity.CENTER);
			tv21.setPadding(10, 10, 10, 10);
			tbrow.addView(tv21);
			TextView tv31 = new TextView(this);
			tv31.setText(list[i].getDate());
			tv31.setTextColor(Color.BLACK);
			tv31.setBackgroundResource(R.drawable.table);
			tv31.setGravity(Gravity.CENTER);
			tv31.setPadding(10, 10, 10, 10);
			tbrow.addView(tv31);
			TextView tv41 = new TextView(this);
			tv41.setText(list[i].getCredit());
			tv41.setTextColor(Color.BLACK);
			tv41.setBackgroundResource(R.drawable.table);
			tv41.setGravity(Gravity.CENTER);
			tv41.setPadding(10, 10, 10, 10);
			tbrow.addView(tv41);
			table.addView(tbrow);

		}
	}

}
