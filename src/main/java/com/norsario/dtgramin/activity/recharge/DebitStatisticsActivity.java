/*
 * Shows a debit statistics report for the logged-in user over a chosen date range. Two static
 * dialog fragments let the user pick the from and to dates. They write the picked dates through
 * SetFromDate and SetToDate into static fields that the activity shares with them. The submit
 * button checks that both dates are set, clears the table and calls DebitStatistic, which sends
 * the user id and both date strings through ReportServices. A successful response is drawn by
 * initTable as a header row plus one row per returned entry.
 */
package com.norsario.dtgramin.activity.recharge;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.BaseActivity2;
import com.norsario.dtgramin.data.ReportServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.DebitEntity;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.norsario.dtgramin.utility.Utilities;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

import java.util.Calendar;

public class DebitStatisticsActivity extends BaseActivity2 {
    TableLayout table;
    FrameLayout frameLayoutFromDate;
    FrameLayout frameLayoutToDate;
    /**
     * These are static so that the static picker fragments can write the chosen dates without
     * holding the activity instance; onCreate binds them again to the views of the current layout.
     */
    static TextView textViewFromDate;
    static TextView textViewToDate;
    Spinner spinnerNoOfEntries;
    Button buttonSubmit;
    TextView title;
    /**
     * Stays empty until a date is picked. The submit button refuses to send a request while it is
     * empty. Both are cleared in onCreate, so each visit of the screen starts with no dates.
     */
    static String toDate = "";
    /**
     * Follows the same rule as toDate: it is written only by SetFromDate, and the submit button
     * checks it first.
     */
    static String fromDate = "";
    /**
     * Read from preferences in onCreate; its user id is the only account value placed in the
     * report request.
     */
    LoginEntity_Travel userinfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The report layout is inflated into frameLayout2 from BaseActivity2, so the findViewById
        // lookups below only work after this call.
        getLayoutInflater().inflate(R.layout.report_layout, frameLayout2);
        table = (TableLayout) findViewById(R.id.table_main);

        frameLayoutFromDate = (FrameLayout) findViewById(R.id.transactionlayout_framelayout_fromdate);
        textViewFromDate = (TextView) findViewById(R.id.transactionlayout_textview_fromdate);
        frameLayoutToDate = (FrameLayout) findViewById(R.id.transactionlayout_framelayout_todate);
        textViewToDate = (TextView) findViewById(R.id.transactionlayout_textview_todate);
        // The static date strings outlive the activity. Without this reset, a date picked on an
        // earlier visit would pass the submit check while the date views show nothing.
        fromDate = "";
        toDate = "";
        spinnerNoOfEntries = (Spinner) findViewById(R.id.transactionLayout_spinner_entries);
        buttonSubmit = (Button) findViewById(R.id.transactionlayout_button_submit);
        title = (TextView) findViewById(R.id.transactionlayout_textview_title);
        userinfo = new LoginPrefrencesKeys(DebitStatisticsActivity.this).getLoggedinUser();
        // The entry-count spinner is filled from R.array.no_of_entries, with one layout for the
        // closed view and another for the dropdown rows.
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this,
                R.array.no_of_entries, R.layout.spinner_textview);
        adapter1.setDropDownViewResource(R.layout.spinner_popup_text_appearance);
        spinnerNoOfEntries.setAdapter(adapter1);

        frameLayoutFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click creates a new picker fragment, and both pickers are shown under the
                // same "DatePicker" tag.
                DialogFragment newFragment = new SelectFromDateFragment();
                newFragment.show(getSupportFragmentManager(), "DatePicker");
            }
        });
        frameLayoutToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment newFragment = new SelectToDateFragment();
                newFragment.show(getSupportFragmentManager(), "DatePicker");
            }
        });
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The from date is checked before the to date, so when neither is picked only the
                // "From" message appears.
                if (fromDate.toString().trim().equals("")) {
                    Toast.makeText(DebitStatisticsActivity.this, "Please select From date", Toast.LENGTH_LONG).show();
                } else if (toDate.toString().trim().equals("")) {
                    Toast.makeText(DebitStatisticsActivity.this, "Please select To date", Toast.LENGTH_LONG).show();
                } else {
                    // Clearing the table first stops a repeated submit from stacking a second
                    // header and set of rows under the earlier results.
                    table.removeAllViews();
                    DebitStatistic();
                }
            }
        });
    }
    // Select from date
    public static class SelectFromDateFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {
        /**
         * The dialog opens on today's date every time, not on the date picked earlier.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar calendar1 = Calendar.getInstance();
            int yy = calendar1.get(Calendar.YEAR);
            int mm = calendar1.get(Calendar.MONTH);
            int dd = calendar1.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, yy, mm, dd);
        }
        /**
         * DatePicker months are zero-based, so a pick in the third month arrives as mm=2 and is
         * passed on as 3, which is the 1-based month SetFromDate expects.
         */
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            SetFromDate(yy, (mm + 1), dd);
        }
    }
    // Select to date
    public static class SelectToDateFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, yy, mm, dd);
        }
        /**
         * Applies the same +1 month shift as the from-date picker.
         */
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {

            SetToDate(yy, (mm + 1), dd);
        }
    }
    // Populate TO dATE
    public static void SetToDate(int year, int month, int day) {
        // The text is built as day-month-year from the day number, the result of convertMonth and
        // the year, with no padding on the day; day 5 starts the text with "5-".
        String finalMonth = Utilities.convertMonth(month);
        textViewToDate.setText(day + "-" + finalMonth + "-" + year);
        // The value is read back from the view, so toDate holds exactly the text shown, and that
        // text is what the request sends.
        toDate = textViewToDate.getText().toString();
    }
    // Populate FROM dATE
    public static void SetFromDate(int year, int month, int day) {
        String finalMonth = Utilities.convertMonth(month);
        textViewFromDate.setText(day + "-" + finalMonth + "-" + year);
        fromDate = textViewFromDate.getText().toString();
    }

    /**
     * The request is built from the user id and the two date strings. Each override below runs
     * this activity's handler first and the ReportServices behaviour after it.
     */
    public void DebitStatistic() {
        new ReportServices(DebitStatisticsActivity.this) {
            @Override
            public void onSuccess(DebitEntity obj) {
                OnReportSuccess(obj);
                super.onSuccess(obj);
            }

            @Override
            public void onError(String message, HttpResponse response) {
                onReportError(message, response);
                super.onError(message, response);
            }

            @Override
            public void onFailure(NetworkError response) {
                onReportFailure(response);
                super.onFailure(response);
            }
        }.DebitStatisticService(ServiceList.getDebitStatisticService(
                userinfo.getUserID(), fromDate, toDate));
    }

    public void OnReportSuccess(DebitEntity obj) {
        // The success flag is compared as the string "true". Any other value shows "No record
        // found" and leaves the table empty, because it was already cleared on submit.
        if(obj.getSuccess().equals("true")){
            initTable(obj.getResult());
        }else{
            Toast.makeText(DebitStatisticsActivity.this, "No record found", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * API errors reach this method, but it shows nothing; any reaction comes only from the
     * superclass call in DebitStatistic.
     */
    public void onReportError(String message, HttpResponse response) {

    }

    public void onReportFailure(NetworkError response) {
        // The NetworkError is matched by its constant name. "Offline" gets the connection message,
        // and every other failure kind is reported as "No record found".
        if(response.name().equals("Offline")){
            Toast.makeText(getApplicationContext(), "Please check network connection.", Toast.LENGTH_LONG).show();
        }else{
            Toast.makeText(DebitStatisticsActivity.this, "No record found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a header row, then one row per array entry in array order. Each row starts with an
     * unstyled blank spacer cell followed by seven bordered cells, so the header and data columns
     * line up. An empty array leaves only the header.
     */
    public void initTable(DebitEntity[] list) {
        // The title is made visible only here, so it appears only after a successful response.
        title.setVisibility(View.VISIBLE);
        title.setText("Debit Statistics");
        TableRow row0 = new TableRow(this);

        TextView tv00 = new TextView(this);
        tv00.setText("     ");
        tv00.setGravity(Gravity.CENTER);
        tv00.setPadding(10, 10, 10, 10);
        row0.addView(tv00);

        TextView tv0 = new TextView(this);
        tv0.setText(" Ref.Id ");
        // Header cells use the blue colour resource, while data cells below are set to black.
        tv0.setTextColor(getResources().getColor(R.color.blue));
        tv0.setBackgroundResource(R.drawable.table);
        tv0.setGravity(Gravity.CENTER);
        tv0.setPadding(10, 10, 10, 10);
        row0.addView(tv0);

        TextView tv1 = new TextView(this);
        tv1.setText(" From ");
        tv1.setTextColor(getResources().getColor(R.color.blue));
        tv1.setBackgroundResource(R.drawable.table);
        tv1.setGravity(Gravity.CENTER);
        tv1.setPadding(10, 10, 10, 10);
        row0.addView(tv1);

        TextView tv2 = new TextView(this);
        tv2.setText(" Amount ");
        tv2.setTextColor(getResources().getColor(R.color.blue));
        tv2.setBackgroundResource(R.drawable.table);
        tv2.setGravity(Gravity.CENTER);
        tv2.setPadding(10, 10, 10, 10);
        row0.addView(tv2);

        TextView tv3 = new TextView(this);
        tv3.setText(" Opening Bal ");
        tv3.setTextColor(getResources().getColor(R.color.blue));
        tv3.setBackgroundResource(R.drawable.table);
        tv3.setGravity(Gravity.CENTER);
        tv3.setPadding(10, 10, 10, 10);
        row0.addView(tv3);

        TextView tv4 = new TextView(this);
        tv4.setText(" Mode ");
        tv4.setTextColor(getResources().getColor(R.color.blue));
        tv4.setBackgroundResource(R.drawable.table);
        tv4.setGravity(Gravity.CENTER);
        tv4.setPadding(10, 10, 10, 10);
        row0.addView(tv4);

        TextView tv5 = new TextView(this);
        tv5.setText(" Date ");
        tv5.setTextColor(getResources().getColor(R.color.blue));
        tv5.setBackgroundResource(R.drawable.table);
        tv5.setGravity(Gravity.CENTER);
        tv5.setPadding(10, 10, 10, 10);
        row0.addView(tv5);

        TextView tv6 = new TextView(this);
        tv6.setText(" Remark ");
        tv6.setTextColor(getResources().getColor(R.color.blue));
        tv6.setBackgroundResource(R.drawable.table);
        tv6.setGravity(Gravity.CENTER);
        tv6.setPadding(10, 10, 10, 10);
        row0.addView(tv6);
        table.addView(row0);

        // The cell order inside this loop must match the header order above: Ref.Id, From, Amount,
        // Opening Bal, Mode, Date, Remark.
        for (int i = 0; i < list.length; i++) {
            final TableRow tbrow = new TableRow(DebitStatisticsActivity.this);

            final TextView tv000 = new TextView(DebitStatisticsActivity.this);
            tv000.setText("     ");
            tv000.setGravity(Gravity.CENTER);
            tv000.setPadding(10, 10, 10, 10);
            tbrow.addView(tv000);

            final TextView tv01 = new TextView(DebitStatisticsActivity.this);
            tv01.setText(list[i].getRefId());
            tv01.setTextColor(Color.BLACK);
            tv01.setBackgroundResource(R.drawable.table);
            tv01.setGravity(Gravity.CENTER);
            tv01.setPadding(10, 10, 10, 10);
            tbrow.addView(tv01);

            final TextView tv11 = new TextView(DebitStatisticsActivity.this);
            tv11.setText(list[i].getFrom());
            tv11.setTextColor(Color.BLACK);
            tv11.setBackgroundResource(R.drawable.table);
            tv11.setGravity(Gravity.CENTER);
            tv11.setPadding(10, 10, 10, 10);
            tbrow.addView(tv11);

            final TextView tv21 = new TextView(DebitStatisticsActivity.this);
            tv21.setText(list[i].getAmount());
            tv21.setTextColor(Color.BLACK);
            tv21.setBackgroundResource(R.drawable.table);
            tv21.setGravity(Gravity.CENTER);
            tv21.setPadding(10, 10, 10, 10);
            tbrow.addView(tv21);

            final TextView tv31 = new TextView(DebitStatisticsActivity.this);
            tv31.setText(list[i].getOpeningBal());
            tv31.setTextColor(Color.BLACK);
            tv31.setBackgroundResource(R.drawable.table);
            tv31.setGravity(Gravity.CENTER);
            tv31.setPadding(10, 10, 10, 10);
            tbrow.addView(tv31);

            final TextView tv41 = new TextView(DebitStatisticsActivity.this);
            tv41.setText(list[i].getMode());
            tv41.setTextColor(Color.BLACK);
            tv41.setBackgroundResource(R.drawable.table);
            tv41.setGravity(Gravity.CENTER);
            tv41.setPadding(10, 10, 10, 10);
            tbrow.addView(tv41);

            final TextView tv51 = new TextView(DebitStatisticsActivity.this);
            tv51.setText(list[i].getDate());
            tv51.setTextColor(Color.BLACK);
            tv51.setBackgroundResource(R.drawable.table);
            tv51.setGravity(Gravity.CENTER);
            tv51.setPadding(10, 10, 10, 10);
            tbrow.addView(tv51);

            final TextView tv61 = new TextView(DebitStatisticsActivity.this);
            tv61.setText(list[i].getRemark());
            tv61.setTextColor(Color.BLACK);
            tv61.setBackgroundResource(R.drawable.table);
            tv61.setGravity(Gravity.CENTER);
            tv61.setPadding(10, 10, 10, 10);
            tbrow.addView(tv61);
            // Each finished row is added at the end of the table, after the header and any earlier
            // rows.
            table.addView(tbrow);
        }

    }
}
