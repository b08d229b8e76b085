/*
 * Runs a data card recharge form in which the user picks prepaid or postpaid, an operator from a
 * spinner, a mobile number (typed or taken from contacts) and an amount, then submits. Operator
 * lists are fetched once per mobile type through RechargeServices and cached in two lists, each
 * led by an empty placeholder entry. A valid submit from a logged-in user sends the recharge
 * request. A successful reply triggers a balance request, and a successful balance reply stores
 * the balance in login preferences and clears the form. The form is wired only when the launching
 * intent does not set extra_from_login to true.
 */
package com.norsario.dtgramin.activity.recharge;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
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

public class DataRechargeOnly extends BaseActivity2 {
	Spinner spinnerOperator;
	EditText editTextMobileNO, editTextAmount;
	Button buttonRecharge;
	ImageView imageViewContactList;
	RadioGroup radioGroupMobile;
	RadioButton radioButtonPrepaidPostpaid;
	TextView textViewTitle;
	String stringMobileType;
	ArrayList<OperatorEntity> arrayListPrepaid, arrayListPostpaid;
	/**
	 * Counts onItemSelected callbacks. The first one is ignored, so stringOperatorId keeps its
	 * empty start value until a later selection.
	 */
	int check = 0;
	OperatorAdapter operatorAdapter;
	Context context;
	/**
	 * Empty until an operator is chosen. The recharge button refuses to submit while it is empty,
	 * and choosing the placeholder entry sets it back to empty.
	 */
	String stringOperatorId = "";
	LoginEntity_Travel userinfo;

	DatabaseSQLite databaseSQLiteObj;
	/**
	 * When true, onCreate skips setcontentview, so none of the view fields or listeners are set.
	 */
	boolean showPrePopulateddata = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_fragment1_layout);
		initActionBar();
		try {
			// getExtras() returns null when the intent has no extras. The resulting exception is
			// swallowed and the flag stays false, so the form is set up.
			showPrePopulateddata = getIntent().getExtras().getBoolean("extra_from_login");
		} catch (Exception e) {

		}

		if (!showPrePopulateddata)
			setcontentview();

	}

	private void setcontentview() {
		radioGroupMobile = (RadioGroup) findViewById(R.id.recharge_mobile_layout_radio_group);
		spinnerOperator = (Spinner) findViewById(R.id.recharge_mobile_layout_spinner_operator);
		editTextMobileNO = (EditText) findViewById(R.id.recharge_mobile_layout_edittext_mobileno);
		editTextAmount = (EditText) findViewById(R.id.recharge_mobile_layout_edittext_amount);
		buttonRecharge = (Button) findViewById(R.id.recharge_mobile_layout_button_submit);
		textViewTitle = (TextView) findViewById(R.id.recharge_mobile_layout_textview_title);
		imageViewContactList = (ImageView) findViewById(R.id.recharge_mobile_layout_imageview_contact);

		textViewTitle.setText(R.string.datacarderechargetitle);
		editTextMobileNO.setHint(R.string.Mobileno);

		databaseSQLiteObj = new DatabaseSQLite(getApplicationContext());

		context = DataRechargeOnly.this;
		userinfo = new LoginPrefrencesKeys(context).getLoggedinUser();

		// Reads the label of the initially checked radio button. GetOpertorList tests it for the
		// substring Prepaid, so any other label is treated as postpaid.
		radioButtonPrepaidPostpaid = (RadioButton) findViewById(radioGroupMobile.getCheckedRadioButtonId());
		stringMobileType = radioButtonPrepaidPostpaid.getText().toString();

		arrayListPrepaid = new ArrayList<OperatorEntity>();
		arrayListPostpaid = new ArrayList<OperatorEntity>();

		// Must run after the two lists are created above, since GetOpertorList checks them for
		// emptiness.
		GetOpertorList();
		radioGroupMobile
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Switching type reloads the spinner from the cached list, or fetches the
						// list if that type was never loaded.
						RadioButton rb = (RadioButton) findViewById(checkedId);
						stringMobileType = (String) rb.getText();
						GetOpertorList();
					}
				});

		spinnerOperator
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parentView,
							View selectedItemView, int position, long id) {
						// For example, the first callback makes check 1 and is skipped. The next
						// one, when the user picks item 2, makes check 2 and stores that
						// operator's id.
						check = check + 1;
						if (check > 1) {
							OperatorEntity operatordetail = (OperatorEntity) parentView
									.getItemAtPosition(position);
							stringOperatorId = operatordetail.getOPeratorId();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parentView) {
					}
				});

		imageViewContactList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
				// Request code 1 is the one onActivityResult checks before reading the picked
				// contact.
				startActivityForResult(intent, 1);
			}
		});

		buttonRecharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String stringMobileno = editTextMobileNO.getText().toString()
						.trim();
				String stringAmount = editTextAmount.getText().toString()
						.trim();
				// Re-read on every click so that a login completed after the screen opened is
				// seen.
				userinfo = new LoginPrefrencesKeys(context).getLoggedinUser();
				// Checks run in the order operator, number present, number format, amount present,
				// and only the first failure is shown.
				if (stringOperatorId.equals("") || stringOperatorId == null) {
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
					if (userinfo.getUserID() == null
							|| userinfo.getUserID().equals("")) {
						// Users without a stored user ID are sent to login, with extra_from_screen
						// marking this tab as the origin, and no recharge is sent.
						Intent intent = new Intent(context, LoginActivity.class);
						intent.putExtra("extra_from_screen",
								"extra_from_recharge_tab");

						startActivity(intent);
					} else {

						RechargeServiceCall(stringOperatorId, stringMobileno,
								stringAmount);
					}
				}
			}
		});

	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (reqCode == 1) {
				if (resultCode == RESULT_OK) {
					Uri contactData = data.getData();
					@SuppressWarnings("deprecation")
					Cursor c = managedQuery(contactData, null, null, null, null);
					// Only the first row of the picked contact is read.
					if (c.moveToNext()) {
						int columnIndex_ID = c
								.getColumnIndex(ContactsContract.Contacts._ID);
						String contactID = c.getString(columnIndex_ID);

						// **** This is the using hasPhoneNumber ID
						int columnIndex_HASPHONENUMBER = c
								.getColumnIndex(ContactsContract.Data.HAS_PHONE_NUMBER);
						// HAS_PHONE_NUMBER is "1" when the contact has numbers. The phone table is
						// then queried by contact ID, and the loop breaks after the first number,
						// so any later numbers are ignored.
						if (c.getString(columnIndex_HASPHONENUMBER)
								.equalsIgnoreCase("1")) {
							Cursor cursorNum = context.getContentResolver().query(
									ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID
											+ "=?", new String[] { contactID }, null);
							while (cursorNum.moveToNext()) {
								int columnIndex_number = cursorNum
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
								String stringNumber = cursorNum
										.getString(columnIndex_number);
								editTextMobileNO.setText(stringNumber);  
								break;
							}
						} else {
							// This text goes into the number field, where it would fail the phone
							// validation on submit.
							editTextMobileNO.setText("NO Phone Number");
						}
					} else {
						Toast.makeText(context, "NO data!", Toast.LENGTH_LONG)
								.show();
					}
				}
			}
		}
	}

	/**
	 * Uses the cached list for the current type. An empty list starts a fetch instead, and the
	 * spinner then gets whatever adapter is current until OnOperatorSuccess installs a new one.
	 */
	public void GetOpertorList() {
		Resources res = getResources();
		if (stringMobileType.contains("Prepaid")) {
			if (arrayListPrepaid.isEmpty()) {
				// M is passed for prepaid and T for any other type to build the operator service
				// request.
				OperatorServiceCall("M");
			} else {
				operatorAdapter = new OperatorAdapter(context,
						R.layout.spinner_text_appearance, arrayListPrepaid, res);
			}
		} else {
			if (arrayListPostpaid.isEmpty()) {
				OperatorServiceCall("T");
			} else {
				operatorAdapter = new OperatorAdapter(context,
						R.layout.spinner_text_appearance, arrayListPostpaid,
						res);
			}
		}
		spinnerOperator.setAdapter(operatorAdapter);
	}

	public void OperatorServiceCall(String service) {
		new RechargeServices(context) {
			@Override
			public void onSuccess(OperatorEntity obj) {
				// Each handler passes the reply to this activity's method first and then runs the
				// superclass handler.
				OnOperatorSuccess(obj);
				super.onSuccess(obj);
			}

			@Override
			public void onError(String message,
					com.lornevex.HttpResponse response) {
				onOperatorError(message, response);
				super.onError(message, response);
			}

			@Override
			public void onFailure(com.lornevex.NetworkError response) {
				onOperatorFailure(response);
				super.onFailure(response);
			}

		}.OperatorService(ServiceList.getOperatorService(service));
	}

	public void OnOperatorSuccess(OperatorEntity obj) {
		// success is compared as the string "true". Any other value shows the API message instead.
		if (obj.getSuccess().equals("true")) {
			OperatorEntity[] obj1 = obj.getResult();
			Resources res = getResources();
			// A placeholder with empty id and name is put at position 0. The spinner therefore
			// starts on no operator, and picking this entry leaves stringOperatorId empty.
			OperatorEntity op = new OperatorEntity();
			op.setOPeratorId("");
			op.setOperatorname("");
			// The list to fill is chosen by the mobile type at the moment the reply is handled.
			if (stringMobileType.contains("Prepaid")) {
				arrayListPrepaid = new ArrayList<OperatorEntity>(
						Arrays.asList(obj1));
				arrayListPrepaid.add(0, op);
				operatorAdapter = new OperatorAdapter(context,
						R.layout.spinner_text_appearance, arrayListPrepaid,
						res);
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

	public void onOperatorError(String message,
			com.lornevex.HttpResponse response) {

	}

	public void onOperatorFailure(com.lornevex.NetworkError response) {
		// Only the NetworkError named Offline shows a message. Other failures show nothing here.
		if (response.name().equals("Offline")) {
			Toast.makeText(context, "Please check network connection.",
					Toast.LENGTH_LONG).show();
		}
	}

	public void RechargeServiceCall(String OperatorId, String Mobileno,
									String Amount) {
		// Sends the stored user ID and password along with the number, amount and operator id.
		new RechargeServices(context) {
			@Override
			public void onSuccess(ServiceResponseEntity obj) {
				OnRechargeSuccess(obj);
				super.onSuccess(obj);
			}

			@Override
			public void onError(String message,
					com.lornevex.HttpResponse response) {
				onRechargeError(message, response);
				super.onError(message, response);
			}

			@Override
			public void onFailure(com.lornevex.NetworkError response) {
				onRechargeFailure(response);
				super.onFailure(response);
			}

		}.RechargeService(ServiceList.getRechargeService(userinfo.getUserID(), userinfo.getPassword(),
				Mobileno, Amount, OperatorId));
	}

	public void OnRechargeSuccess(ServiceResponseEntity obj) {
		if (obj.getSuccess().equals("true")) {
			// A successful recharge refreshes the balance, and the toast shows the recharge
			// reply's message.
			GetBalance();
			Toast.makeText(context, obj.getApiMessage().toString(),
					Toast.LENGTH_LONG).show();


		} else {
			Toast.makeText(context, obj.getApiMessage().toString(),
					Toast.LENGTH_LONG).show();
		}
	}

	public void onRechargeError(String message,
			com.lornevex.HttpResponse response) {
	}

	public void onRechargeFailure(com.lornevex.NetworkError response) {
        if (response.name().equals("Offline")) {
            Toast.makeText(context, "Please check network connection.",
                    Toast.LENGTH_LONG).show();
        }
	}

	public void GetBalance() {
		new AccountServices(context) {
			@Override
			public void onSuccess(BalanceEntity obj) {
				OnBalanceSuccess(obj);
				super.onSuccess(obj);
			}

			@Override
			public void onError(String message,
					com.lornevex.HttpResponse response) {
				onBalanceError(message, response);
				super.onError(message, response);
			}

			@Override
			public void onFailure(com.lornevex.NetworkError response) {
				onBalanceFailure(response);
				super.onFailure(response);
			}

		}.balanceService(ServiceList.getBalanceService(userinfo.getUserID()));
	}

	public void OnBalanceSuccess(BalanceEntity obj) {
		if (obj.getSuccess().equals("true")) {

			// The returned balance is saved under the discountvalue preference key, and userinfo
			// is then reloaded from the preferences.
			new LoginPrefrencesKeys(context).setString(
					"discountvalue", obj.getBalance());
			userinfo = new LoginPrefrencesKeys(context).getLoggedinUser();
			editTextAmount.setText("");
			editTextMobileNO.setText("");
			// Setting the same adapter again returns the spinner to its first entry, the
			// placeholder, so the next recharge needs a new operator choice.
			spinnerOperator.setAdapter(operatorAdapter);


		} else {
			Toast.makeText(context, obj.getApiMessage().toString(),
					Toast.LENGTH_LONG).show();
		}

	}

	public void onBalanceError(String message,
			com.lornevex.HttpResponse response) {

	}

	public void onBalanceFailure(com.lornevex.NetworkError response) {
		if (response.name().equals("Offline")) {
			Toast.makeText(context, "Please check network connection.",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * initialize action bar
	 */
	@Override
	public void initActionBar() {
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setTitle("Data Card Recharges");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void onBackPressed() {
		// Back always opens HomeActivity and finishes this screen, rather than returning to the
		// previous screen.
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		finish();
	}
}
