/*
 * Shows the e-ticket voucher for a booked flight and lets the user cancel tickets for chosen
 * passengers. onCreate binds two panels of views, one for the first flight segment and one for an
 * optional second, reads the booked flight from the SharedValues singleton and starts
 * getFlightsResult. That task posts a FLIGHTTICKET request, parses every returned segment into
 * flightVoucherList and then calls fillData on the UI thread. fillData fills the first panel from
 * element 0 and shows the second panel for element 1; each passenger row gets a check box that
 * adds or removes its ticket in SharedValues.EticketList or EticketList1. A cancel button checks
 * that its list is not empty, asks for confirmation and runs FlightCancel_TICKET with "0" or "1"
 * to pick the list; on success a dialog leads to HomeActivity.
 */
package com.norsario.dtgramin.activity.flight;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.BaseActivity2;
import com.norsario.dtgramin.activity.HomeActivity;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.Flight.FlightDetailEntity;
import com.norsario.dtgramin.entity.Flight.FlightVoucherEntity;
import com.norsario.dtgramin.entity.Flight.FlightVoucherEntity.EticketDTOModel;
import com.norsario.dtgramin.entity.Flight.FlightVoucherEntity.EticketDTOModel.EticketModel;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.lazylist.ImageLoaderProgressBar;
import com.norsario.dtgramin.listener.AlertDialogButtonListener;
import com.norsario.dtgramin.utility.AlertDialogUtils;
import com.norsario.dtgramin.utility.JSONParserClient;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.norsario.dtgramin.utility.Utilities;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views whose names end in 1 mirror the first set exactly but belong to the second segment panel
 * inside layout2. Every field is filled either in onCreate or by the two AsyncTask subclasses
 * below.
 */
@SuppressWarnings("deprecation")
public class FlightTicketVoucherActivity extends BaseActivity2 {
	
	Context context;
	/**
	 * The booked flight comes from the shared singleton, not from the Intent; its ticket id is
	 * sent by both the voucher request and the cancel request.
	 */
	FlightDetailEntity FlightDetail;
	public ImageView imageViewFlightImage,imageViewFlightImage1;
	TextView textViewFlightName,textViewFlightName1, textViewFlightCode,textViewFlightCode1, textViewPNR,textViewPNR1, textViewIssueDate,textViewIssueDate1, textViewFrequent_Flyer_No,textViewFrequent_Flyer_No1,
             textViewCabin,textViewCabin1, textViewDeparture,textViewDeparture1, textViewArrive,textViewArrive1;
	Button buttonCancelTicket,buttonCancelTicket1;
	TableLayout tableLayoutPassanger,tableLayoutPassanger1;
	LinearLayout layout2;
	/**
	 * Filled on the background thread by getFlightsResult and read by fillData. Index 0 drives the
	 * first panel and index 1 the second; any further segments are parsed but never displayed.
	 */
	ArrayList<FlightVoucherEntity> flightVoucherList = new ArrayList<FlightVoucherEntity>();
	LoginEntity_Travel userInfo;
	/**
	 * errorMessage is set in getFlightsResult.doInBackground and shown by its onPostExecute. The
	 * field result is written only by FlightCancel_TICKET, whose doInBackground has no local of
	 * that name.
	 */
	String errorMessage, result = "";
    /**
     * Each bar is handed to the image loader together with its logo view, one for each segment
     * panel.
     */
    public ProgressBar progressBar,progressBar1;
    ImageLoaderProgressBar imageLoaderProgressBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The voucher layout is inflated into frameLayout2, inherited from BaseActivity2, so every
		// findViewById below depends on that layout's ids.
		getLayoutInflater().inflate(R.layout.flight_booking_voucher_layout, frameLayout2);
		 progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		 
		imageViewFlightImage = (ImageView) findViewById(R.id.flightbooking_voucher_flight_image);
		textViewFlightName = (TextView) findViewById(R.id.flightbooking_voucher_flight_name);
		textViewFlightCode = (TextView) findViewById(R.id.flightbooking_voucher_flight_code);
		textViewPNR = (TextView) findViewById(R.id.flightbooking_voucher_textview_pnr);
		textViewIssueDate = (TextView) findViewById(R.id.flightbooking_voucher_textview_issuedate);
		textViewFrequent_Flyer_No = (TextView) findViewById(R.id.flightbooking_voucher_textview_flyerno);
		textViewDeparture = (TextView) findViewById(R.id.flightbooking_voucher_textview_source_name);
		textViewArrive = (TextView) findViewById(R.id.flightbooking_voucher_textview_destination_name);
		textViewCabin = (TextView) findViewById(R.id.flightbooking_voucher_textview_cabin);
		buttonCancelTicket = (Button) findViewById(R.id.flightbooking_voucher_button_cancel_ticket);
		tableLayoutPassanger = (TableLayout) findViewById(R.id.table_flight_passanger_detail);
		
		// Container of the second segment panel; fillData makes it visible only when the response
		// holds more than one segment.
		layout2 = (LinearLayout) findViewById(R.id.layout_2);
		progressBar1 = (ProgressBar) findViewById(R.id.progress_bar1);
		 
		imageViewFlightImage1 = (ImageView) findViewById(R.id.flightbooking_voucher_flight_image1);
		textViewFlightName1 = (TextView) findViewById(R.id.flightbooking_voucher_flight_name1);
		textViewFlightCode1 = (TextView) findViewById(R.id.flightbooking_voucher_flight_code1);
		textViewPNR1 = (TextView) findViewById(R.id.flightbooking_voucher_textview_pnr1);
		textViewIssueDate1 = (TextView) findViewById(R.id.flightbooking_voucher_textview_issuedate1);
		textViewFrequent_Flyer_No1 = (TextView) findViewById(R.id.flightbooking_voucher_textview_flyerno1);
		textViewDeparture1 = (TextView) findViewById(R.id.flightbooking_voucher_textview_source_name1);
		textViewArrive1 = (TextView) findViewById(R.id.flightbooking_voucher_textview_destination_name1);
		textViewCabin1 = (TextView) findViewById(R.id.flightbooking_voucher_textview_cabin1);
		buttonCancelTicket1 = (Button) findViewById(R.id.flightbooking_voucher_button_cancel_ticket1);
		tableLayoutPassanger1 = (TableLayout) findViewById(R.id.table_flight_passanger_detail1);
		
		// context, FlightDetail and userInfo must all be assigned before the task starts, because
		// its doInBackground reads userInfo and FlightDetail to build the request.
		context = FlightTicketVoucherActivity.this;
		FlightDetail = SharedValues.getInstance().FlightBookedDetail;
		userInfo = new LoginPrefrencesKeys(context).getLoggedinUser();
		imageLoaderProgressBar = new ImageLoaderProgressBar(context);
		// Runs asynchronously. The listeners registered below work with the shared ticket lists
		// only, so they do not wait for the response.
		new getFlightsResult().execute();
		
		buttonCancelTicket.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The check boxes built in passangerTable fill this list. A null or empty list
				// means no passenger was ticked, so a hint is shown instead of the confirmation
				// dialog.
				ArrayList<EticketModel> EticketList = SharedValues.getInstance().EticketList;
				if((EticketList != null) && (EticketList.size() != 0)){
					AlertDialogUtils.showDialogWithTwoButton(context, new AlertDialogButtonListener() {
	
						@Override
						public void onButtontapped(String btnText) {
							if (btnText.equals("YES")) {
								// "0" tells FlightCancel_TICKET to cancel the tickets held in
								// EticketList, the first segment's selection.
								new FlightCancel_TICKET().execute("0");
							}
						}
					}, "Alert!!", "Do you want to cancel your flight booking?", "YES", "NO");
				}else{
					AlertDialogUtils.showDialog(FlightTicketVoucherActivity.this, "", "please select passanger to cancel Ticket.");
				}
			}
		});
		
		buttonCancelTicket1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same flow as the first button, but for the second segment's selection list.
				ArrayList<FlightVoucherEntity.EticketDTOModel.EticketModel> EticketList1 = SharedValues.getInstance().EticketList1;
				if((EticketList1 != null) && (EticketList1.size() != 0)){
					AlertDialogUtils.showDialogWithTwoButton(context, new AlertDialogButtonListener() {
	
						@Override
						public void onButtontapped(String btnText) {
							if (btnText.equals("YES")) {
								// "1", or any value other than "0", makes FlightCancel_TICKET read
								// EticketList1.
								new FlightCancel_TICKET().execute("1");
							}
						}
					}, "Alert!!", "Do you want to cancel your flight booking?", "YES", "NO");
				}else{
					AlertDialogUtils.showDialog(FlightTicketVoucherActivity.this, "", "please select passanger to cancel Ticket.");
				}
			}
		});
	}
	
	/**
	 * Precondition: flightVoucherList holds at least one element. onPostExecute calls this only
	 * when doInBackground did not return "false", and an empty list always sets "false".
	 */
	public void fillData(){
		
		// The logo address is built from the airline code with a .gif suffix; the tag holds the
		// same string that is passed to displayImage.
		imageViewFlightImage.setTag("http://travel-portal.example/Flight_Book/AirlineLogo/"+flightVoucherList.get(0).getAirline()+".gif");
		imageLoaderProgressBar.displayImage("http://travel-portal.example/Flight_Book/AirlineLogo/"+flightVoucherList.get(0).getAirline()+".gif", imageViewFlightImage, progressBar);
		
		// Shown as airline code, a spaced hyphen, then flight number.
		textViewFlightCode.setText(flightVoucherList.get(0).getAirline()+" - "+flightVoucherList.get(0).getFlightno());
		textViewPNR.setText(flightVoucherList.get(0).getPnrnumber());
		textViewFrequent_Flyer_No.setText(flightVoucherList.get(0).getPnrnumber());
		textViewCabin.setText(flightVoucherList.get(0).getCabin());
		
		// Turns a value shaped like YYYY-MM-DDTHH:MM:SS into "DD <month> YYYY, HH:MM", with the
		// month text from Utilities.convertMonth. Seconds and anything after them are dropped,
		// because only the first two time parts are used. The value must contain "T" and
		// "-"-separated date parts with a numeric month, or indexing and parseInt fail.
		String[] DeptDateTime = flightVoucherList.get(0).getDepttime().toString().split("T");
		String[] DeptDate = DeptDateTime[0].toString().split("-");
		String[] DeptTime = DeptDateTime[1].toString().split(":");
		String DepartureDateTime = (DeptDate[2]+" "+Utilities.convertMonth(Integer.parseInt(DeptDate[1]))+" "+DeptDate[0]+", "+DeptTime[0]+":"+DeptTime[1]).toString();
		
		textViewDeparture.setText(flightVoucherList.get(0).getOrigin()+" ("+DepartureDateTime+") ");
		
		// Arrival time goes through the same split-and-reformat steps as departure.
		String[] ArrDateTime = flightVoucherList.get(0).getArrivaltime().toString().split("T");
		String[] ArrDate = ArrDateTime[0].toString().split("-");
		String[] ArrTime = ArrDateTime[1].toString().split(":");
		String ArrivalDateTime = (ArrDate[2]+" "+Utilities.convertMonth(Integer.parseInt(ArrDate[1]))+" "+ArrDate[0]+", "+ArrTime[0]+":"+ArrTime[1]).toString();
		
		textViewArrive.setText(flightVoucherList.get(0).getDestin()+" ("+ArrivalDateTime+") ");
		
		// Builds the passenger table from the first segment's tickets, wiring its check boxes to
		// EticketList.
		passangerTable(flightVoucherList.get(0).getEticketdto().getEticket());
		
		// Only a second segment gets a panel; with exactly one segment layout2 is left as the
		// layout defines it.
		if(flightVoucherList.size() > 1){
			layout2.setVisibility(View.VISIBLE);
			
			imageViewFlightImage1.setTag("http://travel-portal.example/Flight_Book/AirlineLogo/"+flightVoucherList.get(1).getAirline()+".gif");
			imageLoaderProgressBar.displayImage("http://travel-portal.example/Flight_Book/AirlineLogo/"+flightVoucherList.get(1).getAirline()+".gif", imageViewFlightImage1, progressBar1);
			
			textViewFlightCode1.setText(flightVoucherList.get(1).getAirline()+" - "+flightVoucherList.get(1).getFlightno());
			textViewPNR1.setText(flightVoucherList.get(1).getPnrnumber());
			textViewFrequent_Flyer_No1.setText(flightVoucherList.get(1).getPnrnumber());
			textViewCabin1.setText(flightVoucherList.get(1).getCabin());
			
			// Same date formatting as for the first segment, applied to element 1.
			String[] DeptDateTime1 = flightVoucherList.get(1).getDepttime().toString().split("T");
			String[] DeptDate1 = DeptDateTime1[0].toString().split("-");
			String[] DeptTime1 = DeptDateTime1[1].toString().split(":");
			String DepartureDateTime1 = (DeptDate1[2]+" "+Utilities.convertMonth(Integer.parseInt(DeptDate1[1]))+" "+DeptDate1[0]+", "+DeptTime1[0]+":"+DeptTime1[1]).toString();
			
			textViewDeparture1.setText(flightVoucherList.get(1).getOrigin()+" ("+DepartureDateTime1+") ");
			
			String[] ArrDateTime1 = flightVoucherList.get(1).getArrivaltime().toString().split("T");
			String[] ArrDate1 = ArrDateTime1[0].toString().split("-");
			String[] ArrTime1 = ArrDateTime1[1].toString().split(":");
			String ArrivalDateTime1 = (ArrDate1[2]+" "+Utilities.convertMonth(Integer.parseInt(ArrDate1[1]))+" "+ArrDate1[0]+", "+ArrTime1[0]+":"+ArrTime1[1]).toString();
			
			textViewArrive1.setText(flightVoucherList.get(1).getDestin()+" ("+ArrivalDateTime1+") ");
			
			// Uses the second table builder so selections for this segment go to EticketList1,
			// kept apart from the first segment's.
			passangerTable1(flightVoucherList.get(1).getEticketdto().getEticket());
		}
	}
	
	/**
	 * Appends a bold header row and then one row per ticket to tableLayoutPassanger. Each row has
	 * a blank spacer cell, the full name, the e-ticket number and a check box. Calling it again
	 * appends a second header and more rows, because existing rows are not removed.
	 */
	public void  passangerTable(final EticketModel[] list){
		
		TableRow row0= new TableRow(this);
		 
		TextView tvBlank= new TextView(this);
		tvBlank.setText("       ");
		tvBlank.setGravity(Gravity.CENTER);
		tvBlank.setPadding(10, 10, 10, 10);
		row0.addView(tvBlank);
		 
		TextView tv0= new TextView(this);
		tv0.setText(" Passenger Name ");
		tv0.setTextColor(getResources().getColor(R.color.black));
		tv0.setBackgroundResource(R.drawable.table);
		tv0.setGravity(Gravity.CENTER);
		tv0.setPadding(10, 10, 10, 10);
		tv0.setTypeface(null, Typeface.BOLD);
		row0.addView(tv0);
		 
		TextView tv1= new TextView(this);
		tv1.setText(" E-ticket No. ");
		tv1.setTextColor(getResources().getColor(R.color.black));
		tv1.setBackgroundResource(R.drawable.table);
		tv1.setGravity(Gravity.CENTER);
		tv1.setPadding(10, 10, 10, 10);
		tv1.setTypeface(null, Typeface.BOLD);
		row0.addView(tv1);
		 
		TextView tv2= new TextView(this);
		tv2.setText(" Cancel ");
		tv2.setTextColor(getResources().getColor(R.color.black));
		tv2.setBackgroundResource(R.drawable.table);
		tv2.setGravity(Gravity.CENTER);
		tv2.setPadding(10, 10, 10, 10);
		tv2.setTypeface(null, Typeface.BOLD);
		row0.addView(tv2);
		 
		tableLayoutPassanger.addView(row0);
		 
		 for(int i=0; i<list.length; i++){
			 
			 TableRow tbrow= new TableRow(this);
			 // The listener is an anonymous class, so it needs a final copy of the loop counter to
			 // find its ticket when the box is toggled.
			 final int index = i;
			 TextView tvBlank1= new TextView(this);
			 tvBlank1.setText("       ");
			 tvBlank1.setGravity(Gravity.CENTER);
			 tvBlank1.setPadding(10, 20, 10, 20);
			 tbrow.addView(tvBlank1);
			 
			 TextView tv00= new TextView(this);
			 // The name is nameReference, given name and surname joined by single spaces.
			 tv00.setText(list[i].getNameReference()+" "+list[i].getGivenName()+" "+list[i].getSurName());
			 tv00.setGravity(Gravity.CENTER);
			 tv00.setTextColor(getResources().getColor(R.color.black));
			 tv00.setBackgroundResource(R.drawable.table);
			 tv00.setPadding(10, 20, 10, 20);
			 tbrow.addView(tv00);
			 
			 TextView tv01= new TextView(this);
			 tv01.setText(list[i].getEticketno());
			 tv01.setTextColor(getResources().getColor(R.color.black));
			 tv01.setBackgroundResource(R.drawable.table);
			 tv01.setGravity(Gravity.CENTER);
			 tv01.setPadding(10, 20, 10, 20);
			 tbrow.addView(tv01);
			 
			 CheckBox checkBox= new CheckBox(this);
			 checkBox.setBackgroundResource(R.drawable.table);
			 checkBox.setGravity(Gravity.CENTER);
			 checkBox.setPadding(10, 20, 10, 20);
			 tbrow.addView(checkBox);
			 tableLayoutPassanger.addView(tbrow);
			 // The listener fires only on a state change, so ticking adds the ticket and unticking
			 // removes that same array element from the shared list. For example, tick, untick,
			 // tick leaves one entry.
			 checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) { 
						SharedValues.getInstance().EticketList.add(list[index]);
					}else{
						SharedValues.getInstance().EticketList.remove(list[index]);
					}
				}
			});
		 }
	}
	
	/**
	 * Identical to passangerTable, but rows go to tableLayoutPassanger1 and selections go to
	 * SharedValues.EticketList1.
	 */
	public void  passangerTable1(final EticketModel[] list){
		
		TableRow row0= new TableRow(this);
		 
		TextView tvBlank= new TextView(this);
		tvBlank.setText("       ");
		tvBlank.setGravity(Gravity.CENTER);
		tvBlank.setPadding(10, 10, 10, 10);
		row0.addView(tvBlank);
		 
		TextView tv0= new TextView(this);
		tv0.setText(" Passenger Name ");
		tv0.setTextColor(getResources().getColor(R.color.black));
		tv0.setBackgroundResource(R.drawable.table);
		tv0.setGravity(Gravity.CENTER);
		tv0.setPadding(10, 10, 10, 10);
		tv0.setTypeface(null, Typeface.BOLD);
		row0.addView(tv0);
		 
		TextView tv1= new TextView(this);
		tv1.setText(" E-ticket No. ");
		tv1.setTextColor(getResources().getColor(R.color.black));
		tv1.setBackgroundResource(R.drawable.table);
		tv1.setGravity(Gravity.CENTER);
		tv1.setPadding(10, 10, 10, 10);
		tv1.setTypeface(null, Typeface.BOLD);
		row0.addView(tv1);
		 
		TextView tv2= new TextView(this);
		tv2.setText(" Cancel ");
		tv2.setTextColor(getResources().getColor(R.color.black));
		tv2.setBackgroundResource(R.drawable.table);
		tv2.setGravity(Gravity.CENTER);
		tv2.setPadding(10, 10, 10, 10);
		tv2.setTypeface(null, Typeface.BOLD);
		row0.addView(tv2);
		 
		tableLayoutPassanger1.addView(row0);
		 
		 for(int i=0; i<list.length; i++){
			 // Final copy of the loop counter, captured by this row's check box listener.
			 final int index = i;
			 TableRow tbrow= new TableRow(this);
			 TextView tvBlank1= new TextView(this);
			 tvBlank1.setText("       ");
			 tvBlank1.setGravity(Gravity.CENTER);
			 tvBlank1.setPadding(10, 20, 10, 20);
			 tbrow.addView(tvBlank1);
			 
			 TextView tv00= new TextView(this);
			 tv00.setText(list[i].getNameReference()+" "+list[i].getGivenName()+" "+list[i].getSurName());
			 tv00.setGravity(Gravity.CENTER);
			 tv00.setTextColor(getResources().getColor(R.color.black));
			 tv00.setBackgroundResource(R.drawable.table);
			 tv00.setPadding(10, 20, 10, 20);
			 tbrow.addView(tv00);
			 
			 TextView tv01= new TextView(this);
			 tv01.setText(list[i].getEticketno());
			 tv01.setTextColor(getResources().getColor(R.color.black));
			 tv01.setBackgroundResource(R.drawable.table);
			 tv01.setGravity(Gravity.CENTER);
			 tv01.setPadding(10, 20, 10, 20);
			 tbrow.addView(tv01);
			 
			 CheckBox checkBox= new CheckBox(this);
			 checkBox.setBackgroundResource(R.drawable.table);
			 checkBox.setGravity(Gravity.CENTER);
			 checkBox.setPadding(10, 20, 10, 20);
			 tbrow.addView(checkBox);
			 tableLayoutPassanger1.addView(tbrow);
			 checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) { 
						SharedValues.getInstance().EticketList1.add(list[index]);
					}else{
						SharedValues.getInstance().EticketList1.remove(list[index]);
					}
				}
			});
		 }
	}
	
	//EvaluteJsonArray Start
	private JSONArray evaluateJSONArray(JSONObject jsonobject, String name) throws JSONException  {
	    // Normalizes a field that may be a JSON array, a single object or a scalar into a
	    // JSONArray. For example, {"Eticket":[a,b]} is returned as is, {"Eticket":{...}} becomes a
	    // one-element array, and a scalar becomes a one-element array of that scalar. A missing
	    // key makes get throw JSONException.
	    Object item = jsonobject.get(name);
	    final JSONArray jsonArray;
	    if (item instanceof JSONArray) {
	        jsonArray = (JSONArray)item;
	    }else if (item instanceof JSONObject) {
	        jsonArray =createCollectionWithOneElement(item);
	    }else{
	        final JSONArray terminal_array = new JSONArray();
	        jsonArray = terminal_array.put(jsonobject.get(name));
	    }
	    return jsonArray;
	}

	/**
	 * Uses JSONArray's Collection constructor, so the result holds the given value as its only
	 * element.
	 */
	private JSONArray createCollectionWithOneElement(final Object value){
	    Collection<Object> collection = new ArrayList<Object>();
	    collection.add(value);
	    final JSONArray jsonArray = new JSONArray(collection);
	    return jsonArray;
	}
	//EvaluteJsonArray Ends
	
	class getFlightsResult extends AsyncTask<String, String, String> {

		/**
		 * Modal dialog that cannot be cancelled; shown in onPreExecute and dismissed in
		 * onPostExecute, so the screen is blocked for the whole request.
		 */
		ProgressDialog pDialog;
		@Override
	     protected void onPreExecute() {
			super.onPreExecute();
	       pDialog = new ProgressDialog(FlightTicketVoucherActivity.this);
	       pDialog.setMessage("Please wait..");
	       pDialog.setCancelable(false);
	       pDialog.show();
			}

		@Override
		protected String doInBackground(String... params) {
		    // This local hides the activity field. It stays "" on success, and onPostExecute
		    // treats any value other than "false" as success.
		    String result = "";
		    String urlParameters = "";
			try {
			// Form-style parameters, each URL-encoded as UTF-8. Appending "" turns each value into
			// a string, so a null becomes the text "null".
			urlParameters = "Action=" + URLEncoder.encode("FLIGHTTICKET", "UTF-8") 
		               + "&" + "Memid=" + URLEncoder.encode(userInfo.getUserID()+"", "UTF-8")
		               + "&" + "Mempwd=" + URLEncoder.encode(userInfo.getPassword()+"", "UTF-8")
		               + "&" + "cmpId=" + URLEncoder.encode("mcity", "UTF-8")
		               + "&" + "ApiKey=" + URLEncoder.encode(ServiceList.ApiKey+"", "UTF-8")
		               + "&" + "ticketid=" + URLEncoder.encode(FlightDetail.getTicketid()+"", "UTF-8");
					
			} catch (UnsupportedEncodingException e1) {
				// Java always supports UTF-8, so in practice urlParameters is never left empty by
				// this catch.
				e1.printStackTrace();
			}
			JSONParserClient jsonParser = new JSONParserClient();
			try {
				
				String baseURL = ServiceList.baseURLFlight;
				// get JsonObject response.
				JSONObject responseObj = jsonParser.makaHTTPRequest(baseURL, urlParameters);
				// Expected shape: EticketDetails, then requestedPNR, then
				// origindestinationoptions, then OriDestPNRRequest. Without EticketDetails the "No
				// Record Available." path is taken. Without origindestinationoptions the list
				// stays empty and the check after the try sets the same result.
				if(responseObj.has("EticketDetails")){
					JSONObject jsonObj_EticketDetails_response = responseObj.getJSONObject("EticketDetails");
					JSONObject jsonObj_pnr_response = jsonObj_EticketDetails_response.getJSONObject("requestedPNR");
					if(jsonObj_pnr_response.has("origindestinationoptions")){
						JSONObject jsonObjOriDestPNRRequest = jsonObj_pnr_response.getJSONObject("origindestinationoptions");
						// A booking with one segment may arrive as a single object rather than an
						// array; evaluateJSONArray lets both shapes go through the same loop.
						JSONArray jsonObjFlightVoucherArray = evaluateJSONArray(jsonObjOriDestPNRRequest,"OriDestPNRRequest");
						for(int j=0; j<jsonObjFlightVoucherArray.length(); j++){

							JSONObject jsonObjFlightVoucher = jsonObjFlightVoucherArray.getJSONObject(j);
							FlightVoucherEntity flightVoucherEntity = new FlightVoucherEntity();
							// getString throws JSONException on a missing key, which ends the
							// whole parse. Segments added before that stay in the list and are
							// still shown.
							flightVoucherEntity.setAirline(jsonObjFlightVoucher.getString("airline").toString());
							flightVoucherEntity.setArrivaltime(jsonObjFlightVoucher.getString("arrivaltime").toString());
							flightVoucherEntity.setCabin(jsonObjFlightVoucher.getString("cabin").toString());
							flightVoucherEntity.setConfirmationid(jsonObjFlightVoucher.getString("confirmationid").toString());
							flightVoucherEntity.setDepttime(jsonObjFlightVoucher.getString("depttime").toString());
							flightVoucherEntity.setDestin(jsonObjFlightVoucher.getString("destin").toString());
							flightVoucherEntity.setFarebasiscode(jsonObjFlightVoucher.getString("farebasiscode").toString());
							flightVoucherEntity.setFlightno(jsonObjFlightVoucher.getString("flightno").toString());
							flightVoucherEntity.setNoofpassengers(jsonObjFlightVoucher.getString("noofpassengers").toString());
							flightVoucherEntity.setOrigin(jsonObjFlightVoucher.getString("origin").toString());
							flightVoucherEntity.setPnrnumber(jsonObjFlightVoucher.getString("pnrnumber").toString());

							JSONObject jsonObjeticketdto = jsonObjFlightVoucher.getJSONObject("eticketdto");
							// Passenger tickets are normalized the same way, since one passenger
							// may arrive as a lone object.
							JSONArray jsonObject_Eticket = evaluateJSONArray(jsonObjeticketdto,"Eticket");
							ArrayList<EticketModel> EticketList;
							EticketList = new ArrayList<EticketModel>();
							for (int i = 0; i < jsonObject_Eticket.length(); i++) {
								JSONObject jsonobject = jsonObject_Eticket.getJSONObject(i);
								// EticketDTOModel and EticketModel are inner classes, so each
								// needs a fresh enclosing instance to be created. The
								// FlightVoucherEntity built here serves only that purpose.
								EticketModel Eticket = new FlightVoucherEntity().new EticketDTOModel().new EticketModel();
								Eticket.setEticketno(jsonobject.getString("eticketno").toString());
								Eticket.setFlightuid(jsonobject.getString("flightuid").toString());
								Eticket.setGivenName(jsonobject.getString("givenName").toString());
								Eticket.setNameReference(jsonobject.getString("nameReference").toString());
								Eticket.setPassuid(jsonobject.getString("passuid").toString());
								Eticket.setSurName(jsonobject.getString("surName").toString());
								EticketList.add(Eticket);
							}
							// The list is copied into an array because EticketDTOModel.setEticket
							// takes an EticketModel array.
							EticketModel[] EticketArray = new EticketModel[EticketList.size()];
							EticketList.toArray(EticketArray);
							
							EticketDTOModel eticketDto = new FlightVoucherEntity().new EticketDTOModel();
							eticketDto.setEticket(EticketArray);

							flightVoucherEntity.setEticketdto(eticketDto);
							
							// Written on the worker thread. AsyncTask runs onPostExecute only
							// after doInBackground returns, so fillData sees the finished list.
							flightVoucherList.add(flightVoucherEntity);
						}
					}
				}else{
					result = "false";
					errorMessage = "No Record Available.";
				}
				

				} catch (MalformedURLException e) { 
					e.printStackTrace(); 
				} catch (IOException e) { 
					e.printStackTrace(); 
				} catch (JSONException je){
					je.printStackTrace();
				}
				// Covers every way of ending with no segments: missing keys, network errors and
				// parse errors before the first segment is added.
				if(flightVoucherList.isEmpty()){
					result = "false";
					errorMessage = "No Record Available.";
				}
				return result; 
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				pDialog.dismiss();
				// A "false" result shows errorMessage as a toast; any other value fills the
				// screen.
				if(result.equals("false")){
					Toast.makeText(FlightTicketVoucherActivity.this, errorMessage,Toast.LENGTH_SHORT).show();
				}
				else{
					
					fillData();					
				}
			}
	}
	
	/**
	 * Cancels the tickets ticked for one segment. The single parameter chooses the list,
	 * doInBackground records the service's Success and ApiMessage values in status and msg, and
	 * onPostExecute uses them to show either a dialog or a toast.
	 */
	class FlightCancel_TICKET extends AsyncTask<String, String, String> {
		ProgressDialog pDialog;
		String status;
		String msg;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Uses the activity's context field, which onCreate sets before either cancel button
			// can be pressed.
			pDialog = new ProgressDialog(FlightTicketVoucherActivity.this.context);
			pDialog.setMessage("Please wait..");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<EticketModel> list;
			// Only "0" selects the first segment's list; every other value selects EticketList1.
			if(params[0].equals("0")){
				list = SharedValues.getInstance().EticketList;
			}else{
				list = SharedValues.getInstance().EticketList1;
			}
			
			String stringPassgerInfo ="";
			
			// Each ticket becomes six fields joined by "~" in the order eticketno, flightuid,
			// givenName, nameReference, passuid, surName. Tickets are joined by "|" with none
			// after the last, so two tickets give "E1~F1~G1~R1~P1~S1|E2~F2~G2~R2~P2~S2". An empty
			// list gives "".
			for (int i=0; i<list.size(); i++) {
				if(i == (list.size()-1)){
					stringPassgerInfo = stringPassgerInfo + list.get(i).getEticketno().toString() + "~" + list.get(i).getFlightuid().toString() + "~" + list.get(i).getGivenName().toString() + "~" + list.get(i).getNameReference().toString() + "~" + list.get(i).getPassuid().toString() + "~" + list.get(i).getSurName().toString();
				}else{
					stringPassgerInfo = stringPassgerInfo + list.get(i).getEticketno().toString() + "~" + list.get(i).getFlightuid().toString() + "~" + list.get(i).getGivenName().toString() + "~" + list.get(i).getNameReference().toString() + "~" + list.get(i).getPassuid().toString() + "~" + list.get(i).getSurName().toString() + "|";
				}
			}
			// Re-reads the logged-in user from preferences before building the request.
			userInfo = new LoginPrefrencesKeys(context).getLoggedinUser();
			JSONParserClient jsonParser = new JSONParserClient();
			try {
				// Every value travels in the URL built by ServiceList.getFlightCancelService, so
				// the request is sent with an empty parameter string.
				String baseURL = ServiceList.getFlightCancelService(
						userInfo.getUserID(),
						userInfo.getPassword(),
						FlightDetail.getTicketid(),
						stringPassgerInfo
						);
				
				// get JsonObject response.
				JSONObject responseObj = jsonParser.makaHTTPRequest(baseURL, "");
				
				// If either key is missing, getString throws, status stays null and onPostExecute
				// takes the failure branch.
				status = responseObj.getString("Success");
				msg = responseObj.getString("ApiMessage"); 
				// Assigns the activity field, not a local, so after an exception the task returns
				// whatever that field held before, initially "". onPostExecute only prints this
				// value; status decides the outcome.
				result = responseObj.toString();
				
				} catch (MalformedURLException e) { 
					e.printStackTrace(); 
				} catch (IOException e) { 
					e.printStackTrace(); 
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return result; 
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				pDialog.dismiss(); 
				System.out.println("The result is "+result.toString());
				// Success is only a Success value equal to "true", ignoring case; any other value,
				// or none, leads to the toast.
				if("true".equalsIgnoreCase(status)){
					final Dialog d = new Dialog(context);
					d.requestWindowFeature(Window.FEATURE_NO_TITLE);
					d.setContentView(R.layout.alert_dialog_layout);
					
					TextView messageTextView = (TextView) d.findViewById(R.id.alertlayout_textview_message);
					Button okButton = (Button) d.findViewById(R.id.alertlayout_button_ok);
					Button cancelButton = (Button) d.findViewById(R.id.alertlayout_button_cancel);
			
					okButton.setVisibility(View.VISIBLE);
					// INVISIBLE rather than GONE hides the cancel button while keeping its space
					// in the dialog layout.
					cancelButton.setVisibility(View.INVISIBLE);
					messageTextView.setText(msg);
					
					okButton.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							d.dismiss();
							// OK closes the dialog and starts HomeActivity; this activity is not
							// finished here.
							Intent intent = new Intent(context, HomeActivity.class);
							context.startActivity(intent);
						}
					});

					d.show();
		        }else{
					// Failure shows the service's ApiMessage; if none was read, the string
					// concatenation makes the toast read "null".
					Toast.makeText(context, ""+msg, Toast.LENGTH_LONG).show();
		        }			}
	}
}
