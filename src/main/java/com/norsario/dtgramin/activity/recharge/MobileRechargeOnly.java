package com.norsario.dtgramin.activity.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.BaseActivity2;
import com.norsario.dtgramin.activity.HomeActivity;
import com.norsario.dtgramin.activity.LoginActivity;
import com.norsario.dtgramin.adapter.recharge.OperatorAdapter;
import com.norsario.dtgramin.data.AccountServices;
import com.norsario.dtgramin.data.DatabaseSQLite;
import com.norsario.dtgramin.data.RechargeServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.BalanceEntity;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.entity.OperatorEntity;
import com.norsario.dtgramin.entity.ServiceResponseEntity;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.norsario.dtgramin.utility.Validations;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Mobile recharge activity
 * 
 */
public class MobileRechargeOnly extends BaseActivity2 {

	Spinner spinnerOperator;
	EditText editTextMobileNO, editTextAmount;
	Button buttonRecharge;
	TextView textViewTitle;
	ImageView imageViewContactList;
	RadioGroup radioGroupMobile;
	RadioButton radioButtonPrepaidPostpaid;
	OperatorAdapter operatorAdapter;
	/**
	 * Counts spinner selection callbacks. Only calls after the first one update stringOperatorId,
	 * so the callback that arrives when the spinner first gets an adapter is ignored.
	 */
	int check = 0;
	/**
	 * Stays empty until an operator is picked. The recharge button will not proceed while it is
	 * empty.
	 */
	String stringOperatorId = "";
	Context context;
	public LoginEntity_Travel userinfo;
	DatabaseSQLite databaseSQLiteObj;
	/**
	 * Holds the label of the checked radio button. GetOpertorList treats any label containing
	 * "Prepaid" as prepaid and every other label as postpaid.
	 */
	String stringMobileType;
	/**
	 * Operator lists are cached per type, so the service is only called the first time each type
	 * is shown.
	 */
	ArrayList<OperatorEntity> arrayListPrepaid, arrayListPostpaid;
	boolean showPrePopulateddata = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_fragment1_layout);
		initActionBar();
		
		 //get Intent object
		 
		  try {
		  // getExtras() is null when the activity starts without extras. The catch then leaves the
		  // flag false.
		  showPrePopulateddata = getIntent().getExtras().getBoolean("extra_from_login");
		  } catch (Exception e) {
		  }
		  // Views and listeners are only bound when extra_from_login was not passed as true.
		  if(!showPrePopulateddata){
		  setcontentview();
		  }
	}

	@Override
	public void initActionBar(){
	       getSupportActionBar().setDisplayShowHomeEnabled(true);
	        getSupportActionBar().setDisplayShowTitleEnabled(true);
	        getSupportActionBar().setTitle("Mobile Recharges");
	        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	
	// called from onCreateMethod
	private void setcontentview() {
		radioGroupMobile = (RadioGroup) findViewById(R.id.recharge_mobile_layout_radio_group);
		spinnerOperator = (Spinner) findViewById(R.id.recharge_mobile_layout_spinner_operator);
		editTextMobileNO = (EditText) findViewById(R.id.recharge_mobile_layout_edittext_mobileno);
		editTextAmount = (EditText) findViewById(R.id.recharge_mobile_layout_edittext_amount);
		buttonRecharge = (Button) findViewById(R.id.recharge_mobile_layout_button_submit);
		textViewTitle = (TextView) findViewById(R.id.recharge_mobile_layout_textview_title);
		imageViewContactList = (ImageView) findViewById(R.id.recharge_mobile_layout_imageview_contact);

		textViewTitle.setText(R.string.mobilerechargetitle);
		editTextMobileNO.setHint(R.string.Mobileno);
		databaseSQLiteObj = new DatabaseSQLite(getApplicationContext());
		context = MobileRechargeOnly.this;
		userinfo = new LoginPrefrencesKeys(context).getLoggedinUser();
		// The layout must declare a checked button here. stringMobileType starts from that
		// button's label.
		radioButtonPrepaidPostpaid = (RadioButton) findViewById(radioGroupMobile
				.getCheckedRadioButtonId());
		stringMobileType = radioButtonPrepaidPostpaid.getText().toString();
		arrayListPrepaid = new ArrayList<OperatorEntity>();
		arrayListPostpaid = new ArrayList<OperatorEntity>();
		GetOpertorList();

		radioGroupMobile
				// When Radio Button is being changed
				.
				setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					// on check change
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Get the reference object
						RadioButton rb = (RadioButton) findViewById(checkedId);
						stringMobileType = (String) rb.getText();
						// Switching type reloads the spinner from that type's cache, or from the
						// service if the cache is empty.
						GetOpertorList();
					}
				});

		spinnerOperator
				// When Spinner button is being Clicked
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parentView,
							View selectedItemView, int position, long id) {
						check = check + 1;
						if (check > 1) {
							// get operator entity object for Operator list
							OperatorEntity operatordetail = (OperatorEntity) parentView
									.getItemAtPosition(position);
							stringOperatorId = operatordetail.getOPeratorId();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parentView) {
					}

				});

		imageViewContactList
				// When image Contact is being Clicked
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// Create an intent to "pick" a contact, as defined
						// by the content provider URI
						Intent intent = new Intent(Intent.ACTION_PICK,
								ContactsContract.Contacts.CONTENT_URI);
						// Request code 1 is the one onActivityResult handles.
						startActivityForResult(intent, 1);
					}
				});

		buttonRecharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Checks run in this order and stop at the first failure, so each click shows only
				// one message.
				String stringMobileno = editTextMobileNO.getText().toString()
						.trim();
				String stringAmount = editTextAmount.getText().toString()
						.trim();

				// Re-read on every click, so a login completed in LoginActivity after this screen
				// opened is picked up.
				userinfo = new LoginPrefrencesKeys(context).getLoggedinUser();
				// validations for blank fields
				if (stringOperatorId == null || stringOperatorId.equals("")) {
					Toast.makeText(context, "Please choose your Operator.",
							Toast.LENGTH_LONG).show();
				} else if (stringMobileno.equals("")) {
					Toast.makeText(context, "Please enter Mobile Number.",
							Toast.LENGTH_LONG).show();

				} else if (!Validations.isValidPhoneNumber(stringMobileno)) {
					Toast.makeText(context,
							"Please enter valid Mobile Number.",
							Toast.LENGTH_LONG).show();

				} else if (stringAmount.equals("")) {
					Toast.makeText(context, "Please enter Amount.",
							Toast.LENGTH_LONG).show();

				} else {
					// call service and send parameter Userid , Password ,
					// Operator id

					if ((userinfo.getUserID() != null)
							&& !userinfo.getUserID().equals("")) {
						RechargeServiceCall(stringOperatorId, stringMobileno,
								stringAmount);
					} else {

						// With no stored user id the user is sent to login. The extra tells
						// LoginActivity the request came from the recharge tab.
						Intent intent = new Intent(context,
								LoginActivity.class);
						intent.putExtra("extra_from_screen",
								"extra_from_recharge_tab");
						startActivity(intent);

					}
				}
			}
		});
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		switch (reqCode) {
		// Only the contact pick started with code 1 is handled. Cancelled picks and other request
		// codes change nothing.
		case (1):
			if (resultCode == Activity.RESULT_OK) {

				// Get the URI that points to the selected contact
				Uri contactUri = data.getData();

				// Only the first row of the picked contact is read.
				Cursor cursor = managedQuery(contactUri, null, null, null, null);
				if (cursor.moveToNext()) {
					// first time cursor is in "before first" position. "
					// false" means no data was available

					// ContactsContract.Contacts.Data._ID is name of id column
					int columnIndex_ID = cursor.getColumnIndex("_id");

					// using cursor position location. it gives id of first
					// element
					String contactID = cursor.getString(columnIndex_ID);

					// ContactsContract.Contacts.HAS_PHONE_NUMBER is name of
					// has_phone_number column
					int columnIndex_HASPHONENUMBER = cursor
							.getColumnIndex("has_phone_number");

					// using cursor position location. it gives value of
					// specified column
					String hasPhone = cursor.getString(columnIndex_HASPHONENUMBER);
					// has_phone_number is read as a string. Only "1" counts as having a number.
					if (hasPhone.equalsIgnoreCase("1")) {

						Cursor cursorNum = context.getContentResolver().query(
								// ContactsContract.CommonDataKinds.Phone.CONTENT_URI
								// is name of TABLE where it stores phone
								// numbers for each Contact.
								// the Field Contacts._ID stores "id of
								// Contact"

								Phone.CONTENT_URI, null, Phone.CONTACT_ID
										+ "=?", new String[] { contactID }, null);

						// When a contact has several numbers, only the first row returned is used.
						if (cursorNum.moveToNext()) {
							// "Phone.NUMBER" is name of Number Column

							int columnIndex_number = cursorNum
									.getColumnIndex(Phone.NUMBER);
							String stringNumber = cursorNum
									.getString(columnIndex_number);

							editTextMobileNO.setText(stringNumber);
						}

					} else {
						// if user is selecting contact which doesn't have
						// a phone_number, TABLE does not contain Number
						// Column at all
						// we directly may not anything in NUMBER column.
						// So no need of cursor.movetoNext() method

						editTextMobileNO.setText("NO Phone Number");
					}
				} else {
					Toast.makeText(context, "NO data!", Toast.LENGTH_LONG)
							.show();
				}
			}
			break;
		}

	}

	/**
	 * Fills the spinner for the current mobile type, from cache or from the service.
	 */
	public void GetOpertorList() {
		Resources res = getResources();
		if (stringMobileType.contains("Prepaid")) {
			if (arrayListPrepaid.isEmpty()) {
				// Getlist of prepaid operator from service api
				OperatorServiceCall("M");
			} else {
				operatorAdapter = new OperatorAdapter(context,
						R.layout.spinner_text_appearance, arrayListPrepaid, res);
			}
		} else {
			if (arrayListPostpaid.isEmpty()) {
				// Getlist of postpaid operator from service api
				OperatorServiceCall("T");
			} else {
				operatorAdapter = new OperatorAdapter(context,
						R.layout.spinner_text_appearance, arrayListPostpaid,
						res);
			}
		}
		// On a cache miss the request runs asynchronously, so this sets the previous adapter (null
		// on the first call). OnOperatorSuccess sets the loaded adapter when the response arrives.
		spinnerOperator.setAdapter(operatorAdapter);
	}

	/* Get list of mobile operator */
	public void OperatorServiceCall(String service) {
		// call the broker service manager to execute the service request

		new RechargeServices(context) {
			@Override
			public void onSuccess(OperatorEntity obj) {
				// The activity handler runs before the superclass handler. Every service call in
				// this class uses the same order.
				OnOperatorSuccess(obj);
				super.onSuccess(obj);
			}

			@Override
			public void onError(String message, HttpResponse response) {
				onOperatorError(message, response);
				super.onError(message, response);
			}

			@Override
			public void onFailure(NetworkError response) {
				onOperatorFailure(response);
				super.onFailure(response);
			}
		}.OperatorService(ServiceList.getOperatorService(service));
	}

	/**
	 * called when 'operator code' execution has been succeeded.
	 * 
	 * @param obj
	 *            OperatorEntity object holding the operator list.
	 */

	public void OnOperatorSuccess(OperatorEntity obj) {
		// success is compared as the string "true". Any other value shows the API message instead.
		if (obj.getSuccess().equals("true")) {

			OperatorEntity[] obj1 = obj.getResult();
			Resources res = getResources();

			// This blank entry with an empty id goes at position 0. A fresh list therefore starts
			// with no operator chosen, and the recharge check rejects it.
			OperatorEntity op = new OperatorEntity();
			op.setOPeratorId("");
			op.setOperatorname("");
			if (stringMobileType.contains("Prepaid")) {
				// The list is copied into an ArrayList because a list from Arrays.asList is
				// fixed-size and add(0, op) would throw on it.
				arrayListPrepaid = new ArrayList<OperatorEntity>(
						Arrays.asList(obj1));
				arrayListPrepaid.add(0, op);
				operatorAdapter = new OperatorAdapter(context,
						R.layout.spinner_text_appearance, arrayListPrepaid, res);
			} else {
				arrayListPostpaid = new ArrayList<OperatorEntity>(
						Arrays.asList(obj1));
				arrayListPostpaid.add(0, op);
				operatorAdapter = new OperatorAdapter(context,
						R.layout.spinner_text_appearance, arrayListPostpaid,
						res);
			}
			spinnerOperator.setAdapter(operatorAdapter);

		} else {
			Toast.makeText(context, obj.getApiMessage().toString(),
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
	public void onOperatorError(String message, HttpResponse response) {
	}

	/**
	 * called when the operator request fails with a {@link NetworkError}.
	 */
	public void onOperatorFailure(NetworkError response) {

		// Only the Offline network error shows a message. Other NetworkError values show nothing
		// here.
		if (response.name().equals("Offline")) {
			Toast.makeText(context, "Please check network connection.",
					Toast.LENGTH_LONG).show();
		}
	}

	/* send recharge request to server */
	public void RechargeServiceCall(String OperatorId, String Mobileno,
			String Amount) {
		new RechargeServices(context) {
			@Override
			public void onSuccess(ServiceResponseEntity obj) {
				OnRechargeSuccess(obj);
				super.onSuccess(obj);
			}

			@Override
			public void onError(String message, HttpResponse response) {
				onRechargeError(message, response);
				super.onError(message, response);
			}

			@Override
			public void onFailure(NetworkError response) {

				onRechargeFailure(response);
				super.onFailure(response);
			}
		}.RechargeService(ServiceList.getRechargeService(userinfo.getUserID(),
				userinfo.getPassword(), Mobileno, Amount, OperatorId));
	}

	/**
	 * called when 'Recharge' execution has been succeeded.
	 * 
	 * @param obj
	 *            ServiceResponseEntity object returned by the recharge request.
	 */
	public void OnRechargeSuccess(ServiceResponseEntity obj) {
		if (obj.getSuccess().equals("true")) {
			// The form is cleared only after this balance refresh succeeds, in OnBalanceSuccess.
			// The toast below appears either way.
			GetBalance();// Get balance from server and updated to shared
							// pref

			Toast.makeText(context, obj.getApiMessage().toString(),
					Toast.LENGTH_LONG).show();

		} else {
			Toast.makeText(context, obj.getApiMessage().toString(),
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
	public void onRechargeError(String message, HttpResponse response) {
	}

	/**
	 * called when the recharge request fails with a {@link NetworkError}.
	 */
	public void onRechargeFailure(NetworkError response) {

		if (response.name().equals("Offline")) {
			Toast.makeText(context, "Please check network connection.",
					Toast.LENGTH_LONG).show();
		}
	}

	// Get balance from server and updated to shared pref
	public void GetBalance() {
		new AccountServices(context) {
			@Override
			public void onSuccess(BalanceEntity obj) {
				OnBalanceSuccess(obj);
				super.onSuccess(obj);
			}

			@Override
			public void onError(String message, HttpResponse response) {
				onBalanceError(message, response);
				super.onError(message, response);
			}

			@Override
			public void onFailure(NetworkError response) {
				onBalanceFailure(response);
				super.onFailure(response);
			}
		}.balanceService(ServiceList.getBalanceService(userinfo.getUserID()));
	}

	/**
	 * called when Check Balance execution has been succeeded.
	 * 
	 * @param obj
	 *            BalanceEntity object
	 */
	public void OnBalanceSuccess(BalanceEntity obj) {
		if (obj.getSuccess().equals("true")) {

			// update shared pref for to update changes of balance in real time
			// without back navigation.
			
			LoginPrefrencesKeys objPrefrencesKeys = new LoginPrefrencesKeys(context);
			
			// The new balance is stored under the "discountvalue" key. userinfo is then re-read
			// from preferences.
			objPrefrencesKeys.setString("discountvalue", obj.getBalance());
			userinfo = new LoginPrefrencesKeys(context).getLoggedinUser();
			editTextAmount.setText("");
			editTextMobileNO.setText("");
			// Setting the adapter again moves the spinner back to position 0, the blank entry.
			spinnerOperator.setAdapter(operatorAdapter);

		} else {
			Toast.makeText(context, obj.getApiMessage().toString(),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * called when Resource returns api level errors for the balance request.
	 * 
	 * @param message
	 *            error message
	 * @param response
	 *            HTTPResponse Object
	 */
	public void onBalanceError(String message, HttpResponse response) {
	}

	/**
	 * called when the balance request fails with a {@link NetworkError}.
	 */
	public void onBalanceFailure(NetworkError response) {
		if (response.name().equals("Offline")) {
			Toast.makeText(context, "Please check network connection.",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onBackPressed() {
		    	 // Back always opens HomeActivity and finishes this activity, rather than
		    	 // returning to the previous screen.
		    	 Intent intent = new Intent(this, HomeActivity.class);
		    	 startActivity(intent);
				 finish();
	}

}
