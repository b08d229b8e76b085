/*
 * Builds the flight search screen: the user picks a trip type, departure and arrival cities, dates
 * and passenger counts, and a valid search is packed into a FlightSearchPostEntity and handed to
 * FlightSearchResultActivity through the SharedValues singleton. On creation it also starts two
 * asynchronous requests, for the flight list and for the user's commission rows, and stores their
 * results in SharedValues for other screens. Dates travel from the two static DatePicker fragments
 * through the static SetDepartureDate and SetReturnDate methods into static TextViews and strings,
 * so the date state belongs to the class, not to one activity instance. Picking a departure date
 * also presets the return date to the next day.
 */
package com.norsario.dtgramin.activity.flight;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.MainActivity;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.data.FlightServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.Flight.FlightComissionEntity;
import com.norsario.dtgramin.entity.Flight.FlightEntity;
import com.norsario.dtgramin.entity.Flight.FlightSearchPostEntity;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.norsario.dtgramin.utility.Utilities;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Search form activity; its state is spread across instance fields, static fields and the
 * SharedValues singleton.
 */
public class FlightSearchActivity extends MainActivity {

    FrameLayout frameLayoutDepartureDate;
    FrameLayout frameLayoutReturnDate;
    LinearLayout layoutDeparture;
    LinearLayout layoutArrival;
    LinearLayout layoutReturnDate;
    /**
     * Static so the static date methods and city screens can write to the views of the most
     * recently created instance.
     */
    public static TextView textViewDepartureCity;
    static TextView textViewDepartureDate;
    Button buttonSearch;
    public static TextView textViewArrivalCity;
    static TextView textViewReturnDate;
    Spinner spinnerWay;
    /**
     * Dates kept in year-month-day form, joined with hyphens; an empty string means not yet
     * chosen, which the search button and the return date picker both check.
     */
    static String stringDepartureDate = "";
    static String stringReturnDate = "";
    /**
     * Departure date parts with a 1-based month, written by SetDepartureDate and read by
     * SelectReturnDateFragment to bound the return picker.
     */
    public static int yyDeparture;
    public static int mmDeparture;
    public static int ddDeparture;
    public static int yyReturn;
    public static int mmReturn;
    public static int ddReturn;
    /**
     * Trip type sent with the search, "ONE" or "ROUND", set by the spinner listener.
     */
    String stringTripID = "";
    String stringNPAdult;
    String stringNPChild;
    String stringNPInfant;
    Context context;
    String stringFlightDepartureID = "", stringFlightArrivalID = "";
    LoginEntity_Travel userinfo;
    ArrayList<FlightEntity> arrayListFlight;
    ArrayList<FlightComissionEntity> FlightCommissionList;
    NumberPicker npAdult;
    NumberPicker npChild;
    NumberPicker npInfant;

    ArrayList<FlightSearchPostEntity> dataList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the frameLayout container, so every findViewById below
        // depends on this line running first.
        getLayoutInflater().inflate(R.layout.flight_search_layout, frameLayout);

        context = this;
        // Reset the static dates, because they outlive a previous instance and would otherwise let
        // an old date pass validation.
        stringDepartureDate = "";
        stringReturnDate = "";
        spinnerWay = (Spinner) findViewById(R.id.flightlayout_way);
        layoutDeparture = (LinearLayout) findViewById(R.id.flightsearch_layout_departure);
        textViewDepartureCity = (TextView) findViewById(R.id.flightsearch_layout_textview_departure);
        layoutArrival = (LinearLayout) findViewById(R.id.flightsearch_layout_arrival);
        textViewArrivalCity = (TextView) findViewById(R.id.flightsearch_layout_textview_arrival);
        frameLayoutDepartureDate = (FrameLayout) findViewById(R.id.flightsearch_layout_framelayout_date_departure);
        textViewDepartureDate = (TextView) findViewById(R.id.flightsearch_layout_textview_date_departure);
        layoutReturnDate = (LinearLayout) findViewById(R.id.flightlayout_return);
        frameLayoutReturnDate = (FrameLayout) findViewById(R.id.flightsearch_layout_framelayout_date_return);
        textViewReturnDate = (TextView) findViewById(R.id.flightsearch_layout_textview_date_return);
        buttonSearch = (Button) findViewById(R.id.flightsearch_layout_button_Search);

        // Must be loaded before getFlightComission, which reads the user ID from it.
        userinfo = new LoginPrefrencesKeys(context).getLoggedinUser();


        npAdult = (NumberPicker) findViewById(R.id.np_adults);
        npChild = (NumberPicker) findViewById(R.id.np_childern);
        npInfant = (NumberPicker) findViewById(R.id.np_infants);

        // Displayed labels: adults "1" to "10", children "0" to "4", infants "0" to "2".
        String [] nums_adult= new String[10];
        for(int i=0; i<nums_adult.length; i++)
            nums_adult[i] = Integer.toString(i+1);
        String[] nums_child = new String[5];
        for(int i=0; i<nums_child.length; i++)
            nums_child[i] = Integer.toString(i);

        String[] nums_infant = new String[3];
        for(int i=0; i<nums_infant.length; i++)
            nums_infant[i] = Integer.toString(i);


        // A NumberPicker shows displayedValues[value - min]; with min 1 and max 9, value 3 shows
        // nums_adult[2] = "3", so getValue always matches the label, from 1 to 9.
        npAdult.setMaxValue((nums_adult.length -1));
        npAdult.setMinValue(1);
        npAdult.setWrapSelectorWheel(false);
        npAdult.setDisplayedValues(nums_adult);

        // With min 0 the label index equals the value, so children range 0 to 4 and infants 0 to
        // 2.
        npChild.setMaxValue((nums_child.length -1));
        npChild.setMinValue(0);
        npChild.setWrapSelectorWheel(false);
        npChild.setDisplayedValues(nums_child);

        npInfant.setMaxValue((nums_infant.length -1));
        npInfant.setMinValue(0);
        npInfant.setWrapSelectorWheel(false);
        npInfant.setDisplayedValues(nums_infant);


        // Both requests run asynchronously; their results arrive later through the success
        // callbacks, so the form is usable before they return.
        getFlight();
        getFlightComission();


        // Keeps the trip type in both this activity and SharedValues, and shows the return date
        // row only for round trips.
        spinnerWay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String way = parentView.getItemAtPosition(position).toString();
                // The label is compared ignoring case; "Oneway" is the only label that gives a
                // one-way trip, and every other label falls through to round trip.
                if (way.equalsIgnoreCase("Oneway")) {
                    stringTripID = "ONE";
                    SharedValues.getInstance().Flight_Way = "ONE";
                    // Hiding the row does not clear stringReturnDate; a one-way search ignores it
                    // and sends the departure date instead.
                    layoutReturnDate.setVisibility(View.GONE);
                } else if (way.equalsIgnoreCase("Return")) {
                    stringTripID = "ROUND";
                    SharedValues.getInstance().Flight_Way = "ROUND";
                    layoutReturnDate.setVisibility(View.VISIBLE);
                } else {
                    stringTripID = "ROUND";
                    SharedValues.getInstance().Flight_Way = "ROUND";
                    layoutReturnDate.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        layoutDeparture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag tells the shared city screen which end of the trip it is choosing for,
                // so it must be set before the activity starts.
                SharedValues.getInstance().FlightDepartureOrArrival = "Departure";
                Intent intent = new Intent(FlightSearchActivity.this, FlightStopActivity.class);
                startActivity(intent);
            }
        });


        layoutArrival.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedValues.getInstance().FlightDepartureOrArrival = "Arrival";
                Intent intent = new Intent(FlightSearchActivity.this, FlightStopActivity.class);
                startActivity(intent);
            }
        });

        frameLayoutDepartureDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new SelectDepartureDateFragment();
                newFragment.show(getSupportFragmentManager(), "DatePicker");
            }
        });


        frameLayoutReturnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The return picker takes its minimum date from the departure fields, so it is
                // only opened once a departure date exists.
                if (stringDepartureDate.equals("")) {
                    Utilities.showToast(context, "Choose Departure date first");
                } else {
                    DialogFragment newFragment = new SelectReturnDateFragment();
                    newFragment.show(getSupportFragmentManager(), "DatePicker");
                }
            }
        });

        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passenger counts are sent as strings built from the picker values.
                stringNPAdult = "" + npAdult.getValue();
                stringNPChild = "" + npChild.getValue();
                stringNPInfant = "" + npInfant.getValue();

                // City IDs are read from SharedValues at click time, so whatever was stored there
                // after the city screens returned is used.
                stringFlightDepartureID = SharedValues.getInstance().Flight_DepartureCityID;
                stringFlightArrivalID = SharedValues.getInstance().Flight_ArrivalCityID;

                // Checks run in order and stop at the first failure, so only one toast is shown
                // per click.
                if (stringFlightDepartureID == null || stringFlightDepartureID.equals("")) {
                    Toast.makeText(context, "Please choose your Departure City.", Toast.LENGTH_LONG).show();
                } else if (stringFlightArrivalID == null || stringFlightArrivalID.equals("")) {
                    Toast.makeText(context, "Please choose your Arrival city.", Toast.LENGTH_LONG).show();
                } else if (stringDepartureDate.equals("")) {
                    Toast.makeText(context, "Please select departure Date.", Toast.LENGTH_LONG).show();
                } else if ((stringTripID.equals("ROUND") || stringTripID.equals("ROUND")) && stringReturnDate.equals("")) {
                    Toast.makeText(context, "Please select return Date.", Toast.LENGTH_LONG).show();
                } else {
                    FlightSearchPostEntity post = new FlightSearchPostEntity();
                    // Flight type is always "1" for this screen.
                    post.setFlightType("1");
                    post.setTripID(stringTripID);
                    post.setSourceID(stringFlightDepartureID);
                    post.setDestinationID(stringFlightArrivalID);
                    post.setDepartureDate(stringDepartureDate);
                    // One-way searches still carry a return date, equal to the departure date, so
                    // the post never has an empty return field.
                    if (stringTripID.equals("ONE")) {
                        post.setReturnDate(stringDepartureDate);
                    } else {
                        post.setReturnDate(stringReturnDate);
                    }
                    post.setAdults(stringNPAdult);
                    post.setChild(stringNPChild);
                    post.setInfants(stringNPInfant);

                    // The result screen is passed nothing directly; it reads the search from
                    // SharedValues, so this must be stored before navigating.
                    SharedValues.getInstance().PostSearchFlight = post;

                    Utilities.goToPage(context, FlightSearchResultActivity.class, null);
                }
            }
        });

    }

    /**
     * Requests the flight list; the callback anonymous subclass hands a successful response to
     * OnFlightSuccess before the base class handling runs.
     */
    public void getFlight() {
        new FlightServices(context) {
            @Override
            public void onSuccess(FlightEntity obj) {
                OnFlightSuccess(obj);
                super.onSuccess(obj);
            }

            @Override
            public void onError(String message, HttpResponse response) {
                super.onError(message, response);
            }

            @Override
            public void onFailure(NetworkError response) {
                super.onFailure(response);
            }
        }.FlightService(ServiceList.getFlightService());
    }

    public void OnFlightSuccess(FlightEntity obj) {
        // Success is a string flag compared to "true"; any other value shows the API message as a
        // toast and leaves the stored list unchanged.
        if (obj.getSuccess().equals("true")) {
            FlightEntity[] obj1 = obj.getResult();
            // The result array is copied into a list that later screens read from
            // SharedValues.FlightNames.
            arrayListFlight = new ArrayList<FlightEntity>(Arrays.asList(obj1));
            SharedValues.getInstance().FlightNames=arrayListFlight;
        } else {
            Toast.makeText(context, obj.getApiMessage().toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests commission rows for the logged-in user, so userinfo must be set before this is
     * called.
     */
    public void getFlightComission() {
        new FlightServices(context) {
            @Override
            public void onSuccess(FlightComissionEntity obj) {
                OnFlightComissionSuccess(obj);
                super.onSuccess(obj);
            }

            @Override
            public void onError(String message, HttpResponse response) {
                super.onError(message, response);
            }

            @Override
            public void onFailure(NetworkError response) {
                super.onFailure(response);
            }
        }.FlightComissionService(ServiceList.getFlightComission(userinfo.getUserID()));
    }

    public void OnFlightComissionSuccess(FlightComissionEntity obj) {
        // Same pattern as OnFlightSuccess: on "true" the rows are stored in
        // SharedValues.FlightCommissionDetail, otherwise the API message is shown.
        if (obj.getSuccess().equals("true")) {
            FlightComissionEntity[] obj1 = obj.getResult();
                FlightCommissionList = new ArrayList<FlightComissionEntity>(Arrays.asList(obj1));
                SharedValues.getInstance().FlightCommissionDetail = FlightCommissionList;
        } else {
            Toast.makeText(context, obj.getApiMessage().toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Takes a 1-based month; it updates the departure text and string, stores the parts for the
     * return picker, and presets the return date to the next day.
     */
    public static void SetDepartureDate(int year, int month, int day) {
        String Month = Utilities.convertMonthtoText(month);
        textViewDepartureDate.setText(day + " " + Month + " " + year);
        // The display text uses the month name, while the stored string uses the Utilities number
        // helpers for month and day.
        stringDepartureDate = (year + "-" + Utilities.convertMonthNumber(month) + "-" + Utilities.convertdayNumber(day)).toString();


        yyDeparture = year;
        mmDeparture = month;
        ddDeparture = day;

        // month is 1-based here while Calendar uses 0-based months
        Calendar mCalendarTo = Calendar.getInstance();
        mCalendarTo.set(yyDeparture, mmDeparture - 1, ddDeparture);
        // Calendar rolls over month and year, so day 31 of month 12 becomes day 1 of month 1 in
        // the next year.
        mCalendarTo.add(Calendar.DATE, 1);

        int yy = mCalendarTo.get(Calendar.YEAR);
        // Converts Calendar's 0-based month back to the 1-based month the Utilities helpers take.
        int mm = mCalendarTo.get(Calendar.MONTH) + 1;
        int dd = mCalendarTo.get(Calendar.DAY_OF_MONTH);
        String mon = Utilities.convertMonthtoText(mm);

        textViewReturnDate.setText(dd + " " + mon + " " + yy);
        stringReturnDate = (yy + "-" + Utilities.convertMonthNumber(mm) + "-" + Utilities.convertdayNumber(dd)).toString();

    }

    /**
     * Overwrites only the return date that SetDepartureDate preset; the month is 1-based here too.
     */
    public static void SetReturnDate(int year, int month, int day) {
        String Month = Utilities.convertMonthtoText(month);
        textViewReturnDate.setText(day + " " + Month + " " + year);
        stringReturnDate = (year + "-" + Utilities.convertMonthNumber(month) + "-" + Utilities.convertdayNumber(day)).toString();
    }

    /**
     * Sets the action bar title and shows the home and up affordances.
     */
    public void initActionBar() {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Book Your Flight");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Return date picker; its minimum selectable date is the day after the chosen departure.
     */
    public static class SelectReturnDateFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // DatePickerDialog expects a 0-based month for its initial date.
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, yyReturn, mmReturn, ddReturn);
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                // Adding 1 to the day can give an out-of-range value, such as 32 after day 31;
                // SimpleDateFormat is lenient by default and rolls it into the next month.
                int tomorrowday = ddDeparture + 1;
                // mmDeparture is already 1-based, matching the MM field of the pattern, so no
                // adjustment is needed here.
                int thisMonth = mmDeparture;


                String stringTodayDate = tomorrowday + "/" + thisMonth + "/" + yyDeparture;
                Date tomorrowDate = sdf.parse(stringTodayDate);
                dpd.getDatePicker().setMinDate(tomorrowDate.getTime());
            } catch (ParseException e) {
            }

            return dpd;
        }

        @Override
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {

            // DatePicker months are 0-based and SetReturnDate expects 1-based, hence the +1.
            SetReturnDate(yy, (mm + 1), dd);
        }
    }

    /**
     * Departure date picker; it opens on today and blocks earlier days.
     */
    public static class SelectDepartureDateFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {


        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar1 = Calendar.getInstance();
            int yy = calendar1.get(Calendar.YEAR);
            // Calendar months are 0-based, which DatePickerDialog expects as well.
            int mm = calendar1.get(Calendar.MONTH);
            int dd = calendar1.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, yy, mm, dd);
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                // The dd/MM/yyyy pattern needs a 1-based month, so the 0-based value is shifted by
                // one.
                int thisMonth = mm + 1;
                String stringTodayDate = dd + "/" + thisMonth + "/" + yy;
                // Parsing only the date parts gives midnight today in the default time zone, so
                // today itself stays selectable.
                Date todayDate = sdf.parse(stringTodayDate);
                dpd.getDatePicker().setMinDate(todayDate.getTime());
            } catch (ParseException e) {
            }

            return dpd;
        }

        @Override
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {

            // Converts the picker's 0-based month to the 1-based month SetDepartureDate works
            // with.
            SetDepartureDate(yy, (mm + 1), dd);
        }
    }
}
