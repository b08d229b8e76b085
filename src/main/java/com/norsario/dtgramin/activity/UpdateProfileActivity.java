/*
 * Screen for editing the signed-in member's profile. It fills a long form from the saved login
 * record and downloads the lookup lists for state, district, city, village, bank, branch and the
 * mobile and dish TV providers. It then posts the edited record back with the action "Edit".
 * onCreate binds the views and seeds the form and id defaults through initilize, then starts the
 * list downloads and attaches the spinner listeners. Each download's onPostExecute puts a blank
 * entry at position 0, installs the adapter and reselects the stored id. The spinner listeners,
 * getvalues and the sponsor check write the chosen values into the string_ fields, which
 * getRequest and the save task read; a successful save replaces the stored login record and closes
 * the screen.
 */
package com.norsario.dtgramin.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.adapter.AddressAdapter;
import com.norsario.dtgramin.adapter.BankAdapter;
import com.norsario.dtgramin.adapter.BranchAdapter;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.data.AccountServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.AddressMasterEntity;
import com.norsario.dtgramin.entity.BankEntity;
import com.norsario.dtgramin.entity.BranchEntity;
import com.norsario.dtgramin.entity.LoginEntity_Response;
import com.norsario.dtgramin.entity.RegistrationEntity_Request;
import com.norsario.dtgramin.entity.ResponseEntity;
import com.norsario.dtgramin.entity.SponserNameEntity;
import com.norsario.dtgramin.utility.AlertDialogUtils;
import com.norsario.dtgramin.utility.ConnectivityUtils;
import com.norsario.dtgramin.utility.JSONParserClient;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys_1;
import com.norsario.dtgramin.utility.Utilities;
import com.norsario.dtgramin.utility.Validations;
import com.google.gson.Gson;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity has no content view of its own: its form goes into frameLayout, and the stored ids
 * used to reselect lookup spinners come from userInfo, both inherited fields that this class does
 * not declare.
 */
public class UpdateProfileActivity extends MainActivity {
	EditText editText_Firstname, editText_Lastname, editText_MobileNo, editText_Email, editText_Age, editText_DishTvNo, editText_AccountNo, editText_IFSCCode;
	EditText editText_RechargePerMonth_mobile, editText_Pincode, editText_ElectricityConsumerNo,
			editText_AreaNo, editText_ApproxMonthlyBill, editText_ApproxRechargePerMonth_Dish, editText_SponserId,
			editText_TwoWheeler, editText_FourWheeler,editText_Username,editText_Password,editText_ConfirmPassword;
	
	/**
	 * Static so that the static SelectFromDateFragment can write the picked date through the
	 * static SetFromDate without holding the activity. findview reassigns it, so it always points
	 * at the box of the most recently created instance of this screen.
	 */
	static EditText editText_DateOfBirth;

	Spinner spinner_Gender, spinner_MobileType, spinner_Village, spinner_District, spinner_City, spinner_State, spinner_MobileServiceProvider, spinner_DishTvProvider,
			spinner_TwoWheelerInsurance, spinner_FourWheelerInsurance, spinner_LifeInsurance, spinner_MedicalInsurance,
			spinner_BankName, spinner_BranchName, spinner_IsFamilyHead = null;
	Button buttonSubmit, buttonCancel;

	Context context;
	Resources res;

	/**
	 * stringError holds the message of the first check that failed in validate, and the submit
	 * button shows it as a toast.
	 */
	String string_Firstname, string_Lastname, string_MobileNo, string_Email, string_Age, string_DishTvNo, string_AccountNo, stringError = "", string_Username, string_Password, 
			string_IsFamilyHead, string_IFSCCode, string_ConfirmPassword;
	String string_RechargePerMonth_mobile, string_Pincode, string_ElectricityConsumerNo, string_AreaNo,
			string_ApproxMonthlyBill, string_ApproxRechargePerMonth_Dish, string_SponserId, string_TwoWheeler,
			string_FourWheeler;
	String string_DateOfBirth, string_Gender, string_MobileType, string_District, string_State, string_City,
			string_Village, string_MobileServiceProvider, string_DishTvProvider, string_BankName,string_BranchName,
			string_TwoWheelerInsurance, string_FourWheelerInsurance, string_LifeInsurance, string_MedicalInsurance;

	/**
	 * There is one counter per lookup spinner. Each listener adds 1 per callback and acts only
	 * from the second callback on, so the callback a spinner raises when it first gets an adapter
	 * and a selection is skipped. A parent listener resets its child's counter to 0 before the
	 * child's list is reloaded, so the child's next callback, caused by the new adapter, is
	 * skipped as well.
	 */
	int checkState = 0, checkDistrict = 0, checkCity=0, checkVillage=0, checkBankName=0, checkBranchName=0, 
			checkMobileServiceProvoder=0, checkDishTvProvider=0;
	
	/**
	 * Holds the result of the last sponsor lookup. initilize sets it to true, OnSponserSuccess
	 * sets it from the response status, and validate refuses to submit while it is false.
	 */
	boolean valid_sponserid;
	
	
	TextView txvTerms;
	CheckBox chkTerms;

	/**
	 * Holds the login record read from LoginPrefrencesKeys_1 in onCreate. It seeds the text fields
	 * and several default ids, and getRequest takes the member id from it.
	 */
	LoginEntity_Response userinfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates the form into the inherited frameLayout instead of calling setContentView, so
		// the form is added to that container rather than replacing the whole content view.
		getLayoutInflater().inflate(R.layout.update_profile_layout, frameLayout);
		// Kept so that toasts, dialogs and adapters created inside anonymous listeners and
		// AsyncTask callbacks have a Context to use.
		context=this;
		userinfo = new LoginPrefrencesKeys_1(this).getLoggedinUser1();
		// Must come before the listeners and initilize, because all of them dereference the view
		// fields that findview assigns.
		findview();
		
		editText_DateOfBirth.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker is opened on tap. The chosen date returns through
				// SelectFromDateFragment.onDateSet and SetFromDate, not through this listener.
				DialogFragment newFragment = new SelectFromDateFragment();
				newFragment.show(getSupportFragmentManager(), "DatePicker");
				
			}
		});
		
		editText_SponserId.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The sponsor id is checked when the field loses focus, not on each keystroke. The
				// lookup runs only when the network is on and the trimmed text differs from the
				// sponsor id in the stored login record. If the user leaves the original id, or
				// types it back, no call is made and valid_sponserid keeps whatever value it had.
				if(!hasFocus){
					String spid = editText_SponserId.getText().toString().trim();
					if(ConnectivityUtils.isNetworkEnabled(UpdateProfileActivity.this)){
						if(!userinfo.getSponserId().equals(spid)){
							callSponserApi(spid);
						}
					}else{
						Toast.makeText(UpdateProfileActivity.this, getString(R.string.initial_network_message), Toast.LENGTH_LONG).show();
					}
				}
			}
		});	
		
		buttonSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getvalues must run first so that validate and the save task see the current
				// widget contents.
				getvalues();
				// validate returns true when a check failed. In that case only the message is
				// shown and nothing is sent; otherwise the save task starts.
				if (validate()) {
					Toast.makeText(UpdateProfileActivity.this, stringError.toString(), Toast.LENGTH_LONG).show();
				} else {
					new HttpAsyncTask_getRegistration().execute();
				}
			}
		});
		
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utilities.goToPage(UpdateProfileActivity.this, HomeActivity.class, null);
			}
		});
		
		// initilize seeds the form and sets string_State and the other id defaults. The
		// set...ToAdapter methods compare against those ids when a list arrives, so initilize has
		// to run before any list can arrive.
		initilize();
		
		// Uses the state list cached in SharedValues when there is one; otherwise it downloads the
		// list.
		GetStateList();
		
		// The dependent lists are fetched at once for the stored state, district, city and bank
		// ids. This lets the saved selections be restored without the user touching the parent
		// spinners. Each task shows its own non-cancelable progress dialog until its reply has
		// been handled.
		new DistApi().execute(userInfo.getState());
		new CityApi().execute(userInfo.getDistrict());
		new VillageApi().execute(userInfo.getCity());
		new BankNameApi().execute();
		new BranchApi().execute(userInfo.getBankName());
		new Mobile_Service_ProviderApi().execute();
		new DishTv_Service_ProviderApi().execute();
		
		// The listeners are attached after the tasks start, yet still before any onPostExecute can
		// run. onPostExecute runs on the main thread, and it cannot run until onCreate has
		// returned.
		SpinnerOnSelectEvents();
	}

	
	/**
	 * Binds every view field to its id in update_profile_layout. It must run before anything reads
	 * those fields.
	 */
	public void findview() {
		editText_Firstname = (EditText) findViewById(R.id.registration_edittext_First_Name);
		editText_Lastname = (EditText) findViewById(R.id.registration_edittext_Last_Name);
		editText_MobileNo = (EditText) findViewById(R.id.registration_edittext_Mobile_No);
		editText_Email = (EditText) findViewById(R.id.registration_edittext_Email_Id);
		editText_DateOfBirth = (EditText) findViewById(R.id.registration_edittext_Date_Of_Birth);
		editText_Age = (EditText) findViewById(R.id.registration_edittext_Age);
		spinner_Gender = (Spinner) findViewById(R.id.registration_spinner_Gender);
		spinner_MobileType = (Spinner) findViewById(R.id.registration_spinner_Mobile_Type);
		editText_RechargePerMonth_mobile = (EditText) findViewById(R.id.registration_edittext_Recharge_Per_Month_Mobile);
		spinner_Village = (Spinner) findViewById(R.id.registration_spinner_village);
		spinner_District = (Spinner) findViewById(R.id.registration_spinner_dist);
		spinner_City = (Spinner) findViewById(R.id.registration_spinner_city);
		spinner_State = (Spinner) findViewById(R.id.registration_spinner_state);
		editText_Pincode = (EditText) findViewById(R.id.registration_edittext_Pin_Code);
		editText_ElectricityConsumerNo = (EditText) findViewById(R.id.registration_edittext_Electricity_Consumer_No);
		editText_AreaNo = (EditText) findViewById(R.id.registration_edittext_Area_No);
		editText_ApproxMonthlyBill = (EditText) findViewById(R.id.registration_edittext_Monthly_Bill_electricity);
		spinner_MobileServiceProvider = (Spinner) findViewById(R.id.registration_spinner_Mobile_Service_Provider);
		spinner_DishTvProvider = (Spinner) findViewById(R.id.registration_spinner_Dish_TV_Service_Provider);
		editText_DishTvNo = (EditText) findViewById(R.id.registration_edittext_Dish_TV_No);
		editText_ApproxRechargePerMonth_Dish = (EditText) findViewById(R.id.registration_edittext_Recharge_Per_Month_dishtv);
		editText_TwoWheeler = (EditText) findViewById(R.id.registration_edittext_Qty_For_Two_Weeler);
		editText_FourWheeler = (EditText) findViewById(R.id.registration_edittext_Qty_For_Four_Weeler);
		spinner_TwoWheelerInsurance = (Spinner) findViewById(R.id.registration_spinner_Insurance_Status_two_wheeler);
		spinner_FourWheelerInsurance = (Spinner) findViewById(R.id.registration_spinner_Insurance_Status_four_wheeler);
		spinner_LifeInsurance = (Spinner) findViewById(R.id.registration_spinner_Life_Insurance);
		spinner_MedicalInsurance = (Spinner) findViewById(R.id.registration_spinner_Medical_Insurance);
		spinner_BankName = (Spinner) findViewById(R.id.registration_spinner_bankname);
		spinner_BranchName = (Spinner) findViewById(R.id.registration_spinner_branchname);
		editText_AccountNo = (EditText) findViewById(R.id.registration_edittext_Account_No);
		editText_IFSCCode = (EditText) findViewById(R.id.registration_edittext_IFSC_Code);
		spinner_IsFamilyHead = (Spinner) findViewById(R.id.registration_spinner_family_head);
		editText_Username = (EditText)findViewById(R.id.registration_edittext_Username);
		editText_Password = (EditText)findViewById(R.id.registration_edittext_Password);
		editText_ConfirmPassword = (EditText)findViewById(R.id.registration_edittext_Confirm_Password);
		editText_SponserId = (EditText) findViewById(R.id.registration_edittext_SponserId);
		chkTerms = (CheckBox) findViewById(R.id.chkTerms);
		txvTerms = (TextView) findViewById(R.id.txvTerms);
		buttonSubmit = (Button) findViewById(R.id.settinglayout_button_submit);
		buttonCancel = (Button) findViewById(R.id.settinglayout_button_cancel);
	}

	
	/**
	 * Fills the form from userinfo and builds the fixed-choice spinners from array resources. It
	 * then builds the clickable terms text and finally resets the string_ fields to their
	 * defaults. The save task calls it again after a successful save.
	 */
	public void initilize() {
		editText_Firstname.setText(userinfo.getFirstname());
		editText_Lastname.setText(userinfo.getLastname());
		editText_MobileNo.setText(userinfo.getMobileNo());
		editText_Email.setText(userinfo.getEmail());
		editText_DateOfBirth.setText(userinfo.getDateOfBirth());
		editText_Age.setText(userinfo.getAge());

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.gender_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_Gender.setAdapter(adapter);
		// The stored gender is matched against the text of the gender_array items, so it is
		// preselected only when it is spelled exactly as one of them.
		if (userinfo.getGender() != null && !userinfo.getGender().equals("")) {
			int spinnerPosition = adapter.getPosition(userinfo.getGender());
			spinner_Gender.setSelection(spinnerPosition);
		}

		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this, R.array.mobile_type, android.R.layout.simple_spinner_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_MobileType.setAdapter(adapter1);
		if (userinfo.getMobileType() != null && !userinfo.getMobileType().equals("")) {
			int spinnerPosition = adapter1.getPosition(userinfo.getMobileType());
			spinner_MobileType.setSelection(spinnerPosition);
		}

		editText_RechargePerMonth_mobile.setText(userinfo.getRechargePerMonth());
		// These search whatever adapter each address spinner holds at this moment. getIndexAddress
		// returns position 0 when no item matches.
		spinner_State.setSelection(getIndexAddress(spinner_State, userInfo.getState()));
		spinner_District.setSelection(getIndexAddress(spinner_District, userInfo.getDistrict()));
		spinner_City.setSelection(getIndexAddress(spinner_City, userInfo.getCity()));
		spinner_Village.setSelection(getIndexAddress(spinner_Village, userInfo.getVillage()));
		
		editText_Pincode.setText(userinfo.getPincode());
		editText_ElectricityConsumerNo.setText(userinfo.getElectricityConsumerNo());
		editText_AreaNo.setText(userinfo.getAreaNo());
		editText_ApproxMonthlyBill.setText(userinfo.getApproxMonthlyBill());
		
		editText_DishTvNo.setText(userinfo.getDishTvNo());
		editText_ApproxRechargePerMonth_Dish.setText(userinfo.getApproxRechargePerMonth());
		editText_TwoWheeler.setText(userinfo.getTwoWheeler());
		editText_FourWheeler.setText(userinfo.getFourWheeler());

		// Four separate adapters over the same yes_no array, one for each insurance spinner. Each
		// spinner is preselected from the stored answer only when that answer is neither null nor
		// empty.
		ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(this, R.array.yes_no, android.R.layout.simple_spinner_item);
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_TwoWheelerInsurance.setAdapter(adapter4);
		if (userinfo.getTwoWheelerInsurance() != null && !userinfo.getTwoWheelerInsurance().equals("")) {
			int spinnerPosition = adapter4.getPosition(userinfo.getTwoWheelerInsurance());
			spinner_TwoWheelerInsurance.setSelection(spinnerPosition);
		}

		ArrayAdapter<CharSequence> adapter5 = ArrayAdapter.createFromResource(this, R.array.yes_no, android.R.layout.simple_spinner_item);
		adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_FourWheelerInsurance.setAdapter(adapter5);
		if (userinfo.getFourWheelerInsurance() != null && !userinfo.getFourWheelerInsurance().equals("")) {
			int spinnerPosition = adapter5.getPosition(userinfo.getFourWheelerInsurance());
			spinner_FourWheelerInsurance.setSelection(spinnerPosition);

		}

		ArrayAdapter<CharSequence> adapter6 = ArrayAdapter.createFromResource(this, R.array.yes_no, android.R.layout.simple_spinner_item);
		adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_LifeInsurance.setAdapter(adapter6);
		if (userinfo.getLifeInsurance() != null && !userinfo.getLifeInsurance().equals("")) {
			int spinnerPosition = adapter6.getPosition(userinfo.getLifeInsurance());
			spinner_LifeInsurance.setSelection(spinnerPosition);

		}

		ArrayAdapter<CharSequence> adapter7 = ArrayAdapter.createFromResource(this, R.array.yes_no, android.R.layout.simple_spinner_item);
		adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_MedicalInsurance.setAdapter(adapter7);
		if (userinfo.getMedicalInsurance() != null && !userinfo.getMedicalInsurance().equals("")) {
			int spinnerPosition = adapter7.getPosition(userinfo.getMedicalInsurance());
			spinner_MedicalInsurance.setSelection(spinnerPosition);
		}

		editText_AccountNo.setText(userinfo.getAccountNo());
		editText_IFSCCode.setText(userinfo.getIFSCCode());

		ArrayAdapter<CharSequence> adapter9 = ArrayAdapter.createFromResource(this, R.array.yes_no, android.R.layout.simple_spinner_item);
		adapter9.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_IsFamilyHead.setAdapter(adapter9);
		// Only a stored value of 1 selects "Yes". Any other value leaves the spinner on the first
		// item of yes_no.
		if(userinfo.getIsFamilyHead()==1) {
			int spinnerPosition = adapter9.getPosition("Yes");
			spinner_IsFamilyHead.setSelection(spinnerPosition);
		}
		
		editText_Username.setText(userinfo.getUsername());
		// Both password boxes receive the stored password, so the match check in validate passes
		// unless the user edits only one of them.
		editText_Password.setText(userinfo.getPassword());
		editText_ConfirmPassword.setText(userinfo.getPassword());
		editText_SponserId.setText(userinfo.getSponserId());
		
		
		SpannableStringBuilder splannble = new SpannableStringBuilder();

		String col1 = "I accept ";
		String col2 = "Terms & Conditions";
		String col3 = " and ";
		String col4 = "Privacy policy";

		splannble.append(col1);
		splannble.append(col2);
		splannble.append(col3);
		splannble.append(col4);
		// The first link covers "Terms & Conditions": it runs from col1.length() = 9 up to 9 + 18
		// = 27, with the end excluded. Tapping it opens WebViewActivity with a web_url extra.
		splannble.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(UpdateProfileActivity.this, WebViewActivity.class);
				intent.putExtra("web_url", "");
				UpdateProfileActivity.this.startActivity(intent);
			}
		}, col1.length(), col1.length() + col2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// The second link starts after " and ", at 9 + 18 + 5 = 32, and runs to the end of the
		// built text at 32 + 14 = 46, so it covers "Privacy policy".
		splannble.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(UpdateProfileActivity.this, WebViewActivity.class);
				intent.putExtra("web_url", "");
				UpdateProfileActivity.this.startActivity(intent);
			}
		}, col1.length() + col2.length() + col3.length(), splannble.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		txvTerms.setLinksClickable(true);
		// A ClickableSpan receives taps only when the TextView uses a LinkMovementMethod. Without
		// this line the text would still show but the links would do nothing.
		txvTerms.setMovementMethod(LinkMovementMethod.getInstance());
		txvTerms.setText(splannble);

		// Resets the values that getRequest sends. Numeric fields default to "0" and text fields
		// to "". The address, provider and bank ids instead start from the stored login record,
		// because getvalues never reads those spinners and only the listeners in
		// SpinnerOnSelectEvents change them.
		string_Firstname = "";
		string_Lastname = "";
		string_MobileNo = "0";
		string_Email = "";
		string_DateOfBirth = "";
		string_Age = "0";
		string_Gender = "";
		string_MobileType = "";
		string_RechargePerMonth_mobile = "0";
		string_Village = userinfo.getVillage();
		string_District = userinfo.getDistrict();
		string_City = userinfo.getCity();
		string_State = userinfo.getState();
		string_Pincode = "0";
		string_ElectricityConsumerNo = "0";
		string_AreaNo = "0";
		string_ApproxMonthlyBill = "0";
		string_MobileServiceProvider = userinfo.getMobileServiceProvider();
		string_DishTvProvider = userinfo.getDishTvProvider();
		string_DishTvNo = "";
		string_ApproxRechargePerMonth_Dish = "0";
		string_TwoWheeler = "0";
		string_FourWheeler = "0";
		string_TwoWheelerInsurance = "";
		string_FourWheelerInsurance = "";
		string_LifeInsurance = "";
		string_MedicalInsurance = "";
		string_BankName = userinfo.getBankName();
		string_BranchName = userinfo.getBranchName();
		string_AccountNo = "0";
		string_IFSCCode = "";
		string_IsFamilyHead = "0";
		string_Username = "";
		string_Password = "";
		string_ConfirmPassword = "";
		string_SponserId = "";
		// Starts as valid, so that submitting with the stored sponsor id unchanged, which the
		// focus listener never checks, is not blocked.
		valid_sponserid = true;
	}

	/**
	 * Copies the current form into the string_ fields, trimming the text boxes and taking the text
	 * of the selected spinner items. The state, district, city, village, provider, bank and branch
	 * spinners are not read here; their ids come only from the selection listeners.
	 */
	public void getvalues() {
		string_Firstname = editText_Firstname.getText().toString().trim();
		string_Lastname = editText_Lastname.getText().toString().trim();
		string_MobileNo = editText_MobileNo.getText().toString().trim();
		string_Email = editText_Email.getText().toString().trim();
		string_DateOfBirth = editText_DateOfBirth.getText().toString().trim();
		string_Age = editText_Age.getText().toString().trim();
		string_Gender = spinner_Gender.getSelectedItem().toString();
		string_MobileType = spinner_MobileType.getSelectedItem().toString();
		string_RechargePerMonth_mobile = editText_RechargePerMonth_mobile.getText().toString().trim();
		string_Pincode = editText_Pincode.getText().toString().trim();
		string_ElectricityConsumerNo = editText_ElectricityConsumerNo.getText().toString().trim();
		string_AreaNo = editText_AreaNo.getText().toString().trim();
		string_ApproxMonthlyBill = editText_ApproxMonthlyBill.getText().toString().trim();
		string_DishTvNo = editText_DishTvNo.getText().toString().trim();
		string_ApproxRechargePerMonth_Dish = editText_ApproxRechargePerMonth_Dish.getText().toString().trim();
		string_TwoWheeler = editText_TwoWheeler.getText().toString().trim();
		string_FourWheeler = editText_FourWheeler.getText().toString().trim();
		string_TwoWheelerInsurance = spinner_TwoWheelerInsurance.getSelectedItem().toString();
		string_FourWheelerInsurance = spinner_FourWheelerInsurance.getSelectedItem().toString();
		string_LifeInsurance = spinner_LifeInsurance.getSelectedItem().toString();
		string_MedicalInsurance = spinner_MedicalInsurance.getSelectedItem().toString();
		string_AccountNo = editText_AccountNo.getText().toString().trim();
		string_IFSCCode = editText_IFSCCode.getText().toString().trim();
		// The family-head answer becomes "1" for "Yes" in any letter case and "0" for anything
		// else. The save task later decodes this value into a byte.
		if(spinner_IsFamilyHead.getSelectedItem().toString().equalsIgnoreCase("Yes")){
			string_IsFamilyHead = "1";
		}else{
		string_IsFamilyHead = "0";
		}
		string_Username = editText_Username.getText().toString().trim();
		string_Password = editText_Password.getText().toString().trim();
		string_ConfirmPassword = editText_ConfirmPassword.getText().toString().trim();
		string_SponserId = editText_SponserId.getText().toString().trim();
	}

	/**
	 * Runs the checks in a fixed order and stops at the first failure, storing its message in
	 * stringError and returning true. It returns false only when every check passes. For example,
	 * with both the first name and the email empty, the message is "Enter First Name", because
	 * that check comes first. The email format test runs only when the email is not empty.
	 */
	public boolean validate() {
		boolean value = true;
		if (string_Firstname.equals("")) {
			stringError = "Enter First Name";
		} else if (string_Lastname.equals("")) {
			stringError = "Enter Last Name";
		} else if (string_MobileNo.equals("")) {
			stringError = "Enter Mobile No.";
		} else if (string_Email.equals("")) {
			stringError = "Enter Email-id";
		} else if (!Validations.isEmailValid(string_Email)) {
			stringError = "Enter Valid Email-id";
		} else if (string_Gender.equals("")) {
			stringError = "Select Gender";
		} else if (string_Username.equals("")) {
			stringError = "Enter User Name";
		} else if (string_Password.equals("")) {
			stringError = "Enter Password";
		} else if (string_ConfirmPassword.equals("")) {
			stringError = "Enter Confirm Password";
		} else if (!string_ConfirmPassword.equals(string_Password)) {
			stringError = "Password does not match.";
		} else if (string_SponserId.equals("")) {
			stringError = "Enter Sponsor Id";
		} else if (!valid_sponserid) {
			stringError = "Enter Valid Sponsor Id";
		} else if (!chkTerms.isChecked()) {
			stringError = "Please read and accept terms and conditions &  privacy policy!";
		} else
			value = false;
		return value;
	}

	
	/**
	 * Attaches one listener per lookup spinner. The listeners for state, district, city and bank
	 * reload the next list down, and every listener records the id of the user's choice in its
	 * string_ field.
	 */
	public void SpinnerOnSelectEvents() {
		
		spinner_State.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// Resetting the district counter first means the district spinner's next callback,
				// raised when DistApi installs the new list, is skipped. That callback therefore
				// neither overwrites string_District nor starts a city download.
				checkDistrict =  0;
				checkState = checkState + 1;
				// The first callback, raised when the state spinner is first populated, is
				// skipped. From the second callback on, the user's pick is stored as the state id
				// and the districts for it are downloaded.
				if(checkState > 1){
					// Items are AddressMasterEntity objects, so the id is read from the entity
					// rather than from the displayed text. The placeholder at position 0 yields an
					// empty id.
					AddressMasterEntity model = (AddressMasterEntity)parentView.getItemAtPosition(position);
					string_State=model.getId();
					if(ConnectivityUtils.isNetworkEnabled(UpdateProfileActivity.this)){
						new DistApi().execute(string_State);
					}else{
						Toast.makeText(context, getString(R.string.initial_network_message), Toast.LENGTH_LONG).show();
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
		
		spinner_District.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				checkCity =  0;
				checkDistrict = checkDistrict + 1;
				// Works like the state listener one level down: it resets the city counter, stores
				// the picked district id and downloads the cities for it.
				if(checkDistrict > 1){
					AddressMasterEntity model = (AddressMasterEntity)parentView.getItemAtPosition(position);
					string_District=model.getId();
					if(ConnectivityUtils.isNetworkEnabled(UpdateProfileActivity.this)){
						new CityApi().execute(string_District);
					}else{
						Toast.makeText(context, getString(R.string.initial_network_message), Toast.LENGTH_LONG).show();
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
		
		spinner_City.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				checkVillage =  0;
				checkCity = checkCity + 1;
				// Stores the picked city id and downloads the villages for it. The village counter
				// has already been reset, so the callback from the new village list is skipped.
				if(checkCity > 1){
					AddressMasterEntity model = (AddressMasterEntity)parentView.getItemAtPosition(position);
					string_City=model.getId();
					if(ConnectivityUtils.isNetworkEnabled(UpdateProfileActivity.this)){
						new VillageApi().execute(string_City);
					}else{
						Toast.makeText(context, getString(R.string.initial_network_message), Toast.LENGTH_LONG).show();
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
		
		spinner_Village.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// Village has no list below it, so this listener resets no counter and only
				// records the id from the second callback on.
				checkVillage = checkVillage + 1;
				if(checkVillage > 1){
					AddressMasterEntity model = (AddressMasterEntity)parentView.getItemAtPosition(position);
					string_Village=model.getId();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
		
		spinner_BankName.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// Picking another bank also clears string_BranchName, so a branch from the
				// previous bank is not sent.
				checkBranchName =  0;
				checkBankName = checkBankName + 1;
				if(checkBankName > 1){
					BankEntity model = (BankEntity)parentView.getItemAtPosition(position);
					string_BankName=model.getId();
					string_BranchName="";
					if(ConnectivityUtils.isNetworkEnabled(UpdateProfileActivity.this)){
						// The placeholder at position 0 has an empty id, so choosing it clears the
						// branch but starts no download.
						if(!string_BankName.equals("")){
							new BranchApi().execute(string_BankName);
						}
					}else{
						Toast.makeText(context, getString(R.string.initial_network_message), Toast.LENGTH_LONG).show();
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
		
		spinner_BranchName.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				checkBranchName = checkBranchName + 1;
				if(checkBranchName > 1){
					// On a user pick, the branch id is stored and the IFSC box is filled from the
					// branch entry, replacing whatever was typed there.
					BranchEntity model = (BranchEntity)parentView.getItemAtPosition(position);
					string_BranchName=model.getId();
					if(!model.getIFSCCode().toString().equals("") || !model.getIFSCCode().toString().equals(null)){
						editText_IFSCCode.setText(model.getIFSCCode().toString());
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
		
		spinner_MobileServiceProvider.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// The provider spinners have no list below them. From the second callback on, only
				// the picked id is recorded.
				checkMobileServiceProvoder = checkMobileServiceProvoder + 1;
				if(checkMobileServiceProvoder > 1){
					AddressMasterEntity model = (AddressMasterEntity)parentView.getItemAtPosition(position);
					string_MobileServiceProvider=model.getId();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
		
		spinner_DishTvProvider.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				checkDishTvProvider = checkDishTvProvider + 1;
				if(checkDishTvProvider > 1){
					AddressMasterEntity model = (AddressMasterEntity)parentView.getItemAtPosition(position);
					string_DishTvProvider=model.getId();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
		
	}

	
	/**
	 * Builds the edit request from the string_ fields and serializes it to JSON with Gson. It runs
	 * on the save task's background thread and reads the values that getvalues set on the UI
	 * thread before the task started. The record carries the member id from userinfo, the relation
	 * "Self", relation id "0" and the action "Edit". Any exception thrown by a setter is
	 * swallowed, and the partly filled object is still serialized.
	 */
	public String getRequest() {
		RegistrationEntity_Request post = new RegistrationEntity_Request();
		try {
			post.setFirstname(string_Firstname);
			post.setLastname(string_Lastname);
			post.setMobileNo(string_MobileNo);
			post.setEmail(string_Email);
			post.setDateOfBirth(string_DateOfBirth);
			post.setAge(string_Age);
			post.setGender(string_Gender);
			post.setMobileType(string_MobileType);
			post.setRechargePerMonth(string_RechargePerMonth_mobile);
			post.setVillage(string_Village);
			post.setDistrict(string_District);
			post.setCity(string_City);
			post.setState(string_State);
			post.setPincode(string_Pincode);
			post.setElectricityConsumerNo(string_ElectricityConsumerNo);
			post.setAreaNo(string_AreaNo);
			post.setApproxMonthlyBill(string_ApproxMonthlyBill);
			post.setMobileServiceProvider(string_MobileServiceProvider);
			post.setDishTvProvider(string_DishTvProvider);
			post.setDishTvNo(string_DishTvNo);
			post.setApproxRechargePerMonth(string_ApproxRechargePerMonth_Dish);
			post.setTwoWheeler(string_TwoWheeler);
			post.setFourWheeler(string_FourWheeler);
			post.setTwoWheelerInsurance(string_TwoWheelerInsurance);
			post.setFourWheelerInsurance(string_FourWheelerInsurance);
			post.setLifeInsurance(string_LifeInsurance);
			post.setMedicalInsurance(string_MedicalInsurance);
			post.setBankName(string_BankName);
			post.setBranchName(string_BranchName);
			post.setAccountNo(string_AccountNo);
			post.setIFSCCode(string_IFSCCode);
			post.setIsFamilyHead(Byte.decode("1"));
			post.setUsername(string_Username);
			post.setPassword(string_Password);
			post.setSponserId(string_SponserId);
			post.setRelation("Self");
			post.setRelationWithId("0");
			post.setMemberId(userinfo.getMemberId());
			post.setAction("Edit");
			post.setActive(false);
		} catch (Exception e) {
		}
		return new Gson().toJson(post);
	}
	
	
	/**
	 * Hides the soft keyboard when a view has focus, then runs the sponsor lookup through an
	 * anonymous AccountServices. Each callback first passes the result to this activity's handler
	 * and then calls the base implementation.
	 */
	public void callSponserApi(String spid){
		View view = this.getCurrentFocus();
		if (view != null) {
		    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		new AccountServices(this){
			public void onSuccess(SponserNameEntity obj){
				OnSponserSuccess(obj);
				super.onSuccess(obj);
			}
			public void onError(String message, HttpResponse response) {
				onSponserError(message, response);
				super.onError(message, response);
			};
			public void onFailure(NetworkError response) {
				onSponserFailure(response);
				super.onFailure(response);
				Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_LONG);
			};
		}.SponserNameService(ServiceList.getSponserService(spid));
	}
	
	/**
	 * A true status shows the returned sponsor name and marks the id as valid. Otherwise the
	 * returned message is shown and the id is marked invalid, which validate then reports on
	 * submit.
	 */
	public void OnSponserSuccess(SponserNameEntity obj) {
		if(obj.isStatus()){
			AlertDialogUtils.showDialog(context, "Sponsor Name!", obj.getResponseValue().toString());
			valid_sponserid=true;
		}else{
			AlertDialogUtils.showDialog(context, "Sorry!", obj.getResponseValue().toString());
			valid_sponserid=false;
		}
	}
	
	/**
	 * Shows a generic toast and leaves valid_sponserid unchanged, so the result of the previous
	 * lookup still decides whether submission is allowed.
	 */
	public void onSponserError(String message, HttpResponse response) {
		Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
	}
	
	public void onSponserFailure(NetworkError response) {
		// Only a failure whose name() is "Offline" opens the no-connection dialog. This handler
		// shows nothing for any other failure.
		if (response.name().equals("Offline")) {
			// The dialog uses alert_dialog_layout without a title bar. Its OK button is made
			// visible here, and tapping it only dismisses the dialog.
			final Dialog d = new Dialog(UpdateProfileActivity.this);
			d.requestWindowFeature(Window.FEATURE_NO_TITLE);
			d.setContentView(R.layout.alert_dialog_layout);
			final TextView messageTextView = (TextView) d.findViewById(R.id.alertlayout_textview_message);
			Button okButton = (Button) d.findViewById(R.id.alertlayout_button_ok);
			okButton.setVisibility(View.VISIBLE);
			messageTextView.setText("Please check Your Internet connection.");
			okButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					d.dismiss();
				}
			});
			d.show();
		}
	}
	
	
	/**
	 * Fragments must be static with a public no-argument constructor for the framework to recreate
	 * them. For that reason this picker cannot touch activity fields directly and reports through
	 * the static SetFromDate.
	 */
	public static class SelectFromDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
	    @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	        // Use the current date as the default date in the picker
	        final Calendar calendar1 = Calendar.getInstance();
	        // The picker opens on today's date, not on the stored date of birth.
	        int yy = calendar1.get(Calendar.YEAR);
	        int mm = calendar1.get(Calendar.MONTH);
	        int dd = calendar1.get(Calendar.DAY_OF_MONTH);
	        // Create a new instance of DatePickerDialog and return it
	        DatePickerDialog d = new DatePickerDialog(getActivity(), this, yy, mm, dd);
	        
	        
	        return d;
	    }

	    @Override
	    public void onDateSet(DatePicker view, int yy, int mm, int dd) {
	    	// DatePicker months are 0-based, so 1 is added: index 0 is sent on as 1 and index 11
	    	// as 12.
	    	SetFromDate(yy, mm + 1, dd);
	    }
	}

	
	public static void SetFromDate(int year, int month, int day) {
		// Writes year-month-day with hyphens and no zero padding, so month 3 and day 5 appear as
		// "-3-5" after the year.
		editText_DateOfBirth.setText(year + "-" + month + "-" + day);
	}
	
	
	//########## Api ########### //
	public void GetStateList(){
		
		// StateApi stores the downloaded list in the SharedValues singleton, so the list is
		// downloaded only while that cache is empty. With no cache and no network, only a toast
		// appears and the state spinner stays without an adapter.
		ArrayList<AddressMasterEntity> stateListData = SharedValues.getInstance().statelist;
		if(stateListData==null){
			if(ConnectivityUtils.isNetworkEnabled(UpdateProfileActivity.this)){
				new StateApi().execute();
			}else{
				Toast.makeText(context, getString(R.string.initial_network_message), Toast.LENGTH_LONG).show();
			}
		}else{
			setStatelistToAdapter(stateListData);
		}
	}
	
	/**
	 * Inserts a blank entry, with empty id and value, at index 0 of the given list itself, then
	 * installs an AddressAdapter with the select-state hint. The stored state is reselected only
	 * while string_State still equals it.
	 */
	public void setStatelistToAdapter(ArrayList<AddressMasterEntity> stateListData){
		res = getResources();
		AddressMasterEntity op = new AddressMasterEntity();
		op.setId("");
		op.setValue("");
		op.setActive(true);
		stateListData.add(0, op);
		AddressAdapter stateAdapter = new AddressAdapter(context, R.layout.spinner_text_appearance, stateListData,
				res.getString(R.string.select_state));
		spinner_State.setAdapter(stateAdapter);
		if (userInfo.getState().toString().equals(string_State)) {
			spinner_State.setSelection(getIndexAddress(spinner_State, userInfo.getState()));
		}
	}
	
	/**
	 * Follows the same pattern for districts. After the user changes state, string_District still
	 * holds the old stored id, so the comparison passes. getIndexAddress then finds no such id in
	 * the new list and returns 0, which leaves the blank entry selected.
	 */
	public void setDistlistToAdapter(ArrayList<AddressMasterEntity> disttListData){
		res = getResources();
		AddressMasterEntity op = new AddressMasterEntity();
		op.setId("");
		op.setValue("");
		op.setActive(true);
		disttListData.add(0, op);
		AddressAdapter disttAdapter = new AddressAdapter(context, R.layout.spinner_text_appearance, disttListData,
				res.getString(R.string.select_district));
		spinner_District.setAdapter(disttAdapter);
		if (userInfo.getDistrict().toString().equals(string_District)) {
			spinner_District.setSelection(getIndexAddress(spinner_District, userInfo.getDistrict()));
		}
	}
	
	/**
	 * The same pattern for cities: a blank first entry, the select-city hint, and the stored city
	 * reselected only while string_City still equals it.
	 */
	public void setCitylistToAdapter(ArrayList<AddressMasterEntity> cityListData){
		res = getResources();
		AddressMasterEntity op = new AddressMasterEntity();
		op.setId("");
		op.setValue("");
		op.setActive(true);
		cityListData.add(0, op);
		AddressAdapter cityAdapter = new AddressAdapter(context, R.layout.spinner_text_appearance, cityListData,
				res.getString(R.string.select_city));
		spinner_City.setAdapter(cityAdapter);
		if (userInfo.getCity().equals(string_City)) {
			spinner_City.setSelection(getIndexAddress(spinner_City, userInfo.getCity()));
		}
	}
	
	/**
	 * The same pattern for villages, using the select-village hint and string_Village.
	 */
	public void setVillagelistToAdapter(ArrayList<AddressMasterEntity> cityListData){
		res = getResources();
		AddressMasterEntity op = new AddressMasterEntity();
		op.setId("");
		op.setValue("");
		op.setActive(true);
		cityListData.add(0, op);
		AddressAdapter cityAdapter = new AddressAdapter(context, R.layout.spinner_text_appearance, cityListData,
				res.getString(R.string.select_village));
		spinner_Village.setAdapter(cityAdapter);
		if (userInfo.getVillage().equals(string_Village)) {
			spinner_Village.setSelection(getIndexAddress(spinner_Village, userInfo.getVillage()));
		}
	}
	
	/**
	 * The blank bank entry has an empty id and name. The stored bank is reselected only while
	 * string_BankName still equals it, and the match is found by id through getIndexBank.
	 */
	public void setBankNameToAdapter(ArrayList<BankEntity> listData){
		res = getResources();
		BankEntity op = new BankEntity();
		op.setId("");
		op.setBankName("");
		listData.add(0, op);
		BankAdapter adapter=new BankAdapter(context, R.layout.spinner_text_appearance, listData, res.getString(R.string.select_bank_name));
		spinner_BankName.setAdapter(adapter);
		if(userInfo.getBankName().toString().equals(string_BankName)){
			spinner_BankName.setSelection(getIndexBank(spinner_BankName, userInfo.getBankName()));
		}
	}
	
	/**
	 * Besides reselecting the stored branch, this also puts the stored IFSC code back in the text
	 * box. After the user picks another bank, string_BranchName is "" and the comparison fails, so
	 * nothing is preselected and the IFSC box keeps its current text.
	 */
	public void setBranchlistToAdapter(ArrayList<BranchEntity> listData){
		res = getResources();
		BranchEntity op = new BranchEntity();
		op.setId("");
		op.setBranchName("");
		op.setActive(true);
		listData.add(0, op);
		BranchAdapter adapter=new BranchAdapter(context, R.layout.spinner_text_appearance, listData, res.getString(R.string.select_branch_name));
		spinner_BranchName.setAdapter(adapter);
		if(userInfo.getBranchName().toString().equals(string_BranchName)){
			spinner_BranchName.setSelection(getIndexBranch(spinner_BranchName, userInfo.getBranchName()));
			editText_IFSCCode.setText(userInfo.getIFSCCode().toString());
		}
	}
	
	
	/**
	 * The provider lists reuse AddressAdapter and AddressMasterEntity. The stored mobile provider
	 * is reselected only while string_MobileServiceProvider still equals it.
	 */
	public void setMobileServicelistToAdapter(ArrayList<AddressMasterEntity> list){
		res = getResources();
		AddressMasterEntity op = new AddressMasterEntity();
		op.setId("");
		op.setValue("");
		op.setActive(true);
		list.add(0, op);
		AddressAdapter adapter = new AddressAdapter(context, R.layout.spinner_text_appearance, list,
				res.getString(R.string.select_mobile_service_provider));
		spinner_MobileServiceProvider.setAdapter(adapter);
		if (userInfo.getMobileServiceProvider().toString().equals(string_MobileServiceProvider)) {
			spinner_MobileServiceProvider.setSelection(getIndexAddress(spinner_MobileServiceProvider, userInfo.getMobileServiceProvider()));
		}
	}
	
	/**
	 * The same as the mobile provider list, with the dish TV hint and string_DishTvProvider.
	 */
	public void setDishTvServicelistToAdapter(ArrayList<AddressMasterEntity> list){
		res = getResources();
		AddressMasterEntity op = new AddressMasterEntity();
		op.setId("");
		op.setValue("");
		op.setActive(true);
		list.add(0, op);
		AddressAdapter adapter = new AddressAdapter(context, R.layout.spinner_text_appearance, list,
				res.getString(R.string.select_dish_tv_provider));
		spinner_DishTvProvider.setAdapter(adapter);
		if (userInfo.getDishTvProvider().toString().equals(string_DishTvProvider)) {
			spinner_DishTvProvider.setSelection(getIndexAddress(spinner_DishTvProvider, userInfo.getDishTvProvider()));
		}
	}
	
	//#### Spinner position of the item with the given id (last match, 0 if none)
	private int getIndexAddress(Spinner spinner, String myString) {
		// Ids are compared ignoring case. For example, with item ids "", "7" and "12" and myString
		// "12", the result is 2. A spinner with no adapter or no items also yields 0.
		int index = 0;
		for (int i = 0; i < spinner.getCount(); i++) {
			AddressMasterEntity model = (AddressMasterEntity) spinner.getItemAtPosition(i);
			if (model.getId().equalsIgnoreCase(myString)) {
				index = i;
			}
		}
		return index;
	}

	/**
	 * Runs the same search as getIndexAddress, but over BankEntity items.
	 */
	private int getIndexBank(Spinner spinner, String myString) {
		int index = 0;
		for (int i = 0; i < spinner.getCount(); i++) {
			BankEntity model = (BankEntity) spinner.getItemAtPosition(i);
			if (model.getId().equalsIgnoreCase(myString)) {
				index = i;
			}
		}
		return index;
	}

	/**
	 * Runs the same search as getIndexAddress, but over BranchEntity items.
	 */
	private int getIndexBranch(Spinner spinner, String myString) {
		int index = 0;
		for (int i = 0; i < spinner.getCount(); i++) {
			BranchEntity model = (BranchEntity) spinner.getItemAtPosition(i);
			if (model.getId().equalsIgnoreCase(myString)) {
				index = i;
			}
		}
		return index;
	}
	
	//########## OnMethod Api ########### //
	class StateApi extends AsyncTask<String, String, String> {
		/**
		 * Each list task owns one dialog. onPreExecute creates it, and the finally block in
		 * onPostExecute dismisses it, both on the main thread.
		 */
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so the form stays blocked until onPostExecute
			// finishes with this reply.
			pDialog = new ProgressDialog(context);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			String url = ServiceList.baseURL_State;
			String urlParameters = "";
			String result="";
			JSONParserClient jsonParser = new JSONParserClient();
			try {
				// Any exception is printed and leaves result as "", which onPostExecute skips
				// without a message.
				String response = jsonParser.makaHTTPRequest_GET_String(url, urlParameters);
				result = response.toString();
				System.out.println("STATE Response: " + urlParameters.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null && !result.equals("")) {
					// The reply is an envelope whose status picks the branch. On success its
					// response value is itself JSON text for an array of entries, which a second
					// Gson pass decodes.
					ResponseEntity obj = new Gson().fromJson(result, ResponseEntity.class);
					if (obj.isStatus()) {
						String st = obj.getResponseValue().toString();
						AddressMasterEntity[] response = new Gson().fromJson(st.toString(), AddressMasterEntity[].class);
						ArrayList<AddressMasterEntity> StateList = new ArrayList<AddressMasterEntity>(Arrays.asList(response));
						// The list is cached before it is handed to the adapter, so the next
						// GetStateList call can skip the download.
						SharedValues.getInstance().statelist=StateList;
						setStatelistToAdapter(StateList);
					} else {
						// On a false status, the server's message is shown as a toast and the
						// spinner keeps its previous adapter.
						Toast.makeText(UpdateProfileActivity.this, obj.getResponseValue(), Toast.LENGTH_LONG).show();
					}
				}
			} catch (Exception e) {
				Log.e("STATE Exception", e.getLocalizedMessage());
			} finally {
				// Runs in finally, so the dialog closes even when decoding throws and the
				// exception is only logged.
				pDialog.dismiss();
			}
		}
	}
	
	class DistApi extends AsyncTask<String, String, String> {
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(context);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			// The state id is appended directly to the base URL. An empty id, such as the
			// placeholder's, requests the bare base URL.
			String url = ServiceList.baseURL_Distt+params[0];
			String urlParameters = "";
			String result="";
			JSONParserClient jsonParser = new JSONParserClient();
			try {
				String response = jsonParser.makaHTTPRequest_GET_String(url, urlParameters);
				result = response.toString();
				System.out.println("DISTT Response: " + urlParameters.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null && !result.equals("")) {
					ResponseEntity obj = new Gson().fromJson(result, ResponseEntity.class);
					if (obj.isStatus()) {
						String st = obj.getResponseValue().toString();
						AddressMasterEntity[] response = new Gson().fromJson(st.toString(), AddressMasterEntity[].class);
						ArrayList<AddressMasterEntity> StateList = new ArrayList<AddressMasterEntity>(Arrays.asList(response));
						// Unlike the state list, districts are not cached; every state change
						// downloads them again.
						setDistlistToAdapter(StateList);
					} else {
						Toast.makeText(UpdateProfileActivity.this, obj.getResponseValue(), Toast.LENGTH_LONG).show();
					}
				}
			} catch (Exception e) {
				Log.e("village Exception", e.getLocalizedMessage());
			} finally {
				pDialog.dismiss();
			}
		}
	}
	
	class CityApi extends AsyncTask<String, String, String> {
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(context);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			// Downloads the cities for the district id appended to the base URL, using the same
			// envelope handling as DistApi.
			String url = ServiceList.baseURL_City+params[0];
			String urlParameters = "";
			String result="";
			JSONParserClient jsonParser = new JSONParserClient();
			try {
				String response = jsonParser.makaHTTPRequest_GET_String(url, urlParameters);
				result = response.toString();
				System.out.println("CITY Response: " + urlParameters.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null && !result.equals("")) {
					ResponseEntity obj = new Gson().fromJson(result, ResponseEntity.class);
					if (obj.isStatus()) {
						String st = obj.getResponseValue().toString();
						AddressMasterEntity[] response = new Gson().fromJson(st.toString(), AddressMasterEntity[].class);
						ArrayList<AddressMasterEntity> StateList = new ArrayList<AddressMasterEntity>(Arrays.asList(response));
						setCitylistToAdapter(StateList);
					} else {
						Toast.makeText(UpdateProfileActivity.this, obj.getResponseValue(), Toast.LENGTH_LONG).show();
					}
				}
			} catch (Exception e) {
				Log.e("City Exception", e.getLocalizedMessage());
			} finally {
				pDialog.dismiss();
			}
		}
	}
	
	class VillageApi extends AsyncTask<String, String, String> {
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(context);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			// Downloads the villages for the city id appended to the base URL.
			String url = ServiceList.baseURL_Village+params[0];
			String urlParameters = "";
			String result="";
			JSONParserClient jsonParser = new JSONParserClient();
			try {
				String response = jsonParser.makaHTTPRequest_GET_String(url, urlParameters);
				result = response.toString();
				System.out.println("Village Response: " + urlParameters.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null && !result.equals("")) {
					ResponseEntity obj = new Gson().fromJson(result, ResponseEntity.class);
					if (obj.isStatus()) {
						String st = obj.getResponseValue().toString();
						AddressMasterEntity[] response = new Gson().fromJson(st.toString(), AddressMasterEntity[].class);
						ArrayList<AddressMasterEntity> StateList = new ArrayList<AddressMasterEntity>(Arrays.asList(response));
						setVillagelistToAdapter(StateList);
					} else {
						Toast.makeText(UpdateProfileActivity.this, obj.getResponseValue(), Toast.LENGTH_LONG).show();
					}
				}
			} catch (Exception e) {
				Log.e("City Exception", e.getLocalizedMessage());
			} finally {
				pDialog.dismiss();
			}
		}
	}
	
	class BankNameApi extends AsyncTask<String, String, String> {
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(context);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			// The bank list takes no parameter; the whole list comes from one URL.
			String url = ServiceList.baseURL_BankName;
			String urlParameters = "";
			String result="";
			JSONParserClient jsonParser = new JSONParserClient();
			try {
				String response = jsonParser.makaHTTPRequest_GET_String(url, urlParameters);
				result = response.toString();
				System.out.println("BankName Response: " + urlParameters.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null && !result.equals("")) {
					ResponseEntity obj = new Gson().fromJson(result, ResponseEntity.class);
					if (obj.isStatus()) {
						String st = obj.getResponseValue().toString();
						BankEntity[] response = new Gson().fromJson(st.toString(), BankEntity[].class);
						ArrayList<BankEntity> StateList = new ArrayList<BankEntity>(Arrays.asList(response));
						setBankNameToAdapter(StateList);
					} else {
						Toast.makeText(UpdateProfileActivity.this, obj.getResponseValue(), Toast.LENGTH_LONG).show();
					}
				}
			} catch (Exception e) {
				Log.e("BankName Exception", e.getLocalizedMessage());
			} finally {
				pDialog.dismiss();
			}
		}
	}
	
	class BranchApi extends AsyncTask<String, String, String> {
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(context);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			// Downloads the branches for the bank id appended to the base URL. The bank listener
			// never starts this task for an empty id.
			String url = ServiceList.baseURL_BranchName+params[0];
			String urlParameters = "";
			String result="";
			JSONParserClient jsonParser = new JSONParserClient();
			try {
				String response = jsonParser.makaHTTPRequest_GET_String(url, urlParameters);
				result = response.toString();
				System.out.println("BranchName Response: " + urlParameters.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null && !result.equals("")) {
					ResponseEntity obj = new Gson().fromJson(result, ResponseEntity.class);
					if (obj.isStatus()) {
						String st = obj.getResponseValue().toString();
						BranchEntity[] response = new Gson().fromJson(st.toString(), BranchEntity[].class);
						ArrayList<BranchEntity> StateList = new ArrayList<BranchEntity>(Arrays.asList(response));
						setBranchlistToAdapter(StateList);
					} else {
						Toast.makeText(UpdateProfileActivity.this, obj.getResponseValue(), Toast.LENGTH_LONG).show();
					}
				}
			} catch (Exception e) {
				Log.e("BranchName Exception", e.getLocalizedMessage());
			} finally {
				pDialog.dismiss();
			}
		}
	}
	
	class Mobile_Service_ProviderApi extends AsyncTask<String, String, String> {
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(context);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			// Provider lists take no parameter and are decoded as AddressMasterEntity arrays, just
			// like the address lists.
			String url = ServiceList.baseURL_Mobile;
			String urlParameters = "";
			String result="";
			JSONParserClient jsonParser = new JSONParserClient();
			try {
				String response = jsonParser.makaHTTPRequest_GET_String(url, urlParameters);
				result = response.toString();
				System.out.println("Mobile Response: " + urlParameters.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null && !result.equals("")) {
					ResponseEntity obj = new Gson().fromJson(result, ResponseEntity.class);
					if (obj.isStatus()) {
						String st = obj.getResponseValue().toString();
						AddressMasterEntity[] response = new Gson().fromJson(st.toString(), AddressMasterEntity[].class);
						ArrayList<AddressMasterEntity> StateList = new ArrayList<AddressMasterEntity>(Arrays.asList(response));
						setMobileServicelistToAdapter(StateList);
					} else {
						Toast.makeText(UpdateProfileActivity.this, obj.getResponseValue(), Toast.LENGTH_LONG).show();
					}
				}
			} catch (Exception e) {
				Log.e("City Exception", e.getLocalizedMessage());
			} finally {
				pDialog.dismiss();
			}
		}
	}
	
	class DishTv_Service_ProviderApi extends AsyncTask<String, String, String> {
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(context);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			// Downloads the dish TV provider list from its fixed URL.
			String url = ServiceList.baseURL_Tv;
			String urlParameters = "";
			String result="";
			JSONParserClient jsonParser = new JSONParserClient();
			try {
				String response = jsonParser.makaHTTPRequest_GET_String(url, urlParameters);
				result = response.toString();
				System.out.println("TV Response: " + urlParameters.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null && !result.equals("")) {
					ResponseEntity obj = new Gson().fromJson(result, ResponseEntity.class);
					if (obj.isStatus()) {
						String st = obj.getResponseValue().toString();
						AddressMasterEntity[] response = new Gson().fromJson(st.toString(), AddressMasterEntity[].class);
						ArrayList<AddressMasterEntity> StateList = new ArrayList<AddressMasterEntity>(Arrays.asList(response));
						setDishTvServicelistToAdapter(StateList);
					} else {
						Toast.makeText(UpdateProfileActivity.this, obj.getResponseValue(), Toast.LENGTH_LONG).show();
					}
				}
			} catch (Exception e) {
				Log.e("Tv Exception", e.getLocalizedMessage());
			} finally {
				pDialog.dismiss();
			}
		}
	}
	
		
	/**
	 * A sponsor lookup that uses JSONParserClient directly. doInBackground appends params[0] to
	 * baseURL_sponsername and returns the JSON reply as text. onPostExecute shows the
	 * ResponseValue in a toast or an info dialog depending on the Status test.
	 */
	class SponserNameApi extends AsyncTask<String, String, String> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(UpdateProfileActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String url = ServiceList.baseURL_sponsername;
			String urlParameters = "";
			String result="";
			JSONParserClient jsonParser = new JSONParserClient();
			try {
				JSONObject responseObj;
				url = url + params[0];
				// Only the three listed checked exceptions are caught. Each one leaves result as
				// "", and new JSONObject("") in onPostExecute then throws into that method's
				// catch.
				responseObj = jsonParser.makaHTTPRequest_(url, urlParameters);
				result = responseObj.toString();
				System.out.println("ValidUserName Params: " + urlParameters.toString());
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
			try {
				// The dialog is dismissed before parsing, so it closes even when parsing throws.
				pDialog.dismiss();
				JSONObject jsonObj = new JSONObject(result);
				if (jsonObj.getString("Status").equals(true)) {
					Gson gson = new Gson();
					Log.e("ValidUserName Json Resp", result.toString());
					Toast.makeText(UpdateProfileActivity.this, jsonObj.getString("ResponseValue"), Toast.LENGTH_LONG).show();
				} else {
					AlertDialogUtils.showDialog(UpdateProfileActivity.this, "Info!!", jsonObj.getString("ResponseValue"));
				}
				pDialog.dismiss();
			} catch (Exception e) {
				Log.e("ValidUserName Exception", e.getLocalizedMessage());
			}
		}
	}
	
	
	/**
	 * Sends the edited profile. On a true status it saves the edited values locally and closes the
	 * screen; on a false status it shows the server's message.
	 */
	class HttpAsyncTask_getRegistration extends AsyncTask<String, String, String> {
		ProgressDialog pDialog;
		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(UpdateProfileActivity.this);
			pDialog.setMessage("Updating Profile");
			pDialog.setCancelable(false);
			pDialog.show();
		}
		
		@Override
		protected String doInBackground(String... params) {
			String result = "";

			String urlParameters = "";
			JSONParserClient jsonParser = new JSONParserClient();

			try {
				JSONObject responseObj;
				// getRequest runs here, off the main thread, and builds the JSON body from values
				// that getvalues set before execute.
				urlParameters = getRequest();
				// The body goes to baseURL_registration, with the member id and the action "Edit"
				// carried inside the JSON.
				responseObj = jsonParser.makaHTTPRequest_(ServiceList.baseURL_registration, urlParameters);
				result = responseObj.toString();
				System.out.println("The resp is " + responseObj.toString());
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
			// The dialog is dismissed first, so it closes in every branch below.
			pDialog.dismiss();
			// An empty result, which every caught network or JSON error leaves, shows nothing and
			// keeps the form open.
			if (result != null && !result.equals("")) {
				
				ResponseEntity obj = new Gson().fromJson(result, ResponseEntity.class);
				if (obj.isStatus()) {
					Toast.makeText(UpdateProfileActivity.this, obj.getResponseValue(), Toast.LENGTH_LONG).show();
					// Rebuilds the login record from the submitted values and keeps the member id
					// of the inherited userInfo. setLoggedinUser1 then stores it in place of the
					// previous record.
					LoginEntity_Response m = new LoginEntity_Response();
					m.setMemberId(userInfo.getMemberId());
					m.setFirstname(string_Firstname);
					m.setLastname(string_Lastname);
					m.setMobileNo(string_MobileNo);
					m.setEmail(string_Email);
					m.setDateOfBirth(string_DateOfBirth);
					m.setAge(string_Age);
					m.setGender(string_Gender);
					m.setMobileType(string_MobileType);
					m.setRechargePerMonth(string_RechargePerMonth_mobile);
					m.setVillage(string_Village);
					m.setDistrict(string_District);
					m.setCity(string_City);
					m.setState(string_State);
					m.setPincode(string_Pincode);
					m.setElectricityConsumerNo(string_ElectricityConsumerNo);
					m.setAreaNo(string_AreaNo);
					m.setApproxMonthlyBill(string_ApproxMonthlyBill);
					m.setMobileServiceProvider(string_MobileServiceProvider);
					m.setDishTvProvider(string_DishTvProvider);
					m.setDishTvNo(string_DishTvNo);
					m.setApproxRechargePerMonth(string_ApproxRechargePerMonth_Dish);
					m.setTwoWheeler(string_TwoWheeler);
					m.setFourWheeler(string_FourWheeler);
					m.setTwoWheelerInsurance(string_TwoWheelerInsurance);
					m.setFourWheelerInsurance(string_FourWheelerInsurance);
					m.setLifeInsurance(string_LifeInsurance);
					m.setMedicalInsurance(string_MedicalInsurance);
					m.setBankName(string_BankName);
					m.setBranchName(string_BranchName);
					m.setAccountNo(string_AccountNo);
					m.setIFSCCode(string_IFSCCode);
					// Decodes the "1" or "0" that getvalues mapped from the Yes/No spinner into
					// the byte the record stores.
					m.setIsFamilyHead(Byte.decode(string_IsFamilyHead));
					m.setUsername(string_Username);
					m.setPassword(string_Password);
					m.setRelation("Self");
					m.setRelationWithId("0");
					m.setSponserId(string_SponserId);
					m.setAction("Edit");
					
					new LoginPrefrencesKeys_1(UpdateProfileActivity.this).setLoggedinUser1(m);
					initilize();
					// Closes the screen once the stored record has been replaced.
					finish();
				} else {
					// A false status keeps the screen open and shows the server's message, so the
					// user can correct the form and submit again.
					AlertDialogUtils.showDialog(context, "Info!", obj.getResponseValue().toString());
				}
			}
		}
	}
}
