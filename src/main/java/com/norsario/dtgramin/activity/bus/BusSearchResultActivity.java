/*
 * Shows bus trips for the search stored in SharedValues, and lets the user narrow and reorder
 * them. onCreate reads the origin, destination and date, then starts GetBusSearchList. That task
 * posts the search, maps each returned trip into a BusSearchEntity in dataList, and shows the
 * whole list. Three dialogs store a bus-type set, a departure-time slot and a sort index in
 * SharedValues, and showSelectedFilters mirrors them into labels and the string fields. Pressing
 * Done runs dataList through three stages in order: bus type, then goForTime, then
 * goForFareSorting, which ends in fillList.
 */
package com.norsario.dtgramin.activity.bus;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.MainActivity;
import com.norsario.dtgramin.adapter.FilterOptionAdapter_BusType;
import com.norsario.dtgramin.adapter.SortAdapter;
import com.norsario.dtgramin.adapter.bus.BusSearchAdapter;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.Bus.BusBoardingTimeEntity;
import com.norsario.dtgramin.entity.Bus.BusDroppingTimeEntity;
import com.norsario.dtgramin.entity.Bus.BusFairDetailEntity;
import com.norsario.dtgramin.entity.Bus.BusSearchEntity;
import com.norsario.dtgramin.entity.Bus.BusSearchPostEntity;
import com.norsario.dtgramin.utility.JSONParserClient;
import com.norsario.dtgramin.view.DividerItemDecoration;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single screen whose filter choices live in the SharedValues singleton rather than in this
 * activity, so they outlast one visit; the string fields below only copy them for display and
 * matching.
 */
public class BusSearchResultActivity extends MainActivity {
    RecyclerView mRecyclerView;
    Context context;
    /**
     * Option labels for the three dialogs. The fare list's positions are the meaning of
     * SharedValues.sortIndex (0 Random, 1 High to Low, 2 Low to High), and the time strings must
     * equal the literals matched in goForTime.
     */
    ArrayList<String> sortListData_fare, filterListData_bustype, filterListData_time;
    String stringBusFromID, stringBusToID, stringBusDate, stringSortBy = "Random";
    /**
     * Comma-joined or "All" copies of the stored filters, refreshed only by showSelectedFilters;
     * the Done handler and goForTime compare against these, not against SharedValues directly.
     */
    String stringFilterValue_BusType = "", stringFilterValue_Time = "";
    TextView textViewBusType, textViewTime, textViewFare;
    LinearLayout layoutFilter_BusType, layoutFilter_Time, layoutSort_Fare;
    Button buttonDone;
    /**
     * Error text taken from a failed search response; it stays empty when the server gave none,
     * which makes onPostExecute fall back to its generic toast.
     */
    String message = "";
    /**
     * Null until the background task maps a non-empty availableTrips array, so every reader must
     * allow for null before the first successful search.
     */
    ArrayList<BusSearchEntity> dataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated into frameLayout from the parent activity instead of via
        // setContentView, so all findViewById lookups below depend on this line running first.
        getLayoutInflater().inflate(R.layout.bus_search_result_layout, frameLayout);

        layoutFilter_BusType = (LinearLayout) findViewById(R.id.bussearch_layout_filter_bustype);
        layoutFilter_Time = (LinearLayout) findViewById(R.id.bussearch_layout_filter_time);
        layoutSort_Fare = (LinearLayout) findViewById(R.id.bussearch_layout_sort_fare);
        buttonDone = (Button) findViewById(R.id.bussearch_button_done);

        textViewBusType = (TextView) findViewById(R.id.productlist_textview_filter_bustype);
        textViewTime = (TextView) findViewById(R.id.productlist_textview_filter_time);
        textViewFare = (TextView) findViewById(R.id.productlist_textview_sortfare);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.line_divider), true, true));

        // Insertion order matters here: sortIndex is used as a plain index into this list, so
        // reordering these three entries changes which sort a stored index selects.
        sortListData_fare = new ArrayList<>();
        sortListData_fare.add("Random");
        sortListData_fare.add("High to Low");
        sortListData_fare.add("Low to High");

        filterListData_bustype = new ArrayList<>();

        filterListData_bustype.add("A/C");
        filterListData_bustype.add("Non A/C");

        // These four ranges split the day into six-hour slots; goForTime matches the chosen slot
        // by exact string, so editing a label here without changing goForTime drops that slot to
        // the unfiltered branch.
        filterListData_time = new ArrayList<>();
        filterListData_time.add("00:00 AM - 05:59 AM");
        filterListData_time.add("06:00 AM - 11:59 AM");
        filterListData_time.add("12:00 PM - 05:59 PM");
        filterListData_time.add("06:00 PM - 11:59 PM");

        // If no search info was stored, no request is sent and dataList stays null, so the Done
        // button later returns at once.
        context = this;
        BusSearchPostEntity busSearchPostEntity = SharedValues.getInstance().BusSearchInfo;
        if (busSearchPostEntity != null) {
            stringBusFromID = busSearchPostEntity.getBusFrom();
            stringBusToID = busSearchPostEntity.getBusTo();
            stringBusDate = busSearchPostEntity.getBusDate();
            new GetBusSearchList().execute();
        }

        // showSelectedFilters runs even before results arrive so the three labels show the stored
        // or default choices from the start.
        onClickEvents();
        showSelectedFilters();
    }

    /**
     * Wires the three filter and sort dialogs and the Done button. The dialogs only record choices
     * and refresh labels; nothing is filtered until Done is pressed.
     */
    public void onClickEvents() {

        layoutFilter_BusType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh dialog is built on each tap; the adapter is handed the option list and
                // is expected to record picks in SharedValues.filterValue_BusType, which Apply
                // then reads through showSelectedFilters.
                final Dialog d = new Dialog(context);
                d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                d.setContentView(R.layout.popup_filter_layout);

                Button buttonApply = (Button) d.findViewById(R.id.filter_button_apply);
                Button buttonClear = (Button) d.findViewById(R.id.filter_button_clear);

                RecyclerView recyclerViewFilter = (RecyclerView) d.findViewById(R.id.filter_list);
                FilterOptionAdapter_BusType mAdapter = new FilterOptionAdapter_BusType(context);

                recyclerViewFilter.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                recyclerViewFilter.addItemDecoration(new DividerItemDecoration(context.getResources().getDrawable(R.drawable.line_divider_gray), true, true));

                mAdapter.setData(filterListData_bustype);
                recyclerViewFilter.setAdapter(mAdapter);

                buttonApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSelectedFilters();
                        d.dismiss();
                    }
                });

                buttonClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing empties the shared set, which showSelectedFilters then reports
                        // as "All".
                        SharedValues.getInstance().filterValue_BusType.clear();
                        showSelectedFilters();
                        d.dismiss();
                    }
                });

                // The width is set again after show so the dialog fills the screen width with its
                // content height.
                d.show();
                Window window = d.getWindow();
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        });
        layoutFilter_Time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog d = new Dialog(context);
                d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                d.setContentView(R.layout.popup_filter_layout_time);

                Button buttonApply = (Button) d.findViewById(R.id.filter_button_apply);
                Button buttonClear = (Button) d.findViewById(R.id.filter_button_clear);
                RadioGroup radioGroup = (RadioGroup) d.findViewById(R.id.radioGroup);

                RadioButton radioButton1 = (RadioButton) d.findViewById(R.id.radioButton1);
                RadioButton radioButton2 = (RadioButton) d.findViewById(R.id.radioButton2);
                RadioButton radioButton3 = (RadioButton) d.findViewById(R.id.radioButton3);
                RadioButton radioButton4 = (RadioButton) d.findViewById(R.id.radioButton4);


                // Restores the saved slot by finding its position in filterListData_time and
                // checking the radio button at the same position, so radioButton1 to radioButton4
                // must follow that list's order.
                String storeData = SharedValues.getInstance().filterValue_Time1;
                if (!storeData.equals("")) {
                    for (int j = 0; j < filterListData_time.size(); j++) {
                        if (storeData.equals(filterListData_time.get(j))) {
                            if (j == 0) {
                                radioButton1.setChecked(true);
                            } else if (j == 1) {
                                radioButton2.setChecked(true);
                            } else if (j == 2) {
                                radioButton3.setChecked(true);
                            } else if (j == 3) {
                                radioButton4.setChecked(true);
                            }
                        }
                    }
                }

                // Stores the checked button's visible text, so that text must equal one of the
                // filterListData_time strings for goForTime to filter on it; checkedId is -1 when
                // the group is cleared, and that case is ignored.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        RadioButton rb = (RadioButton) group.findViewById(checkedId);
                        if (null != rb && checkedId > -1) {
                            SharedValues.getInstance().filterValue_Time1 = "";
                            SharedValues.getInstance().filterValue_Time1 = rb.getText().toString();
                        }
                    }
                });

                buttonApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSelectedFilters();
                        d.dismiss();
                    }
                });

                buttonClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty stored slot is what showSelectedFilters turns into "All", the
                        // value that lets every departure time through.
                        SharedValues.getInstance().filterValue_Time1 = "";
                        showSelectedFilters();
                        d.dismiss();
                    }
                });

                d.show();
                d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        });
        layoutSort_Fare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog d = new Dialog(context);
                d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                d.setContentView(R.layout.popup_sort_layout);

                RecyclerView recyclerViewSort = (RecyclerView) d.findViewById(R.id.sort_list);
                Button buttonApply = (Button) d.findViewById(R.id.filter_button_apply);
                Button buttonClear = (Button) d.findViewById(R.id.filter_button_clear);
                // The sort adapter is given the fare labels and is expected to set
                // SharedValues.sortIndex, which showSelectedFilters and goForFareSorting index
                // into.
                SortAdapter mAdapter = new SortAdapter(context);

                recyclerViewSort.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                recyclerViewSort.addItemDecoration(new DividerItemDecoration(context.getResources().getDrawable(R.drawable.line_divider_gray), true, true));
                mAdapter.setData(sortListData_fare);
                recyclerViewSort.setAdapter(mAdapter);

                buttonApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSelectedFilters();
                        d.dismiss();
                    }
                });

                buttonClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedValues.getInstance().filterValue_BusType.clear();
                        showSelectedFilters();
                        d.dismiss();
                    }
                });

                d.show();
                d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        });

        // Runs the full pipeline over the loaded trips: split by AC flag, choose a list by the
        // bus-type filter, then hand it to goForTime.
        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No search results were loaded
                if (dataList == null) {
                    return;
                }
                ArrayList<BusSearchEntity> sortDataList_ac = new ArrayList<>();
                ArrayList<BusSearchEntity> sortDataList_nonac = new ArrayList<>();

                if (dataList.size() > 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        // Only an AC value equal to "true", ignoring case, counts as air
                        // conditioned; any other value puts the trip in the non-AC list.
                        if (dataList.get(i).getAC().equalsIgnoreCase("true")) {
                            sortDataList_ac.add(dataList.get(i));
                        } else {
                            sortDataList_nonac.add(dataList.get(i));
                        }
                    }
                }
                // The type filter is the comma-joined selection, so both types picked as "A/C,Non
                // A/C" and no pick ("All") both pass the full dataList; a single exact label
                // selects the matching split list.
                if (stringFilterValue_BusType.equals("All") || stringFilterValue_BusType.contains("A/C,Non A/C")) {
                    goForTime(dataList);
                } else if (stringFilterValue_BusType.equals("A/C")) {
                    goForTime(sortDataList_ac);
                } else if (stringFilterValue_BusType.equals("Non A/C")) {
                    goForTime(sortDataList_nonac);
                }
            }
        });

    }
    /**
     * Sorts each trip of dataList into one of four departure buckets, then narrows the bus-type
     * list to the bucket named by stringFilterValue_Time; any other value, such as "All", passes
     * the bus-type list through unchanged.
     */
    void goForTime(ArrayList<BusSearchEntity> selectedBusType) {
        ArrayList<BusSearchEntity> sortDataList_earlymorning = new ArrayList<>();
        ArrayList<BusSearchEntity> sortDataList_morning = new ArrayList<>();
        ArrayList<BusSearchEntity> sortDataList_noon = new ArrayList<>();
        ArrayList<BusSearchEntity> sortDataList_evening = new ArrayList<>();

        if (dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                // departureTime is read as whole minutes from midnight. Values from 1440 on belong
                // to the next day and are folded back once, so 1500 becomes 60, which is 1:00 AM.
                int DepartureTime = Integer.parseInt(dataList.get(i).getDepartureTime());
                if (DepartureTime >= 1440) {
                    DepartureTime = DepartureTime - 1440;
                }
                // Splits minutes into hours and remaining minutes, e.g. 390 gives 6 hours and 30
                // minutes.
                int Hours_DepartureTime = DepartureTime / 60;
                int Minute_DepartureTime = DepartureTime - (Hours_DepartureTime * 60);

                // Builds an H.MM number so bucket bounds can be written as clock readings: 6 h 5
                // min gives "6.05", and 5 h 59 min gives 5.59, which is still early morning, while
                // 360 minutes gives 6.0, the first morning value. The zero pad keeps 6:05 from
                // reading as 6.5.
                Double d = Double.parseDouble(Hours_DepartureTime + "." + (Minute_DepartureTime < 10 ? "0" : "") + Minute_DepartureTime);
                double depTime = d;
                ArrayList<BusSearchEntity> common;
                if (depTime >= 0.00 && depTime <= 5.59) {
                    sortDataList_earlymorning.add(dataList.get(i));
                } else if (depTime >= 6.00 && depTime <= 11.59) {
                    sortDataList_morning.add(dataList.get(i));
                } else if (depTime >= 12.00 && depTime <= 17.59) {
                    sortDataList_noon.add(dataList.get(i));
                } else if (depTime >= 18.00 && depTime <= 23.59) {
                    sortDataList_evening.add(dataList.get(i));
                }
                if (stringFilterValue_Time.equals("00:00 AM - 05:59 AM")) {
                    // retainAll on a copy keeps the bus-type entries that the bucket also holds by
                    // equals, giving the intersection of type and time filters while leaving
                    // selectedBusType itself untouched.
                    common = new ArrayList<>(selectedBusType);
                    common.retainAll(sortDataList_earlymorning);

                    goForFareSorting(common);
                } else if (stringFilterValue_Time.equals("06:00 AM - 11:59 AM")) {
                    common = new ArrayList<>(selectedBusType);
                    common.retainAll(sortDataList_morning);

                    goForFareSorting(common);
                } else if (stringFilterValue_Time.equals("12:00 PM - 05:59 PM")) {
                    common = new ArrayList<>(selectedBusType);
                    common.retainAll(sortDataList_noon);

                    goForFareSorting(common);
                } else if (stringFilterValue_Time.equals("06:00 PM - 11:59 PM")) {
                    common = new ArrayList<>(selectedBusType);
                    common.retainAll(sortDataList_evening);

                    goForFareSorting(common);
                } else {
                    goForFareSorting(selectedBusType);
                }
            }
        }
    }

    /**
     * Normalises each trip's fares to ascending order, then orders trips by the stored sort choice
     * and shows them. The list passed in is sorted in place, and the fares arrays of the shared
     * entity objects are replaced.
     */
    void goForFareSorting(ArrayList<BusSearchEntity> selectedBusType) {
        String sortValue = sortListData_fare.get(SharedValues.getInstance().sortIndex);
        ArrayList<BusSearchEntity> sortDataList = new ArrayList<>();

        for (int i = 0; i < selectedBusType.size(); i++) {
            // sortDataList only collects the same trips; the result is built from selectedBusType,
            // not from this copy.
            sortDataList.add(selectedBusType.get(i));
            String[] listItem = selectedBusType.get(i).getFares();
            double[] ff = new double[listItem.length];
            String[] sortfare = new String[listItem.length];
            for (int j = 0; j < ff.length; j++) {
                // A null fare becomes NaN; Arrays.sort puts NaN after all numbers, and
                // String.valueOf writes it back as "NaN", which Double.parseDouble can read again
                // in the comparators.
                ff[j] = listItem[j] == null ? Double.NaN : Double.parseDouble(listItem[j]);
            }
            Arrays.sort(ff);
            for (int k = 0; k < ff.length; k++) {
                // Fares are written back in Java's double form, so "450" becomes "450.0"; after
                // this, index 0 holds each trip's lowest fare and the last index its highest.
                sortfare[k] = String.valueOf(ff[k]);
            }
            selectedBusType.get(i).setFares(sortfare);
        }

        if (sortValue.equals("Random")) {
            fillList(selectedBusType);
        } else if (sortValue.equals("High to Low")) {
            // High to Low compares trips by their highest fare ascending and then reverses, e.g.
            // top fares 300, 800, 500 end up as 800, 500, 300.
            Collections.sort(selectedBusType, new Comparator<BusSearchEntity>() {
                @Override
                public int compare(BusSearchEntity c1, BusSearchEntity c2) {
                    return Double.compare(Double.parseDouble(c1.getFares()[c1.getFares().length - 1]), Double.parseDouble(c2.getFares()[c2.getFares().length - 1]));
                }
            });
            Collections.reverse(selectedBusType);

            fillList(selectedBusType);

        } else if (sortValue.equals("Low to High")) {
            // Low to High compares trips by their lowest fare, which is at index 0 after the
            // per-trip sort above.
            Collections.sort(selectedBusType, new Comparator<BusSearchEntity>() {
                @Override
                public int compare(BusSearchEntity c1, BusSearchEntity c2) {
                    return Double.compare(Double.parseDouble(c1.getFares()[0]), Double.parseDouble(c2.getFares()[0]));
                }
            });

            fillList(selectedBusType);

        }
    }

    /**
     * Syncs the labels and the string fields from SharedValues. An empty type set or empty time
     * slot becomes "All"; the sort label reads sortIndex, so that index must be in range for
     * sortListData_fare.
     */
    public void showSelectedFilters() {

        if (SharedValues.getInstance().filterValue_BusType.size() <= 0) {
            stringFilterValue_BusType = "All";
        } else {
            // Removes duplicate picks while keeping first-seen order, and stores the result back
            // into SharedValues, e.g. ["A/C","Non A/C","A/C"] becomes ["A/C","Non A/C"], joined
            // below as "A/C,Non A/C".
            SharedValues.getInstance().filterValue_BusType = new ArrayList<>(new LinkedHashSet(SharedValues.getInstance().filterValue_BusType));
            stringFilterValue_BusType = TextUtils.join(",", SharedValues.getInstance().filterValue_BusType);
        }

        if (SharedValues.getInstance().filterValue_Time1.equals("")) {
            stringFilterValue_Time = "All";
        } else {
            stringFilterValue_Time = SharedValues.getInstance().filterValue_Time1;
        }

        textViewBusType.setText(stringFilterValue_BusType);
        textViewTime.setText(stringFilterValue_Time);
        textViewFare.setText(sortListData_fare.get(SharedValues.getInstance().sortIndex));
    }

    /**
     * An empty result hides the list instead of clearing the adapter, so the previously shown
     * adapter stays attached but out of view.
     */
    public void fillList(ArrayList<BusSearchEntity> datalst) {
        if (datalst.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);

            BusSearchAdapter mAdapter = new BusSearchAdapter(context);
            mAdapter.setData(datalst);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the named field as a JSONArray whatever its shape, so Gson can always parse it as an
     * array: an array is returned as is, a single object is wrapped into a one-element array, and
     * any other value, e.g. "fares":"450", becomes ["450"].
     */
    private JSONArray evaluateJSONArray(JSONObject jsonobject, String name) throws JSONException {
        JSONArray jsonArray;
        Object item = jsonobject.get(name);
        if (item instanceof JSONArray) {
            jsonArray = (JSONArray) item;
        } else if (item instanceof JSONObject) {

            // It's an JSONObject. Let's wrap it in a JSONArray.
            JSONObject urlObject = (JSONObject) item;
            jsonArray = createCollectionWithOneElement(urlObject);
        } else {
            JSONArray terminal_array = new JSONArray();
            jsonArray = terminal_array.put(jsonobject.get(name));
        }
        return jsonArray;
    }

    /**
     * Uses the Collection constructor of JSONArray to build a one-element array around the value.
     */
    private JSONArray createCollectionWithOneElement(Object value) {
        Collection<Object> collection = new ArrayList<>();
        collection.add(value);
        return new JSONArray(collection);
    }

    /**
     * Sets the bar title and turns on the up arrow.
     */
    public void initActionBar() {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Book Your Bus");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Fetches trips off the UI thread and fills dataList. The result string carries the outcome:
     * "true" means trips were mapped, "false" means the response had no availableTrips, and ""
     * means an exception or an empty trip array.
     */
    class GetBusSearchList extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(BusSearchResultActivity.this);
            pDialog.setMessage("Please wait..");
            // The progress dialog cannot be dismissed by the user, so it stays until onPostExecute
            // runs.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            String urlParameters = "";
            try {
                // Request body is a form-encoded parameter string; each value is URL-encoded as
                // UTF-8, and the "" prefix turns a null id or date into the text "null" instead of
                // failing.
                urlParameters = "Action=" + URLEncoder.encode("BUSSEARCH", "UTF-8")
                        + "&ApiKey=" + URLEncoder.encode("" + ServiceList.ApiKey, "UTF-8")
                        + "&OriginId=" + URLEncoder.encode("" + stringBusFromID, "UTF-8")
                        + "&DestId=" + URLEncoder.encode("" + stringBusToID, "UTF-8")
                        + "&DepDate=" + URLEncoder.encode("" + stringBusDate, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            JSONParserClient jsonParser = new JSONParserClient();
            try {
                JSONObject responseObj = jsonParser.makaHTTPRequest(ServiceList.baseURL, urlParameters);
                if (responseObj.has("availableTrips")) {
                    JSONArray jsonArray = responseObj.getJSONArray("availableTrips");
                    if (jsonArray.length() > 0) {
                        result = "true";
                        Gson gson = new Gson();
                        // dataList is replaced here on the worker thread; onPostExecute reads it
                        // only after this method returns.
                        dataList = new ArrayList<BusSearchEntity>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonobject = jsonArray.getJSONObject(i);
                            BusSearchEntity data = new BusSearchEntity();
                            // Every field is copied only when present; absent keys leave that
                            // entity property at its default.
                            if (jsonobject.has("AC")) {
                                data.setAC(jsonobject.getString("AC").toString());
                            }
                            if (jsonobject.has("arrivalTime")) {
                                data.setArrivalTime(jsonobject.getString("arrivalTime").toString());
                            }
                            if (jsonobject.has("availableSeats")) {
                                data.setAvailableSeats(jsonobject.getString("availableSeats").toString());
                            }
                            if (jsonobject.has("busType")) {
                                data.setBusType(jsonobject.getString("busType").toString());
                            }
                            if (jsonobject.has("busTypeId")) {
                                data.setBusTypeId(jsonobject.getString("busTypeId").toString());
                            }
                            if (jsonobject.has("cancellationPolicy")) {
                                data.setCancellationPolicy(jsonobject.getString("cancellationPolicy").toString());
                            }
                            if (jsonobject.has("departureTime")) {
                                data.setDepartureTime(jsonobject.getString("departureTime").toString());
                            }
                            if (jsonobject.has("doj")) {
                                data.setDoj(jsonobject.getString("doj").toString());
                            }
                            if (jsonobject.has("id")) {
                                data.setId(jsonobject.getString("id").toString());
                            }
                            if (jsonobject.has("idProofRequired")) {
                                data.setIdProofRequired(jsonobject.getString("idProofRequired").toString());
                            }
                            if (jsonobject.has("liveTrackingAvailable")) {
                                data.setLiveTrackingAvailable(jsonobject.getString("liveTrackingAvailable").toString());
                            }
                            if (jsonobject.has("nonAC")) {
                                data.setNonAC(jsonobject.getString("nonAC").toString());
                            }
                            if (jsonobject.has("operator")) {
                                data.setOperator(jsonobject.getString("operator").toString());
                            }
                            if (jsonobject.has("partialCancellationAllowed")) {
                                data.setPartialCancellationAllowed(jsonobject.getString("partialCancellationAllowed").toString());
                            }
                            if (jsonobject.has("routeId")) {
                                data.setRouteId(jsonobject.getString("routeId").toString());
                            }
                            if (jsonobject.has("seater")) {
                                data.setSeater(jsonobject.getString("seater").toString());
                            }
                            if (jsonobject.has("sleeper")) {
                                data.setSleeper(jsonobject.getString("sleeper").toString());
                            }
                            if (jsonobject.has("travels")) {
                                data.setTravels(jsonobject.getString("travels").toString());
                            }
                            if (jsonobject.has("vehicleType")) {
                                data.setVehicleType(jsonobject.getString("vehicleType").toString());
                            }
                            if (jsonobject.has("tatkalTime")) {
                                data.setTatkalTime(jsonobject.getString("tatkalTime").toString());
                            }
                            if (jsonobject.has("zeroCancellationTime")) {
                                data.setZeroCancellationTime(jsonobject.getString("zeroCancellationTime").toString());
                            }
                            if (jsonobject.has("mTicketEnabled")) {
                                data.setmTicketEnabled(jsonobject.getString("mTicketEnabled").toString());
                            }

                            if (jsonobject.has("boardingTimes")) {
                                JSONArray json_boardingTimes = evaluateJSONArray(jsonobject, "boardingTimes");
                                BusBoardingTimeEntity[] dataArray = gson.fromJson(json_boardingTimes.toString(),
                                        BusBoardingTimeEntity[].class);

                                data.setBoardingTimes(dataArray);
                            } else {
                                BusBoardingTimeEntity[] dataArray = new BusBoardingTimeEntity[1];
                                data.setBoardingTimes(dataArray);
                            }
                            if (jsonobject.has("droppingTimes")) {
                                JSONArray json_droppingTimes = evaluateJSONArray(jsonobject, "droppingTimes");
                                BusDroppingTimeEntity[] dataArray = gson.fromJson(json_droppingTimes.toString(),
                                        BusDroppingTimeEntity[].class);

                                data.setDroppingTimes(dataArray);
                            } else {
                                BusDroppingTimeEntity[] dataArray = new BusDroppingTimeEntity[1];
                                data.setDroppingTimes(dataArray);
                            }
                            if (jsonobject.has("fareDetails")) {
                                JSONArray json_fareDetails = evaluateJSONArray(jsonobject, "fareDetails");
                                BusFairDetailEntity[] dataArray = gson.fromJson(json_fareDetails.toString(),
                                        BusFairDetailEntity[].class);

                                data.setFareDetails(dataArray);
                            } else {
                                BusFairDetailEntity[] dataArray = new BusFairDetailEntity[1];
                                data.setFareDetails(dataArray);
                            }
                            if (jsonobject.has("fares")) {
                                JSONArray json_fares = evaluateJSONArray(jsonobject, "fares");
                                String[] dataArray = gson.fromJson(json_fares.toString(), String[].class);

                                data.setFares(dataArray);
                            } else {
                                // For fares this null becomes NaN in goForFareSorting.
                                String[] dataArray = new String[1];
                                data.setFares(dataArray);
                            }
                            dataList.add(data);
                        }
                        System.out.println("The resp is " + responseObj.toString());
                    }
                } else {
                    // Set before reading "error": if that key is missing, getString throws, the
                    // catch leaves result as "false" with message empty, and onPostExecute shows
                    // the generic no-bus toast.
                    result = "false";
                    message = responseObj.getString("error").toString();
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
            // Three outcomes: trips were loaded, so their count is shown with the full unfiltered
            // list; the server sent an error, so its text is shown and the list hidden; or nothing
            // usable came back, so a generic message is shown.
            if (!result.equals("false") && !result.equals("")) {
                Toast.makeText(context, dataList.size() + " buses are available", Toast.LENGTH_SHORT).show();
                mRecyclerView.setVisibility(View.VISIBLE);
                fillList(dataList);
            } else if (!message.equals("")) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                mRecyclerView.setVisibility(View.GONE);
            } else {
                Toast.makeText(context, "No bus available", Toast.LENGTH_SHORT).show();
                mRecyclerView.setVisibility(View.GONE);
            }


        }
    }
}
