/*
 * Shows a mobile discount table for the logged-in user, laid out like the transaction tab but with
 * different columns. setcontentview binds the views, reads the stored login and wires up the radio
 * group and entry spinner. A change to either control records the new value, and if the user ID is
 * null or empty it opens LoginActivity. OnDiscountSuccess, OnDiscountError and OnDiscountFailure
 * take a DiscountEntity reply or an error. On success, initTable rebuilds the table; otherwise a
 * Toast reports no records or a connection problem.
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
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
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

public class RechargeMobileTab3 extends Fragment {

	/**
	 * Read once in setcontentview and checked by both listeners. Since getUserID() is called on it
	 * directly, getLoggedinUser must not return null.
	 */
	public LoginEntity_Travel userinfo;// Stores login details.

	// UI Bindings
	RadioGroup radioGroupMobile;
	RadioButton radioButtonPrepaidPostpaid;
	Spinner spinnerNoOfEntries;
	TableLayout table;
	TextView title;

	// Vars
	String stringMobileType, stringEntries;

	/**
	 * The hosting activity, set in setcontentview. Views, the adapter and Toasts all need it, so
	 * it is null before onCreateView.
	 */
	Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 // Inflated without attaching, because the framework adds the returned view to container.
		 View v = inflater.inflate(R.layout.recharge_fragment3_layout, container, false);
		 setcontentview(v);
		 return v;
	}

	private void setcontentview(final View view) {

		// UI and view bindings
		table = (TableLayout) view.findViewById(R.id.table_main);
		title = (TextView) view.findViewById(R.id.textview_title);
		radioGroupMobile = (RadioGroup) view.findViewById(R.id.radio_group);
		spinnerNoOfEntries = (Spinner) view.findViewById(R.id.spinner_entries);
		// Assigned before LoginPrefrencesKeys and the spinner adapter, which both use it.
		context = getActivity();
		
		// Fetch stored values
		userinfo = new LoginPrefrencesKeys(context)
				.getLoggedinUser();

		// On radio button selection
		radioButtonPrepaidPostpaid = (RadioButton) view
				.findViewById(radioGroupMobile.getCheckedRadioButtonId());
		// The layout must preselect a radio button. Otherwise getCheckedRadioButtonId gives -1,
		// findViewById returns null and this call throws.
		stringMobileType = radioButtonPrepaidPostpaid.getText().toString();
		radioGroupMobile
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						RadioButton rb = (RadioButton) view
								.findViewById(checkedId);
						stringMobileType = (String) rb.getText();
						// Only a null or empty ID opens the login screen. With an ID present, the
						// new type is just stored in stringMobileType.
						if (userinfo.getUserID() == null
								|| userinfo.getUserID().equals("")) {
							// Go to login
							Intent intent = new Intent(context,
									LoginActivity.class);
							intent.putExtra("extra_from_screen",
									"extra_from_recharge_tab");
							startActivity(intent);
						}
					}
				});

		// Pick no of entries from spinner
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter
				.createFromResource(context, R.array.no_of_entries,
						R.layout.spinner_textview);
		adapter1.setDropDownViewResource(R.layout.spinner_popup_text_appearance);
		spinnerNoOfEntries.setAdapter(adapter1);
		// A Spinner normally fires its first selection after layout, so stringEntries gets the
		// first item's text, and the login check runs, without user input.
		spinnerNoOfEntries
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parentView,
							View selectedItemView, int position, long id) {

						// Stored as the item's display text from no_of_entries, not parsed to a
						// number.
						stringEntries = parentView.getItemAtPosition(position)
								.toString();
						if (userinfo.getUserID() == null
								|| userinfo.getUserID().equals("")) {
							// Go to login
							Intent intent = new Intent(context,
									LoginActivity.class);
							intent.putExtra("extra_from_screen",
									"extra_from_recharge_tab");// refer LoginActivity
							startActivity(intent);
						}						
					}

					public void onNothingSelected(AdapterView<?> parentView) {
					}
				});
	}

	/**
	 * getSuccess must be non-null and is compared ignoring case. Any value other than "true" sets
	 * the title text and shows a Toast, leaving earlier rows in place.
	 */
	public void OnDiscountSuccess(DiscountEntity obj) {

		if (obj.getSuccess().equalsIgnoreCase("true")) {
			initTable(obj.getResult());
		} else {
			title.setText("No record found");
			Toast.makeText(context, "No record found",
					Toast.LENGTH_LONG).show();
		}
	}

	public void OnDiscountError(String message, HttpResponse response) {

	}

	/**
	 * Shows the same connection message for every NetworkError, whatever its kind.
	 */
	public void OnDiscountFailure(NetworkError response) {

		Toast.makeText(context, "Please check Your Internet connection.",
				Toast.LENGTH_LONG).show();

	}

	/**
	 * Rebuilds the whole table. It shows and underlines the title, clears every row, adds a header
	 * of a blank spacer plus six labels, then adds one row per DiscountEntity. An empty array
	 * leaves only the header, and a null array throws at list.length.
	 */
	public void initTable(DiscountEntity[] list) {

		title.setVisibility(View.VISIBLE);

		// Title
		String tempString = "Mobile Discount";
		SpannableString spanString = new SpannableString(tempString);
		// The underline spans from 0 to length, covering all 15 characters of "Mobile Discount".
		spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
		title.setText(spanString);

		// Removing old rows first lets repeated calls replace the table instead of appending
		// another header.
		table.removeAllViews();
		// Creating the first Row
		TableRow row0 = new TableRow(context);
		TextView tv00 = new TextView(context);
		tv00.setText("     ");

		tv00.setGravity(Gravity.CENTER);

		tv00.setPadding(10, 10, 10, 10);
		row0.addView(tv00);

		TextView tv0 = new TextView(context);
		tv0.setText("ID");
		// getResources throws if the fragment is not attached, so callers must invoke this only
		// while it is added.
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

		// Adding first Row
		table.addView(row0);

		// Creating the other Rows
		for (int i = 0; i < list.length; i++) {
			TableRow tbrow = new TableRow(context);

			// Creating 6 columns after a blank spacer cell
			TextView tv000 = new TextView(context);
			tv000.setText("     ");
			tv000.setGravity(Gravity.CENTER);
			tv000.setPadding(10, 10, 10, 10);
			tbrow.addView(tv000);

			// Values must follow the header order: ID (from getRno), Company Name, Code, Margin,
			// Surcharge, Max. Comission. Changing a column means editing the header and this row
			// together.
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

			// Adding each row
			table.addView(tbrow);
		}
			}
}
