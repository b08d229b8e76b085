/*
 * A data-card recharge form for a single fragment. It loads operator lists for the selected plan
 * type, with separate caches for prepaid and the other type, and fills the spinner from the reply.
 * It validates the entered number and amount, then asks for a payment mode in a dialog. The
 * gateway choice opens a web screen with a built URL, and the wallet choice posts a recharge
 * through RechargeServices. After a successful recharge it fetches the balance, stores it in login
 * preferences and clears the form. Every network call reports back through overridden onSuccess,
 * onError and onFailure callbacks that forward to this fragment's handlers.
 */
package com.norsario.dtgramin.activity.recharge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.norsario.dtgramin.activity.LoginActivity;
import com.norsario.dtgramin.activity.MyWb;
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
 * Holds both the widgets and the form state, so the listeners, the dialog and the network
 * callbacks all read and write the same fields.
 */
public class RechargeDatacardTab1 extends Fragment {
	RadioGroup radioGroupMobile;
	Spinner spinnerOperator;
	EditText editTextMobileNO, editTextAmount;
	Button buttonRecharge;
	RadioButton radioButtonPrepaidPostpaid;
	ImageView imageViewContactList;
	TextView textViewTitle;
	OperatorAdapter operatorAdapter;

	Context context;
	DatabaseSQLite databaseSQLiteObj;
	LoginEntity_Travel userinfo;
	/**
	 * Counts spinner selection events, so the first one is ignored. It is never reset, so after
	 * that every selection, including those fired by later setAdapter calls, updates the operator
	 * id.
	 */
	int check = 0;
	/**
	 * Starts empty and becomes empty again when the blank first entry is selected. An empty value
	 * blocks submission in the recharge click handler.
	 */
	String stringOperatorId = "", stringMobileType;
	boolean showPrePopulateddata = false;
	/**
	 * These are captured when Recharge is pressed and read later by getPaymentMode and the wallet
	 * call. They reflect the form at submit time, not at dialog confirmation.
	 */
	String stringPaymentMode = "", stringMobileno = "", stringAmount = "";
	/**
	 * Per-type caches. An empty list means it has not been fetched yet, so GetOpertorList goes to
	 * the network only while the list is empty.
	 */
	ArrayList<OperatorEntity> arrayListPrepaid, arrayListPostpaid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(
				R.layout.recharge_fragment1_layout, container,
				false);
		// The fragment must be created with an arguments bundle, or getArguments() returns null
		// and this line throws.
		showPrePopulateddata = getArguments().getBoolean("extra_from_screen");
		setcontentview(v);
		return v;
	}

	private void setcontentview(final View v) {
		radioGroupMobile = (RadioGroup) v
				.findViewById(R.id.recharge_mobile_layout_radio_group);
		spinnerOperator = (Spinner) v
				.findViewById(R.id.recharge_mobile_layout_spinner_operator);
		editTextMobileNO = (EditText) v
				.findViewById(R.id.recharge_mobile_layout_edittext_mobileno);
		editTextAmount = (EditText) v
				.findViewById(R.id.recharge_mobile_layout_edittext_amount);
		buttonRecharge = (Button) v
				.findViewById(R.id.recharge_mobile_layout_button_submit);
		textViewTitle = (TextView) v
				.findViewById(R.id.recharge_mobile_layout_textview_title);
		imageViewContactList = (ImageView) v
				.findViewById(R.id.recharge_mobile_layout_imageview_contact);
		textViewTitle.setText(R.string.datacarderechargetitle);
		editTextMobileNO.setHint(R.string.Mobileno);
		databaseSQLiteObj = new DatabaseSQLite(getActivity()
				.getApplicationContext());
		context = getActivity();
		userinfo = new LoginPrefrencesKeys(context).getLoggedinUser();

		// The layout must have one radio button checked initially, otherwise the id is -1,
		// findViewById returns null and reading its text fails.
		radioButtonPrepaidPostpaid = (RadioButton) v
				.findViewById(radioGroupMobile.getCheckedRadioButtonId());

		stringMobileType = radioButtonPrepaidPostpaid.getText().toString();
		arrayListPrepaid = new ArrayList<OperatorEntity>();
		arrayListPostpaid = new ArrayList<OperatorEntity>();
		// Loads operators for the initially checked plan type. Each later radio change reloads for
		// the new type, from the cache or from the service.
		GetOpertorList();

		radioGroupMobile
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						RadioButton rb = (RadioButton) v
								.findViewById(checkedId);
						stringMobileType = (String) rb.getText();
						GetOpertorList();
					}
				});

		spinnerOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				// When the first adapter is set, the spinner fires one selection event; the check
				// above 1 skips it, so the operator id stays empty until the user picks.
				check = check + 1;
				if (check > 1) {
					OperatorEntity operatordetail = (OperatorEntity) parentView
							.getItemAtPosition(position);
					stringOperatorId = operatordetail.getOPeratorId();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		imageViewContactList.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
				// Request code 1 is the value onActivityResult tests for before reading the picked
				// contact.
				startActivityForResult(intent, 1);
			}
		});

		buttonRecharge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				stringMobileno = editTextMobileNO.getText().toString().trim();
				stringAmount = editTextAmount.getText().toString().trim();

				// Checks run in order and only the first failure is shown. For example, with no
				// operator chosen and an empty number, only the operator message appears.
				if (stringOperatorId == null || stringOperatorId.equals("")) {
					Toast.makeText(context, "Please choose your Operator.",
							Toast.LENGTH_LONG).show();
				} else if (stringMobileno.equals("")) {
					Toast.makeText(context, "Please enter Mobile Number.",
							Toast.LENGTH_LONG).show();
				} else if (Validations
						.isValidPhoneNumber(stringMobileno) == false) {
					Toast.makeText(context,
							"Please enter valid Mobile Number.",
							Toast.LENGTH_LONG).show();
				} else if (stringAmount.equals("")) {
					Toast.makeText(context, "Please enter Amount.",
							Toast.LENGTH_LONG).show();
				}

				else {
					showAlert();

				}

			}
		});

	}

	/**
	 * Builds the payment-mode dialog. It has only an Ok button, so dismissing it any other way
	 * ends the flow without a payment.
	 */
	public void showAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		final View alertDialogView = inflater.inflate(
				R.layout.payment_dialogbox, null);
		alertDialog.setView(alertDialogView);

		RadioGroup radioGroupPaymentMode = (RadioGroup) alertDialogView
				.findViewById(R.id.payment_gateway_layout_radio_group);
		final RadioButton radioButtonPaymentGateway = (RadioButton) alertDialogView
				.findViewById(radioGroupPaymentMode.getCheckedRadioButtonId());
		// Takes the dialog layout's default checked button as the mode, so pressing Ok without
		// touching the radios still has a value.
		stringPaymentMode = radioButtonPaymentGateway.getText().toString();

		radioGroupPaymentMode
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						RadioButton rb = (RadioButton) alertDialogView
								.findViewById(checkedId);
						stringPaymentMode = rb.getText().toString();

					}
				});

		alertDialog.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog is closed before dispatching, so any screen launched by
						// getPaymentMode opens with the dialog already gone.
						dialog.cancel();
						getPaymentMode();
					}
				});

		alertDialog.show();
	}

	/**
	 * Dispatch is by substring of the radio label. A label containing neither phrase does nothing.
	 */
	public void getPaymentMode() {
		if (stringPaymentMode.contains("Via Payment Gateway")) {
			String userName = userinfo.getUserID();
			String pwd = userinfo.getPassword();
			String url = ServiceList.getBillPaymentGetwayUrl(stringAmount,
					userName, pwd);
			Intent i = new Intent(getActivity(), MyWb.class);
			i.putExtra("http://businesstadka.com/LoginApiShoping.ashx?", url);
			startActivity(i);
		} else if (stringPaymentMode.contains("Via Wallet")) {
			// A wallet recharge needs a logged-in user id. Without one, it opens the login screen
			// tagged with this extra instead of calling the service.
			if (userinfo.getUserID() != null && !userinfo.getUserID().equals("")) {
				RechargeServiceCall(stringOperatorId, stringMobileno,
						stringAmount);

			} else {
				Intent intent = new Intent(context, LoginActivity.class);
				intent.putExtra("extra_from_screen", "extra_from_recharge_tab");
				startActivity(intent);

			}

		}
	}

	// when back from contact activity
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// check the result is OK
		if (resultCode == getActivity().RESULT_OK && requestCode == 1) {
			// Reads the first row of the picked contact. Its _ID is used to look up phone rows,
			// and HAS_PHONE_NUMBER equal to "1" decides whether to look at all.
			Uri returnUri = data.getData();

			Cursor cursor = getActivity().managedQuery(returnUri, null, null,
					null, null);
			if (cursor.moveToNext()) {
				int columnIndex_ID = cursor.getColumnIndex(ContactsContract.Contacts._ID);
				String contactID = cursor.getString(columnIndex_ID);

				int columnIndex_HASPHONENUMBER = cursor
						.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
				String HAS_PHONE = cursor.getString(columnIndex_HASPHONENUMBER);

				if (HAS_PHONE.equalsIgnoreCase("1")) {
					Cursor cursorNum = context
							.getContentResolver()
							.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID
											+ "=" + contactID, null, null);
					// Only the first phone row of the contact is used. If the contact has several
					// numbers, the others are ignored.
					if (cursorNum.moveToNext()) {

						int columnIndex_number = cursorNum
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
						String stringNumber = cursorNum.getString(columnIndex_number);
						editTextMobileNO.setText(stringNumber);

					}
				} else {
					// A contact without a phone puts this literal text into the number field
					// instead of leaving it empty.
					editTextMobileNO.setText("NO Phone Number");
				}

			} else {
				Toast.makeText(context, "NO data!", Toast.LENGTH_LONG).show();
			}

		}

	}

	/**
	 * Uses the cached list when present. Otherwise it starts the request, and the spinner gets
	 * whatever operatorAdapter already holds until OnOperatorSuccess replaces it.
	 */
	public void GetOpertorList() {
		Resources res = getResources();
		if (stringMobileType.contains("Prepaid")) {
			if (arrayListPrepaid.isEmpty()) {
				// Prepaid lists are requested with service code "M" and all other types with "T".
				OperatorServiceCall("M");
			} else {
				operatorAdapter = new OperatorAdapter(context,
						R.layout.spinner_text_appearance, arrayListPrepaid,
						res);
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

		// Runs after either branch, so on a cache miss this can set a null adapter or the other
		// type's adapter for the moment.
		spinnerOperator.setAdapter(operatorAdapter);
	}

	/**
	 * Fire-and-forget request. Results arrive later through the overridden callbacks, and only
	 * success checks isAdded before touching resources.
	 */
	public void OperatorServiceCall(String service) {
		new RechargeServices(context) {
			@Override
			public void onSuccess(OperatorEntity obj) {
				// A reply that comes after the user left finds the fragment detached, without resources.
				if (isAdded())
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

	public void OnOperatorSuccess(OperatorEntity obj) {
		if (obj.getSuccess().equals("true")) {
			OperatorEntity obj1[] = obj.getResult();
			Resources res = getResources();
			// A blank placeholder is inserted at index 0. Leaving the spinner on it keeps
			// stringOperatorId empty, which the recharge button rejects.
			OperatorEntity op = new OperatorEntity();
			op.setOPeratorId("");
			op.setOperatorname("");


			// The target cache is chosen by the plan type at the time the reply arrives, not when
			// the request was made. If the user switches type while the request is in flight, the
			// reply fills the cache for the new type.
			if (stringMobileType.contains("Prepaid")) {
				arrayListPrepaid = new ArrayList<OperatorEntity>(Arrays.asList(obj1));
				arrayListPrepaid.add(0, op);
				operatorAdapter = new OperatorAdapter(context,R.layout.spinner_text_appearance, arrayListPrepaid,res);
			} else {
				arrayListPostpaid = new ArrayList<OperatorEntity>(Arrays.asList(obj1));
				arrayListPostpaid.add(0, op);
				operatorAdapter = new OperatorAdapter(context,R.layout.spinner_text_appearance, arrayListPostpaid,res);
			}

			spinnerOperator.setAdapter(operatorAdapter);
		} else {
			Toast.makeText(context, obj.getApiMessage().toString(),
					Toast.LENGTH_LONG).show();
		}
	}

	public void onOperatorError(String message, HttpResponse response) {

	}

	public void onOperatorFailure(NetworkError response) {
		// Only the NetworkError constant named Offline shows a message. Other failures are silent
		// here.
		if (response.name().equals("Offline")) {
			Toast.makeText(context, "Please check network connection.",
					Toast.LENGTH_LONG).show();
		}
	}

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
	 * A success triggers a balance refresh, which then clears the form. Success and failure both
	 * show the server's message.
	 */
	public void OnRechargeSuccess(ServiceResponseEntity obj) {
		if (obj.getSuccess().equals("true")) {
			GetBalance();
			Toast.makeText(context, obj.getApiMessage().toString(),
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(context, obj.getApiMessage().toString(),
					Toast.LENGTH_LONG).show();
		}
	}

	public void onRechargeError(String message, HttpResponse response) {

	}

	public void onRechargeFailure(NetworkError response) {
		if (response.name().equals("Offline")) {
			Toast.makeText(context, "Please check network connection.",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Fetches the balance for the current user id only, with no password, and routes the reply to
	 * OnBalanceSuccess.
	 */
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

	public void OnBalanceSuccess(BalanceEntity obj) {
		if (obj.getSuccess().equals("true")) {
			// The balance is saved under the "discountvalue" preference key, and the user info is
			// reloaded from preferences afterwards.
			new LoginPrefrencesKeys(context).setString("discountvalue",
					obj.getBalance());
			userinfo = new LoginPrefrencesKeys(context).getLoggedinUser();
			editTextAmount.setText("");
			editTextMobileNO.setText("");
			// Setting the adapter again resets the spinner to its first, blank entry. Since check
			// is already above 1, that selection clears stringOperatorId, so the next recharge
			// needs a fresh operator choice.
			spinnerOperator.setAdapter(operatorAdapter);
		} else {
			Toast.makeText(context, obj.getApiMessage().toString(),
					Toast.LENGTH_LONG).show();
		}
	}

	public void onBalanceError(String message, HttpResponse response) {

	}

	public void onBalanceFailure(NetworkError response) {
		// The same Offline-only handling as for operator and recharge failures.
		if (response.name().equals("Offline")) {
			Toast.makeText(context, "Please check network connection.",
					Toast.LENGTH_LONG).show();
		}
	}

}
