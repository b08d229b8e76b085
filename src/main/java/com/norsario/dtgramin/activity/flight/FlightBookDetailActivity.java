/*
 * Lists the user's flight bookings for a chosen date range in a table built in code, where each
 * ticket id opens its voucher screen. onCreate wires the spinners, the two date pickers and the
 * submit button. The date state lives in static fields (today's date, the two date text views and
 * the two date strings) so that the static dialog fragments and static setters can reach it, which
 * means onCreate must assign those views before SetTodayDay or either picker runs. Submit clears
 * the table and calls FlightDetail; a "true" reply is passed to initTable, and tapping a ticket id
 * stores that booking in SharedValues before starting FlightTicketVoucherActivity.
 */
package com.norsario.dtgramin.activity.flight;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.MainActivity;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.data.FlightServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.Flight.FlightDetailEntity;
import com.norsario.dtgramin.utility.Utilities;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

import java.util.Calendar;

public class FlightBookDetailActivity extends MainActivity
{

	Spinner spinnerType, spinnerStatusType;
	EditText editTextFlightId;
	FrameLayout frameLayoutFromDate, frameLayoutToDate;
	/**
	 * Static so that the static setters can write to them; they hold the views found by the most
	 * recent onCreate.
	 */
	static TextView textViewFromDate, textViewToDate;
	Button buttonSubmit;
	TableLayout table;
	/**
	 * The two spinner strings are updated by their selection listeners, and StringFlightID is read
	 * only when submit is clicked; FlightDetail sends none of the three.
	 */
	String stringType = "", StringFlightID = "", stringStatusType = "";
	Calendar calendar;
	Context context;
	/**
	 * Today's date taken in onCreate. mm is zero-based, as Calendar.MONTH returns it, so it goes
	 * straight into DatePickerDialog but needs +1 in SetTodayDay.
	 */
	static int yy, mm, dd;
	/**
	 * The exact text shown in the two date views; FlightDetail sends these as the query range.
	 */
	static String stringToDate = "", stringFromDate = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Inflates into frameLayout, the container inherited from MainActivity, rather than
		// calling setContentView.
		getLayoutInflater().inflate(R.layout.flight_book_detail_layout, frameLayout);

		spinnerType = (Spinner) findViewById(R.id.flightdetail_spinner_type);
		spinnerStatusType = (Spinner) findViewById(R.id.flightdetail_spinner_statustype);
		editTextFlightId = (EditText) findViewById(R.id.flightdetail_edittext_flightid);
		frameLayoutFromDate = (FrameLayout) findViewById(R.id.flightdetail_framelayout_fromdate);
		textViewFromDate = (TextView) findViewById(R.id.flightdetail_textview_fromdate);
		frameLayoutToDate = (FrameLayout) findViewById(R.id.flightdetail_framelayout_todate);
		textViewToDate = (TextView) findViewById(R.id.flightdetail_textview_todate);
		buttonSubmit = (Button) findViewById(R.id.flightdetail_button_submit);
		table = (TableLayout) findViewById(R.id.table_flight_detail);

		context = this;
		calendar = Calendar.getInstance();
		yy = calendar.get(Calendar.YEAR);
		mm = calendar.get(Calendar.MONTH);
		dd = calendar.get(Calendar.DAY_OF_MONTH);

		// Both spinners take their items from string array resources, and the listeners read the
		// chosen item back as a String.
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(context, R.array.type, R.layout.spinner_textview);
		adapter1.setDropDownViewResource(R.layout.spinner_popup_text_appearance);
		spinnerType.setAdapter(adapter1);

		ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(context, R.array.status_type, R.layout.spinner_textview);
		adapter2.setDropDownViewResource(R.layout.spinner_popup_text_appearance);
		spinnerStatusType.setAdapter(adapter2);

		spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
			{
				// Matches the item text ignoring case. Only "Booking Id wise" enables the id box;
				// any other choice clears it and disables it, so a stale id is not read on submit.
				stringType = (String) parentView.getItemAtPosition(position);
				if (stringType.equalsIgnoreCase("Booking Id wise"))
				{
					editTextFlightId.setEnabled(true);
				} else
				{
					editTextFlightId.setText("");
					editTextFlightId.setEnabled(false);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView)
			{

			}

		});

		spinnerStatusType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
			{
				stringStatusType = (String) parentView.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView)
			{

			}

		});

		frameLayoutFromDate.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Each click creates a new fragment, and both pickers share the tag "DatePicker".
				DialogFragment newFragment = new SelectFromDateFragment();
				newFragment.show(getSupportFragmentManager(), "DatePicker");
			}
		});

		frameLayoutToDate.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				DialogFragment newFragment = new SelectToDateFragment();
				newFragment.show(getSupportFragmentManager(), "DatePicker");
			}
		});

		// Fills both date views with today's date, so a submit without picking queries a single
		// day; it must come after the findViewById calls because it dereferences the static views.
		SetTodayDay();
		buttonSubmit.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				StringFlightID = editTextFlightId.getText().toString().trim();
				
				// Removes earlier results, including the old header, because initTable adds a new
				// header every time; without it, each submit would stack a second table under the
				// first.
				table.removeAllViewsInLayout();
				FlightDetail();

			}

		});

	}

	/**
	 * Builds an anonymous FlightServices whose success, error and failure callbacks forward to
	 * this activity's handlers before calling super. The request carries only the user ID,
	 * password and the two date strings from userInfo_Utility and the static fields.
	 */
	public void FlightDetail()
	{
		new FlightServices(context)
		{
			@Override
			public void onSuccess(FlightDetailEntity obj)
			{
				OnFlightDetailSuccess(obj);
				super.onSuccess(obj);
			}

			@Override
			public void onError(String message, HttpResponse response)
			{
				onFlightDetailError(message, response);
				super.onError(message, response);
			}

			@Override
			public void onFailure(NetworkError response)
			{
				onFlightDetailFailure(response);
				super.onFailure(response);
			}
		}.FlightDetailService(ServiceList.getFlightdetailService(userInfo_Utility.getUserID(), userInfo_Utility.getPassword(), stringFromDate, stringToDate));
	}

	public void OnFlightDetailSuccess(FlightDetailEntity obj)
	{
		// Success is the literal string "true"; any other value shows "No record found" and leaves
		// the table empty.
		if (obj.getSuccess().equals("true"))
		{
			initTable(obj.getResult());
		} else
		{
			Toast.makeText(this, "No record found", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Nothing is done here for HTTP errors, so the cleared table stays empty and no message comes
	 * from this method.
	 */
	public void onFlightDetailError(String message, HttpResponse response)
	{

	}

	public void onFlightDetailFailure(NetworkError response)
	{
		// Compares the enum constant's name. Only Offline shows the connection message; every
		// other NetworkError shows "No record found".
		if (response.name().equals("Offline"))
		{
			Toast.makeText(getApplicationContext(), "Please check network connection.", Toast.LENGTH_LONG).show();
		}

		else
		{
			Toast.makeText(this, "No record found", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Adds one bold header row and then one row per booking, each with ten cells: a blank spacer
	 * followed by nine values. The local variable names do not match the columns they fill, so go
	 * by the text each cell is given. An empty array leaves only the header.
	 */
	public void initTable(final FlightDetailEntity[] list)
	{
		TextView textSTName, textBilnetNo, textMobNo, textOrigin, textDestination, textAmount, textDepartDate, textDate, textTicketId, textDesc;
		TableRow tableRow = new TableRow(this);
		
		// header row layout

		textBilnetNo = new TextView(this);
		// The spacer cell has no background or colour, so it indents the row without a bordered
		// cell.
		textBilnetNo.setText("       ");
		textBilnetNo.setGravity(Gravity.CENTER);
		textBilnetNo.setPadding(10, 10, 10, 10);
		tableRow.addView(textBilnetNo);
		
		textSTName = new TextView(this);
		textSTName.setText(" Passenger Name ");
		textSTName.setTextColor(getResources().getColor(R.color.black));
		textSTName.setBackgroundResource(R.drawable.table);
		textSTName.setGravity(Gravity.CENTER);
		textSTName.setPadding(10, 10, 10, 10);
		textSTName.setTypeface(null, Typeface.BOLD);
		tableRow.addView(textSTName);

		textBilnetNo = new TextView(this);
		textBilnetNo.setText(" Mobile No ");
		textBilnetNo.setTextColor(getResources().getColor(R.color.black));
		textBilnetNo.setBackgroundResource(R.drawable.table);
		textBilnetNo.setGravity(Gravity.CENTER);
		textBilnetNo.setPadding(10, 10, 10, 10);
		textBilnetNo.setTypeface(null, Typeface.BOLD);
		tableRow.addView(textBilnetNo);

		textMobNo = new TextView(this);
		textMobNo.setText(" Origin ");
		textMobNo.setTextColor(getResources().getColor(R.color.black));
		textMobNo.setBackgroundResource(R.drawable.table);
		textMobNo.setGravity(Gravity.CENTER);
		textMobNo.setPadding(10, 10, 10, 10);
		textMobNo.setTypeface(null, Typeface.BOLD);
		tableRow.addView(textMobNo);

		textOrigin = new TextView(this);
		textOrigin.setText(" Destination ");
		textOrigin.setTextColor(getResources().getColor(R.color.black));
		textOrigin.setBackgroundResource(R.drawable.table);
		textOrigin.setGravity(Gravity.CENTER);
		textOrigin.setPadding(10, 10, 10, 10);
		textOrigin.setTypeface(null, Typeface.BOLD);
		tableRow.addView(textOrigin);

		textDestination = new TextView(this);
		textDestination.setText(" Flight Amount; ");
		textDestination.setTextColor(getResources().getColor(R.color.black));
		textDestination.setBackgroundResource(R.drawable.table);
		textDestination.setGravity(Gravity.CENTER);
		textDestination.setPadding(10, 10, 10, 10);
		textDestination.setTypeface(null, Typeface.BOLD);
		tableRow.addView(textDestination);

		textAmount = new TextView(this);
		textAmount.setText(" Departure Date ");
		textAmount.setTextColor(getResources().getColor(R.color.black));
		textAmount.setBackgroundResource(R.drawable.table);
		textAmount.setGravity(Gravity.CENTER);
		textAmount.setPadding(10, 10, 10, 10);
		textAmount.setTypeface(null, Typeface.BOLD);
		tableRow.addView(textAmount);

		textDepartDate = new TextView(this);
		textDepartDate.setText(" Booking Date ");
		textDepartDate.setTextColor(getResources().getColor(R.color.black));
		textDepartDate.setBackgroundResource(R.drawable.table);
		textDepartDate.setGravity(Gravity.CENTER);
		textDepartDate.setPadding(10, 10, 10, 10);
		textDepartDate.setTypeface(null, Typeface.BOLD);
		tableRow.addView(textDepartDate);

		textDate = new TextView(this);
		textDate.setText("  Ticket id  ");
		textDate.setTextColor(getResources().getColor(R.color.black));
		textDate.setBackgroundResource(R.drawable.table);
		textDate.setGravity(Gravity.CENTER);
		textDate.setPadding(10, 10, 10, 10);
		textDate.setTypeface(null, Typeface.BOLD);
		tableRow.addView(textDate);

		
		textTicketId = new TextView(this);
		textTicketId.setText(" Description ");
		textTicketId.setTextColor(getResources().getColor(R.color.black));
		textTicketId.setBackgroundResource(R.drawable.table);
		textTicketId.setGravity(Gravity.CENTER);
		textTicketId.setPadding(10, 10, 10, 10);
		textTicketId.setTypeface(null, Typeface.BOLD);
		tableRow.addView(textTicketId);
	

		// Added before the loop so the header is the top row.
		table.addView(tableRow);

		// data
		for (int i = 0; i < list.length; i++)
		{
			// Copies i into a final local because the click listener, an anonymous class, cannot
			// capture the changing loop counter.
			final int index = i;
			TableRow tbrow = new TableRow(this);

			textBilnetNo = new TextView(this);
			textBilnetNo.setText("       ");
			textBilnetNo.setGravity(Gravity.CENTER);
			// Data cells use 20 px vertical padding against 10 px in the header, so rows sit
			// taller than the heading.
			textBilnetNo.setPadding(10, 20, 10, 20);
			tbrow.addView(textBilnetNo);
			
			textSTName = new TextView(this);
			textSTName.setText(list[i].getPsngrname());
			textSTName.setGravity(Gravity.CENTER);
			textSTName.setTextColor(getResources().getColor(R.color.black));
			textSTName.setBackgroundResource(R.drawable.table);
			textSTName.setPadding(10, 20, 10, 20);
			tbrow.addView(textSTName);
			
			textBilnetNo = new TextView(this);
			textBilnetNo.setText(list[i].getMobileNo());
			textBilnetNo.setTextColor(getResources().getColor(R.color.black));
			textBilnetNo.setBackgroundResource(R.drawable.table);
			textBilnetNo.setGravity(Gravity.CENTER);
			textBilnetNo.setPadding(10, 20, 10, 20);
			tbrow.addView(textBilnetNo);

			textMobNo = new TextView(this);
			textMobNo.setText(list[i].getOrigin());
			textMobNo.setTextColor(getResources().getColor(R.color.black));
			textMobNo.setBackgroundResource(R.drawable.table);
			textMobNo.setGravity(Gravity.CENTER);
			textMobNo.setPadding(10, 20, 10, 20);
			tbrow.addView(textMobNo);

			textOrigin = new TextView(this);
			textOrigin.setText(list[i].getDestination());
			textOrigin.setTextColor(getResources().getColor(R.color.black));
			textOrigin.setBackgroundResource(R.drawable.table);
			textOrigin.setGravity(Gravity.CENTER);
			textOrigin.setPadding(10, 20, 10, 20);
			tbrow.addView(textOrigin);

			textDestination = new TextView(this);
			textDestination.setText(list[i].getFlightAmount());
			textDestination.setTextColor(getResources().getColor(R.color.black));
			textDestination.setBackgroundResource(R.drawable.table);
			textDestination.setGravity(Gravity.CENTER);
			textDestination.setPadding(10, 20, 10, 20);
			tbrow.addView(textDestination);

			textAmount = new TextView(this);
			textAmount.setText(list[i].getDepartureDate());
			textAmount.setTextColor(getResources().getColor(R.color.black));
			textAmount.setBackgroundResource(R.drawable.table);
			textAmount.setGravity(Gravity.CENTER);
			textAmount.setPadding(10, 20, 10, 20);
			tbrow.addView(textAmount);

			textDepartDate = new TextView(this);
			textDepartDate.setText(list[i].getBookingDate());
			textDepartDate.setTextColor(getResources().getColor(R.color.black));
			textDepartDate.setBackgroundResource(R.drawable.table);
			textDepartDate.setGravity(Gravity.CENTER);
			textDepartDate.setPadding(10, 20, 10, 20);
			tbrow.addView(textDepartDate);

			
			textDate = new TextView(this);
			textDate.setTextColor(getResources().getColor(R.color.blue));
			textDate.setBackgroundResource(R.drawable.table);
			textDate.setGravity(Gravity.CENTER);
			textDate.setPadding(10, 20, 10, 20);
			// The ticket id is underlined, bold and blue so that it reads as a link; both spans
			// cover the whole string, from 0 to its length.
			SpannableString spanString = new SpannableString(list[i].getTicketid());
			spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
			spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), 0);
			textDate.setText(spanString);
		
			tbrow.addView(textDate);
			textDesc = new TextView(this);
			textDesc.setText(list[i].getDescription());
			textDesc.setTextColor(getResources().getColor(R.color.black));
			textDesc.setBackgroundResource(R.drawable.table);
			textDesc.setGravity(Gravity.CENTER);
			textDesc.setPadding(10, 20, 10, 20);
			tbrow.addView(textDesc);

			table.addView(tbrow);
			
			
			// The booking is handed over through the SharedValues singleton rather than Intent
			// extras, so FlightTicketVoucherActivity must read it from there.
			textDate.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View view)
				{
					SharedValues.getInstance().FlightBookedDetail = list[index];
					Intent intentFlightvoucher = new Intent(context, FlightTicketVoucherActivity.class);
					startActivity(intentFlightvoucher);				}
			});
		}
	}

	/**
	 * A static nested class, as a DialogFragment must be, so the system can recreate it; it
	 * reaches the date only through the static fields.
	 */
	public static class SelectFromDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
	{

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{
			// Use the current date as the default date in the picker
			return new DatePickerDialog(getActivity(), this, yy, mm, dd);
		}

		/**
		 * The parameters shadow the static yy, mm and dd. DatePicker months are zero-based, so
		 * month index 2 is passed on as 3.
		 */
		public void onDateSet(DatePicker view, int yy, int mm, int dd)
		{
			SetFromDate(yy, (mm + 1), dd);
		}
	}

	public static class SelectToDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
	{

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{
			// Use the current date as the default date in the picker
			return new DatePickerDialog(getActivity(), this, yy, mm, dd);
		}

		/**
		 * Same +1 month shift as the from-date picker, applied to the end of the range.
		 */
		public void onDateSet(DatePicker view, int yy, int mm, int dd)
		{
			SetToDate(yy, (mm + 1), dd);
		}
	}

	/**
	 * Expects a one-based month. It reads the view's text back into stringToDate so the value sent
	 * equals the value shown.
	 */
	public static void SetToDate(int yy, int mm, int dd)
	{
		String Month = Utilities.convertMonth(mm);
		textViewToDate.setText(Utilities.convertdayNumber(dd) + "-" + Month + "-" + yy);
		stringToDate = textViewToDate.getText().toString();
	}

	/**
	 * Mirrors SetToDate for the start of the range, with the same one-based month rule.
	 */
	public static void SetFromDate(int yy, int mm, int dd)
	{
		String Month = Utilities.convertMonth(mm);
		textViewFromDate.setText(Utilities.convertdayNumber(dd) + "-" + Month + "-" + yy);
		stringFromDate = textViewFromDate.getText().toString();

	}

	public static void SetTodayDay()
	{
		// mm is zero-based here, unlike in the two setters, so +1 is added before the month
		// conversion.
		String Month = Utilities.convertMonth(mm + 1);
		textViewFromDate.setText(Utilities.convertdayNumber(dd) + "-" + Month + "-" + yy);
		stringFromDate = textViewFromDate.getText().toString();

		textViewToDate.setText(Utilities.convertdayNumber(dd) + "-" + Month + "-" + yy);
		stringToDate = textViewToDate.getText().toString();
	}

}
