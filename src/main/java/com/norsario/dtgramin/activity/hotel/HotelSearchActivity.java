/*
 * Collects a hotel search (destination city, check-in and check-out dates, room count and guest
 * counts) and hands it to the results screen. At start it fetches the destination list into
 * SharedValues. Other screens handle destination and guest selection: the destination comes back
 * through SharedValues, and the guest counts are read from the public static text views. Two
 * static nested date-picker fragments call static setters, which update static date fields and
 * views; picking a check-in date also sets check-out to the next day. The Search button validates
 * in a fixed order, then stores a HotelSearchPostEntity in SharedValues before opening the
 * results.
 */
package com.norsario.dtgramin.activity.hotel;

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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.MainActivity;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.data.HotelServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.Hotel.HotelDestinationEntity;
import com.norsario.dtgramin.entity.Hotel.HotelSearchPostEntity;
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

public class HotelSearchActivity extends MainActivity {
    /**
     * Static so that the static date setters and code outside an instance can reach the views.
     * They refer to the views of the last created instance.
     */
    public static TextView textViewDestinationHotel;
    public static TextView textViewAdult, textViewChild;
    /**
     * These hold 1-based months as written by SetCheckINDate, for example 3 for the third month.
     * They are 0 until a date is set.
     */
    public static int ddCheckIN, ddCheckOUT;
    public static int mmCheckIN, mmCheckOUT;
    public static int yyCheckIN, yyCheckOUT;
    /**
     * Dates in year-month-day form with hyphens. An empty string means no date has been picked,
     * and both the check-out guard and the search validation test for it.
     */
    static String stringCheckINDate, stringCheckOUTDate;
    static TextView textViewCheckInDate, textViewCheckOutDate;
    Context context;
    LoginEntity_Travel userinfo;
    LinearLayout layoutDestinationHotel, layoutAdult, layoutChild;
    FrameLayout frameLayoutCheckInDate, frameLayoutCheckOutDate;
    Spinner spinnerRoom;
    Button buttonSearch;
    /**
     * Holds the destination's city name, which the search sends as the hotel id.
     */
    String stringHotelID="";
    String stringAdult;
    String stringChild;
    /**
     * Room count as text "1" to "4", written by the spinner listener. It is null until the spinner
     * reports a selection.
     */
    String stringNoOfRoom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.hotel_search_layout, frameLayout);
        context = HotelSearchActivity.this;
        userinfo = new LoginPrefrencesKeys(context).getLoggedinUser();
        // The date strings and the chosen destination outlive the activity. Resetting them here
        // stops a previous search's picks from passing validation.
        stringCheckINDate = "";
        stringCheckOUTDate = "";
        SharedValues.getInstance().HotelDestinationSelected = null;

        layoutDestinationHotel = (LinearLayout) findViewById(R.id.hotelsearch_layout_destinationhotel);
        textViewDestinationHotel = (TextView) findViewById(R.id.hotelsearch_layout_textview_destinationhotel);
        frameLayoutCheckInDate = (FrameLayout) findViewById(R.id.hotelsearch_layout_framelayout_date_checkin);
        textViewCheckInDate = (TextView) findViewById(R.id.hotelsearch_layout_textview_date_checkin);
        frameLayoutCheckOutDate = (FrameLayout) findViewById(R.id.hotelsearch_layout_framelayout_date_checkout);
        textViewCheckOutDate = (TextView) findViewById(R.id.hotelsearch_layout_textview_date_checkout);
        spinnerRoom = (Spinner) findViewById(R.id.hotelsearch_layout_spinner_room);
        layoutAdult = (LinearLayout) findViewById(R.id.hotelsearch_layoutadult);
        layoutChild = (LinearLayout) findViewById(R.id.hotelsearch_layoutchild);
        textViewAdult = (TextView) findViewById(R.id.hotelsearch_layout_textview_adult);
        textViewChild = (TextView) findViewById(R.id.hotelsearch_layout_textview_child);
        buttonSearch = (Button) findViewById(R.id.hotelsearch_layout_button_Search);


        getHotelDestinationList();





        spinnerRoom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Guest counts reset to "0" on every room-count change, so guests must be chosen
                // again for the new room count. Spinners normally also report their initial
                // selection, which clears these on first layout.
                textViewAdult.setText("0");
                textViewChild.setText("0");

                String room = parentView.getItemAtPosition(position).toString();
                // The first matching digit wins, checked in the order 1, 2, 3. For example, an
                // item "2 Rooms" gives "2", and text containing none of these digits gives "4".
                if (room.contains("1")) {
                    stringNoOfRoom = "1";
                } else if (room.contains("2")) {
                    stringNoOfRoom = "2";
                } else if (room.contains("3")) {
                    stringNoOfRoom = "3";
                }
                else{
                    stringNoOfRoom = "4";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        layoutAdult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // Integer.parseInt throws NumberFormatException if the spinner has not yet
                // reported a selection, because stringNoOfRoom is still null.
                bundle.putInt("NoOfRoom",Integer.parseInt(stringNoOfRoom));
                Utilities.goToPage(HotelSearchActivity.this, HotelRoomActivity.class,bundle);

            }
        });

        layoutChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putInt("NoOfRoom",Integer.parseInt(stringNoOfRoom));
                Utilities.goToPage(HotelSearchActivity.this, HotelRoomActivity.class,bundle);
            }
        });

        layoutDestinationHotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HotelSearchActivity.this, HotelDestinationActivity.class);
                startActivity(intent);
            }
        });

        frameLayoutCheckInDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new HotelSearchActivity.SelectCheckINDateFragment();
                newFragment.show(getSupportFragmentManager(), "DatePicker");
            }
        });

        frameLayoutCheckOutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check-in must come first because the check-out picker takes its minimum date
                // from the check-in day, month and year fields.
                if (stringCheckINDate.equals("")) {
                    Utilities.showToast(HotelSearchActivity.this.context, "Choose Check In date first");
                } else {
                    DialogFragment newFragment = new HotelSearchActivity.SelectCheckOUTDateFragment();
                    newFragment.show(getSupportFragmentManager(), "DatePicker");
                }
            }
        });



        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The destination is read when Search is pressed, because another screen sets it
                // after this one is built.
                HotelDestinationEntity hotelDestinationEntity = SharedValues.getInstance().HotelDestinationSelected;
                if (hotelDestinationEntity != null) {
                    stringHotelID = hotelDestinationEntity.getCityName();
                } else {
                    stringHotelID = "";
                }

                stringAdult = textViewAdult.getText().toString().trim();
                stringChild = textViewChild.getText().toString().trim();

                // Checks run in order (city, check-in, check-out, adults), and only the first
                // failure is shown. Only an adult count of "0" is rejected; zero children is
                // allowed.
                if (stringHotelID.equals("") || stringHotelID==null) {
                    Toast.makeText(context,"Please choose your Hotel Destination City.",Toast.LENGTH_LONG).show();
                } else if(stringCheckINDate.equals("")){
                    Toast.makeText(context,"Please select Check In Date.",Toast.LENGTH_LONG).show();

                }else if(stringCheckOUTDate.equals("")){
                    Toast.makeText(context,"Please select Check Out Date.",Toast.LENGTH_LONG).show();

                }else if(stringAdult.equals("0")){
                    Toast.makeText(context, "Please select Adult Guest for Room"+ stringAdult,Toast.LENGTH_LONG).show();
                }
                else{
                    // The child count and room count are sent as text, exactly as shown in the
                    // views and the spinner.
                    HotelSearchPostEntity post = new HotelSearchPostEntity();
                    post.setCheckIn(stringCheckINDate);
                    post.setCheckOut(stringCheckOUTDate);
                    post.setHotelId(stringHotelID);
                    post.setAdult(stringAdult);
                    post.setChild(stringChild);
                    post.setRoom(stringNoOfRoom);
                    // The results screen and the room detail screen read the search from this
                    // singleton field, so it must be set before navigating.
                    SharedValues.getInstance().PostSearchHotel=post;
                    Utilities.goToPage(context,HotelSearchResultActivity.class,null);
                }


            }
        });
    }

    public void getHotelDestinationList() {

        // Anonymous HotelServices subclass. On success it runs OnHotelSuccess before the base
        // handler; error and failure only defer to the base class.
        new HotelServices(context) {

            @Override
            public void onSuccess(HotelDestinationEntity obj) {
                OnHotelSuccess(obj);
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
        }.HotelDestinationService(ServiceList.getHotelDestinationService());
    }
    public void OnHotelSuccess(HotelDestinationEntity obj) {
        // Success is compared as the string "true". On success, the result array becomes the
        // destination list kept in SharedValues; otherwise the API message is shown as a toast.
        if (obj.getSuccess().equals("true")) {
            HotelDestinationEntity[] obj1 = obj.getResult();
            ArrayList<HotelDestinationEntity> arrayList = new ArrayList(Arrays.asList(obj1));
            SharedValues.getInstance().HotelDestinationNames=arrayList;

        } else {
            Toast.makeText(context, obj.getApiMessage().toString(), Toast.LENGTH_LONG).show();
        }
    }






    /**
     * Expects a 1-based month, as the picker fragment supplies after adding 1. It writes the
     * display text, the hyphenated string and the static fields, then moves check-out to the day
     * after.
     */
    public static void SetCheckINDate(int year, int month, int day) {

        //set CheckIN testview date text
        String Month = Utilities.convertMonth(month);
        textViewCheckInDate.setText(day + " " + Month + " " + year);

        stringCheckINDate = (year + "-" + Utilities.convertMonthNumber(month) + "-" + Utilities.convertdayNumber(day)).toString();

        yyCheckIN = year;
        mmCheckIN = month;
        ddCheckIN = day;


        Calendar mCalendarTo = Calendar.getInstance();
        // Calendar.set takes a 0-based month, hence the minus 1. The get(MONTH) below adds 1 back.
        mCalendarTo.set(yyCheckIN, mmCheckIN - 1, ddCheckIN);

        // Adding one day rolls over the month and year. For example, day 31 of month 12 in year Y
        // becomes day 1 of month 1 in year Y+1.
        mCalendarTo.add(Calendar.DATE, 1);

        int yy = mCalendarTo.get(Calendar.YEAR);
        int mm = mCalendarTo.get(Calendar.MONTH) + 1;
        int dd = mCalendarTo.get(Calendar.DAY_OF_MONTH);


        String mon = Utilities.convertMonthtoText(mm);

        //set CheckOut testview date text
        textViewCheckOutDate.setText(dd + " " + mon + " " + yy);

        // This replaces any check-out picked earlier, so changing check-in always resets check-out
        // to the following day.
        stringCheckOUTDate = (yy + "-" + Utilities.convertMonthNumber(mm) + "-" + Utilities.convertdayNumber(dd)).toString();

    }

    /**
     * Changes only the check-out text and string. The check-in values and the static check-out
     * fields are left as they are.
     */
    public static void SetCheckOUTDate(int year, int month, int day) {

        //set CheckOUT textview text date
        String Month = Utilities.convertMonth(month);

        textViewCheckOutDate.setText(day + " " + Month + " " + year);

        stringCheckOUTDate = (year + "-" + Utilities.convertMonthNumber(month) + "-" + Utilities.convertdayNumber(day)).toString();

    }

    public void initActionBar() {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Book Your Hotel");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public static class SelectCheckOUTDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // DatePickerDialog takes a 0-based month, and the picker starts at the static
            // check-out fields.
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, yyCheckOUT, mmCheckOUT, ddCheckOUT);

            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

                // The minimum is the day after check-in. The day number can overflow the month:
                // for example, day 31 gives "32/12/Y", which the lenient default SimpleDateFormat
                // reads as day 1 of the next month.
                int tomorrowday = ddCheckIN + 1;
                int thisMonth = mmCheckIN;
                int thisYear = yyCheckIN;


                String stringTodayDate = tomorrowday + "/" + thisMonth + "/" + thisYear;

                Date tomorrowDate = sdf.parse(stringTodayDate);
                // The minimum is set only if parsing succeeds. On a ParseException the picker
                // keeps no lower bound.
                dpd.getDatePicker().setMinDate(tomorrowDate.getTime());
            } catch (ParseException e) {

            }

            return dpd;

        }

        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            // The picker reports 0-based months, so 1 is added to match the 1-based form the
            // setter expects.
            SetCheckOUTDate(yy, mm + 1, dd);
        }
    }

    public static class SelectCheckINDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            Calendar calendar1 = Calendar.getInstance();
            int yy = calendar1.get(Calendar.YEAR);
            // Calendar's month is 0-based, which is the form DatePickerDialog takes, so it is
            // passed unchanged and adjusted only for the text below.
            int mm = calendar1.get(Calendar.MONTH);
            int dd = calendar1.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, yy, mm, dd);

            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

                int thisday = dd;
                int thisMonth = mm + 1;
                int thisYear = yy;


                // Parsed without a time, this gives the start of today as the minimum, so today
                // stays selectable and earlier days do not.
                String stringTodayDate = thisday + "/" + thisMonth + "/" + thisYear;

                Date todayDate = sdf.parse(stringTodayDate);
                dpd.getDatePicker().setMinDate(todayDate.getTime());
            } catch (ParseException e) {

            }

            return dpd;
        }

        @Override

        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            // Converts the picker's 0-based month to the 1-based month SetCheckINDate expects.
            SetCheckINDate(yy, mm + 1, dd);
        }
    }
}
