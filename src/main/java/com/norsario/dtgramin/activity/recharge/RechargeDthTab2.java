/*
 * Shows the user's DTH transaction history as a table, with the number of entries picked from a
 * spinner. Each spinner selection, including the initial one the spinner reports after its adapter
 * is set, fetches a transaction summary for the logged-in user, or opens the login screen when no
 * user ID is stored. A successful reply rebuilds the whole table: a header row, then one row per
 * record, each row starting with a blank spacer cell. The radio group from the layout is hidden
 * and not used here.
 */
package com.norsario.dtgramin.activity.recharge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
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

public class RechargeDthTab2 extends Fragment 
{
	Context context;
	/**
	 * Loaded once in setcontentview; every fetch reads its user ID.
	 */
	public LoginEntity_Travel userinfo;
	TableLayout table;
	RadioGroup radioGroupMobile;
	TextView title;
	Spinner spinnerNoOfEntries;
	/**
	 * Entry-count text from the spinner, sent with each summary request.
	 */
	String stringEntries; 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View v = inflater.inflate(R.layout.recharge_fragment2_layout, container, false);
		setcontentview(v);
		return v;
	}
	
	private void setcontentview(View v) 
	{
		table = (TableLayout)v.findViewById(R.id.table_main);
		title=(TextView)v.findViewById(R.id.textview_title);
		radioGroupMobile =(RadioGroup)v.findViewById(R.id.radio_group);
		spinnerNoOfEntries=(Spinner)v.findViewById(R.id.spinner_entries);
		context=getActivity();
		userinfo =new LoginPrefrencesKeys(context).getLoggedinUser();
		radioGroupMobile.setVisibility(View.GONE);
		// The choices come from the no_of_entries array resource, and the chosen item's text is
		// sent unchanged.
		ArrayAdapter<CharSequence> adapter1=ArrayAdapter.createFromResource(context,R.array.no_of_entries, R.layout.spinner_textview);
		adapter1.setDropDownViewResource(R.layout.spinner_popup_text_appearance);
		spinnerNoOfEntries.setAdapter(adapter1);
		spinnerNoOfEntries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) 
			{
				// The value is stored before the login check so that TransactionSummaryServiceCall
				// reads the current choice.
				stringEntries = parentView.getItemAtPosition(position).toString();
				// A null or empty user ID means no login; the request is skipped and LoginActivity
				// is opened with an extra that names the recharge tab as the origin.
				if((userinfo.getUserID() !=null)&&!userinfo.getUserID().equals(""))
				{
					TransactionSummary();
				}
				else
				{
					Intent intent=new Intent(context, LoginActivity.class);
					intent.putExtra("extra_from_screen", "extra_from_recharge_tab");
					startActivity(intent);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
    }
	public void TransactionSummary()
	{
		// Passes the same service code "D" that the recharge tab uses for its operator list.
		TransactionSummaryServiceCall("D");
	}
	public void TransactionSummaryServiceCall(String service)
	{
		new ReportServices(context)
		{
			@Override
			public void onSuccess(TransactionEntity obj) 
			{
				// A reply that comes after the user left finds the fragment detached, without resources.
				if (isAdded())
					OnTransactionSuccess(obj);
				super.onSuccess(obj);
			}
			@Override
			public void onError(String message, HttpResponse response) 
			{
				OnTransactionError(message, response);
				super.onError(message, response);
			}
			@Override
			public void onFailure(NetworkError response)
			{
				OnTransactionFailure(response);
				super.onFailure(response);
			}
		}.TransactionSummaryService(ServiceList.getTransactionSummaryService(userinfo.getUserID(),service,stringEntries));
	}
	public void OnTransactionSuccess(TransactionEntity obj)
	{
		// Here the success flag is matched ignoring case, so "True" and "TRUE" also pass.
		if(obj.getSuccess().equalsIgnoreCase("true"))
		{
			TransactionEntity[] xmlElements =obj.getResult();
			initTable(xmlElements);
		}
		else
		{
			// On failure the rows from an earlier load stay in place; only the title changes to
			// the message.
			title.setText("No record found");
			Toast.makeText(context, "No record found",Toast.LENGTH_LONG).show();
		}
	}
	public void OnTransactionError(String message, HttpResponse response)
	{
    }
	public void OnTransactionFailure(NetworkError response)
	{
		// Only the Offline network error is reported; HTTP errors and other failures leave the
		// screen unchanged.
		if(response.name().equals("Offline"))
		{
			Toast.makeText(context, "Please check network connection.",Toast.LENGTH_LONG).show();
		}
	}
	public void initTable(TransactionEntity[] list)
	{
	// 0 is View.VISIBLE, so the title is shown even if the layout starts with it hidden.
	title.setVisibility(0);
	String tempString ="DTH Transaction";
	SpannableString spanString = new SpannableString(tempString);
	// The underline covers the whole title, from 0 to its length, with no span flags.
	spanString.setSpan(new UnderlineSpan(), 0,spanString.length(), 0);
	title.setText(spanString);
	// Removing all views first keeps repeated selections from stacking new rows under the old
	// ones.
	table.removeAllViews();
	
	TableRow row0 = new TableRow(context);
	TextView tv00 = new TextView(context); 
	// Every row starts with this unstyled blank cell, so the header and data columns line up one
	// to one.
	tv00.setText("     ");
	// 17 is Gravity.CENTER, which centers the text both ways; every cell in the table uses the
	// same value.
	tv00.setGravity(17);
	tv00.setPadding(10, 10, 10, 10); 
	row0.addView(tv00);
	
	TextView tv0 = new TextView(context); 
	tv0.setText("  Ref. ID  ");
	// Header cells use blue text on the table background; data cells use black text on the same
	// background.
	tv0.setTextColor(getResources().getColor(R.color.blue));
	tv0.setBackgroundResource(R.drawable.table);
	tv0.setGravity(17);

	tv0.setPadding(10, 10, 10, 10);
	
	row0.addView(tv0);
	
	TextView tv1 = new TextView(context); 
	tv1.setText(" Date Time ");
	tv1.setTextColor(getResources().getColor(R.color.blue));
	tv1.setBackgroundResource(R.drawable.table);
	tv1.setGravity(17);
	tv1.setPadding(10, 10, 10, 10);
	row0.addView(tv1);
	
	TextView tv2 = new TextView(context); 
	tv2.setText(" Operator ID ");
	tv2.setTextColor(getResources().getColor(R.color.blue));
	tv2.setBackgroundResource(R.drawable.table);
	tv2.setGravity(17);
	tv2.setPadding(10, 10, 10, 10);
	row0.addView(tv2);
	
	TextView tv3 = new TextView(context); 
	tv3.setText(" Account ");
	tv3.setTextColor(getResources().getColor(R.color.blue));
	tv3.setBackgroundResource(R.drawable.table);
	tv3.setGravity(17);
	tv3.setPadding(10, 10, 10, 10);
	row0.addView(tv3);
	
	TextView tv4 = new TextView(context); 
	tv4.setText(" Amount ");
	tv4.setTextColor(getResources().getColor(R.color.blue));
	tv4.setBackgroundResource(R.drawable.table);
	tv4.setGravity(17);
	tv4.setPadding(10, 10, 10, 10);
	row0.addView(tv4);
	
	TextView tv5 = new TextView(context); 
	tv5.setText(" Reason ");
	tv5.setTextColor(getResources().getColor(R.color.blue));
	tv5.setBackgroundResource(R.drawable.table);
	tv5.setGravity(17);
	tv5.setPadding(10, 10, 10, 10);
	row0.addView(tv5);
	
	TextView tv6 = new TextView(context); 
	tv6.setText(" Operator ");
	tv6.setTextColor(getResources().getColor(R.color.blue));
	tv6.setBackgroundResource(R.drawable.table);
	tv6.setGravity(17);
	tv6.setPadding(10, 10, 10, 10);
	row0.addView(tv6);
	
	TextView tv7 = new TextView(context); 
	tv7.setText(" Status ");
	tv7.setTextColor(getResources().getColor(R.color.blue));
	tv7.setBackgroundResource(R.drawable.table);
	tv7.setGravity(17);
	tv7.setPadding(10, 10, 10, 10);
	row0.addView(tv7);
	table.addView(row0);
	
		// An empty result leaves only the header row; each record adds eight cells in the header's
		// column order.
		for (int i = 0; i < list.length; i++) 
		{
				TableRow tbrow = new TableRow(context);
				TextView tv000 = new TextView(context); 
				tv000.setText("     ");
				tv000.setGravity(17);
				tv000.setPadding(10, 10, 10, 10);
				tbrow.addView(tv000);
				
				TextView tv01 = new TextView(context);
				tv01.setText(list[i].getRefID());
				tv01.setTextColor(Color.BLACK);
				tv01.setBackgroundResource(R.drawable.table);
				tv01.setGravity(17);
				tv01.setPadding(10, 10, 10, 10);
				tbrow.addView(tv01);
				
				TextView tv11 = new TextView(context);
				tv11.setText(list[i].getDateTime());
				tv11.setTextColor(Color.BLACK);
				tv11.setBackgroundResource(R.drawable.table);
				tv11.setGravity(17);
				tv11.setPadding(10, 10, 10,10);
				tbrow.addView(tv11);
				
				TextView tv21 = new TextView(context);
				// The Operator ID column shows getLiveTid, and the Account column below shows
				// getMobileNo.
				tv21.setText(list[i].getLiveTid());
				tv21.setTextColor(Color.BLACK);
				tv21.setBackgroundResource(R.drawable.table);
				tv21.setGravity(17);
				tv21.setPadding(10, 10, 10, 10);
				tbrow.addView(tv21);
				
				TextView tv31 = new TextView(context);
				tv31.setText(list[i].getMobileNo());
				tv31.setTextColor(Color.BLACK);
				tv31.setBackgroundResource(R.drawable.table);
                tv31.setGravity(17);
				tv31.setPadding(10, 10, 10, 10);
				tbrow.addView(tv31);
				
				TextView tv41 = new TextView(context);
				tv41.setText(list[i].getAmount());
				tv41.setTextColor(Color.BLACK);
				tv41.setBackgroundResource(R.drawable.table);
				tv41.setGravity(17);
				tv41.setPadding(10, 10, 10, 10);
				tbrow.addView(tv41);
				
				TextView tv51 = new TextView(context);
				tv51.setText(list[i].getReason());
				tv51.setTextColor(Color.BLACK);
				tv51.setBackgroundResource(R.drawable.table);
				tv51.setGravity(17);
				tv51.setPadding(10, 10, 10,10);
				tbrow.addView(tv51);
				
				TextView tv61 = new TextView(context);
				tv61.setText(list[i].getCompanyName());
				tv61.setTextColor(Color.BLACK);
				tv61.setBackgroundResource(R.drawable.table);
				tv61.setGravity(17);
				tv61.setPadding(10, 10, 10, 10);
				tbrow.addView(tv61);
				
				TextView tv71 = new TextView(context);
				tv71.setText(list[i].getReason());
				tv71.setTextColor(Color.BLACK);
				tv71.setBackgroundResource(R.drawable.table);
				tv71.setGravity(17);
				tv71.setPadding(10, 10, 10,10);
				tbrow.addView(tv71);
			
				table.addView(tbrow);
		}
	}
		 
}
