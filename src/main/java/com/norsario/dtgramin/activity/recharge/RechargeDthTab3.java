/*
 * Shows a DTH discount table inside a fragment and sends logged-out users to the login screen.
 * setcontentview binds the views, reads the logged-in user from preferences, hides the radio group
 * and fills the entry-count spinner. Choosing a spinner item while the stored user ID is null or
 * empty starts LoginActivity. The public callbacks take a discount response: a successful one
 * rebuilds the table through initTable, an unsuccessful one shows a "No record found" message, and
 * a network failure shows a toast. Every callback uses context and the view fields, so it must run
 * only after onCreateView.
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

public class RechargeDthTab3 extends Fragment
{
    /**
     * Holds one header row plus one row per discount entry, all built in initTable.
     */
    TableLayout table;
    TextView title;
    RadioGroup radioGroupMobile;
    public LoginEntity_Travel userinfo;
    Spinner spinnerNoOfEntries;
    /**
     * Text of the spinner item picked most recently, set in onItemSelected.
     */
    String stringEntries;
    /**
     * Set from getActivity() in setcontentview, then used for toasts, the login intent and every
     * view that initTable creates.
     */
    Context context;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.recharge_fragment3_layout, container, false);
        // Binds the fields before the view is returned, so they are set before any discount
        // callback can use them.
        setcontentview(v);
        return v;
    }

    private void setcontentview(View view)
    {
        table = (TableLayout) view.findViewById(R.id.table_main);
        title = (TextView) view.findViewById(R.id.textview_title);
        radioGroupMobile = (RadioGroup) view.findViewById(R.id.radio_group);
        spinnerNoOfEntries = (Spinner) view.findViewById(R.id.spinner_entries);
        context = getActivity();
        //Read logged-in user from preferences
        userinfo = new LoginPrefrencesKeys(context).getLoggedinUser();
        // The radio group stays in the layout but is hidden, so it takes no space on this tab.
        radioGroupMobile.setVisibility(View.GONE);

        //Items for No of entries
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(context, R.array.no_of_entries, R.layout.spinner_textview);
        adapter1.setDropDownViewResource(R.layout.spinner_popup_text_appearance);
        spinnerNoOfEntries.setAdapter(adapter1);
        // A Spinner also reports its first selection once it is laid out, so a logged-out user can
        // reach the login screen without touching the spinner.
        spinnerNoOfEntries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
            {
                stringEntries = parentView.getItemAtPosition(position).toString();

                // If User is not loggedin then navigate to Login Screen
                if (userinfo.getUserID() == null || userinfo.getUserID().isEmpty())
                {
                    Intent intent = new Intent(context, LoginActivity.class);
                    // Tells LoginActivity that a recharge tab started it.
                    intent.putExtra("extra_from_screen", "extra_from_recharge_tab");
                    startActivity(intent);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView)
            {

            }
        });
    }

    public void OnDiscountSuccess(DiscountEntity obj)
    {
        // The success flag is a string compared without case, so "true" and "TRUE" both build the
        // table.
        if(obj.getSuccess().equalsIgnoreCase("true"))
        {
            initTable(obj.getResult());
        }
        else
        {
            // Only the title and a toast change here; any rows from an earlier successful response
            // stay in the table.
            title.setText("No record found");
            Toast.makeText(context, "No record found", Toast.LENGTH_LONG).show();
        }
    }

    public void OnDiscountError(String errorCode, HttpResponse errorResponse)
    {

    }

    public void OnDiscountFailure(NetworkError networkError)
    {
        // Only a toast is shown; the title and table keep their current content.
        Toast.makeText(context, "Please check Your Internet connection.", Toast.LENGTH_LONG).show();
    }

    /**
     * Initialize table based on discount Api response
     * @param list Discount entries to show
     */
    public void initTable(DiscountEntity[] list)
    {
        title.setVisibility(View.VISIBLE);
        String tempString = "DTH Discount";
        SpannableString spanString = new SpannableString(tempString);
        // Underlines every character of the title, from 0 to its length.
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        title.setText(spanString);
        // Clears the old rows first, so each new response replaces the table instead of adding to
        // it.
        table.removeAllViews();

        //Table header
        TableRow row0 = new TableRow(context);

        // An empty cell with no background, used as a left spacer; each data row starts with a
        // matching cell so the columns line up.
        TextView tv00= new TextView(context);
        tv00.setText("     ");
        tv00.setGravity(Gravity.CENTER);
        tv00.setPadding(10, 10, 10, 10);
        row0.addView(tv00);

        TextView tv0= new TextView(context);
        tv0.setText("ID");
        // Header cells use blue text on the table drawable, while data cells use black text on the
        // same drawable.
        tv0.setTextColor(getResources().getColor(R.color.blue));
        tv0.setBackgroundResource(R.drawable.table);
        tv0.setGravity(Gravity.CENTER);
        tv0.setPadding(10, 10, 10, 10);
        row0.addView(tv0);

        TextView tv1= new TextView(context);
        tv1.setText(" Company Name ");
        tv1.setTextColor(getResources().getColor(R.color.blue));
        tv1.setBackgroundResource(R.drawable.table);
        tv1.setGravity(Gravity.CENTER);
        tv1.setPadding(10, 10, 10, 10);
        row0.addView(tv1);

        TextView tv2= new TextView(context);
        tv2.setText(" Code ");
        tv2.setTextColor(getResources().getColor(R.color.blue));
        tv2.setBackgroundResource(R.drawable.table);
        tv2.setGravity(Gravity.CENTER);
        tv2.setPadding(10, 10, 10, 10);
        row0.addView(tv2);

        TextView tv3= new TextView(context);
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

        // The header is added before the loop, so it is always the first row, even when the list
        // is empty.
        table.addView(row0);

        // Table Content
        for (int i = 0; i < list.length; i++)
        {
            // One row per entry in array order, so a list of 3 entries gives 4 rows counting the
            // header.
            TableRow tbrow = new TableRow(context);

            TextView tv000= new TextView(context);
            tv000.setText("     ");
            tv000.setGravity(Gravity.CENTER);
            tv000.setPadding(10, 10, 10, 10);
            tbrow.addView(tv000);

            TextView tv01= new TextView(context);
            // The six cells follow the header order: spacer, ID, company name, code, margin,
            // surcharge, max commission.
            tv01.setText(list[i].getRno());
            tv01.setTextColor(Color.BLACK);
            tv01.setBackgroundResource(R.drawable.table);
            tv01.setGravity(Gravity.CENTER);
            tv01.setPadding(10, 10, 10, 10);
            tbrow.addView(tv01);

            TextView tv11= new TextView(context);
            tv11.setText(list[i].getCompanyName());
            tv11.setTextColor(Color.BLACK);
            tv11.setBackgroundResource(R.drawable.table);
            tv11.setGravity(Gravity.CENTER);
            tv11.setPadding(10, 10, 10, 10);
            tbrow.addView(tv11);

            TextView tv21= new TextView(context);
            tv21.setText(list[i].getCode());
            tv21.setTextColor(Color.BLACK);
            tv21.setBackgroundResource(R.drawable.table);
            tv21.setGravity(Gravity.CENTER);
            tv21.setPadding(10, 10, 10, 10);
            tbrow.addView(tv21);

            TextView tv31= new TextView(context);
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

            // Each row is added only after all six of its cells are in place.
            table.addView(tbrow);
        }
    }
}
