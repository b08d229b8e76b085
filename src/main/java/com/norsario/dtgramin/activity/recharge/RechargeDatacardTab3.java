/*
 * Datacard discount screen that binds a Prepaid/Postpaid radio group, an entries spinner and a
 * table. setcontentview reads the logged-in user and attaches listeners: the radio listener stores
 * the checked label and sends a user without an ID to LoginActivity, while the spinner listener
 * only stores the chosen item's text. initTable clears the table and rebuilds it from whatever
 * DiscountEntity array it is given, and OnDiscountFailure tells the user to check the connection.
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
import com.norsario.dtgramin.entity.DiscountEntity;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

/**
 * Datacard Discount.
 *
 */
public class RechargeDatacardTab3 extends Fragment {
    /**
     * stringMobileType keeps the label of the checked radio button and stringEntries the text of
     * the chosen spinner item; both are updated by the listeners set up below.
     */
    String stringMobileType, stringEntries;
    RadioGroup radioGroupMobile;
    RadioButton radioButtonPrepaidPostpaid;
    TableLayout table;
    Context context;
    /**
     * Logged-in user loaded from stored preferences when the view is built; an empty or null user
     * ID triggers the login redirect on a radio change.
     */
    public LoginEntity_Travel userinfo;
    Spinner spinnerNoOfEntries;
    TextView title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container.
        View v = inflater.inflate(
                R.layout.recharge_fragment3_layout,
                container, false);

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

        context = getActivity();
        userinfo = new LoginPrefrencesKeys(context).getLoggedinUser();

        // Reads the label of the button checked by default, so the layout must check one; with
        // none checked the id is -1 and no view is found.
        radioButtonPrepaidPostpaid = (RadioButton) view.findViewById(radioGroupMobile.getCheckedRadioButtonId());
        stringMobileType = radioButtonPrepaidPostpaid.getText().toString();

        radioGroupMobile
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId) {
                        // find which radio button is selected
                        RadioButton rb = (RadioButton) view.findViewById(checkedId);
                        // The label is stored before the login check, so it stays current even
                        // when the user is sent away to log in.
                        stringMobileType = (String) rb.getText();
                        // Without a user ID the user is sent to LoginActivity, with an extra
                        // telling that screen it was opened from the recharge tab.
                        if (userinfo.getUserID() == null || userinfo.getUserID().isEmpty()) {
                            Intent in = new Intent(context, LoginActivity.class);
                            in.putExtra("extra_from_screen", "extra_from_recharge_tab");
                            startActivity(in);
                        }

                    }
                });

        // Choices come from the no_of_entries string array, with separate layouts for the closed
        // spinner and its drop-down rows.
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(
                context, R.array.no_of_entries, R.layout.spinner_textview);


        adapter1.setDropDownViewResource(R.layout.spinner_popup_text_appearance);
        spinnerNoOfEntries.setAdapter(adapter1);

        // Android reports the initial selection once the spinner is laid out, so stringEntries
        // receives the first item's text even if the user never opens the list.
        spinnerNoOfEntries
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        stringEntries = (String) parentView.getItemAtPosition(position).toString();


                    }


                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }

                });

    }


    public void OnDiscountError(String jsonErrorMessage, HttpResponse response) {

    }

    public void OnDiscountFailure(NetworkError response) {
        // This message is shown for every failure kind; the response is not inspected.
        Toast.makeText(context, "Please check Your Internet connection.", Toast.LENGTH_LONG).show();
    }

    /**
     * Generate table for Discounts table
     *
     * @param list
     */

    public void initTable(DiscountEntity[] list) {

        // The title is made visible and underlined over its full length each time the table is
        // rebuilt.
        title.setVisibility(View.VISIBLE);

        String tempString = "Datacard Discount";
        SpannableString spanString = new SpannableString(tempString);
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        title.setText(spanString);

        //clear all previous view
        table.removeAllViews();

        //To do first row of table
        TableRow row0 = new TableRow(context);

        // A blank, unstyled leading cell in the header and in every data row keeps the columns
        // aligned; all rows must keep it or the columns shift.
        TextView tv00 = new TextView(context);
        tv00.setText("     ");
        tv00.setGravity(Gravity.CENTER);
        tv00.setPadding(10, 10, 10, 10);
        row0.addView(tv00);

        TextView tv0 = new TextView(context);
        tv0.setText("ID");
        // Header cells take the blue color resource, which requires the fragment to be attached
        // when this runs.
        tv0.setTextColor(getResources().getColor(R.color.blue));
        tv0.setBackgroundResource(R.drawable.table);
        tv0.setGravity(Gravity.CENTER);
        tv0.setPadding(10, 10, 10, 10);
        row0.addView(tv0);

        TextView tv1 = new TextView(context);
        tv1.setText(" Company Name ");
        tv1.setTextColor(getResources().getColor(R.color.blue));
        tv1.setBackgroundResource(R.drawable.table);
        tv1.setGravity(Gravity.CENTER);
        tv1.setPadding(10, 10, 10, 10);
        row0.addView(tv1);

        TextView tv2 = new TextView(context);
        tv2.setText(" Code ");
        tv2.setTextColor(getResources().getColor(R.color.blue));
        tv2.setBackgroundResource(R.drawable.table);
        tv2.setGravity(Gravity.CENTER);
        tv2.setPadding(10, 10, 10, 10);
        row0.addView(tv2);

        TextView tv3 = new TextView(context);
        tv3.setText(" Margin ");
        tv3.setTextColor(getResources().getColor(R.color.blue));
        tv3.setBackgroundResource(R.drawable.table);
        tv3.setGravity(Gravity.CENTER);
        tv3.setPadding(10, 10, 10, 10);
        row0.addView(tv3);

        TextView tv4 = new TextView(context);
        tv4.setText(" Surcharge ");
        tv4.setTextColor(getResources().getColor(R.color.blue));
        tv4.setBackgroundResource(R.drawable.table);
        tv4.setGravity(Gravity.CENTER);
        tv4.setPadding(10, 10, 10, 10);
        row0.addView(tv4);

        TextView tv5 = new TextView(context);
        tv5.setText(" Max. Comission ");
        tv5.setTextColor(getResources().getColor(R.color.blue));
        tv5.setBackgroundResource(R.drawable.table);
        tv5.setGravity(Gravity.CENTER);
        tv5.setPadding(10, 10, 10, 10);
        row0.addView(tv5);


        // The header goes in before the data rows, so an empty array leaves only the header
        // visible.
        table.addView(row0);

        // One row per discount, in array order, with cells in header order: getRno fills ID,
        // getCode fills Code and getMaxComission fills Max. Comission.
        for (int i = 0; i < list.length; i++) {

            TableRow tbrow = new TableRow(context);

            TextView tv000 = new TextView(context);
            tv000.setText("     ");
            tv000.setGravity(Gravity.CENTER);
            tv000.setPadding(10, 10, 10, 10);
            tbrow.addView(tv000);

            TextView tv01 = new TextView(context);
            tv01.setText(list[i].getRno());
            tv01.setTextColor(Color.BLACK);
            tv01.setBackgroundResource(R.drawable.table);
            tv01.setGravity(Gravity.CENTER);
            tv01.setPadding(10, 10, 10, 10);
            tbrow.addView(tv01);

            TextView tv11 = new TextView(context);
            tv11.setText(list[i].getCompanyName());
            tv11.setTextColor(Color.BLACK);
            tv11.setBackgroundResource(R.drawable.table);
            tv11.setGravity(Gravity.CENTER);
            tv11.setPadding(10, 10, 10, 10);
            tbrow.addView(tv11);

            TextView tv21 = new TextView(context);
            tv21.setText(list[i].getCode());
            tv21.setTextColor(Color.BLACK);
            tv21.setBackgroundResource(R.drawable.table);
            tv21.setGravity(Gravity.CENTER);
            tv21.setPadding(10, 10, 10, 10);
            tbrow.addView(tv21);

            TextView tv31 = new TextView(context);
            tv31.setText(list[i].getMargin());
            tv31.setTextColor(Color.BLACK);
            tv31.setBackgroundResource(R.drawable.table);
            tv31.setGravity(Gravity.CENTER);
            tv31.setPadding(10, 10, 10, 10);
            tbrow.addView(tv31);

            TextView tv41 = new TextView(context);
            tv41.setText(list[i].getSurcharge());
            tv41.setTextColor(Color.BLACK);
            tv41.setBackgroundResource(R.drawable.table);
            tv41.setGravity(Gravity.CENTER);
            tv41.setPadding(10, 10, 10, 10);
            tbrow.addView(tv41);

            TextView tv51 = new TextView(context);
            tv51.setText(list[i].getMaxComission());
            tv51.setTextColor(Color.BLACK);
            tv51.setBackgroundResource(R.drawable.table);
            tv51.setGravity(Gravity.CENTER);
            tv51.setPadding(10, 10, 10, 10);
            tbrow.addView(tv51);

            table.addView(tbrow);
        }
    }
}
