/*
 * Lists recent datacard transactions in a table, fetched from a report service for the chosen
 * Prepaid/Postpaid type and number of entries. setcontentview binds the views, reads the logged-in
 * user, and attaches listeners to the radio group and the entries spinner. Each listener stores
 * its value in a field and then calls TransactionSummary; the spinner does so only when a user ID
 * is present. TransactionSummary maps the type label to a service code, and
 * TransactionSummaryServiceCall sends the request, routing its callbacks to OnTransactionSuccess,
 * OnTransactionError or OnTransactionFailure. On success, initTable rebuilds the table from the
 * result array.
 */
package com.norsario.dtgramin.activity.recharge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.LoginActivity;
import com.norsario.dtgramin.data.ReportServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.entity.TransactionEntity;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

/**
 * Datacard transaction.
 *
 */
public class RechargeDatacardTab2 extends Fragment {
    /**
     * stringMobileType holds the label of the checked radio button and decides the service code;
     * stringEntries holds the text of the chosen spinner item and is sent with each request.
     */
    String stringMobileType, stringEntries;
    RadioGroup radioGroupMobile;
    RadioButton radioButtonPrepaidPostpaid;
    TableLayout table;
    Context context;
    /**
     * Logged-in user read from stored preferences when the view is built; its user ID gates the
     * spinner-driven fetch and is passed into every request.
     */
    public LoginEntity_Travel userinfo;
    Spinner spinnerNoOfEntries;
    TextView title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View v = inflater.inflate(
                R.layout.recharge_fragment2_layout,
                container, false);

        // Views and listeners are wired before the view is returned, so they exist by the time the
        // spinner first reports a selection.
        setcontentview(v);
        return v;
    }

    private void setcontentview(final View view) {

        table = (TableLayout) view
                .findViewById(R.id.table_main);

        title = (TextView) view
                .findViewById(R.id.textview_title);

        radioGroupMobile = (RadioGroup) view
                .findViewById(R.id.radio_group);

        spinnerNoOfEntries = (Spinner) view.findViewById(R.id.spinner_entries);

        // The host activity is captured once here and reused for adapters, Toasts, new table cells
        // and the login Intent.
        context = getActivity();
        userinfo = new LoginPrefrencesKeys(context).getLoggedinUser();

        // Reads the initially checked button so stringMobileType is set before any request; the
        // layout must check one button by default, because with none checked the id is -1 and no
        // view is found.
        radioButtonPrepaidPostpaid = (RadioButton) view.findViewById(radioGroupMobile.getCheckedRadioButtonId());
        stringMobileType = radioButtonPrepaidPostpaid.getText().toString();

        radioGroupMobile
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId) {
                        // find which radio button is selected
                        RadioButton rb = (RadioButton) view.findViewById(checkedId);
                        // The field is updated before the fetch, so the request carries the newly
                        // checked type; switching to Postpaid, for example, makes the next call
                        // use code T.
                        stringMobileType = (String) rb.getText();
                        TransactionSummary();
                    }
                });

        // Entry choices come from the no_of_entries string array; spinner_textview styles the
        // closed spinner and the drop-down layout set below styles the list rows.
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(
                context, R.array.no_of_entries, R.layout.spinner_textview);


        adapter1.setDropDownViewResource(R.layout.spinner_popup_text_appearance);
        spinnerNoOfEntries.setAdapter(adapter1);

        // Android reports the initial selection once the spinner is laid out, so this listener
        // also performs the first fetch without any user action.
        spinnerNoOfEntries
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        // The visible text of the chosen item is kept as the entry count and later
                        // passed to the service unchanged.
                        stringEntries = (String) parentView.getItemAtPosition(position).toString();
                        // A missing or empty user ID means no report can be requested, so the user
                        // is sent to LoginActivity; the extra tells that screen it was opened from
                        // the recharge tab.
                        if (userinfo.getUserID() == null || userinfo.getUserID().isEmpty()) {
                            Intent in = new Intent(context, LoginActivity.class);
                            in.putExtra("extra_from_screen", "extra_from_recharge_tab");
                            startActivity(in);
                        } else {
                            TransactionSummary();
                        }
                    }


                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }

                });

    }

    /**
     * Send TransactionSummary
     */
    public void TransactionSummary() {

        // The match is case-sensitive and looks for the substring only: a label such as Prepaid
        // selects code M, and every other label, e.g. Postpaid, selects T.
        if (stringMobileType.contains("Prepaid")) {
            TransactionSummaryServiceCall("M");
        } else {
            TransactionSummaryServiceCall("T");
        }
    }

    /**
     * Calls for service TransactionSummary
     */
    public void TransactionSummaryServiceCall(String service) {
        // Anonymous ReportServices subclass; each override first hands the reply to this
        // fragment's matching handler and then lets the base implementation run.
        ReportServices obj = new ReportServices(context) {
            @Override
            public void onSuccess(TransactionEntity obj) {
                // A reply that comes after the user left finds the fragment detached, without resources.
                if (isAdded())
                    OnTransactionSuccess(obj);
                super.onSuccess(obj);
            }


            @Override
            public void onError(String jsonErrorMessage, HttpResponse response) {
                OnTransactionError(jsonErrorMessage, response);
                super.onError(jsonErrorMessage, response);
            }

            @Override
            public void onFailure(NetworkError response) {
                OnTransactionFailure(response);
                super.onFailure(response);
            }
        };
        // The request is built from the current user ID, the code chosen by TransactionSummary and
        // the stored entry count, so each call reflects the latest selections.
        obj.TransactionSummaryService(ServiceList.getTransactionSummaryService(userinfo.getUserID(), service, stringEntries));

    }

    public void OnTransactionSuccess(TransactionEntity obj) {

        // The success flag is a string compared without regard to case, so true and TRUE both
        // build the table; any other value shows the no-record message in the title and as a
        // Toast.
        if (obj.getSuccess().equalsIgnoreCase("true")) {
            initTable(obj.getResult());
        } else {
            title.setText("No record found");
            Toast.makeText(context, "No record found", Toast.LENGTH_LONG).show();
        }
    }

    public void OnTransactionError(String jsonErrorMessage, HttpResponse response) {

    }

    public void OnTransactionFailure(NetworkError response) {

        // Only a failure whose constant name is Offline is reported to the user; every other
        // failure leaves the screen as it was.
        if (response.name().equals("Offline")) {
            Toast.makeText(context, "Please check network connection.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Generate table for TransactionSummary table
     *
     * @param list
     */
    public void initTable(TransactionEntity[] list) {

        // The title is shown and underlined over its whole length each time the table is rebuilt,
        // replacing any earlier no-record text.
        title.setVisibility(View.VISIBLE);

        String tempString = "Datacard Transaction";
        SpannableString spanString = new SpannableString(tempString);
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        title.setText(spanString);

        //clear all previous view
        table.removeAllViews();

        //To do first row of table
        TableRow row0 = new TableRow(context);

        // Every row begins with an unstyled blank cell so data rows line up with the header;
        // dropping it from one row but not the others would shift every column by one.
        TextView tv00 = new TextView(context);
        tv00.setText("     ");
        tv00.setGravity(Gravity.CENTER);
        // setPadding takes pixels, so the 10-pixel spacing looks smaller on denser screens.
        tv00.setPadding(10, 10, 10, 10);
        row0.addView(tv00);

        TextView tv0 = new TextView(context);
        tv0.setText("  Ref. ID  ");
        // Header cells use the blue color resource and the table drawable; getResources needs the
        // fragment to be attached, which is why this must only run while it is.
        tv0.setTextColor(getResources().getColor(R.color.blue));
        tv0.setBackgroundResource(R.drawable.table);
        tv0.setGravity(Gravity.CENTER);
        tv0.setPadding(10, 10, 10, 10);
        row0.addView(tv0);

        TextView tv1 = new TextView(context);
        tv1.setText(" Date Time ");
        tv1.setTextColor(getResources().getColor(R.color.blue));
        tv1.setBackgroundResource(R.drawable.table);
        tv1.setGravity(Gravity.CENTER);
        tv1.setPadding(10, 10, 10, 10);
        row0.addView(tv1);

        TextView tv2 = new TextView(context);
        tv2.setText(" Operator ID ");
        tv2.setTextColor(getResources().getColor(R.color.blue));
        tv2.setBackgroundResource(R.drawable.table);
        tv2.setGravity(Gravity.CENTER);
        tv2.setPadding(10, 10, 10, 10);
        row0.addView(tv2);

        TextView tv3 = new TextView(context);
        tv3.setText(" Account ");
        tv3.setTextColor(getResources().getColor(R.color.blue));
        tv3.setBackgroundResource(R.drawable.table);
        tv3.setGravity(Gravity.CENTER);
        tv3.setPadding(10, 10, 10, 10);
        row0.addView(tv3);

        TextView tv4 = new TextView(context);
        tv4.setText(" Amount ");
        tv4.setTextColor(getResources().getColor(R.color.blue));
        tv4.setBackgroundResource(R.drawable.table);
        tv4.setGravity(Gravity.CENTER);
        tv4.setPadding(10, 10, 10, 10);
        row0.addView(tv4);

        TextView tv5 = new TextView(context);
        tv5.setText(" Reason ");
        tv5.setTextColor(getResources().getColor(R.color.blue));
        tv5.setBackgroundResource(R.drawable.table);
        tv5.setGravity(Gravity.CENTER);
        tv5.setPadding(10, 10, 10, 10);
        row0.addView(tv5);

        TextView tv6 = new TextView(context);
        tv6.setText(" Operator ");
        tv6.setTextColor(getResources().getColor(R.color.blue));
        tv6.setBackgroundResource(R.drawable.table);
        tv6.setGravity(Gravity.CENTER);
        tv6.setPadding(10, 10, 10, 10);
        row0.addView(tv6);

        TextView tv7 = new TextView(context);
        tv7.setText(" Status ");
        tv7.setTextColor(getResources().getColor(R.color.blue));
        tv7.setBackgroundResource(R.drawable.table);
        tv7.setGravity(Gravity.CENTER);
        tv7.setPadding(10, 10, 10, 10);
        row0.addView(tv7);

        // The header row is added before any data rows, so an empty result array still leaves the
        // header visible.
        table.addView(row0);

        // One row is built per entry, in array order, with cells added in the same order as the
        // header labels; for example, getLiveTid fills the Operator ID column and getMobileNo
        // fills the Account column.
        for (int i = 0; i < list.length; i++) {

            TableRow tbrow = new TableRow(context);

            TextView tv000 = new TextView(context);
            tv000.setText("     ");
            tv000.setGravity(Gravity.CENTER);
            tv000.setPadding(10, 10, 10, 10);
            tbrow.addView(tv000);

            TextView tv01 = new TextView(context);
            tv01.setText(list[i].getRefID());
            tv01.setTextColor(Color.BLACK);
            tv01.setBackgroundResource(R.drawable.table);
            tv01.setGravity(Gravity.CENTER);
            tv01.setPadding(10, 10, 10, 10);
            tbrow.addView(tv01);

            TextView tv11 = new TextView(context);
            tv11.setText(list[i].getDateTime());
            tv11.setTextColor(Color.BLACK);
            tv11.setBackgroundResource(R.drawable.table);
            tv11.setGravity(Gravity.CENTER);
            tv11.setPadding(10, 10, 10, 10);
            tbrow.addView(tv11);

            TextView tv21 = new TextView(context);
            tv21.setText(list[i].getLiveTid());
            tv21.setTextColor(Color.BLACK);
            tv21.setBackgroundResource(R.drawable.table);
            tv21.setGravity(Gravity.CENTER);
            tv21.setPadding(10, 10, 10, 10);
            tbrow.addView(tv21);

            TextView tv31 = new TextView(context);
            tv31.setText(list[i].getMobileNo());
            tv31.setTextColor(Color.BLACK);
            tv31.setBackgroundResource(R.drawable.table);
            tv31.setGravity(Gravity.CENTER);
            tv31.setPadding(10, 10, 10, 10);
            tbrow.addView(tv31);

            TextView tv41 = new TextView(context);
            tv41.setText(list[i].getAmount());
            tv41.setTextColor(Color.BLACK);
            tv41.setBackgroundResource(R.drawable.table);
            tv41.setGravity(Gravity.CENTER);
            tv41.setPadding(10, 10, 10, 10);
            tbrow.addView(tv41);

            TextView tv51 = new TextView(context);
            tv51.setText(list[i].getReason());
            tv51.setTextColor(Color.BLACK);
            tv51.setBackgroundResource(R.drawable.table);
            tv51.setGravity(Gravity.CENTER);
            tv51.setPadding(10, 10, 10, 10);
            tbrow.addView(tv51);

            TextView tv61 = new TextView(context);
            tv61.setText(list[i].getCompanyName());
            tv61.setTextColor(Color.BLACK);
            tv61.setBackgroundResource(R.drawable.table);
            tv61.setGravity(Gravity.CENTER);
            tv61.setPadding(10, 10, 10, 10);
            tbrow.addView(tv61);

            TextView tv71 = new TextView(context);
            tv71.setText(list[i].getReason());
            tv71.setTextColor(Color.BLACK);
            tv71.setBackgroundResource(R.drawable.table);
            tv71.setGravity(Gravity.CENTER);
            tv71.setPadding(10, 10, 10, 10);
            tbrow.addView(tv71);

            table.addView(tbrow);
        }
    }
}
