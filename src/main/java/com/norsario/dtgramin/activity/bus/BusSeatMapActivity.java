/*
 * Shows the seat map for the bus trip held in SharedValues and lets the user go on to pick a
 * boarding point. onCreate resets the static selection lists and fare, then starts GetBusSeatMap.
 * That task fetches the trip's seats, splits them by zIndex into lower and upper lists, stores
 * them in SharedValues and only then builds the two-tab pager whose fragments read those lists.
 * The static TextViews, lists and fare are shared with BusSeatMap_Lower, whose seat taps update
 * them and the SharedValues selection. The Done button reads that selection and opens a boarding
 * point dialog built from the trip's boarding times.
 */
package com.norsario.dtgramin.activity.bus;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.BaseActivity2;
import com.norsario.dtgramin.adapter.bus.BusBoardingPointAdapter;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.Bus.BusBoardingTimeEntity;
import com.norsario.dtgramin.entity.Bus.BusSearchEntity;
import com.norsario.dtgramin.entity.Bus.BusSeatMapEntity;
import com.norsario.dtgramin.utility.JSONParserClient;
import com.norsario.dtgramin.view.DividerItemDecoration;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusSeatMapActivity extends BaseActivity2 {

    Context context;

    TabLayout tabLayout;

    String busID = "";
    BusSearchEntity busDetail = new BusSearchEntity();

    ArrayList<String> SelectedSeatList = new ArrayList<>();
    /**
     * Static so the seat fragment can write the chosen seat names and the rounded total straight
     * into the activity's views; each onCreate points them at the newest instance's views.
     */
    public static TextView textViewSeat,textViewFare;
    Button buttonDone;

    /**
     * Parallel lists: the fare at each index belongs to the seat name at the same index, which is
     * how a deselected seat's fare is found and removed.
     */
    public static ArrayList<String> arrayListSeatName, arrayListSeatFare;
    /**
     * Comma-joined names of the selected seats and their unrounded running total; both are reset
     * in onCreate.
     */
    public static String stringSeatName;
    public static Double doubleFare;

    /**
     * Filled by GetBusSeatMap on its background thread and handed to SharedValues by reference
     * once it finishes.
     */
    ArrayList<BusSeatMapEntity> dataList_Lower = new ArrayList<>();
    ArrayList<BusSeatMapEntity> dataList_Upper = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.bus_seat_map_layout, frameLayout2);

        textViewSeat = (TextView)findViewById(R.id.bus_seat_map_textview_seat);
        textViewFare = (TextView)findViewById(R.id.bus_seat_map_textview_fare);
        buttonDone = (Button)findViewById(R.id.bus_seat_map_button_done);

        context = this;
        // BusInfo must already be set before this screen opens; busDetail has to be read before
        // initActionBar, which uses it for the subtitle, and its id is the TripId sent to the
        // server.
        busDetail = SharedValues.getInstance().BusInfo;
        busID = busDetail.getId();
        initActionBar();

        arrayListSeatName = new ArrayList<>();
        arrayListSeatFare = new ArrayList<>();
        stringSeatName = "";
        doubleFare = 0.0;
        // SharedValues gets the same list object, so with nothing picked the Done button sees an
        // empty list.
        SharedValues.getInstance().SelectedSeatList = arrayListSeatName;

        new GetBusSeatMap().execute();

        // This cannot undo the download's result: onPostExecute runs on the main thread only after
        // onCreate returns. It only drops lists left from an earlier trip, and the fragments never
        // see the nulls because the pager is built after the new lists are stored.
        SharedValues.getInstance().DataList_Bus_Lower_Seat = null;
        SharedValues.getInstance().DataList_Bus_Upper_Seat = null;

        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read from SharedValues rather than the static list, because CalculateSeatAndFare
                // reassigns it after every tap.
                SelectedSeatList = SharedValues.getInstance().SelectedSeatList;

                if (SelectedSeatList.size() > 0) {

                    //Show Boarding point dialog here
                    final ArrayList<BusBoardingTimeEntity> dataList = new ArrayList<>();

                    // The dialog opens only when the trip has boarding times and the first entry
                    // is not null; otherwise tapping Done with seats selected does nothing.
                    if(busDetail.getBoardingTimes().length > 0) {

                        if(busDetail.getBoardingTimes()[0] != null) {

                            for (int i = 0; i < busDetail.getBoardingTimes().length; i++)
                                dataList.add(busDetail.getBoardingTimes()[i]);

                            final Dialog d = new Dialog(context);
                            // Transparent window background, so only the popup layout's own
                            // drawing is visible.
                            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            d.setContentView(R.layout.popup_layout);

                            RecyclerView recyclerViewSort = (RecyclerView) d.findViewById(R.id.sort_list);

                            TextView textViewHeading = (TextView) d.findViewById(R.id.popup_heading);
                            textViewHeading.setText(" Choose Boarding Point");

                            BusBoardingPointAdapter mAdapter = new BusBoardingPointAdapter(context);
                            recyclerViewSort.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                            recyclerViewSort.addItemDecoration(new DividerItemDecoration(context.getResources().getDrawable(R.drawable.line_divider), true, true));
                            mAdapter.setData(dataList);
                            recyclerViewSort.setAdapter(mAdapter);
                            d.show();
                            // Applied after show() so the window takes the full screen width and
                            // its content's height.
                            d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        }

                    }

                } else {
                    Toast.makeText(context, "Please select a seat.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Called only from onPostExecute after both deck lists are in SharedValues, because each
     * fragment reads its list when its view is created.
     */
    private void setupTablayout() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout_busseat_map);
        ViewPager viewPager = (ViewPager) findViewById(R.id.frame_busseat_map);
        viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    public class SectionPagerAdapter extends FragmentPagerAdapter {

        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Position 0 is the lower deck; getCount is 2, so the only other position is the upper
            // deck.
            switch (position) {
                case 0:
                    return new BusSeatMap_Lower();
                default:
                    return new BusSeatMap_Upper();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {
                case 0:
                    return "Lower";
                default:
                    return "Upper";
            }
        }
    }

    /************               Seat Layout Async class              ********************/

    class GetBusSeatMap extends AsyncTask<String, String, String> {

        /**
         * Not cancelable, so the screen stays blocked until onPostExecute dismisses it, whatever
         * the result.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait..");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {

            String urlParameters = "";
            // Stays empty if the request or parsing throws, which onPostExecute treats as a
            // failure.
            String result = "";
            try {
                // Form-encoded body: Action=TRIPDETAIL, the API key and this trip's id, each
                // URL-encoded as UTF-8.
                urlParameters = "Action=" + URLEncoder.encode("TRIPDETAIL", "UTF-8")
                        + "&ApiKey=" + URLEncoder.encode("" + ServiceList.ApiKey, "UTF-8")
                        + "&TripId=" + URLEncoder.encode("" + busID, "UTF-8");
                System.out.println("URL Form is -  " + urlParameters.toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            JSONParserClient jsonParser = new JSONParserClient();
            try {
                JSONObject responseObj = jsonParser
                        .makaHTTPRequest(ServiceList.baseURL, urlParameters);

                // A response without a seats array throws JSONException before result is set, so
                // result stays empty.
                JSONArray jsonArray = responseObj.getJSONArray("seats");
                // An empty seats array yields "false"; any seats yield "true".
                if (jsonArray.length() > 0) {
                    result = "true";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        BusSeatMapEntity data = new BusSeatMapEntity();

                        data.setAvailable(jsonobject.getString("available").toString());
                        data.setColumn(jsonobject.getString("column").toString());
                        data.setRow(jsonobject.getString("row").toString());
                        data.setzIndex(jsonobject.getString("zIndex").toString());
                        data.setLength(jsonobject.getString("length").toString());
                        data.setName(jsonobject.getString("name").toString());
                        data.setFare(jsonobject.getString("fare").toString());

                        // zIndex "0" marks the lower deck; every other value, e.g. "1", goes to
                        // the upper list.
                        if(jsonobject.getString("zIndex").toString().equals("0")) {
                            //Data for Lower Seat Layout
                            dataList_Lower.add(data);
                        } else {
                            //Data for Upper Seat Layout
                            dataList_Upper.add(data);
                        }
                    }
                        System.out.println("The resp is " + responseObj.toString());
                } else {
                    result = "false";
                }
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

            // "false" (no seats) and "" (an exception) both end with a toast and no tabs, so no
            // seat map is shown.
            if (result.equals("false") || result.equals("")) {
                Toast.makeText(context, "Sorry!!!", Toast.LENGTH_SHORT).show();
            } else {

                // Stored before setupTablayout so the fragments the pager creates find their
                // lists.
                SharedValues.getInstance().DataList_Bus_Lower_Seat = dataList_Lower;
                SharedValues.getInstance().DataList_Bus_Upper_Seat = dataList_Upper;
                setupTablayout();

            }
        }
    }

    //Async class ends here


    @Override
    public void initActionBar() {
        getSupportActionBar().setDisplayShowHomeEnabled(true); // show or hide the default home button
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(SharedValues.getInstance().BusStopFromName + " to " + SharedValues.getInstance().BusStopToName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The getTravels() text is shown small and white through an HTML font tag in the subtitle.
        getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#ffffff'><small>" + busDetail.getTravels() + "</small></font>"));
    }
}
