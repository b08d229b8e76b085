/*
 * Shows a bus booking report for a chosen date range as a table. onCreate wires two spinners, two
 * date pickers and a submit button. The static date fields and TextViews are shared with the two
 * nested picker fragments, which write back through SetFromDate and SetToDate. Submit clears the
 * table and calls BusDetail, which sends the user's credentials and both date strings through
 * BusServices. The success callback builds rows with initTable, where tapping a booking ID stores
 * that entry in SharedValues and opens the voucher screen. Both dates start as today, set by
 * SetTodayDay after the views and yy, mm and dd are assigned.
 */
package com.norsario.dtgramin.activity.bus;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
import com.norsario.dtgramin.data.BusServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.Bus.BusDetailEntity;
import com.norsario.dtgramin.utility.Utilities;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

import java.util.Calendar;

public class BusDetailActivity extends MainActivity
{
	/**
	 * Today's year, zero-based month and day, set in onCreate. They are static so the nested
	 * picker fragments can open at today's date.
	 */
	static int yy, mm, dd;
	Spinner spinnerType,spinnerStatusType;
	EditText editTextBusId;
	FrameLayout frameLayoutFromDate,frameLayoutToDate;
	/**
	 * Static so the static setters can update them; they point at the views from the latest
	 * onCreate.
	 */
	static TextView textViewFromDate,textViewToDate;
	Button buttonSubmit;
	TableLayout table;
	/**
	 * Request dates, always copied from the TextView text after it is set, so the shown date and
	 * the sent date match.
	 */
	static String stringToDate = "";
	static String stringFromDate = "";
	Calendar calendar;
	Context context;
	String stringType= "";
	String StringBusID= "";
	String stringStatusType= "";
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The screen layout is inflated into frameLayout, a container inherited from MainActivity,
		// instead of being set with setContentView.
		getLayoutInflater().inflate(R.layout.bus_detail_layout, frameLayout);
		spinnerType=(Spinner) findViewById(R.id.busdetail_spinner_type);
		spinnerStatusType=(Spinner) findViewById(R.id.busdetail_spinner_statustype);
		editTextBusId=(EditText) findViewById(R.id.busdetail_edittext_busid);
		frameLayoutFromDate=(FrameLayout) findViewById(R.id.busdetail_framelayout_fromdate);
		textViewFromDate=(TextView) findViewById(R.id.busdetail_textview_fromdate);
		frameLayoutToDate=(FrameLayout) findViewById(R.id.busdetail_framelayout_todate);
		textViewToDate=(TextView) findViewById(R.id.busdetail_textview_todate);
		buttonSubmit=(Button) findViewById(R.id.busdetail_button_submit);
		table = (TableLayout) findViewById(R.id.table_bus_detail);
		context = this;
		calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so January gives mm = 0; every place that formats it adds
		// one first.
		yy = calendar.get(Calendar.YEAR);
		mm = calendar.get(Calendar.MONTH);
		dd = calendar.get(Calendar.DAY_OF_MONTH);
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(context, R.array.type,R.layout.spinner_textview);
		adapter1.setDropDownViewResource(R.layout.spinner_popup_text_appearance);
		spinnerType.setAdapter(adapter1);
		
		ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(context, R.array.status_type,R.layout.spinner_textview);
		adapter2.setDropDownViewResource(R.layout.spinner_popup_text_appearance);
		spinnerStatusType.setAdapter(adapter2);
		
		spinnerType.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			
			@Override
			public void onItemSelected(AdapterView<?> parentView,View selectedItemView, int position, long id)
			{
				 // The ID box is enabled only for the "Booking Id wise" entry, ignoring case. Any
				 // other entry clears and disables it, so no leftover ID remains from an earlier
				 // choice.
				 stringType = (String) parentView.getItemAtPosition(position);
				 if(stringType.equalsIgnoreCase("Booking Id wise"))
				 {
					 editTextBusId.setEnabled(true);
				 }
				 else
				 {
					 editTextBusId.setText("");
					 editTextBusId.setEnabled(false);
				 }
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parentView)
			{
				
			}
		});
		
		spinnerStatusType.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parentView,View selectedItemView, int position, long id)
			{
				// Keeps the stored status text in step with whatever the spinner currently shows.
				stringStatusType = (String) parentView.getItemAtPosition(position);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parentView)
			{
				
			}
		});
		frameLayoutFromDate.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Both pickers use the same "DatePicker" tag; the fragment class chosen decides
				// which date is written back.
				DialogFragment newFragment = new SelectFromDateFragment();
				newFragment.show(getSupportFragmentManager(), "DatePicker");
			}
		});
		frameLayoutToDate.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DialogFragment newFragment = new SelectToDateFragment();
				newFragment.show(getSupportFragmentManager(), "DatePicker");
			}
		});
		// Must run after the TextViews and yy, mm, dd are assigned above, since it reads all of
		// them.
		SetTodayDay();
		buttonSubmit.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Read at click time so the latest typed text is used.
				StringBusID=editTextBusId.getText().toString().trim();
				// Cleared before the request, so a new result replaces the old rows instead of
				// being added under them. If the request fails, the table stays empty.
				table.removeAllViewsInLayout();
				BusDetail();
			}
		});
	}
	/**
	 * Static nested class with no constructor arguments, so the system can recreate it. It reaches
	 * the activity only through static fields and methods.
	 */
	@SuppressLint("ValidFragment")
	public static class SelectFromDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
	{
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{
			// Always opens at today's date from onCreate, not at the date picked last.
			return new DatePickerDialog(getActivity(), this,yy,mm,dd);
		}
		public void onDateSet(DatePicker view, int yy, int mm,int dd)
		{
			// The picker reports a zero-based month, so one is added: picking March gives mm = 2
			// and passes 3.
			SetFromDate(yy,mm+1, dd);
		}
	}
	
	@SuppressLint("ValidFragment")
	public static class SelectToDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
	{
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{
			return new DatePickerDialog(getActivity(), this,yy,mm,dd);
		}
		public void onDateSet(DatePicker view, int yy, int mm,int dd)
		{
			// Same month conversion as the From picker, but this one writes the To date.
			SetToDate(yy,mm+1, dd);
		}
	}
	public void BusDetail()
	{
		// The anonymous subclass routes each callback to this activity first, then to the base
		// behaviour in BusServices.
		BusServices service=new BusServices(context)
		{
			@Override
			public void onSuccess(BusDetailEntity obj)
			{
				OnBusDetailSuccess(obj);
				super.onSuccess(obj);
			}
			@Override
			public void onError(String message, HttpResponse response)
			{
				onBusDetailError(message,response);
				super.onError(message, response);
			}
			@Override
			public void onFailure(NetworkError response)
			{
				onBusDetailFailure(response);
				super.onFailure(response);
			}
		};
		// The request carries the user ID and password from userInfo_Utility plus the two
		// formatted date strings.
		service.BusDetailService(ServiceList.getBusdetailService(userInfo_Utility.getUserID(),userInfo_Utility.getPassword(),stringFromDate,stringToDate));
	}
	public void OnBusDetailSuccess(BusDetailEntity obj)
	{
		// The success flag is a string compared with "true" exactly. Any other value, including
		// "True", shows "No record found".
		if(obj.getSuccess().equals("true"))
		{
			initTable(obj.getResult());
		}
		else
		{
			Toast.makeText(this,"No record found",Toast.LENGTH_LONG).show();
		}
	}
	public void onBusDetailError(String message, HttpResponse response)
	{
		
	}
	public void onBusDetailFailure(NetworkError response)
	{
		// Matches on the constant's name: only "Offline" gets the connection message, and every
		// other failure is reported as no records.
		if (response.name().equals("Offline")) 
		{
			Toast.makeText(getApplicationContext(),"Please check network connection.", Toast.LENGTH_LONG).show();
		} 
		else {Toast.makeText(this,"No record found",Toast.LENGTH_LONG).show();}
		
	}
	/**
	 * Builds one header row, then one row per entry. Each row starts with a blank spacer cell
	 * followed by eight bordered cells, and an empty array leaves only the header. The header's
	 * column order must match the order in which the loop adds cells.
	 */
	public void initTable(final BusDetailEntity[] list)
	{
		TableRow row0 = new TableRow(this);
		TextView tvBlank = new TextView(this);
		tvBlank.setText("       ");
		tvBlank.setGravity(Gravity.CENTER);
		tvBlank.setPadding(10, 10, 10, 10);
		row0.addView(tvBlank);
		TextView tv0 = new TextView(this);
		tv0.setText(" Origin ");
		tv0.setTextColor(getResources().getColor(R.color.black));
		tv0.setBackgroundResource(R.drawable.table);
		tv0.setGravity(Gravity.CENTER);
		tv0.setPadding(10, 10, 10, 10);
		tv0.setTypeface(null, Typeface.BOLD);
		row0.addView(tv0);
		TextView tv1 = new TextView(this);
		tv1.setText(" Destination ");
		tv1.setTextColor(getResources().getColor(R.color.black));
		tv1.setBackgroundResource(R.drawable.table);
		tv1.setGravity(Gravity.CENTER);
		tv1.setPadding(10, 10, 10, 10);
		tv1.setTypeface(null, Typeface.BOLD);
		row0.addView(tv1);
		
		
		TextView tv2 = new TextView(this);
		tv2.setText(" Mobile No. ");
		tv2.setTextColor(getResources().getColor(R.color.black));
		tv2.setBackgroundResource(R.drawable.table);
		tv2.setGravity(Gravity.CENTER);
		tv2.setPadding(10, 10, 10, 10);
		tv2.setTypeface(null, Typeface.BOLD);
		row0.addView(tv2);
		TextView tv3 = new TextView(this);
		tv3.setText(" Email Id ");
		tv3.setTextColor(getResources().getColor(R.color.black));
		tv3.setBackgroundResource(R.drawable.table);
		tv3.setGravity(Gravity.CENTER);
		tv3.setPadding(10, 10, 10, 10);
		tv3.setTypeface(null, Typeface.BOLD);
		row0.addView(tv3);
		TextView tv4 = new TextView(this);
		tv4.setText(" Bus Name ");
		tv4.setTextColor(getResources().getColor(R.color.black));
		tv4.setBackgroundResource(R.drawable.table);
		tv4.setGravity(Gravity.CENTER);
		tv4.setPadding(10, 10, 10, 10);
		tv4.setTypeface(null, Typeface.BOLD);
		row0.addView(tv4);
		TextView tv5 = new TextView(this);
		tv5.setText(" Amount ");
		tv5.setTextColor(getResources().getColor(R.color.black));
		tv5.setBackgroundResource(R.drawable.table);
		tv5.setGravity(Gravity.CENTER);
		tv5.setPadding(10, 10, 10, 10);
		tv5.setTypeface(null, Typeface.BOLD);
		row0.addView(tv5);
		
		
		TextView tv6 = new TextView(this);
		tv6.setText(" Booking ID ");
		tv6.setTextColor(getResources().getColor(R.color.black));
		tv6.setBackgroundResource(R.drawable.table);
		tv6.setGravity(Gravity.CENTER);
		tv6.setPadding(10, 10, 10, 10);
		tv6.setTypeface(null, Typeface.BOLD);
		row0.addView(tv6);
		TextView tv7 = new TextView(this);
		tv7.setText(" Description ");
		tv7.setTextColor(getResources().getColor(R.color.black));
		tv7.setBackgroundResource(R.drawable.table);
		tv7.setGravity(Gravity.CENTER);
		tv7.setPadding(10, 10, 10, 10);
		tv7.setTypeface(null, Typeface.BOLD);
		row0.addView(tv7);
		
		table.addView(row0);
		for (int i = 0; i < list.length; i++)
		{
			TableRow tbrow = new TableRow(this);
			// Copied into a final local so the click listener for this row reads its own entry
			// rather than the loop variable.
			final int index = i;
			TextView tvBlank1 = new TextView(this);
			tvBlank1.setText("       ");
			tvBlank1.setGravity(Gravity.CENTER);
			tvBlank1.setPadding(10, 10, 10, 10);
			tbrow.addView(tvBlank1);
			
			TextView tv00 = new TextView(this);
			tv00.setText(list[i].getOrigin());
			tv00.setGravity(Gravity.CENTER);
			tv00.setTextColor(getResources().getColor(R.color.black));
			tv00.setBackgroundResource(R.drawable.table);
			tv00.setPadding(10, 10, 10, 10);
			tbrow.addView(tv00);
			TextView tv01 = new TextView(this);
			tv01.setText(list[i].getDestination());
			tv01.setTextColor(getResources().getColor(R.color.black));
			tv01.setBackgroundResource(R.drawable.table);
			tv01.setGravity(Gravity.CENTER);
			tv01.setPadding(10, 10, 10, 10);
			tbrow.addView(tv01);
			
			TextView tv02 = new TextView(this);
			tv02.setText(list[i].getMobileNo());
			tv02.setTextColor(getResources().getColor(R.color.black));
			tv02.setBackgroundResource(R.drawable.table);
			tv02.setGravity(Gravity.CENTER);
			tv02.setPadding(10, 10, 10, 10);
			tbrow.addView(tv02);
			TextView tv03 = new TextView(this);
			tv03.setText(list[i].getEmailId());
			tv03.setTextColor(getResources().getColor(R.color.black));
			tv03.setBackgroundResource(R.drawable.table);
			tv03.setGravity(Gravity.CENTER);
			tv03.setPadding(10, 10, 10, 10);
			tbrow.addView(tv03);
			TextView tv04 = new TextView(this);
			tv04.setText(list[i].getBusName());
			tv04.setTextColor(getResources().getColor(R.color.black));
			tv04.setBackgroundResource(R.drawable.table);
			tv04.setGravity(Gravity.CENTER);
			tv04.setPadding(10, 10, 10, 10);
			tbrow.addView(tv04);
			TextView tv05 = new TextView(this);
			tv05.setText(list[i].getBusAmount());
			tv05.setTextColor(getResources().getColor(R.color.black));
			tv05.setBackgroundResource(R.drawable.table);
			tv05.setGravity(Gravity.CENTER);
			tv05.setPadding(10, 10, 10, 10);
			tbrow.addView(tv05);
			
			
			
			
			// The booking ID cell is blue, underlined and bold, marking it as the only clickable
			// cell in the row.
			TextView tv06 = new TextView(this);
			tv06.setTextColor(getResources().getColor(R.color.blue));
			tv06.setBackgroundResource(R.drawable.table);
			tv06.setGravity(Gravity.CENTER);
			tv06.setPadding(10, 10, 10, 10);
			SpannableString spanString = new SpannableString(list[i].getBookingId());
			// Both spans run from 0 to the full text length, so the whole ID is styled.
			spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
			spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), 0);
			tv06.setText(spanString);
			tbrow.addView(tv06);
			TextView tv07 = new TextView(this);
			tv07.setText(list[i].getDescription());
			tv07.setTextColor(getResources().getColor(R.color.black));
			tv07.setBackgroundResource(R.drawable.table);
			tv07.setGravity(Gravity.CENTER);
			tv07.setPadding(10, 10, 10, 10);
			tbrow.addView(tv07);
			
			table.addView(tbrow);
			tv06.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// The chosen entry is passed through the SharedValues singleton; the Intent
					// itself carries no extras.
					SharedValues.getInstance().BusDetail = list[index];
					Intent intent = new Intent(context,BusTicketVoucherActivity.class);
					startActivity(intent);
				}
			});
		}
	}
	/**
	 * Formats as day-Month-year with no padding added to the day. For example, day 5 becomes "5-",
	 * then the convertMonth text, then "-" and the year. The month argument must already be
	 * one-based.
	 */
	public static void SetToDate(int year,int month,int day)
	{
		String Month = Utilities.convertMonth(month);
		textViewToDate.setText(day+"-"+Month+"-"+year);
		stringToDate = textViewToDate.getText().toString();
	}
	public static void SetFromDate(int year,int month,int day)
	{
		String Month = Utilities.convertMonth(month);
		textViewFromDate.setText(day+"-"+Month+"-"+year);
		stringFromDate = textViewFromDate.getText().toString();
	}
	/**
	 * Sets both dates to today from the fields captured in onCreate, adding one to the zero-based
	 * mm before conversion.
	 */
	public static void SetTodayDay()
	{
		String Month = Utilities.convertMonth(mm+1);
		textViewFromDate.setText(dd+"-"+Month+"-"+yy);
		stringFromDate = textViewFromDate.getText().toString();
		textViewToDate.setText(dd+"-"+Month+"-"+yy);
		stringToDate = textViewToDate.getText().toString();
	}
}
