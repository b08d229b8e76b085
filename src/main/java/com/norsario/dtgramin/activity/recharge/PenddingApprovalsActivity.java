/*
 * Fetches the logged-in user's pending approval report and draws it as a table built in code.
 * onCreate inflates the report layout into the base activity's frameLayout2, reads the stored user
 * and calls PendingApproval. That sends the user ID and password through a ReportServices request,
 * whose callbacks hand off to OnReportSuccess, onReportError and onReportFailure. When the success
 * flag is "true", initTable adds one header row and then one row per result entry to table_main;
 * any other flag shows a toast instead.
 */
package com.norsario.dtgramin.activity.recharge;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.BaseActivity2;
import com.norsario.dtgramin.data.ReportServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.entity.PendingApprovalEntity;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

/**
 * display table data returned from api
 * 
 */
public class PenddingApprovalsActivity extends BaseActivity2{

	/**
	 * Report heading, made visible and given its text only when initTable draws the table.
	 */
	TextView title;
	/**
	 * Read once in onCreate; its user ID and password go with the report request.
	 */
	LoginEntity_Travel userInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title and table views live in this inflated layout, so this must run before the
		// findViewById below and before initTable looks up table_main.
		getLayoutInflater().inflate(R.layout.report_layout2,
				frameLayout2);

		// Must be set before PendingApproval, which reads the user ID and password from it when
		// building the request.
		userInfo = new LoginPrefrencesKeys(PenddingApprovalsActivity.this)
				.getLoggedinUser();

		title = (TextView) findViewById(R.id.transactionlayout_textview_title);

		// The request starts at once; the table fills in later, when the success callback arrives.
		PendingApproval();

	}

	/* call pending approval report api */
	public void PendingApproval() {
		// Each overridden callback first forwards to this activity's handler, then still runs the
		// superclass behaviour.
		new ReportServices(PenddingApprovalsActivity.this) {
			@Override
			public void onSuccess(PendingApprovalEntity obj) {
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
		}.pendingApprovalReportService(ServiceList
				.getPendingApprovalReportService(userInfo
						.getUserID(), userInfo
						.getPassword()));
	}

	/**
	 * called when api execution has been succeeded.
	 * 
	 * @param obj
	 *            PendingApprovalEntity holding the report rows
	 */
	public void OnReportSuccess(PendingApprovalEntity obj) {
		// The flag is compared as the string "true"; any other value takes the toast branch.
		if (obj.getSuccess().equals("true")) {

			// An empty result array still draws the header row, just with no data rows under it.
			initTable(obj.getResult());

		} else {
			// The same fixed text is shown for every non-"true" response; the server's message is
			// not displayed.
			Toast.makeText(PenddingApprovalsActivity.this, "No record found",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * called when Resource returns api level errors.
	 * 
	 * @param message
	 *            error message
	 * @param response
	 *            HTTPResponse Object
	 */

	// on report error
	public void onReportError(String message, HttpResponse response) {
	}

	/**
	 * called when the report request fails with a {@link NetworkError}.
	 */
	public void onReportFailure(NetworkError response) {
		// Only the "Offline" network error shows a toast; every other NetworkError value is
		// ignored here.
		if (response.name().equals("Offline")) {
			Toast.makeText(getApplicationContext(),
					"Please check network connection.", Toast.LENGTH_LONG)
					.show();
		}
	}

	/* Display response data into table */

	@SuppressWarnings("deprecation")
	public void initTable(PendingApprovalEntity[] list) {

		title.setVisibility(View.VISIBLE);
		title.setText("Pending Approvals Report");

		// find table by id
		TableLayout table = (TableLayout) findViewById(R.id.table_main);
		// invoke and add row and columns into table
		TableRow row0 = new TableRow(this);
		// add column text into table

		TextView tv = new TextView(this);
		// Blank spacer cell with no background, matched by the blank t0 cell in each data row so
		// the columns line up.
		tv.setText("       ");
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(10, 10, 10, 10);
		row0.addView(tv);
		// Request Code
		TextView tv0 = new TextView(this);
		tv0.setText(" Request Code ");
		// getColor(int) is deprecated, which is why initTable carries
		// @SuppressWarnings("deprecation").
		tv0.setTextColor(this.getResources().getColor(R.color.blue));
		tv0.setBackgroundResource(R.drawable.table);
		tv0.setGravity(Gravity.CENTER);
		tv0.setPadding(10, 10, 10, 10);
		row0.addView(tv0);

		// Request Amount
		TextView tv1 = new TextView(this);
		tv1.setText(" Request Amount ");
		tv1.setTextColor(this.getResources().getColor(R.color.blue));
		tv1.setBackgroundResource(R.drawable.table);
		tv1.setGravity(Gravity.CENTER);
		tv1.setPadding(10, 10, 10, 10);
		row0.addView(tv1);

		// Payment Mode
		TextView tv2 = new TextView(this);
		tv2.setText(" Payment Mode ");
		tv2.setTextColor(this.getResources().getColor(R.color.blue));
		tv2.setBackgroundResource(R.drawable.table);
		tv2.setGravity(Gravity.CENTER);
		tv2.setPadding(10, 10, 10, 10);
		row0.addView(tv2);

		// Request Date
		TextView tv3 = new TextView(this);
		tv3.setText(" Request Date ");
		tv3.setTextColor(this.getResources().getColor(R.color.blue));
		tv3.setBackgroundResource(R.drawable.table);
		tv3.setGravity(Gravity.CENTER);
		tv3.setPadding(10, 10, 10, 10);
		row0.addView(tv3);

		// Remark
		TextView tv4 = new TextView(this);
		tv4.setText(" Remark ");
		tv4.setTextColor(this.getResources().getColor(R.color.blue));
		tv4.setBackgroundResource(R.drawable.table);
		tv4.setGravity(Gravity.CENTER);
		tv4.setPadding(10, 10, 10, 10);
		row0.addView(tv4);

		// Status
		TextView tv5 = new TextView(this);
		tv5.setText(" Status ");
		tv5.setTextColor(this.getResources().getColor(R.color.blue));
		tv5.setBackgroundResource(R.drawable.table);
		tv5.setGravity(Gravity.CENTER);
		tv5.setPadding(10, 10, 10, 10);
		row0.addView(tv5);

		// Added before the loop so the header is the first row this method appends.
		table.addView(row0);

		// add row based on report entity list
		for (int i = 0; i < list.length; i++) {
			// Each entry yields seven cells: the blank spacer, then request code, amount, payment
			// mode, date, remark and status, in the header's order.
			TableRow tbrow = new TableRow(this);

			TextView t0 = new TextView(this);
			t0.setText("       ");
			t0.setGravity(Gravity.CENTER);

			t0.setPadding(10, 10, 10, 10);
			tbrow.addView(t0);

			TextView t1 = new TextView(this);
			t1.setText(list[i].getRequestCode());
			t1.setTextColor(Color.BLACK);
			t1.setBackgroundResource(R.drawable.table);
			t1.setGravity(Gravity.CENTER);
			t1.setPadding(10, 10, 10, 10);
			tbrow.addView(t1);

			TextView t2 = new TextView(this);
			t2.setText(list[i].getReqAmount());
			t2.setTextColor(Color.BLACK);
			t2.setBackgroundResource(R.drawable.table);
			t2.setGravity(Gravity.CENTER);
			t2.setPadding(10, 10, 10, 10);
			tbrow.addView(t2);

			TextView t3 = new TextView(this);
			t3.setText(list[i].getPayMode());
			t3.setTextColor(Color.BLACK);
			t3.setBackgroundResource(R.drawable.table);
			t3.setGravity(Gravity.CENTER);
			t3.setPadding(10, 10, 10, 10);
			tbrow.addView(t3);

			TextView t4 = new TextView(this);
			t4.setText(list[i].getReqDate());
			t4.setTextColor(Color.BLACK);
			t4.setBackgroundResource(R.drawable.table);
			t4.setGravity(Gravity.CENTER);
			t4.setPadding(10, 10, 10, 10);
			tbrow.addView(t4);

			TextView t5 = new TextView(this);
			t5.setText(list[i].getRemark());
			t5.setTextColor(Color.BLACK);
			t5.setBackgroundResource(R.drawable.table);
			t5.setGravity(Gravity.CENTER);
			t5.setPadding(10, 10, 10, 10);
			tbrow.addView(t5);

			TextView t6 = new TextView(this);
			t6.setText(list[i].getStatus());
			t6.setTextColor(Color.BLACK);
			t6.setBackgroundResource(R.drawable.table);
			t6.setGravity(Gravity.CENTER);
			t6.setPadding(10, 10, 10, 10);
			tbrow.addView(t6);

			table.addView(tbrow);
		}
	}

}
