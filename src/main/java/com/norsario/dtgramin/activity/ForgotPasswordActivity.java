/*
 * Collects a username and mobile number, checks them in order, and sends a forgot-password request
 * through an AccountServices subclass. OnForgotPasswordSuccess clears both fields and either shows
 * the server's message or opens a dialog whose OK button returns to LoginActivity. It extends
 * plain Activity and sets its own content view instead of inflating into a shared container.
 */
package com.norsario.dtgramin.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.data.AccountServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.ServiceResponseEntity;
import com.norsario.dtgramin.utility.Message;
import com.norsario.dtgramin.utility.Utilities;
import com.norsario.dtgramin.utility.Validations;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

public class ForgotPasswordActivity extends Activity {

	EditText editTextUsername, editTextmobile;
	Button buttonReqNewPassword, buttonCancel;
	String username, mobile;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.forgot_password_layout);

		// get elements by id
		editTextUsername = (EditText) findViewById(R.id.forgotlayout_edittext_username);
		editTextmobile = (EditText) findViewById(R.id.forgotlayout_edittext_mobile);
		buttonReqNewPassword = (Button) findViewById(R.id.forgotlayout_button_submit);
		buttonCancel = (Button) findViewById(R.id.forgotlayout_button_cancel);

		// Click event of Submit Button
		buttonReqNewPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				username = editTextUsername.getText().toString().trim();
				mobile = editTextmobile.getText().toString().trim();

				// Checks stop at the first failure: empty username, then empty mobile, then a
				// number rejected by Validations.isValidPhoneNumber; the last two show the same
				// toast.
				if (username.trim().equals("")) {
					Toast
							.makeText(getApplicationContext(),
									"Please Enter Username.",
									Toast.LENGTH_LONG).show();

				} else if (mobile.trim().equals("")) {
					Toast.makeText(getApplicationContext(),
							"Please Enter Mobile Number.", Toast.LENGTH_LONG)
							.show();

				} else if (!Validations.isValidPhoneNumber(mobile)) {
					Toast.makeText(getApplicationContext(),
							"Please Enter Mobile Number.", Toast.LENGTH_LONG)
							.show();

				}

				else {

					// Handlers run before the base callbacks; network failures get only the base
					// class's handling.
					new AccountServices(ForgotPasswordActivity.this) {

						@Override
						public void onSuccess(ServiceResponseEntity obj) {
							OnForgotPasswordSuccess(obj);
							super.onSuccess(obj);
						}

						public void onError(String message,
								HttpResponse response) {
							onForgotPasswordFailure(message, response);
							super.onError(message, response);
						}

						@Override
						public void onFailure(NetworkError response) {
							super.onFailure(response);
						}
					}
							.forgotPasswordService(ServiceList
									.getForgotPasswordService(username, mobile));

				}
			}

		});

		// Click event of Cancel Button
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Cancel returns to LoginActivity without sending a request.
				Utilities.goToPage(ForgotPasswordActivity.this, LoginActivity.class, null);
			}

		});
	}

	public void OnForgotPasswordSuccess(ServiceResponseEntity obj) {
		String flag = obj.getSuccess();
		// Only the exact string "false" means rejection here, a case-sensitive check unlike the
		// change-password screen; any other value, including "FALSE", takes the success branch.
		if (flag.equals("false")) {

			editTextUsername.setText("");
			editTextmobile.setText("");
			Message.showMessage(ForgotPasswordActivity.this, "", obj
					.getApiMessage());

		} else {
			
			editTextUsername.setText("");
			editTextmobile.setText("");
			// Navigation to LoginActivity happens from the dialog's OK button, not automatically
			// after success.
			final Dialog d = new Dialog(ForgotPasswordActivity.this);
			d.requestWindowFeature(Window.FEATURE_NO_TITLE);
			d.setContentView(R.layout.alert_dialog_layout);
			TextView messageTextView = d
					.findViewById(R.id.alertlayout_textview_message);
			Button okButton = d
					.findViewById(R.id.alertlayout_button_ok);
			okButton.setVisibility(View.VISIBLE);
			messageTextView.setText(obj.getApiMessage());
			okButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Utilities.goToPage(ForgotPasswordActivity.this, LoginActivity.class, null);
					d.dismiss();
					
				}
			});
			d.show();
			
		}
	}

	/**
	 * Receives server errors before the base handler and adds nothing itself.
	 */
	public void onForgotPasswordFailure(String message, HttpResponse response) {
	}

}
