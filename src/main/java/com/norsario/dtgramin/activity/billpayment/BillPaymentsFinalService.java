/*
 * Sends a bill payment to the server on a background thread and reports the outcome. onPreExecute
 * shows a progress dialog the user cannot cancel. doInBackground builds the URL from the service
 * ID and the logged-in user's ID and password, wraps the bill details in a BillDetail form body,
 * and posts it through JSONParserClient. onPostExecute dismisses the dialog and then shows a
 * confirmation dialog that returns to BillPaymentsActivity, the server's message as a toast, or a
 * generic error toast when no response came back.
 */
package com.norsario.dtgramin.activity.billpayment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.utility.JSONParserClient;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class BillPaymentsFinalService extends AsyncTask<String, JSONObject, JSONObject> {
	LoginEntity_Travel userinfo;
	Context context;
	ProgressDialog pDialog;
	String billDetails,stringServiceID,fromScreen;
	Activity activity;
	public BillPaymentsFinalService(Context context,Activity a, String billDetails,
									String serviceID) {
		this.context = context;
		this.activity=a;
		this.billDetails=billDetails;
		this.stringServiceID = serviceID;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = new ProgressDialog(context);

		pDialog.setMessage("Please wait..");

		pDialog.setCancelable(false);
		pDialog.show();

	}

	@Override
	protected JSONObject doInBackground(String... params) {
		String urlParameters = "";
		String url = "";
		try {
			
			// Every space is removed from the details, the URL and the body, including spaces
			// inside JSON values, so "A B" is sent as "AB".
			billDetails=billDetails.replace(" ", "");
			userinfo = new LoginPrefrencesKeys(context).getLoggedinUser();
			String userName = userinfo.getUserID();
			String pwd = userinfo.getPassword();

			url = ServiceList.getBillPaymentFinalUrl(stringServiceID, userName, pwd);
			url = url.replace(" ", "");

			// For details [{...}], the body becomes BillDetail={"BillDetail":[{...}]}, a single
			// form field holding JSON.
			urlParameters = "BillDetail=" + "{\"BillDetail\":" + billDetails+ "}";

			urlParameters = urlParameters.replace(" ", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		JSONParserClient jsonParser = new JSONParserClient();

		// Stays null when the request throws, and onPostExecute reports that as a server error.
		JSONObject responseObj = null;

		try {
			responseObj = jsonParser.makaHTTPRequest(url, urlParameters);
		} catch (MalformedURLException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} catch (JSONException e) {

			e.printStackTrace();
		}

		return responseObj;
	}

	@Override
	protected void onPostExecute(JSONObject result) {

		super.onPostExecute(result);

		// The dialog is dismissed before any parsing, so it closes even if reading the response
		// throws.
		pDialog.dismiss();
		try {
			
			
			if (result != null) {
				// When neither key is present, nothing is shown to the user.
				if (result.has("Success")||result.has("success")) {
					// the server may send the key in either case
					String success = result.has("Success") ? result.getString("Success") : result.getString("success");
					if (success.equalsIgnoreCase(
							"true")) {

						AlertDialog.Builder dialog = new AlertDialog.Builder(
								context);
						dialog.setTitle("Bill Payment");

						dialog.setMessage(result.getString("ApiMessage"));
						dialog.setPositiveButton(
								"Ok",
								new DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface dialog,
											int which) {
										// CLEAR_TOP returns to an existing BillPaymentsActivity
										// and drops the screens above it, and the current activity
										// is then finished.
										Intent intent = new Intent(activity,BillPaymentsActivity.class)
										.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								activity.startActivity(intent);
								activity.finish();
									}
								});
						
								
						dialog.create();
						dialog.show();

					}
					else {
						
						Toast.makeText(context,
								result.getString("ApiMessage"),
								Toast.LENGTH_LONG).show();
						
					}
				}
			}else {
				Toast.makeText(context,
						"Server Error Occured",
						Toast.LENGTH_LONG).show();
				
			}
		} catch (Exception e) {

			
		}
	}

}
