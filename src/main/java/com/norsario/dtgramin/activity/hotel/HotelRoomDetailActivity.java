/*
 * Shows the rate options of a previously chosen hotel with the stay dates and guest counts of the
 * saved search, and moves on to booking once a rate is picked. Input comes through the
 * SharedValues singleton: onCreate reads the search post and the selected hotel and clears the
 * selected room, which is set elsewhere while this screen is open. Pressing Continue reads that
 * selection back and, if one exists, runs a background task that posts a cancellation-policy
 * request built from the user's login, the room codes and the search. When the task ends, the
 * booking screen opens.
 */
package com.norsario.dtgramin.activity.hotel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.BaseActivity2;
import com.norsario.dtgramin.adapter.hotel.HotelRoomDetailAdapter;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.Hotel.HotelEntity;
import com.norsario.dtgramin.entity.Hotel.HotelRateEntity;
import com.norsario.dtgramin.entity.Hotel.HotelSearchPostEntity;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.lazylist.ImageLoaderProgressBar;
import com.norsario.dtgramin.utility.JSONParserClient;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.norsario.dtgramin.view.DividerItemDecoration;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;

public class HotelRoomDetailActivity extends BaseActivity2 {
    /**
     * Static, so these fields point at the views of the most recently created instance.
     */
    public static TextView textViewCheckIn, textViewCheckOut, textViewFare;
    TextView textViewMemberDetail;
    ImageLoaderProgressBar imageLoaderProgressBar;
    Button buttonCountinue;
    HotelSearchPostEntity postHotel = new HotelSearchPostEntity();
    HotelEntity hotelSelected = new HotelEntity();
    RecyclerView mRecyclerView;
    Context context;
    LoginEntity_Travel userInfo;
    /**
     * Copied from SharedValues when Continue is pressed. The background task reads its room and
     * rate plan codes, so it must be non-null before the task starts.
     */
    HotelRateEntity HotelRoomSelected = null;

    String stringPaymentMode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.hotel_room_detail_layout, frameLayout2);

        context = HotelRoomDetailActivity.this;
        imageLoaderProgressBar = new ImageLoaderProgressBar(context);
        //get shared Values
        this.postHotel = SharedValues.getInstance().PostSearchHotel;
        this.hotelSelected = SharedValues.getInstance().HotelSelected;
        // Cleared on every entry so that a room picked on an earlier visit cannot pass the
        // Continue check before the user picks again here.
        SharedValues.getInstance().HotelRoomSelected = null;
        userInfo = new LoginPrefrencesKeys(context).getLoggedinUser();

        //initiating view
        textViewCheckIn = (TextView) findViewById(R.id.hotelsearch_result_textview_checkin);
        textViewCheckOut = (TextView) findViewById(R.id.hotelsearch_result_textview_checkout);
        textViewMemberDetail = (TextView) findViewById(R.id.hotelsearch_result_textview_memberdetail);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_room_detail);
        buttonCountinue = (Button) findViewById(R.id.hoteldetail_layout_button_selectroom);
        textViewFare = (TextView) findViewById(R.id.hoteldetail_layout_hotel_fare);
        //initiating view Ends


        initActionBar1();
        //set value intor view

        textViewCheckIn.setText(Html.fromHtml("<b>Check In</b><br>" + postHotel.getCheckIn().toString().replace("/"," ")));
        // Any slash in the saved date text is shown as a space, on a new line below the bold
        // heading.
        textViewCheckOut.setText(Html.fromHtml("<b>Check Out</b><br>" + postHotel.getCheckOut().toString().replace("/"," ")));

        textViewMemberDetail.setText(Html.fromHtml("Adult (s) : <b>" + postHotel.getAdult() + "</b><br>Childern   : <b>"+ postHotel.getChild() + "</b><br>"));


        HotelRoomDetailAdapter mAdapter = new HotelRoomDetailAdapter(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(HotelRoomDetailActivity.this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.line_divider), true, true));
        // The list is presized to the rate array's length and keeps the array order, so index 0 is
        // the first rate the hotel returned.
        ArrayList<HotelRateEntity> list = new ArrayList<>(hotelSelected.getRatedetail().getRate().length);
        Collections.addAll(list, hotelSelected.getRatedetail().getRate());
        mAdapter.setData(list);
        mRecyclerView.setAdapter(mAdapter);
        // The first rate's room total is shown as the starting fare. An empty rate array makes
        // get(0) throw IndexOutOfBoundsException.
        textViewFare.setText(context.getResources().getString(R.string.rs_symbol) + list.get(0).getRatebands().getRoomTotal());

        buttonCountinue.setText("Continue");
        buttonCountinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than in onCreate, because the user picks the room
                // after the screen is built.
                HotelRoomSelected = SharedValues.getInstance().HotelRoomSelected;
                if (HotelRoomSelected != null) {
                    new getHotelCancelPolicy().execute();
                    } else {
                    Toast.makeText(context, "Please select room type.", Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    public void initActionBar1() {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(hotelSelected.getHoteldetail().getHotelname());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The search screen stores the destination city name in the hotel id field, so the
        // subtitle shows that text in small white type.
        getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#ffffff'><small>" + postHotel.getHotelId() + "</small></font>"));
    }

    /**
     * Runs the cancellation-policy request off the main thread, with a blocking dialog around it,
     * and then opens the booking screen.
     */
    class getHotelCancelPolicy extends AsyncTask<String,String,String>{
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(HotelRoomDetailActivity.this);
            pDialog.setMessage("Please wait..");
            // Not cancelable, so the user cannot dismiss the dialog and act on the screen while
            // the request runs.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String urlParameters = "",result = "";
            try {
                // Only the api key, company id, member id and password pass through URLEncoder.
                // The room, rate plan, hotel, web service and date values are appended as they
                // are.
                urlParameters = "Action=HOTELCANCELPOLICY&" +
                        "apikey=" + URLEncoder.encode("" + ServiceList.ApiKey, "UTF-8") +
                        "&CmpId=" + URLEncoder.encode("" + ServiceList.CompanyID, "UTF-8") +
                        "&MemId=" + URLEncoder.encode("" + userInfo.getUserID(), "UTF-8") +
                        "&mempwd=" + URLEncoder.encode("" + userInfo.getPassword(), "UTF-8") +
                        "&roomtypecode=" + HotelRoomSelected.getRoomTypeCode() +
                        "&rateplancode=" + HotelRoomSelected.getRatePlanCode() +
                        "&HotelId=" + hotelSelected.getHoteldetail().getHotelid() +
                        "&WebService=" + hotelSelected.getHoteldetail().getWebService() +
                        "&CheckIn=" + postHotel.getCheckIn()+
                        "&CheckOut=" + postHotel.getCheckOut();
                // credentials are masked before logging
                Log.d("Hotel Cancelpolicy : ",urlParameters.replaceAll("(apikey|mempwd)=[^&]*", "$1=***"));
        }catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
            JSONParserClient jsonParser = new JSONParserClient();
                try {
                    // The parsed response is not stored and result stays empty. Exceptions are
                    // only printed, so onPostExecute behaves the same whether the request succeeds
                    // or fails.
                    jsonParser.makaHTTPRequest(ServiceList.baseURLFlight, urlParameters);
            }   catch (MalformedURLException e) {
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
            // The dialog is dismissed before the next screen starts, because it belongs to this
            // activity's window.
            pDialog.dismiss();
            context.startActivity(new Intent(context, HotelBookingActivity.class));
        }
    }


}
