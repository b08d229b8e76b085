/*
 * Lets the user pick a from-date and a to-date, asks the hotel service for the bookings in that
 * range, and lists each booking as a row of a dynamically built table. onCreate wires the
 * spinners, date pickers and submit button. Submit clears the table and calls HotelDetail, whose
 * service callbacks lead to OnHotelDetailSuccess (which builds rows with initTable) or to the
 * failure toasts. The date-picker fragments are static nested classes, so the dates, the date text
 * views and the seed day, month and year are static fields that the fragments and the static
 * setters write to. Tapping a booking id puts that booking in the SharedValues singleton and opens
 * HotelBookingVoucherActivity.
 */
package com.norsario.dtgramin.activity.hotel;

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
import android.widget.AdapterView;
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
import com.norsario.dtgramin.data.HotelServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.Hotel.HotelBookDetailEntity;
import com.norsario.dtgramin.utility.Utilities;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

import java.util.Calendar;

/**
 * frameLayout and userInfo_Utility are fields inherited from MainActivity. The screen layout is
 * inflated into frameLayout, and the request credentials come from userInfo_Utility.
 */
public class HotelBookingDetailActivity extends MainActivity {

    Spinner spinnerType, spinnerStatusType;
    EditText editTextHotelId;
    FrameLayout frameLayoutFromDate, frameLayoutToDate;
    /**
     * Static so the static SetFromDate, SetToDate and SetTodayDay can write to them when called
     * from the static picker fragments. They point at the views of the most recently created
     * instance.
     */
    static TextView textViewFromDate, textViewToDate;
    Button buttonSubmit;
    TableLayout table;

    /**
     * Filled from the spinners and the id box. stringType also decides whether the booking-id box
     * is enabled.
     */
    String stringType = "", StringHotelID = "", stringStatusType = "";
    /**
     * Formatted date text that is sent as the range of the detail request. It is always the same
     * string the matching text view shows.
     */
    static String stringFromDate = "", stringToDate = "";

    /**
     * Seed date for both pickers, set once in onCreate. mm is zero-based as Calendar returns it,
     * so March is 2.
     */
    static int dd, mm, yy;
    Calendar calendar;
    Context context;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adds this screen's layout under the inherited frameLayout container. Every findViewById
        // below depends on this happening first.
        getLayoutInflater().inflate(R.layout.hotel_book_detail_layout, frameLayout);

        spinnerType = (Spinner) findViewById(R.id.hoteldetail_spinner_type);
        spinnerStatusType = (Spinner) findViewById(R.id.hoteldetail_spinner_statustype);
        editTextHotelId = (EditText) findViewById(R.id.hoteldetail_edittext_hotelid);
        frameLayoutFromDate = (FrameLayout) findViewById(R.id.hoteldetail_framelayout_fromdate);
        textViewFromDate = (TextView) findViewById(R.id.hoteldetail_textview_fromdate);
        frameLayoutToDate = (FrameLayout) findViewById(R.id.hoteldetail_framelayout_todate);
        textViewToDate = (TextView) findViewById(R.id.hoteldetail_textview_todate);
        buttonSubmit = (Button) findViewById(R.id.hoteldetail_button_submit);
        table = (TableLayout) findViewById(R.id.table_hotel_detail);

        context = this;
        // Today's date is captured here. It is used both to preset the two date texts and as the
        // starting date of every picker dialog.
        calendar = Calendar.getInstance();
        yy = calendar.get(Calendar.YEAR);
        mm = calendar.get(Calendar.MONTH);
        dd = calendar.get(Calendar.DAY_OF_MONTH);

        // The spinner entries come from string-array resources, and the selected item text is read
        // back as a String in the listeners.
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(context,
                R.array.type, R.layout.spinner_textview);
        adapter1.setDropDownViewResource(R.layout.spinner_popup_text_appearance);
        spinnerType.setAdapter(adapter1);

        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(context,
                R.array.status_type, R.layout.spinner_textview);
        adapter2.setDropDownViewResource(R.layout.spinner_popup_text_appearance);
        spinnerStatusType.setAdapter(adapter2);


        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                stringType = (String) parentView.getItemAtPosition(position);
                // Only the "Booking Id wise" entry (compared ignoring case) enables the id box.
                // Any other type clears the box and disables it, so an id typed earlier is not
                // kept.
                if (stringType.equalsIgnoreCase("Booking Id wise")) {
                    editTextHotelId.setEnabled(true);
                } else {
                    editTextHotelId.setText("");
                    editTextHotelId.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });


        spinnerStatusType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                stringStatusType = (String) parentView.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });


        frameLayoutFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a fresh dialog fragment. The picked date comes back through the
                // fragment's onDateSet into the static setters.
                DialogFragment newFragment = new SelectFromDateFragment();
                newFragment.show(getSupportFragmentManager(), "DatePicker");
            }
        });

        frameLayoutToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new SelectToDateFragment();
                newFragment.show(getSupportFragmentManager(), "DatePicker");
            }
        });

        // Must run after the text views are found and yy/mm/dd are set. Otherwise it would touch
        // null views or format zero values.
        SetTodayDay();

        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at submit time, not while typing, so it holds the box's text as trimmed
                // when the button was pressed.
                StringHotelID = editTextHotelId.getText().toString().trim();
                // Clears the previous results before the new request. Without it, each submit
                // would append another header row and another set of rows.
                table.removeAllViewsInLayout();
                HotelDetail();
            }
        });

    }


    public void HotelDetail() {
        // Anonymous HotelServices subclass. Each callback runs this screen's handler first and
        // then the base behaviour. The request carries the user id, password, stringFromDate and
        // stringToDate.
        new HotelServices(context) {

            @Override
            public void onSuccess(HotelBookDetailEntity obj) {
                OnHotelDetailSuccess(obj);
                super.onSuccess(obj);
            }

            @Override
            public void onError(String message, HttpResponse response) {
                onHotelDetailError(message, response);
                super.onError(message, response);
            }

            @Override
            public void onFailure(NetworkError response) {
                onHotelDetailFailure(response);
                super.onFailure(response);
            }
        }.HotelBookedDetailService(ServiceList.getHotelDetailService(userInfo_Utility.getUserID(),
                userInfo_Utility.getPassword(), stringFromDate, stringToDate));
    }

    public void OnHotelDetailSuccess(HotelBookDetailEntity obj) {
        // success arrives as a string and only the exact text "true" counts. Any other value shows
        // "No record found" instead of a table.
        if (obj.getSuccess().equals("true")) {
            initTable(obj.getResult());
        } else {
            Toast.makeText(this, "No record found", Toast.LENGTH_LONG).show();
        }
    }

    public void onHotelDetailError(String message, HttpResponse response) {

    }

    public void onHotelDetailFailure(NetworkError response) {
        // Compares the NetworkError's name with "Offline" to pick the connectivity message. Every
        // other failure is reported as "No record found".
        if (response.name().equals("Offline")) {
            Toast.makeText(getApplicationContext(), "Please check network connection.", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "No record found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds one header row and then one row per booking, in the same column order. The click on
     * the booking-id cell is the only interaction it adds.
     */
    public void initTable(final HotelBookDetailEntity[] list) {

        // Header row with eleven cells: a blank spacer and ten bold titles. The data rows below
        // add their cells in the same order, so headers and values line up by position.
        TableRow row0 = new TableRow(this);//for header

        // A spacer cell with no table background. Each data row starts with a matching blank cell
        // so the columns stay aligned.
        TextView tvBlank = new TextView(this);
        tvBlank.setText("       ");
        tvBlank.setGravity(Gravity.CENTER);
        tvBlank.setPadding(10, 10, 10, 10);
        row0.addView(tvBlank);

        TextView tv0 = new TextView(this);
        tv0.setText(" Mobile No ");
        tv0.setTextColor(getResources().getColor(R.color.black));
        tv0.setBackgroundResource(R.drawable.table);
        tv0.setGravity(Gravity.CENTER);
        tv0.setPadding(10, 10, 10, 10);
        tv0.setTypeface(null, Typeface.BOLD);
        row0.addView(tv0);

        TextView tv1 = new TextView(this);
        tv1.setText(" Email Id ");
        tv1.setTextColor(getResources().getColor(R.color.black));
        tv1.setBackgroundResource(R.drawable.table);
        tv1.setGravity(Gravity.CENTER);
        tv1.setPadding(10, 10, 10, 10);
        tv1.setTypeface(null, Typeface.BOLD);
        row0.addView(tv1);

        TextView tv2 = new TextView(this);
        tv2.setText(" Hotel Name ");
        tv2.setTextColor(getResources().getColor(R.color.black));
        tv2.setBackgroundResource(R.drawable.table);
        tv2.setGravity(Gravity.CENTER);
        tv2.setPadding(10, 10, 10, 10);
        tv2.setTypeface(null, Typeface.BOLD);
        row0.addView(tv2);

        TextView tv3 = new TextView(this);
        tv3.setText(" Hotel City ");
        tv3.setTextColor(getResources().getColor(R.color.black));
        tv3.setBackgroundResource(R.drawable.table);
        tv3.setGravity(Gravity.CENTER);
        tv3.setPadding(10, 10, 10, 10);
        tv3.setTypeface(null, Typeface.BOLD);
        row0.addView(tv3);

        TextView tv4 = new TextView(this);
        tv4.setText(" CheckIn Date; ");
        tv4.setTextColor(getResources().getColor(R.color.black));
        tv4.setBackgroundResource(R.drawable.table);
        tv4.setGravity(Gravity.CENTER);
        tv4.setPadding(10, 10, 10, 10);
        tv4.setTypeface(null, Typeface.BOLD);
        row0.addView(tv4);

        TextView tv5 = new TextView(this);
        tv5.setText(" CheckOut Date ");
        tv5.setTextColor(getResources().getColor(R.color.black));
        tv5.setBackgroundResource(R.drawable.table);
        tv5.setGravity(Gravity.CENTER);
        tv5.setPadding(10, 10, 10, 10);
        tv5.setTypeface(null, Typeface.BOLD);
        row0.addView(tv5);

        TextView tv6 = new TextView(this);
        tv6.setText(" Book Date ");
        tv6.setTextColor(getResources().getColor(R.color.black));
        tv6.setBackgroundResource(R.drawable.table);
        tv6.setGravity(Gravity.CENTER);
        tv6.setPadding(10, 10, 10, 10);
        tv6.setTypeface(null, Typeface.BOLD);
        row0.addView(tv6);

        TextView tv7 = new TextView(this);
        tv7.setText(" Book Amount ");
        tv7.setTextColor(getResources().getColor(R.color.black));
        tv7.setBackgroundResource(R.drawable.table);
        tv7.setGravity(Gravity.CENTER);
        tv7.setPadding(10, 10, 10, 10);
        tv7.setTypeface(null, Typeface.BOLD);
        row0.addView(tv7);

        TextView tv8 = new TextView(this);
        tv8.setText("  Booking Id ");
        tv8.setTextColor(getResources().getColor(R.color.black));
        tv8.setBackgroundResource(R.drawable.table);
        tv8.setGravity(Gravity.CENTER);
        tv8.setPadding(10, 10, 10, 10);
        tv8.setTypeface(null, Typeface.BOLD);
        row0.addView(tv8);


        TextView tv9 = new TextView(this);
        tv9.setText(" Description ");
        tv9.setTextColor(getResources().getColor(R.color.black));
        tv9.setBackgroundResource(R.drawable.table);
        tv9.setGravity(Gravity.CENTER);
        tv9.setPadding(10, 10, 10, 10);
        tv9.setTypeface(null, Typeface.BOLD);
        row0.addView(tv9);

        // The header is added before the loop, so it is shown even when the list is empty.
        table.addView(row0);


        // With an empty array no data rows are added, and the table shows the header only.
        for (int i = 0; i < list.length; i++) {

            // A final copy of i for the click listener below. The listener runs later and needs
            // the index fixed for this row.
            final int index = i;
            TableRow tbrow = new TableRow(this);

            TextView tvBlank1 = new TextView(this);
            tvBlank1.setText("       ");
            tvBlank1.setGravity(Gravity.CENTER);
            // Data cells use 20 px vertical padding, while header cells use 10, so data rows are
            // taller than the header.
            tvBlank1.setPadding(10, 20, 10, 20);
            tbrow.addView(tvBlank1);

            TextView tv00 = new TextView(this);
            tv00.setText(list[i].getMobileNo());
            tv00.setGravity(Gravity.CENTER);
            tv00.setTextColor(getResources().getColor(R.color.black));
            tv00.setBackgroundResource(R.drawable.table);
            tv00.setPadding(10, 20, 10, 20);
            tbrow.addView(tv00);

            TextView tv01 = new TextView(this);
            tv01.setText(list[i].getEmailId());
            tv01.setTextColor(getResources().getColor(R.color.black));
            tv01.setBackgroundResource(R.drawable.table);
            tv01.setGravity(Gravity.CENTER);
            tv01.setPadding(10, 20, 10, 20);
            tbrow.addView(tv01);

            TextView tv02 = new TextView(this);
            tv02.setText(list[i].getHotelName());
            tv02.setTextColor(getResources().getColor(R.color.black));
            tv02.setBackgroundResource(R.drawable.table);
            tv02.setGravity(Gravity.CENTER);
            tv02.setPadding(10, 20, 10, 20);
            tbrow.addView(tv02);

            TextView tv03 = new TextView(this);
            tv03.setText(list[i].getHotelCity());
            tv03.setTextColor(getResources().getColor(R.color.black));
            tv03.setBackgroundResource(R.drawable.table);
            tv03.setGravity(Gravity.CENTER);
            tv03.setPadding(10, 20, 10, 20);
            tbrow.addView(tv03);

            TextView tv04 = new TextView(this);
            tv04.setText(list[i].getCheckIn());
            tv04.setTextColor(getResources().getColor(R.color.black));
            tv04.setBackgroundResource(R.drawable.table);
            tv04.setGravity(Gravity.CENTER);
            tv04.setPadding(10, 20, 10, 20);
            tbrow.addView(tv04);

            TextView tv05 = new TextView(this);
            tv05.setText(list[i].getCheckOut());
            tv05.setTextColor(getResources().getColor(R.color.black));
            tv05.setBackgroundResource(R.drawable.table);
            tv05.setGravity(Gravity.CENTER);
            tv05.setPadding(10, 20, 10, 20);
            tbrow.addView(tv05);

            TextView tv06 = new TextView(this);
            tv06.setText(list[i].getBookingDate());
            tv06.setTextColor(getResources().getColor(R.color.black));
            tv06.setBackgroundResource(R.drawable.table);
            tv06.setGravity(Gravity.CENTER);
            tv06.setPadding(10, 20, 10, 20);
            tbrow.addView(tv06);

            TextView tv07 = new TextView(this);
            tv07.setText(list[i].getBookAmount());
            tv07.setTextColor(getResources().getColor(R.color.black));
            tv07.setBackgroundResource(R.drawable.table);
            tv07.setGravity(Gravity.CENTER);
            tv07.setPadding(10, 20, 10, 20);
            tbrow.addView(tv07);

            TextView tv08 = new TextView(this);
            // The booking-id cell is blue, and the span below makes it underlined and bold across
            // the whole id, marking it as the tappable cell.
            tv08.setTextColor(getResources().getColor(R.color.blue));
            tv08.setBackgroundResource(R.drawable.table);
            tv08.setGravity(Gravity.CENTER);
            tv08.setPadding(10, 20, 10, 20);

            SpannableString spanString = new SpannableString(list[i].getBookingId());
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
            spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), 0);

            tv08.setText(spanString);
            tbrow.addView(tv08);

            TextView tv09 = new TextView(this);
            tv09.setText(list[i].getStatus());
            tv09.setTextColor(getResources().getColor(R.color.black));
            tv09.setBackgroundResource(R.drawable.table);
            tv09.setGravity(Gravity.CENTER);
            tv09.setPadding(10, 20, 10, 20);
            tbrow.addView(tv09);

            table.addView(tbrow);

            // The booking is stored in the SharedValues singleton before the activity starts,
            // because HotelBookingVoucherActivity reads it there in its onCreate.
            tv08.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    SharedValues.getInstance().HotelBookedDetail = list[index];
                    Intent intent = new Intent(context, HotelBookingVoucherActivity.class);
                    startActivity(intent);
                }
            });

        }
    }


    /**
     * Static nested class so the fragment manager can recreate it. For the same reason it can
     * reach only the outer static fields yy, mm and dd.
     */
    public static class SelectToDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, yy, mm, dd);
        }

        /**
         * The parameters shadow the static yy/mm/dd, so the stored seed date is never changed and
         * each new dialog opens on the date from onCreate. The picker's month is zero-based, so 1
         * is added: picking March gives mm 2, which is passed as 3.
         */
        @Override
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            SetToDate(yy, mm + 1, dd);
        }
    }

    public static class SelectFromDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, yy, mm, dd);
        }

        @Override
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            SetFromDate(yy, mm + 1, dd);
        }
    }


    /**
     * Builds "day-Month-year" from the Utilities conversions of day and month (month 1-based) and
     * copies the shown text into stringToDate, keeping the two equal.
     */
    public static void SetToDate(int year, int month, int day) {
        String Month = Utilities.convertMonth(month);
        textViewToDate.setText(Utilities.convertdayNumber(day) + "-" + Month + "-" + year);
        stringToDate = textViewToDate.getText().toString();
    }

    /**
     * Same as SetToDate but for the from-date view and stringFromDate.
     */
    public static void SetFromDate(int year, int month, int day) {
        String Month = Utilities.convertMonth(month);
        textViewFromDate.setText(Utilities.convertdayNumber(day) + "-" + Month + "-" + year);
        stringFromDate = textViewFromDate.getText().toString();
    }

    /**
     * Presets both dates to the onCreate day. mm + 1 turns the zero-based Calendar month into the
     * 1-based value convertMonth receives, as the pickers do, so the initial range runs from today
     * to today.
     */
    public static void SetTodayDay() {
        String Month = Utilities.convertMonth(mm + 1);
        textViewFromDate.setText(Utilities.convertdayNumber(dd) + "-" + Month + "-" + yy);
        stringFromDate = textViewFromDate.getText().toString();
        textViewToDate.setText(Utilities.convertdayNumber(dd) + "-" + Month + "-" + yy);
        stringToDate = textViewToDate.getText().toString();
    }


}
