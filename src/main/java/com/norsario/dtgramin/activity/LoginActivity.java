/*
 * Handles sign-in. After blank checks, HttpAsyncTask_getLogin posts the credentials as JSON to
 * ServiceList.baseURL_Login off the UI thread. It saves the returned member profile through
 * LoginPrefrencesKeys_1, starts a second login through AccountServices and opens HomeActivity. The
 * AccountServices callbacks save a LoginEntity_Travel through LoginPrefrencesKeys on success and
 * clear it when the login is rejected. Credentials and the current user are static fields, so they
 * are shared by every instance, and getRequest and callLoginApi read them instead of taking
 * arguments.
 */
package com.norsario.dtgramin.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.data.AccountServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.LoginEntity_Post;
import com.norsario.dtgramin.entity.LoginEntity_Response;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.entity.ResponseEntity;
import com.norsario.dtgramin.utility.AlertDialogUtils;
import com.norsario.dtgramin.utility.JSONParserClient;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys_1;
import com.norsario.dtgramin.utility.Utilities;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {

	EditText editTextUsername;
	EditText editTextPassword;

	TextView textViewForgotPassword;
	TextView textViewNewUser;

	Button buttonSignIn;
	CheckBox remembermeCheckBox;
	/**
	 * The checkbox listener sets this to "true" or "false". It stays null until the box is first
	 * toggled.
	 */
	String rememberMeString;

	Context context;
	/**
	 * Holds the value from Utilities.randomNumberGenerator, which is saved as the OTP when it is
	 * non-empty.
	 */
	String stringOTP="";
	/**
	 * Holds the caller's extra_from_screen value. OnLoginSuccess opens HomeActivity only when this
	 * equals "extra_from_dashboard".
	 */
	String fromSreen="";

	/**
	 * Static, so it outlives this activity and every instance shares it. The constructor resets it
	 * to an empty LoginEntity_Travel each time an instance is made.
	 */
	static LoginEntity_Travel loggedInUserObj;
	/**
	 * Written by the sign-in listener and read later by getRequest and callLoginApi.
	 */
	static String username;
	static String password;

	static String emailId;
	static String mobile;

	public LoginActivity() {
		loggedInUserObj = new LoginEntity_Travel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FacebookSdk.sdkInitialize(getApplicationContext());
		setContentView(R.layout.login_layout);

		// finish() does not return from onCreate, so the rest of the setup below still runs before
		// the activity closes.
		if(getIntent().getBooleanExtra("EXIT", false)){
			finish();
		}

		try {
			// getStringExtra yields null rather than throwing when the extra is absent, so
			// fromSreen can be null. The comparison in OnLoginSuccess puts the constant first to
			// allow for that.
			fromSreen=getIntent().getStringExtra("extra_from_screen");
		} catch (Exception e) {
			fromSreen="";
		}

		editTextUsername=(EditText) findViewById(R.id.loginlayout_edittext_username);
		editTextPassword=(EditText) findViewById(R.id.loginlayout_edittext_password);
		textViewForgotPassword=(TextView) findViewById(R.id.loginlayout_textview_forgotpassword);
		textViewNewUser=(TextView) findViewById(R.id.loginlayout_textview_newuser);
		buttonSignIn=(Button) findViewById(R.id.loginlayout_button_signin);
		remembermeCheckBox=(CheckBox) findViewById(R.id.loginlayout_checkbox_rememberme);


		context=this;
		// A new OTP is made on every onCreate and overwrites the saved one, unless the generator
		// returns an empty string.
		stringOTP=Utilities.randomNumberGenerator();
		if(!stringOTP.equals(""))
		{
			new LoginPrefrencesKeys(context).setOTP(stringOTP);
		}


		remembermeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
					rememberMeString="true";
				else
					rememberMeString="false";
			}
		});

		buttonSignIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Both values are trimmed, so input of only spaces counts as empty. The
					// username is checked first, so when both fields are blank only the username
					// prompt appears.
					username=editTextUsername.getText().toString().trim();
					password=editTextPassword.getText().toString().trim();

					if(username.trim().equals(""))
					{
						Toast.makeText(LoginActivity.this, "Please Enter Username.", Toast.LENGTH_LONG).show();
						editTextUsername.requestFocus();
					}

					else if(password.trim().equals(""))
					{
						Toast.makeText(getApplicationContext(), "Please Enter Password.", Toast.LENGTH_LONG).show();
						editTextPassword.requestFocus();
					}
					else
					{
						new HttpAsyncTask_getLogin().execute();
					}
				} catch (Exception ex) {
					// Any exception is only printed to standard output; the user sees no message.
					System.out.print(">>>Error>>>"+ex.toString() +"<<<<<>>>"+ ex.getMessage());
				}
			}
		});

		textViewForgotPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(LoginActivity.this,ForgotPasswordActivity.class);
				startActivity(intent);
			}
		});

		textViewNewUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentlogin=new Intent(LoginActivity.this,RegistrationActivity.class);
				intentlogin.putExtra("fromScreen", "extra_from_screen");
				startActivity(intentlogin);
			}
		});
	}

	/**
	 * Serializes the static username and password into a LoginEntity_Post JSON body. It gives
	 * blank fields unless the sign-in listener has set them first.
	 */
	public String getRequest() {
		LoginEntity_Post input = new LoginEntity_Post();
		input.setUsername(username);
		input.setPassword(password);
		Gson gson = new Gson();
		String json = gson.toJson(input);
		return json;
	}

	/**
	 * Each callback below runs this activity's handler first and then the AccountServices default.
	 */
	public void callLoginApi(){
		// Every '#' in the password is replaced by "P0!" before the call, so "ab#1" is sent as
		// "abP0!1". The username is sent unchanged.
		new AccountServices(this){
			@Override
			public void onSuccess(LoginEntity_Travel obj) {
				OnLoginSuccess(obj);
				super.onSuccess(obj);
			}
			@Override
			public void onError(String message, HttpResponse response) {
				onLoginError(message,response);
				super.onError(message, response);
			}
			@Override
			public void onFailure(NetworkError response) {
				onLoginFailure(response);
				super.onFailure(response);
				// This toast appears on every network failure, in addition to any offline dialog
				// from onLoginFailure.
				Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
			}
		}.loginService(ServiceList.getLoginService(LoginActivity.username, LoginActivity.password.replace("#", "P0!")));
	}

	public void OnLoginSuccess(LoginEntity_Travel obj)
	{
		// Success is a string compared with "true", so any other value, including "True", falls to
		// the rejection branch.
		if(obj.getSuccess().equals("true"))
		{
			// The result's fields are copied into a fresh object, which becomes the shared static
			// user and is saved to preferences.
			loggedInUserObj = new LoginEntity_Travel();
			loggedInUserObj.setUserID(obj.getResult().getUserID());
			loggedInUserObj.setPassword(obj.getResult().getPassword());
			loggedInUserObj.setName(obj.getResult().getName());
			loggedInUserObj.setMobileNo(obj.getResult().getMobileNo());
			loggedInUserObj.setEmailId(obj.getResult().getEmailId());
			loggedInUserObj.setRegDate(obj.getResult().getRegDate());
			loggedInUserObj.setDiscountValue(obj.getResult().getDiscountValue());
			loggedInUserObj.setTravelBalance(obj.getResult().getTravelBalance());
			loggedInUserObj.setCmpUserName(obj.getResult().getCmpUserName());
			loggedInUserObj.setCashboxBalance(obj.getResult().getCashboxBalance());

			LoginPrefrencesKeys loginPrefrencesKeys = new LoginPrefrencesKeys(this);
			loginPrefrencesKeys.setLoggedinUser(loggedInUserObj);

			Bundle bundle=new Bundle();
			bundle.putBoolean("extra_from_login", true);

			try {
				// Only a caller that passed "extra_from_dashboard" gets HomeActivity with
				// FLAG_ACTIVITY_CLEAR_TOP. Every other caller goes through onBackPressed, which
				// refreshes the header and closes this screen.
				if("extra_from_dashboard".equals(fromSreen)){

					Intent intent = new Intent(LoginActivity.this,HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else {
					this.onBackPressed();
				}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
			}
		} else {
			// The form is reset, and the saved user is set to null with the logged-in flag false,
			// so later checks find no user.
			Toast.makeText(getApplicationContext(), obj.getApiMessage().toString(), Toast.LENGTH_LONG).show();
			editTextUsername.setText("");
			editTextPassword.setText("");
			editTextUsername.requestFocus();
			remembermeCheckBox.setChecked(false);
			loggedInUserObj =null;
			LoginPrefrencesKeys loginPrefrencesKeys = new LoginPrefrencesKeys(this);
			loginPrefrencesKeys.setLoggedinUser(LoginActivity.loggedInUserObj);
			loginPrefrencesKeys.setLoggedAlredy(false);
		}
	}
	public void onLoginError(String message, HttpResponse response) {
		Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
	}

	public void onLoginFailure(NetworkError response){
		// A dialog appears only for the enum constant named Offline. Other failures rely on the
		// toast in callLoginApi.
		if(response.name().equals("Offline"))
		{
			// The dialog reuses alert_dialog_layout and forces its OK button visible. OK only
			// dismisses it.
			final Dialog d = new Dialog(LoginActivity.this);
			d.requestWindowFeature(Window.FEATURE_NO_TITLE);
			d.setContentView(R.layout.alert_dialog_layout);

			final TextView messageTextView=(TextView) d.findViewById(R.id.alertlayout_textview_message);
			Button  okButton=(Button) d.findViewById(R.id.alertlayout_button_ok);
			okButton.setVisibility(View.VISIBLE);

			messageTextView.setText(" Please check Your Internet connection.");

			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					d.dismiss();
				}
			});

			d.show();
		}
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy(); // Always call the superclass
	}

	@Override
	public void onBackPressed() {

		// The user is re-read from preferences rather than taken from the static field, so the
		// header shows whatever OnLoginSuccess or the rejection branch last saved.
		loggedInUserObj=new LoginPrefrencesKeys(this).getLoggedinUser();

		try {
			// The header is updated only for a user with a non-empty ID. The target views are
			// static fields on MainActivity.
			if(loggedInUserObj.getUserID()!=null && !loggedInUserObj.getUserID().equals(""))
			{
				MainActivity.textViewUserName.setText(loggedInUserObj.getName());
				MainActivity.textViewuserEmail.setText(loggedInUserObj.getEmailId());
				MainActivity.textViewWallet.setText("Recharge Balance: "+ getResources().getString(R.string.rs_symbol)+loggedInUserObj.getDiscountValue());
				MainActivity.textViewTravelBal.setText("Travel Balance: "+ getResources().getString(R.string.rs_symbol)+loggedInUserObj.getTravelBalance());
				MainActivity.buttonAddMoney.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {}
		super.onBackPressed();
	}
	/**
	 * Runs the JSON login off the UI thread. A non-cancelable progress dialog stays up from
	 * onPreExecute until onPostExecute.
	 */
	class HttpAsyncTask_getLogin extends AsyncTask<String, String, String> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(LoginActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			// Stays empty if any caught exception occurs, and onPostExecute then shows the Failed
			// dialog.
			String result = "";
			JSONParserClient jsonParser = new JSONParserClient();
			try {
				String urlParameters  = getRequest();
				JSONObject responseObj = jsonParser.makaHTTPRequest_(ServiceList.baseURL_Login, urlParameters);
				result=responseObj.toString();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			pDialog.dismiss();
			if (null != result && !result.equals("")) {

				// Removes every \/Date( and )\"/ sequence from the raw JSON text before Gson
				// parses it.
				String s = result.replace("\\/Date(","").replace(")\\\"/", "");
				Gson gson = new Gson();
				ResponseEntity obj = gson.fromJson(s, ResponseEntity.class);
				// Only a true status continues. The inner responseValue is turned back into a
				// string and parsed a second time as LoginEntity_Response.
				if(obj.isStatus())
				{

					String st=obj.getResponseValue().toString();
					LoginEntity_Response response = gson.fromJson(st.toString(), LoginEntity_Response.class);

					Toast.makeText(getApplicationContext(), "Login Successfully.", Toast.LENGTH_LONG).show();

					// Each field is copied one by one into a new object, and that copy is what
					// LoginPrefrencesKeys_1 saves.
					LoginEntity_Response m=new LoginEntity_Response();
					m.setMemberId(response.getMemberId());
					m.setFirstname(response.getFirstname());
					m.setLastname(response.getLastname());
					m.setMobileNo(response.getMobileNo());

					m.setEmail(response.getEmail());
					m.setDateOfBirth(response.getDateOfBirth());
					m.setAge(response.getAge());
					m.setGender(response.getGender());
					m.setMobileType(response.getMobileType());
					m.setRechargePerMonth(response.getRechargePerMonth());
					m.setVillage(response.getVillage());
					m.setDistrict(response.getDistrict());
					m.setCity(response.getCity());
					m.setState(response.getState());
					m.setPincode(response.getPincode());
					m.setElectricityConsumerNo(response.getElectricityConsumerNo());
					m.setAreaNo(response.getAreaNo());
					m.setApproxMonthlyBill(response.getApproxMonthlyBill());
					m.setMobileServiceProvider(response.getMobileServiceProvider());
					m.setDishTvProvider(response.getDishTvProvider());
					m.setDishTvNo(response.getDishTvNo());
					m.setApproxRechargePerMonth(response.getApproxRechargePerMonth());
					m.setTwoWheeler(response.getTwoWheeler());
					m.setFourWheeler(response.getFourWheeler());
					m.setTwoWheelerInsurance(response.getTwoWheelerInsurance());
					m.setFourWheelerInsurance(response.getFourWheelerInsurance());
					m.setLifeInsurance(response.getLifeInsurance());
					m.setMedicalInsurance(response.getMedicalInsurance());
					m.setBankName(response.getBankName());
					m.setBranchName(response.getBranchName());
					m.setAccountNo(response.getAccountNo());
					m.setIFSCCode(response.getIFSCCode());
					m.setIsFamilyHead(response.getIsFamilyHead());
					m.setUsername(response.getUsername());
					m.setPassword(response.getPassword());
					m.setRelation(response.getRelation());
					m.setRelationWithId(response.getRelationWithId());
					m.setSponserId(response.getSponserId());
					m.setProfilePic(response.getProfilePic());
					m.setProfilePicName(response.getProfilePicName());

					LoginPrefrencesKeys_1 loginPrefrencesKeys = new LoginPrefrencesKeys_1(LoginActivity.this);
					loginPrefrencesKeys.setLoggedinUser1(m);

					// The AccountServices login starts before HomeActivity is launched. Its
					// OnLoginSuccess path can itself start HomeActivity again or call
					// onBackPressed.
					callLoginApi();

					Intent intent = new Intent(LoginActivity.this,HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				else
				{
					// A false status resets the form and clears the saved travel user, the same
					// way a rejected AccountServices login does.
					Toast.makeText(getApplicationContext(), "error logging in", Toast.LENGTH_LONG).show();
					editTextUsername.setText("");
					editTextPassword.setText("");
					editTextUsername.requestFocus();
					remembermeCheckBox.setChecked(false);
					loggedInUserObj =null;
					LoginPrefrencesKeys loginPrefrencesKeys = new LoginPrefrencesKeys(LoginActivity.this);
					loginPrefrencesKeys.setLoggedinUser(LoginActivity.loggedInUserObj);
					loginPrefrencesKeys.setLoggedAlredy(false);
				}
			} else {
				// An empty or null result shows a Failed info dialog instead.
				AlertDialogUtils.showDialog(context, "Info!", "Failed");
			}
		}
	}
}
