/*
 * Shows the hotel availability results for the search held in SharedValues, one page at a time, in
 * a RecyclerView. onCreate fills the check-in, check-out and guest labels from that search, then
 * starts getHotelResult. The task posts form-encoded parameters, parses the hotels of one page
 * into hotelDataList and stores TotalRecord in SharedValues. On success fillData either builds the
 * adapter or appends to its list. A load-more listener then waits two seconds, advances start and
 * total, and runs the task again with SEARCHHOTELNEXT while total is below that record count. The
 * task and the UI callbacks share start, total, stringAction, hotelDataList, dataList and
 * errorMessage.
 */
package com.norsario.dtgramin.activity.hotel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.BaseActivity2;
import com.norsario.dtgramin.adapter.hotel.HotelSearchResultAdapter;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.Hotel.HotelClientInfoEntity;
import com.norsario.dtgramin.entity.Hotel.HotelDetailEntity;
import com.norsario.dtgramin.entity.Hotel.HotelEntity;
import com.norsario.dtgramin.entity.Hotel.HotelGuestDetailsEntity;
import com.norsario.dtgramin.entity.Hotel.HotelRateDetailEntity;
import com.norsario.dtgramin.entity.Hotel.HotelRateEntity;
import com.norsario.dtgramin.entity.Hotel.HotelRequestSegmentEntity;
import com.norsario.dtgramin.entity.Hotel.HotelSearchCriteriaEntity;
import com.norsario.dtgramin.entity.Hotel.HotelSearchPostEntity;
import com.norsario.dtgramin.entity.Hotel.HotelStayDateRangeEntity;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.listener.OnLoadMoreListener;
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

public class HotelSearchResultActivity extends BaseActivity2
{
    /**
     * onCreate replaces this initial instance with the shared search object from SharedValues, so
     * every getter reads the criteria stored there.
     */
    HotelSearchPostEntity postHotel = new HotelSearchPostEntity();

    /**
     * Each task run rebuilds this list with only that page's hotels, and fillData then consumes
     * it.
     */
    ArrayList<HotelEntity> hotelDataList;
    LoginEntity_Travel userInfo;

    /**
     * Held statically, so these fields point at the views of the most recently created instance.
     */
    public static TextView textViewCheckIn,textViewCheckOut;
    TextView textViewMemberDetail;

    Context context;

    RecyclerView mRecyclerView;
    HotelSearchResultAdapter mAdapter;

    LinearLayoutManager mLayoutManager;
    /**
     * The list the adapter displays. After the first page it is the same object as that page's
     * hotelDataList, and later pages are appended to it with addAll.
     */
    ArrayList<HotelEntity> dataList;

    /**
     * start is the page number sent as pageno. total grows by 10 per load-more and is compared
     * with SharedValues.totalRecord to decide whether another page is requested.
     */
    int start,total;

    protected Handler handler;

    /**
     * stringAction is set before each task run: SEARCHHOTEL for the first page, SEARCHHOTELNEXT
     * for later ones. errorMessage is the failure toast text, replaced when the response carries
     * an error message.
     */
    String stringAction,errorMessage = "No Hotel Available.";
    Activity mActivity;

    /**
     * Keeps the "No More Hotels Available" toast to a single showing per activity instance.
     */
    Boolean msgShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.hotel_search_result_layout, frameLayout2);
        context = this;
        // getCheckIn() and getCheckOut() must be non-null below, because toString() on null throws
        // NullPointerException.
        postHotel = SharedValues.getInstance().PostSearchHotel;
        handler = new Handler();
        userInfo = new LoginPrefrencesKeys(context).getLoggedinUser();

        // Paging starts at zero so that the first successful result makes fillData create the
        // adapter instead of appending.
        start = 0;total = 0;

        initActionBar();

        textViewCheckIn = (TextView) findViewById(R.id.hotelsearch_result_textview_checkin);
        textViewCheckOut = (TextView) findViewById(R.id.hotelsearch_result_textview_checkout);
        textViewMemberDetail = (TextView) findViewById(R.id.hotelsearch_result_textview_memberdetail);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_hotel);

        // Slashes become spaces, so a value of the form a/b/c is shown as "a b c" under the bold
        // label.
        textViewCheckIn.setText(Html.fromHtml("<b>Check In</b><br>" + postHotel.getCheckIn().toString().replace("/"," ")));
        textViewCheckOut.setText(Html.fromHtml("<b>Check Out</b><br>" + postHotel.getCheckOut().toString().replace("/"," ")));
        textViewMemberDetail.setText(Html.fromHtml("Adult (s) : " + "<b>" + postHotel.getAdult() + "</b><br>" + "Childern   : " + "<b>" + postHotel.getChild() + "</b><br>"));

        mActivity = this;
        // Already on the UI thread here, so the Runnable runs at once; AsyncTask.execute must be
        // called from that thread. isFinishing() stops a request from starting for an activity
        // that is closing.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stringAction = "SEARCHHOTEL";
                if (!isFinishing())
                    new getHotelResult().execute();
            }
        });
    }

    /**
     * doInBackground returns "" on success and "false" on failure, and onPostExecute branches only
     * on that string.
     */
    class getHotelResult extends AsyncTask<String, String, String>
    {
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // The non-cancelable dialog blocks interaction until onPostExecute dismisses it.
            pDialog = new ProgressDialog(HotelSearchResultActivity.this);
            pDialog.setMessage("Please wait..");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String [] params)
        {
            String urlParameters = "";
            String result = "";
            try {
                // Each value is URL-encoded as UTF-8, and ""+ turns numbers and nulls into text,
                // so a null field is sent as "null". Java requires UTF-8 support, but if encoding
                // did fail, urlParameters would stay empty.
                urlParameters = "Action=" + URLEncoder.encode(stringAction, "UTF-8") +
                        "&apikey=" + URLEncoder.encode(""+ServiceList.ApiKey, "UTF-8") +
                        "&CmpId=" + URLEncoder.encode(""+ServiceList.CompanyID, "UTF-8") +
                        "&MemId=" + URLEncoder.encode(""+userInfo.getUserID(), "UTF-8") +
                        "&mempwd=" + URLEncoder.encode(""+userInfo.getPassword(), "UTF-8") +
                        "&CheckIn=" + URLEncoder.encode(""+postHotel.getCheckIn(), "UTF-8") +
                        "&CheckOut=" + URLEncoder.encode(""+postHotel.getCheckOut(), "UTF-8") +
                        "&HotelId=" + URLEncoder.encode(""+postHotel.getHotelId(), "UTF-8") +
                        "&Adult=" + URLEncoder.encode(""+postHotel.getAdult(), "UTF-8") +
                        "&Child=" + URLEncoder.encode(""+postHotel.getChild(), "UTF-8") +
                        "&Room=" + URLEncoder.encode(""+postHotel.getRoom(), "UTF-8") +
                        "&pageno=" + URLEncoder.encode(""+start , "UTF-8");

            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            JSONParserClient jsonParser = new JSONParserClient();
            try {
                // Any failure in the request or the JSON parsing below lands in the catch blocks,
                // which set result to "false".
                JSONObject responseObj = jsonParser.makaHTTPRequest(ServiceList.baseURLFlight, urlParameters);
                if (responseObj.has("TotalRecord"))
                {
                    // Stored in the singleton so the load-more callback can compare it with total.
                    SharedValues.getInstance().totalRecord = Integer.parseInt(responseObj.getString("TotalRecord").toString());
                }
                if (responseObj.has("arzHotelAvailResp"))
                {
                    Gson gson = new Gson();
                    // Replaced on every parsed response, so an error response leaves an empty list
                    // behind.
                    hotelDataList = new ArrayList<>();
                    JSONObject jsonObjArzoo__response = responseObj.getJSONObject("arzHotelAvailResp");

                    // The service's own error message replaces the default text that the failure
                    // toast shows.
                    if (jsonObjArzoo__response.has("error"))
                    {
                        JSONObject jsonObjArzoo__Error = jsonObjArzoo__response.getJSONObject("error");
                        errorMessage =  jsonObjArzoo__Error.getString("message");
                        result = "false";
                    }
                    else
                    {
                        if (jsonObjArzoo__response.has("clientInfo"))
                        {
                            HotelClientInfoEntity entity = gson.fromJson(jsonObjArzoo__response.getString("clientInfo").toString(),HotelClientInfoEntity.class);
                        }
                        if (jsonObjArzoo__response.has("requestSegment"))
                        {
                            // getString on a nested object returns its JSON text, which Gson then
                            // maps onto the entity class.
                            JSONObject jsonObject_requestSegment = jsonObjArzoo__response.getJSONObject("requestSegment");
                            HotelRequestSegmentEntity hotelRequestSegmentEntity  = new HotelRequestSegmentEntity();
                            hotelRequestSegmentEntity.setCurrency(jsonObject_requestSegment.getString("currency").toString());
                            HotelSearchCriteriaEntity data = gson.fromJson(jsonObject_requestSegment.getString("hotelSearchCriteria").toString(),HotelSearchCriteriaEntity.class);
                            hotelRequestSegmentEntity.setHotelSearchCriteria(data);
                            hotelRequestSegmentEntity.setResidentOfIndia(jsonObject_requestSegment.getString("residentOfIndia").toString());
                            hotelRequestSegmentEntity.setSearchType(jsonObject_requestSegment.getString("searchType").toString());
                            HotelStayDateRangeEntity data1 = gson.fromJson(jsonObject_requestSegment.getString("stayDateRange").toString(),HotelStayDateRangeEntity.class);
                            hotelRequestSegmentEntity.setStayDateRange(data1);

                            if(jsonObject_requestSegment.has("roomStayCandidate"))
                            {
                                HotelGuestDetailsEntity hotelGuestDetailsEntity = new HotelGuestDetailsEntity();
                                JSONObject jsonObject_cadidates = jsonObject_requestSegment.getJSONObject("roomStayCandidate");
                                if (jsonObject_requestSegment.has("adults"))
                                {
                                    hotelGuestDetailsEntity.setAdults(jsonObject_cadidates.getString("adults").toString());
                                }

                                if (jsonObject_requestSegment.has("child"))
                                {
                                    JSONObject jsonObject_child = jsonObject_requestSegment.getJSONObject("child");

                                    if (jsonObject_child.has("age"))
                                    {
                                        // The child entry may arrive as one object or as an array;
                                        // either way it is mapped as an array.
                                        JSONArray jsonArray_child = evaluateJSONArray(jsonObject_requestSegment,"child");
                                        HotelGuestDetailsEntity.ChildModel[] dataArray = gson.fromJson(jsonArray_child.toString(),HotelGuestDetailsEntity.ChildModel[].class);
                                        hotelGuestDetailsEntity.setChild(dataArray);
                                    }
                                    else
                                    {
                                        // Without an age, the guest details get a one-slot array
                                        // whose single element is null.
                                        HotelGuestDetailsEntity.ChildModel[] dataArray = new HotelGuestDetailsEntity.ChildModel[1];
                                        hotelGuestDetailsEntity.setChild(dataArray);
                                    }
                                }

                            }

                        }

                        // Without searchresult or hotel, result stays "" and the page counts as a
                        // success with no rows.
                        if (jsonObjArzoo__response.has("searchresult"))
                        {
                            JSONObject jsonObject_searchresult = jsonObjArzoo__response.getJSONObject("searchresult");

                            if (jsonObject_searchresult.has("hotel"))
                            {
                                // A lone hotel arrives as an object rather than an array and is
                                // wrapped into a one-element array.
                                JSONArray jsonArray_hotel = evaluateJSONArray(jsonObject_searchresult,"hotel");
                                for(int i=0; i< jsonArray_hotel.length(); i++)
                                {
                                    JSONObject jsonobject = jsonArray_hotel.getJSONObject(i);
                                    HotelEntity hotelEntity = new HotelEntity();
                                    // hoteldetail, promotion and ratedetail are read with getters
                                    // that throw JSONException when the key is missing, which
                                    // makes the whole page a failure.
                                    HotelDetailEntity hotelDetails = gson.fromJson(jsonobject.getString("hoteldetail").toString(), HotelDetailEntity.class);
                                    hotelEntity.setHoteldetail(hotelDetails);
                                    hotelEntity.setPromotion(jsonobject.getString("promotion").toString());
                                    HotelRateDetailEntity hotelRateDetailEntity  = new HotelRateDetailEntity();
                                    JSONObject jsonObject_rateDetails = jsonobject.getJSONObject("ratedetail");

                                    // Without a rate entry, the hotel keeps a rate detail with no
                                    // rates set.
                                    if (jsonObject_rateDetails.has("rate"))
                                    {
                                        JSONArray jsonArray_rate = evaluateJSONArray(jsonObject_rateDetails,"rate");
                                        HotelRateEntity[] dataArray = gson.fromJson(jsonArray_rate.toString(),HotelRateEntity[].class);
                                        hotelRateDetailEntity.setRate(dataArray);
                                    }

                                    hotelEntity.setRatedetail(hotelRateDetailEntity);
                                    hotelDataList.add(hotelEntity);

                                }

                            }
                        }
                    }
                }
                else
                {
                    // A response without arzHotelAvailResp is a failure, and the toast shows
                    // whatever errorMessage already holds.
                    result = "false";
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
                result = "false";
            } catch (IOException e) {
                e.printStackTrace();
                result = "false";
            } catch (JSONException e) {
                e.printStackTrace();
                result = "false";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            pDialog.dismiss();
            // A failed page hides the whole list, including rows that were already loaded.
            if (result.equals("false")) {
                Toast.makeText(context,errorMessage,Toast.LENGTH_SHORT).show();
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                fillData();
                // Registered again after every successful page.
                mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // A null entry is appended as the last item, and the adapter is told so it
                        // can draw that row.
                        dataList.add(null);
                        mAdapter.notifyItemInserted(dataList.size() - 1);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Removing the placeholder first and then notifying at the new
                                // size targets the index the placeholder had.
                                dataList.remove(dataList.size() - 1);
                                mAdapter.notifyItemRemoved(dataList.size());
                                // With a totalRecord of 25, the first load-more gives start 1 and
                                // total 10 and fetches again. The second gives start 2 and total
                                // 20 and fetches. The third reaches 30, which is not below 25, so
                                // it shows the toast instead.
                                start = start + 1;
                                total = total + 10;
                                if (total < SharedValues.getInstance().totalRecord) {
                                    // The Handler was created on the main thread in onCreate, so
                                    // this code already runs there and the Runnable executes
                                    // immediately.
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            stringAction = "SEARCHHOTELNEXT";
                                            if (!isFinishing())
                                                new getHotelResult().execute();
                                        }
                                    });
                                } else {
                                    if (!msgShown)
                                    {
                                        Toast.makeText(context,"No More Hotels Available",Toast.LENGTH_SHORT).show();
                                        msgShown = true;
                                    }
                                }
                            }
                        }, 2000);
                    }
                });
            }
        }
    }

    public void fillData()
    {
        // The first page sets up the layout, divider and adapter. Later pages only append to the
        // shared list and hand it to the adapter again.
        if (start == 0) {
            mRecyclerView.setHasFixedSize(true);
            mAdapter = new HotelSearchResultAdapter(context );
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.line_divider), true, true));

            mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // This aliasing stays safe because the next task run assigns a new list to
            // hotelDataList instead of clearing the old one.
            dataList = hotelDataList;
            mAdapter.setData(dataList,mRecyclerView);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            dataList.addAll(hotelDataList);
            mAdapter.setData(dataList,mRecyclerView);
        }
        mAdapter.setLoaded();
    }


    @Override
    public void initActionBar()
    {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // The action bar title shows the hotel id from the search criteria.
        getSupportActionBar().setTitle(postHotel.getHotelId());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#ffffff'><small>Hotel Booking</small></font>"));
    }

    // The service returns either an array or a single object; always hand back an array
    private JSONArray evaluateJSONArray(JSONObject jsonobject,String name) throws JSONException
    {
        // Returns an array in all three cases. {"hotel":[a,b]} gives [a,b], {"hotel":{...}} gives
        // [{...}], and a plain value such as {"hotel":"x"} gives ["x"]. A missing key throws
        // JSONException.
        Object flightObject = jsonobject.get(name);
        JSONArray jsonArray;
        if (flightObject instanceof JSONArray)
        {
            jsonArray = (JSONArray) flightObject;
        }
        else if (flightObject instanceof JSONObject)
        {
            JSONObject urlObject = (JSONObject) flightObject;
            jsonArray = createCollectionWithOneElement(urlObject);
        }
        else
        {
            JSONArray terminal_array = new JSONArray();
            // put returns the same array, so jsonArray now holds the single value.
            jsonArray = terminal_array.put(jsonobject.get(name));
        }
        return jsonArray;

    }

    /**
     * Wraps one value in a one-element JSONArray by way of a collection.
     */
    private JSONArray createCollectionWithOneElement( Object value )
    {
        Collection<Object> collection = new ArrayList<Object>();
        collection.add(value);
        return new JSONArray( collection );
    }

}
