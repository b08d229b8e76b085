/*
 * Shows the results of a flight search. onCreate reads the search request from the SharedValues
 * singleton, clears any onward and return choice left from an earlier search, fills the header
 * labels and starts getFlightsResult. That task sends the search as URL-encoded form parameters,
 * parses the onward and return options into dataList and dataListReturn, and onPostExecute either
 * toasts errorMessage and hides the list or shows the onward list through fillData. After that,
 * the direction tabs and the price-order tabs rebuild the adapter from the same two lists using
 * the static flags flagWay and flagPrice. The return tab opens only while SharedValues holds an
 * onward choice.
 */
package com.norsario.dtgramin.activity.flight;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.BaseActivity2;
import com.norsario.dtgramin.adapter.flight.FlightSearchResultAdapter;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.Flight.FlightComissionEntity;
import com.norsario.dtgramin.entity.Flight.FlightResultFareDetails;
import com.norsario.dtgramin.entity.Flight.FlightResultFlightSegment;
import com.norsario.dtgramin.entity.Flight.FlightResultFlightSegments;
import com.norsario.dtgramin.entity.Flight.FlightResultOriginDestinationOptionEntity;
import com.norsario.dtgramin.entity.Flight.FlightResultRequestEntity;
import com.norsario.dtgramin.entity.Flight.FlightSearchPostEntity;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.utility.JSONParserClient;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.norsario.dtgramin.view.DividerItemDecoration;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlightSearchResultActivity extends BaseActivity2 {
    //region public
    Context context;
    /**
     * Replaced in onCreate by the shared search request, so this fresh instance exists only until
     * onCreate runs.
     */
    FlightSearchPostEntity postFlight = new FlightSearchPostEntity();
    /**
     * Written by the background task on each failure branch and read by onPostExecute for the
     * toast; it stays "" on success.
     */
    String errorMessage = "";
    //endregion

    //region Control
    TextView textViewMemberDetail;
    /**
     * These are static, so every new instance of this activity overwrites them in onCreate with
     * its own views.
     */
    public static TextView textViewDepartureDetail, textViewArrivalDetail;
    public static TextView textViewPriceLowToHigh, textViewPriceHighToLow;
    RecyclerView mRecyclerView;
    FlightSearchResultAdapter mAdapter;
    //endregion

    //region Data
    ArrayList<FlightResultOriginDestinationOptionEntity> dataList;
    /**
     * Stays null until the background task reaches its parse branch, and stays empty when the
     * response has no Response__Return key.
     */
    ArrayList<FlightResultOriginDestinationOptionEntity> dataListReturn;
    ArrayList<FlightComissionEntity> CommissiondataList;
    LoginEntity_Travel useInfo;
    //endregion

    //region Boolean
    public static Boolean flagPrice = true;
    /**
     * True shows onward options and false shows return options; fillData and the price tabs pass
     * it on to the adapter.
     */
    public static  Boolean flagWay = true;
    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes into frameLayout2, a container inherited from BaseActivity2, instead of
        // replacing the whole content view.
        getLayoutInflater().inflate(R.layout.flight_search_result_layout,
                frameLayout2);

        //region Data
        context = this;
        useInfo = new LoginPrefrencesKeys(context).getLoggedinUser();
        postFlight = SharedValues.getInstance().PostSearchFlight;
        CommissiondataList = SharedValues.getInstance().FlightCommissionDetail;
        // Both choices are cleared so a pick from an earlier search cannot count as the onward
        // choice that the return tab checks for.
        SharedValues.getInstance().flightOriginDestinationDetail = null;
        SharedValues.getInstance().flightDestinationOriginDetail = null;
        //endregion
        //region Control Assign
        textViewDepartureDetail = (TextView) findViewById(R.id.flightsearch_result_textview_departuredetail);
        textViewArrivalDetail = (TextView) findViewById(R.id.flightsearch_result_textview_arrivaldetail);
        textViewMemberDetail = (TextView) findViewById(R.id.flightsearch_result_textview_memberdetail);
        textViewPriceLowToHigh = (TextView) findViewById(R.id.flightsearch_result_textview_price_lth);
        textViewPriceHighToLow = (TextView) findViewById(R.id.flightsearch_result_textview_price_htl);


        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_flight);
        //endregion

        textViewDepartureDetail.setBackgroundColor(context.getResources().getColor(R.color.com_facebook_blue));

        //region Control filling
        textViewDepartureDetail.setText(Html.fromHtml("<b>" + postFlight.getSourceID() + " - " + postFlight.getDestinationID() + "</b><br>" + postFlight.getDepartureDate().toString().replace("/", " ")));
        // Builds three lines from the passenger counts, each count in bold.
        textViewMemberDetail.setText(Html.fromHtml("Adult (s) : <b>" + postFlight.getAdults() + "</b>"
                + "<br>" + "Childern   : <b>" + postFlight.getChild() + "</b>"
                + "<br>" + "Infant(s) : <b>" + postFlight.getInfants()));
        // Only the trip id "ONE" hides the return header; any other value shows it with the route
        // reversed and the return date, with slashes turned into spaces.
        if (postFlight.getTripID().equals("ONE")) {
            textViewArrivalDetail.setVisibility(View.GONE);
        } else {
            textViewArrivalDetail.setVisibility(View.VISIBLE);

            textViewArrivalDetail.setText(Html.fromHtml("<b>" + postFlight.getDestinationID() + " - " + postFlight.getSourceID() + "</b><br>" + postFlight.getReturnDate().toString().replace("/", " ")));
        }
        // The low-to-high tab is highlighted at start.
        textViewPriceLowToHigh.setBackgroundResource(R.color.lightgreen);
        textViewPriceHighToLow.setBackgroundResource(R.color.lightgray);
        //endregion

        //region Control Event
        textViewDepartureDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back to the onward tab drops the onward choice. The return tab then
                // refuses to open until a new onward flight is picked.
                SharedValues.getInstance().flightOriginDestinationDetail = null;
                textViewDepartureDetail.setBackgroundResource(R.color.white);
                textViewArrivalDetail.setBackgroundResource(R.color.lightgray);
                flagWay = true;
                fillData(flagWay);
            }
        });

        textViewArrivalDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The return choice is cleared each time. The onward choice it checks is set
                // outside this class; without it the user gets a toast and the list stays on
                // onward.
                SharedValues.getInstance().flightDestinationOriginDetail = null;
                if (SharedValues.getInstance().flightOriginDestinationDetail != null) {
                    textViewArrivalDetail.setBackgroundResource(R.color.white);
                    textViewDepartureDetail.setBackgroundResource(R.color.lightgray);
                    flagWay = false;
                    fillData(flagWay);
                } else {
                    Toast.makeText(context, "Select onwards flight first", Toast.LENGTH_SHORT).show();
                }
            }
        });

        textViewPriceLowToHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the order changes: the existing adapter is fed the same lists with the new
                // flag. The null check ignores taps that come before fillData has built an
                // adapter.
                flagPrice = true;
                textViewPriceLowToHigh.setBackgroundResource(R.color.lightgreen);
                textViewPriceHighToLow.setBackgroundResource(R.color.lightgray);
                if (mAdapter != null) {
                    mAdapter.setData(dataList, dataListReturn, flagWay, flagPrice);
                    mRecyclerView.setAdapter(mAdapter);
                }
            }
        });

        textViewPriceHighToLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the low-to-high handler, with the flag and the highlight swapped.
                flagPrice = false;
                textViewPriceLowToHigh.setBackgroundResource(R.color.lightgray);
                textViewPriceHighToLow.setBackgroundResource(R.color.lightgreen);
                if (mAdapter != null) {
                    mAdapter.setData(dataList, dataListReturn, flagWay, flagPrice);
                    mRecyclerView.setAdapter(mAdapter);
                }
            }
        });
        //endregion

        initActionBar();
        // Started with no arguments, because doInBackground ignores its params.
        new getFlightsResult().execute();
    }

    /**
     * A new adapter and a new layout manager are made on every call. flag picks the onward (true)
     * or return (false) list, and the static flagPrice picks the price order.
     */
    public void fillData(boolean flag) {
        mAdapter = new FlightSearchResultAdapter(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.line_divider), true, true));
        mAdapter.setData(dataList, dataListReturn, flag, flagPrice);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initActionBar() {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // The title comes from the city names held in SharedValues, and the subtitle shows the
        // departure date in small white text.
        getSupportActionBar().setTitle(SharedValues.getInstance().Flight_DepartureCityName + " to " + SharedValues.getInstance().Flight_ArrivalCityName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#ffffff'><small>" + postFlight.getDepartureDate() + "</small></font>"));
    }

    /**
     * Turns a field that may hold either one value or many into a JSONArray. An array is returned
     * as it is, an object is wrapped as the single element, and any other value is put into a new
     * array alone. For example, {"FlightSegment":{...}} gives [{...}]. JSONObject.get throws
     * JSONException when name is missing.
     */
    private JSONArray evaluateJSONArray(JSONObject jsonobject, String name) throws JSONException {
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

    /**
     * Builds the one-element array through the Collection constructor of JSONArray.
     */
    private JSONArray createCollectionWithOneElement(Object value) {
        Collection<Object> collection = new ArrayList<>();
        collection.add(value);
        JSONArray jsonArray = new JSONArray(collection);
        return jsonArray;
    }

    /**
     * Runs the flight search off the UI thread. It returns "false" when the search produced no
     * list to show, including after a network or parse failure, and "" otherwise.
     */
    class getFlightsResult extends AsyncTask<String, String, String> {
        /**
         * Not cancelable, so it blocks the screen until onPostExecute dismisses it.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(FlightSearchResultActivity.this);
            pDialog.setMessage("Please wait..");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Building Parameters
            String urlParameters = "";
            // "" is the success value; every failure branch sets "false" together with
            // errorMessage.
            String result = "";
            try {
                // Each value is UTF-8 URL-encoded and joined as key=value pairs with "&". The "" +
                // prefix turns a null getter result into the text "null"; for example, a null
                // return date is sent as RetrnDate=null.
                urlParameters = "Action=" + URLEncoder.encode("SEARCHFLIGHT", "UTF-8")
                        + "&Memid=" + URLEncoder.encode("" + useInfo.getUserID(), "UTF-8")
                        + "&Mempwd=" + URLEncoder.encode("" + useInfo.getPassword(), "UTF-8")
                        + "&cmpId=" + URLEncoder.encode("" + ServiceList.CompanyID, "UTF-8")
                        + "&ApiKey=" + URLEncoder.encode("" + ServiceList.ApiKey, "UTF-8")
                        + "&FlightType=" + URLEncoder.encode("" + postFlight.getFlightType(), "UTF-8")
                        + "&SourceId=" + URLEncoder.encode("" + postFlight.getSourceID(), "UTF-8")
                        + "&DestId=" + URLEncoder.encode("" + postFlight.getDestinationID(), "UTF-8")
                        + "&DepDate=" + URLEncoder.encode("" + postFlight.getDepartureDate(), "UTF-8")
                        + "&RetrnDate=" + URLEncoder.encode("" + postFlight.getReturnDate(), "UTF-8")
                        + "&TripId=" + URLEncoder.encode("" + postFlight.getTripID(), "UTF-8")
                        + "&Adult=" + URLEncoder.encode("" + postFlight.getAdults(), "UTF-8")
                        + "&Child=" + URLEncoder.encode("" + postFlight.getChild(), "UTF-8")
                        + "&Infant=" + URLEncoder.encode("" + postFlight.getInfants(), "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            JSONParserClient jsonParser = new JSONParserClient();

            try {
                // Sends urlParameters to the flight endpoint and returns the parsed JSON object.
                // Network failures come back as IOException and are caught below.
                JSONObject responseObj = jsonParser.makaHTTPRequest(ServiceList.baseURLFlight, urlParameters);

                // A reply without an arzoo__response key is reported as no flights available.
                if (responseObj.has("arzoo__response")) {
                    Gson gson = new Gson();
                    // Both lists are recreated before parsing, so a second run never appends to
                    // old results.
                    dataList = new ArrayList<>();
                    dataListReturn = new ArrayList<>();
                    JSONObject jsonObjArzoo__response = responseObj.getJSONObject("arzoo__response");
                    if (jsonObjArzoo__response.has("error__tag")) {
                        // A null or empty error__tag means success. Any other text is taken as the
                        // server's error message and shown in the toast.
                        if (jsonObjArzoo__response.isNull("error__tag") || jsonObjArzoo__response.getString("error__tag").toString().isEmpty()) {
                            if (jsonObjArzoo__response.has("Request")){
                                FlightResultRequestEntity entity = gson.fromJson(jsonObjArzoo__response.getString("Request").toString(), FlightResultRequestEntity.class);

                            }

                            //region Parse Onwards
                            if (jsonObjArzoo__response.has("Response__Depart")) {

                                // Each option gives its id, its key, FareDetails parsed by Gson,
                                // and its FlightSegments.
                                JSONObject jsonObject_Response__Depart = jsonObjArzoo__response.getJSONObject("Response__Depart");
                                JSONObject jsonObject_OriginDestinationOptions = jsonObject_Response__Depart.getJSONObject("OriginDestinationOptions");
                                if (jsonObject_OriginDestinationOptions.has("OriginDestinationOption")) {
                                    // OriginDestinationOption can arrive as a single object or as
                                    // an array; evaluateJSONArray handles both, so the loop runs
                                    // once for a single option.
                                    JSONArray jsonObject_OriginDestination = evaluateJSONArray(jsonObject_OriginDestinationOptions, "OriginDestinationOption");
                                    for (int i = 0; i < jsonObject_OriginDestination.length(); i++) {
                                        JSONObject jsonobject = jsonObject_OriginDestination.getJSONObject(i);
                                        FlightResultOriginDestinationOptionEntity originDestinationEntity = new FlightResultOriginDestinationOptionEntity();
                                        originDestinationEntity.setId(jsonobject.getString("id").toString());
                                        originDestinationEntity.setKey(jsonobject.getString("key").toString());
                                        FlightResultFareDetails dataFareDetails = gson.fromJson(jsonobject.getString("FareDetails").toString(), FlightResultFareDetails.class);
                                        originDestinationEntity.setFareDetails(dataFareDetails);
                                        FlightResultFlightSegments FlightSegments = new FlightResultFlightSegments();
                                        JSONObject jsonObject_FlightSegments = jsonobject.getJSONObject("FlightSegments");
                                        String s = jsonObject_FlightSegments.toString();
                                        s.replace("null", "");
                                        JSONObject json = new JSONObject(s);
                                        if (json.has("FlightSegment")) {
                                            // Segments go through the same wrapping, so a single
                                            // segment sent as an object still parses as a
                                            // FlightResultFlightSegment array in Gson.
                                            JSONArray jsonArray_FlightSegment = evaluateJSONArray(json, "FlightSegment");
                                            FlightResultFlightSegment[] dataArray2 = gson.fromJson(jsonArray_FlightSegment.toString(), FlightResultFlightSegment[].class);
                                            FlightSegments.setFlightSegment(dataArray2);
                                        }
                                        // When FlightSegment is absent, the option keeps an empty
                                        // FlightResultFlightSegments.
                                        originDestinationEntity.setFlightSegments(FlightSegments);
                                        dataList.add(originDestinationEntity);
                                    }
                                }
                            }
                            //endregion

                            //region Parse Return
                            if (jsonObjArzoo__response.has("Response__Return")) {
                                // Same parse as the onward block, reading Response__Return and
                                // filling dataListReturn; here the segments are read straight from
                                // the FlightSegments object.
                                JSONObject jsonObject_Response__Depart = jsonObjArzoo__response.getJSONObject("Response__Return");
                                JSONObject jsonObject_OriginDestinationOptions = jsonObject_Response__Depart.getJSONObject("OriginDestinationOptions");
                                if (jsonObject_OriginDestinationOptions.has("OriginDestinationOption")) {
                                    JSONArray jsonObject_OriginDestination = evaluateJSONArray(jsonObject_OriginDestinationOptions, "OriginDestinationOption");
                                    for (int i = 0; i < jsonObject_OriginDestination.length(); i++) {
                                        JSONObject jsonobject = jsonObject_OriginDestination.getJSONObject(i);
                                        FlightResultOriginDestinationOptionEntity originDestinationEntity = new FlightResultOriginDestinationOptionEntity();
                                        originDestinationEntity.setId(jsonobject.getString("id").toString());
                                        originDestinationEntity.setKey(jsonobject.getString("key").toString());
                                        FlightResultFareDetails dataFareDetails = gson.fromJson(jsonobject.getString("FareDetails").toString(), FlightResultFareDetails.class);
                                        originDestinationEntity.setFareDetails(dataFareDetails);
                                        FlightResultFlightSegments FlightSegments = new FlightResultFlightSegments();
                                        JSONObject jsonObject_FlightSegments = jsonobject.getJSONObject("FlightSegments");
                                        if (jsonObject_FlightSegments.has("FlightSegment")) {
                                            JSONArray jsonArray_FlightSegment = evaluateJSONArray(jsonObject_FlightSegments, "FlightSegment");
                                            FlightResultFlightSegment[] dataArray2 = gson.fromJson(jsonArray_FlightSegment.toString(), FlightResultFlightSegment[].class);
                                            FlightSegments.setFlightSegment(dataArray2);
                                        }
                                        originDestinationEntity.setFlightSegments(FlightSegments);
                                        dataListReturn.add(originDestinationEntity);
                                    }
                                }
                            }
                            //endregion
                        } else {
                            // Reached when error__tag holds text; that text becomes the toast
                            // message.
                            result = "false";
                            errorMessage = jsonObjArzoo__response.getString("error__tag").toString();
                        }
                    }
                } else {
                    result = "false";
                    errorMessage = "No Flight Available.";
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // Network failures are shown as a connection message.
                result = "false";
                errorMessage = "Please check network connection.";
            } catch (JSONException e) {
                e.printStackTrace();
                // A missing key or a wrongly typed field anywhere stops the whole parse. Options
                // added before the failure stay in the lists, but the list is hidden because the
                // result is "false".
                result = "false";
                errorMessage = "No Flight Available.";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before either branch runs, so it closes on failure as well.
            pDialog.dismiss();
            // "false" shows the error and hides the list. Any other result shows the onward
            // options, and flagWay is set back to true so the tabs agree with what is shown.
            if (result.equals("false")) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                flagWay = true;
                fillData(flagWay);
            }
        }
    }

}
