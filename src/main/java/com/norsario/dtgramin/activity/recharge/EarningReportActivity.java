/*
 * Lets the logged-in user pick a from date, a to date and a row count, fetches an earning report
 * for that range from a network service, and builds the records into a table in code. Two static
 * nested date-picker fragments send the picked date back through the static SetFromDate and
 * SetToDate methods. Those methods write the shared static TextViews and date strings that the
 * submit button later reads. A submit clears the table and calls EarningReport, whose anonymous
 * ReportServices callbacks pass the outcome to OnReportSuccess, onReportError or onReportFailure.
 * onCreate must run before any date is set, because the static setters use the views it assigns.
 */
package com.norsario.dtgramin.activity.recharge;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
import com.norsario.dtgramin.entity.EarningReportEntity;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.norsario.dtgramin.utility.Utilities;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

import java.util.Calendar;

public class EarningReportActivity extends BaseActivity2 {
	
	FrameLayout frameLayoutFromDate,frameLayoutToDate;
	/**
	 * These are static so the static setters and the static nested fragments can reach them
	 * without an activity instance; they point at the views of the most recently created activity.
	 */
	static TextView textViewFromDate,textViewToDate;
	/**
	 * An empty string means no date has been chosen yet; the submit handler sends no request while
	 * either one is empty.
	 */
	static String toDate = "", fromDate = "";
	TextView title;
	TableLayout table;
	Spinner spinnerNoOfEntries;
	/**
	 * Row count sent with the request; it stays "10" until the spinner reports a selection, then
	 * holds that item's text.
	 */
	String stringEntries = "10";
	Button buttonSubmit;
	LoginEntity_Travel userinfo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The report layout is inflated into frameLayout2, a container inherited from
		// BaseActivity2, so each findViewById below finds views in that inflated content.
		getLayoutInflater().inflate(R.layout.report_layout, frameLayout2);
		table = (TableLayout)findViewById(R.id.table_main);
		frameLayoutFromDate = (FrameLayout)findViewById(R.id.transactionlayout_framelayout_fromdate);
		textViewFromDate = (TextView)findViewById(R.id.transactionlayout_textview_fromdate);
		frameLayoutToDate = (FrameLayout)findViewById(R.id.transactionlayout_framelayout_todate);
		textViewToDate = (TextView)findViewById(R.id.transactionlayout_textview_todate);
		// The static fields outlive the activity, so they are reset here; without this, a date
		// picked on an earlier visit would pass validation on a fresh screen.
		toDate = "";
		fromDate = "";
		spinnerNoOfEntries = (Spinner)findViewById(R.id.transactionLayout_spinner_entries);
		buttonSubmit = (Button)findViewById(R.id.transactionlayout_button_submit);
		title = (TextView)findViewById(R.id.transactionlayout_textview_title);
		
		// The stored logged-in user supplies the user ID sent with each report request.
		LoginPrefrencesKeys prefrencesKeys = new LoginPrefrencesKeys(this);
		userinfo = prefrencesKeys.getLoggedinUser();
		
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter
		.createFromResource(this,com.norsario.dtgramin.R.array.no_of_entries,R.layout.spinner_textview);
		adapter1.setDropDownViewResource(R.layout.spinner_popup_text_appearance);
		spinnerNoOfEntries.setAdapter(adapter1);
		spinnerNoOfEntries
		.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parentView,View selectedItemView, int position,long id) {
				// The item text is stored as it is, so whatever the no_of_entries array holds is
				// what the service receives.
				stringEntries = parentView.getItemAtPosition(position).toString();
			}
			public void onNothingSelected(AdapterView<?> parentView) {
							
			}
		});
		
		
		frameLayoutFromDate.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Each tap creates a new fragment; the picked date comes back through
				// SelectFromDateFragment.onDateSet, not through this listener.
				DialogFragment newFragment = new SelectFromDateFragment();
			    newFragment.show(getSupportFragmentManager(), "DatePicker");
			}
		});
		
		frameLayoutToDate.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				DialogFragment newFragment = new SelectToDateFragment();
				newFragment.show(getSupportFragmentManager(), "DatePicker");
				// Called after show, so the fragment manager keeps this fragment instance across
				// configuration changes.
				newFragment.setRetainInstance(true);
			}
		});
		
		buttonSubmit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The From date is checked first, so when both are missing only the From message
				// appears; trim makes a value of only spaces count as missing.
				if(fromDate.toString().trim().equals("")){
					Toast.makeText(EarningReportActivity.this, "Please select From date", Toast.LENGTH_LONG).show();
				}
				else if(toDate.toString().trim().equals("")){
					Toast.makeText(EarningReportActivity.this, "Please select To date", Toast.LENGTH_LONG).show();
				}
				else{
					// Clearing before the request makes the new result replace the old table
					// instead of being added below it.
					table.removeAllViewsInLayout();
					EarningReport();
				}
			}
		});
	}
	
	/**
	 * Expects a one-based month (1 to 12), which the fragments produce by adding 1; the day is not
	 * zero-padded, so day 5 starts the text with "5-".
	 */
	public static void SetToDate(int year, int month, int day) {
		String Month = Utilities.convertMonth(month);
		textViewToDate.setText(day + "-" + Month + "-" + year);
		// Reading the string back from the view keeps the shown text and the submitted value
		// identical.
		toDate = textViewToDate.getText().toString();
	}
	
	public static void SetFromDate(int year, int month, int day) {
		String Month = Utilities.convertMonth(month);
		textViewFromDate.setText(day + "-" + Month + "-" + year);
		fromDate = textViewFromDate.getText().toString();
	}
	

	public void EarningReport() {
		
		// Each override passes the outcome to this activity first and then to the base class
		// handling; the request carries the user ID, both date strings and stringEntries.
		new ReportServices(EarningReportActivity.this) {
			public void onSuccess(EarningReportEntity obj) {
				OnReportSuccess(obj);
				super.onSuccess(obj);
			}

			public void onError(String message, HttpResponse response) {
				onReportError(message, response);
				super.onError(message, response);
			}

			public void onFailure(NetworkError response) {
				onReportFailure(response);
				super.onFailure(response);
			}
		}.earningReportService(ServiceList.getEarningReportService(userinfo.getUserID(),fromDate,toDate,stringEntries));
	}
	
	public void OnReportSuccess(EarningReportEntity obj){
		// The flag is compared with the string "true", so any other value, including a different
		// case, is shown as no records.
		if(obj.getSuccess().equals("true")){
			initTable(obj.getResult());
		}
		else{
			Toast.makeText(EarningReportActivity.this, "No record found", Toast.LENGTH_LONG).show();
		}
	}
	
	public void onReportError(String message, HttpResponse response) {
		
	}

	public void onReportFailure(NetworkError response) {
		// The failure is matched by its enum constant name; only "Offline" gets the network
		// message, and any other failure shows as no records.
		if (response.name().equals("Offline")) {
			Toast.makeText(getApplicationContext(), "Please check network connection.", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(EarningReportActivity.this, "No record found", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Builds one header row, then one row per entry in array order; an empty array leaves only the
	 * header.
	 */
	public void initTable(EarningReportEntity[] list){
		title.setVisibility(View.VISIBLE);
		title.setText("Earning Report");
		
		// first row
		TableRow row0 = new TableRow(this);
		
		// A blank, unstyled spacer cell starts every row, so the header has six cells (spacer,
		// Ref.Id, TxnId, ServiceType, Date, Credit) and each data row matches it.
		TextView tv00 = new TextView(this);
		tv00.setText("     ");
		tv00.setGravity(Gravity.CENTER);
		tv00.setPadding(10, 10, 10, 10);
		row0.addView(tv00);
		
		TextView tv0 = new TextView(this);
		tv0.setText(" Ref.Id ");
		tv0.setTextColor(EarningReportActivity.this.getResources().getColor(R.color.blue));
		tv0.setBackgroundResource(R.drawable.table);
		tv0.setGravity(Gravity.CENTER);
		tv0.setPadding(10, 10, 10, 10);
		row0.addView(tv0);
		
		TextView tv1 = new TextView(this);
		tv1.setText(" TxnId ");
		tv1.setTextColor(EarningReportActivity.this.getResources().getColor(R.color.blue));
		tv1.setBackgroundResource(R.drawable.table);
		tv1.setGravity(Gravity.CENTER);
		tv1.setPadding(10, 10, 10, 10);
		row0.addView(tv1);
		
		TextView tv2 = new TextView(this);
		tv2.setText(" ServiceType ");
		tv2.setTextColor(EarningReportActivity.this.getResources().getColor(R.color.blue));
		tv2.setBackgroundResource(R.drawable.table);
		tv2.setGravity(Gravity.CENTER);
		tv2.setPadding(10, 10, 10, 10);
		row0.addView(tv2);
		
		TextView tv3 = new TextView(this);
		tv3.setText(" Date ");
		tv3.setTextColor(EarningReportActivity.this.getResources().getColor(R.color.blue));
		tv3.setBackgroundResource(R.drawable.table);
		tv3.setGravity(Gravity.CENTER);
		tv3.setPadding(10, 10, 10, 10);
		row0.addView(tv3);
		
		TextView tv4 = new TextView(this);
		tv4.setText(" Credit ");
		tv4.setTextColor(EarningReportActivity.this.getResources().getColor(R.color.blue));
		tv4.setBackgroundResource(R.drawable.table);
		tv4.setGravity(Gravity.CENTER);
		tv4.setPadding(10, 10, 10, 10);
		row0.addView(tv4);
		
		table.addView(row0);
		
		// Data cells follow the header column order and differ only in their black text, where the
		// header uses the blue colour resource.
		for (int i = 0; i < list.length; i++) {
			
			TableRow tbrow = new TableRow(this);
			
			TextView tv000 = new TextView(this);
			tv000.setText("     ");
			tv000.setGravity(Gravity.CENTER);
			tv000.setPadding(10, 10, 10, 10);
			tbrow.addView(tv000);

			TextView t1v = new TextView(this);
			t1v.setText(list[i].getRefID());
			t1v.setTextColor(Color.BLACK);
			t1v.setBackgroundResource(R.drawable.table);
			t1v.setGravity(Gravity.CENTER);
			t1v.setPadding(10, 10, 10, 10);
			tbrow.addView(t1v);

			TextView t2v = new TextView(this);
			t2v.setText(list[i].getTxnId());
			t2v.setTextColor(Color.BLACK);
			t2v.setBackgroundResource(R.drawable.table);
			t2v.setGravity(Gravity.CENTER);
			t2v.setPadding(10, 10, 10, 10);
			tbrow.addView(t2v);

			TextView t3v = new TextView(this);
			t3v.setText(list[i].getServiceType());
			t3v.setTextColor(Color.BLACK);
			t3v.setBackgroundResource(R.drawable.table);
			t3v.setGravity(Gravity.CENTER);
			t3v.setPadding(10, 10, 10, 10);
			tbrow.addView(t3v);

			TextView t4v = new TextView(this);
			t4v.setText(list[i].getDate());
			t4v.setTextColor(Color.BLACK);
			t4v.setBackgroundResource(R.drawable.table);
			t4v.setGravity(Gravity.CENTER);
			t4v.setPadding(10, 10, 10, 10);
			tbrow.addView(t4v);
			
			TextView t5v = new TextView(this);
			t5v.setText(list[i].getCredit());
			t5v.setTextColor(Color.BLACK);
			t5v.setBackgroundResource(R.drawable.table);
			t5v.setGravity(Gravity.CENTER);
			t5v.setPadding(10, 10, 10, 10);
			tbrow.addView(t5v);
			
			table.addView(tbrow);
		}
	}
	
	// Select From Date
	public static class SelectFromDateFragment extends DialogFragment
	implements DatePickerDialog.OnDateSetListener {

		/**
		 * Opens on today's date; Calendar.MONTH is zero-based, which is what DatePickerDialog
		 * expects.
		 */
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current time as the default values for the picker
			final Calendar calendar = Calendar.getInstance();
			int yy = calendar.get(Calendar.YEAR);
			int mm = calendar.get(Calendar.MONTH);
			int dd = calendar.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, yy, mm, dd);
		}

		public void onDateSet(DatePicker view, int yy, int mm, int dd) {
			// Adding 1 turns the picker's zero-based month into the one-based month SetFromDate
			// expects, so picker month 0 becomes 1.
			EarningReportActivity.SetFromDate(yy, mm + 1,dd);
		}
	}
	
	// Select To Date
	public static class SelectToDateFragment extends DialogFragment
	implements DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current time as the default values for the picker
			final Calendar c = Calendar.getInstance();
			int yy = c.get(Calendar.YEAR);
			int mm = c.get(Calendar.MONTH);
			int dd = c.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, yy, mm, dd);
		}

		public void onDateSet(DatePicker view, int yy, int mm, int dd) {
			// Same month conversion as the From picker, but the result goes to SetToDate, which
			// fills the To field and toDate.
			EarningReportActivity.SetToDate(yy, mm + 1,dd);
		}
	}
}
