/*
 * Runs the insurance bill payment screen: the user picks a service, the app asks a back-end
 * service which input fields that service needs, shows only those, checks them and then pays
 * through the chosen mode. Picking a service calls getBilEnableService, whose success result
 * reaches OnServiceSuccess and setVisibiltyOfField, which stores the field flags in data. The
 * submit button runs validateFields, which copies every input into the str fields and checks them
 * against data, and then showAlert asks for a payment mode. Choosing the wallet sends the JSON
 * from getBillDetails to BillPaymentsFinalService, so validateFields must have run before
 * getBillDetails reads those fields.
 */
package com.norsario.dtgramin.activity.billpayment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.BaseActivity2;
import com.norsario.dtgramin.activity.LoginActivity;
import com.norsario.dtgramin.adapter.billpayment.ServiceAdapter;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.data.BillPaymentsServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.entity.billpayment.InsuranceFieldEntity;
import com.norsario.dtgramin.entity.billpayment.ServiceEntity;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

import java.util.ArrayList;
import java.util.Calendar;

public class BillPayments_Insurance extends BaseActivity2{
	Spinner spinnerService;
	Button buttonSubmit;
	EditText  editTextReferanceNumber,editTextBillerName,  editTextCycleNumber , editTextLocationCode, editTextAmount, editTextPanNo, editTextRegMobileNo;
	TextView editTextMeterNumber,editTextDueDate;
	/**
	 * Trimmed copies of the inputs. Each validateFields call refreshes them, and getBillDetails
	 * reads them later.
	 */
	String  strReferanceNo,strBillerName, strLocationCode,strCycleNo, strMeterNo,strAmount,strPanNo,strRegMobileNo,strDueDate;
	
	/**
	 * Label of the checked payment-mode radio button. getPaymentMode matches substrings of this
	 * label.
	 */
	String stringPaymentMode="";
	String stringServiceID;
/**
 * Counts spinner selection callbacks. The service ID is taken only from the second callback on.
 */
int check=0;
	/**
	 * Field flags from the last successful field lookup. Stays null until a lookup succeeds, and
	 * only element 0 is ever read.
	 */
	InsuranceFieldEntity[] data;
	public LoginEntity_Travel userinfo;
	ArrayList<ServiceEntity> listServices;
	Context context;
	boolean isSelectingOperato=true,isFirstTime=true;
	/**
	 * year, month and day seed both date pickers and hold the date last set in the meter-number
	 * view, while mYear, mMonth and mDay hold the due date. Months are zero-based, as Calendar and
	 * DatePicker give them.
	 */
	private int year,mYear,mMonth,mDay;
	private int month;
	private int day ;

	DatePicker mdatePicker;
	Calendar calendar;
	DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int myear, int monthOfYear,int dayOfMonth) {
			year  = myear;
			month = monthOfYear;
			day   = dayOfMonth;

			// The month is shown one-based without zero padding. For example, dayOfMonth 5 and
			// monthOfYear 2 give text starting "5-3-", followed by the year.
			editTextMeterNumber.setText(new StringBuilder().append(day).append("-")
					.append(month + 1).append("-").append(year));


		}
	};


	/**
	 * Works like pickerListener but writes into the due-date view and the m-prefixed fields.
	 */
	DatePickerDialog.OnDateSetListener pickerListener_dueDate = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int myear, int monthOfYear,int dayOfMonth) {
			mYear  = myear;
			mMonth = monthOfYear;
			mDay   = dayOfMonth;

			editTextDueDate.setText(new StringBuilder().append(mDay).append("-")
					.append(mMonth + 1).append("-").append(mYear));


		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLayoutInflater().inflate(R.layout.bill_payments_layout_insurance,
				frameLayout2);
context=this;
		userinfo=new LoginPrefrencesKeys(this).getLoggedinUser();
		initActionBar();

		getSupportActionBar().setTitle("Insurance Bill Payment");


		// A copy, so the blank entry that setValueToServiceSpinner inserts does not change the
		// list held in SharedValues.
		listServices= new ArrayList<ServiceEntity>(SharedValues.getInstance().insuranceServices);
		initilizeWidget();

		setValueToServiceSpinner();

		// Both date sets start at today, so the first time a picker opens it shows the current
		// date.
		calendar = Calendar.getInstance();
		year  = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day   = calendar.get(Calendar.DAY_OF_MONTH);

		mYear  = calendar.get(Calendar.YEAR);
		mMonth = calendar.get(Calendar.MONTH);
		mDay   = calendar.get(Calendar.DAY_OF_MONTH);

		// Any touch event opens the due-date picker. Returning true consumes the event, so the
		// view's own touch handling does not run.
		editTextDueDate.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showDialog(1112);
				return true;
			}
		});
		editTextMeterNumber.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showDialog(1111);
				return true;
			}
		});

		editTextDueDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(1112);

			}
		});
		editTextMeterNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(1111);

			}
		});
		spinnerService.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// Trace: the first callback only makes check 1 and clears isFirstTime, so no ID is
				// taken and nothing is fetched for it. Each later selection, including the blank
				// entry at position 0, sets stringServiceID and fetches that service's fields.
				check=check+1;  
				if(check>1)
				{
					ServiceEntity operatordetail=(ServiceEntity)parentView.getItemAtPosition(position);
					stringServiceID=operatordetail.getId();
				}
				if(!isFirstTime)
					getBilEnableService();
				isFirstTime=false;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}

		});

		// Only a passing validation opens the payment-mode dialog. A failure, or a redirect to
		// login, shows the toast instead.
		buttonSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if(validateFields())
				{
					showAlert();
				}else {
					Toast.makeText(BillPayments_Insurance.this, "Please fill all the required fields!! ", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids 1111 and 1112 match the showDialog calls; any other id returns null. The Activity
		// creates each managed dialog once and reuses it, so a later showDialog reopens it on the
		// date last picked.
		Dialog dialog= null;
		switch(id){
			case 1111:
				dialog= new DatePickerDialog(this,pickerListener,year,month,day);
				break;
			case 1112:
				dialog= new DatePickerDialog(this,pickerListener_dueDate,year,month,day);
				break;
		}
		return dialog;

	}

	/**
	 * Asks for the field flags of stringServiceID. The anonymous subclass forwards a successful
	 * result to OnServiceSuccess before calling the superclass handler. Errors and network
	 * failures only go to the superclass.
	 */
	protected void getBilEnableService()
	{
		new BillPaymentsServices(context)
		{
			@Override
			public void onSuccess(InsuranceFieldEntity obj) {
				OnServiceSuccess(obj);
				super.onSuccess(obj);
			}

			@Override
			public void onError(String message, HttpResponse response) {
				super.onError(message, response);
			}

			@Override
			public void onFailure(NetworkError response) {
				super.onFailure(response);
			}
		}.billInsuranceEnableFileldService(ServiceList.getBIllEnableFieldService(stringServiceID));
	}

	public void OnServiceSuccess(InsuranceFieldEntity obj) {

		// Only the exact string "true" counts as success. Any other value shows the API message as
		// a toast and leaves data unchanged.
		if(obj.getSuccess().equals("true"))
		{
			InsuranceFieldEntity[] obj1=obj.getResult();
			setVisibiltyOfField(obj1);
			isSelectingOperato=false;
		}else{
			Toast.makeText(context, obj.getApiMessage().toString(), Toast.LENGTH_LONG).show();

		}
	}

	public void initilizeWidget() {
		spinnerService=(Spinner)findViewById(R.id.bill_insurance_spinner_service);
		buttonSubmit=(Button)findViewById(R.id.bill_insurance_button_submit);
		editTextReferanceNumber=(EditText)findViewById(R.id.bill_insurance_edittext_ReferanceNumber);
		editTextBillerName=(EditText)findViewById(R.id.bill_insurance_edittext_BillerName);
		editTextCycleNumber=(EditText)findViewById(R.id.bill_insurance_edittext_CycleNumber);
		editTextLocationCode=(EditText)findViewById(R.id.bill_insurance_edittext_LocationCode);
		editTextMeterNumber=(TextView)findViewById(R.id.bill_insurance_edittext_MeterNumber);
		editTextAmount=(EditText)findViewById(R.id.bill_insurance_edittext_Amount);
		editTextPanNo=(EditText)findViewById(R.id.bill_insurance_edittext_PanNo);
		editTextRegMobileNo=(EditText)findViewById(R.id.bill_insurance_edittext_RegMobileNo);
		editTextDueDate=(TextView)findViewById(R.id.bill_insurance_edittext_DueDate);



	}

	/**
	 * Returns true only when every field flagged "Y" is non-empty and a user ID is stored. Either
	 * way it first refreshes all str fields, which getBillDetails depends on.
	 */
	boolean validateFields() {
boolean iscomplete=false;
		strReferanceNo=editTextReferanceNumber.getText().toString().trim();
		strBillerName=editTextBillerName.getText().toString().trim();
		strCycleNo=editTextCycleNumber.getText().toString().trim();
		strLocationCode=editTextLocationCode.getText().toString().trim();
		strMeterNo=editTextMeterNumber.getText().toString().trim();
		strAmount=editTextAmount.getText().toString().trim();
		strPanNo=editTextPanNo.getText().toString().trim();
		strRegMobileNo=editTextRegMobileNo.getText().toString().trim();
		strDueDate=editTextDueDate.getText().toString().trim();

		// Re-read here so that a login finished after the screen opened is seen.
		userinfo=new LoginPrefrencesKeys(this).getLoggedinUser();

		// Each flag passes when it is not "Y" (case-insensitive) or when its input is non-empty.
		// The mobile number must also be exactly 10 characters, so a 9-digit entry under a "Y"
		// flag fails. Any exception in this block, such as data still being null before a lookup
		// succeeds, is swallowed, and the method returns false.
		try {

					// Every field flagged "Y" by the service must be filled in
					if((!data[0].getReferanceNumber().equalsIgnoreCase("Y")||(!strReferanceNo.equals("")))
							&&(!data[0].getBillerName().equalsIgnoreCase("Y")||(!strBillerName.equals("")))
							&&(!data[0].getCycleNumber().equalsIgnoreCase("Y")||(!strCycleNo.equals("")))
							&&(!data[0].getLocationCode().equalsIgnoreCase("Y")||(!strLocationCode.equals("")))
							&&(!data[0].getMeterNumber().equalsIgnoreCase("Y")||(!strMeterNo.equals("")))
							&&(!data[0].getAmount().equalsIgnoreCase("Y")||(!strAmount.equals("")))
							&&(!data[0].getPanNo().equalsIgnoreCase("Y")||(!strPanNo.equals("")))
							&&(!data[0].getRegMobileNo().equalsIgnoreCase("Y")||(!strRegMobileNo.equals("")))
							&&(!data[0].getRegMobileNo().equalsIgnoreCase("Y")||(strRegMobileNo.length()==10))
							&&(!data[0].getDueDate().equalsIgnoreCase("Y")||(!strDueDate.equals("")))){
						// With no stored user ID, it opens the login screen, and the method still
						// returns false.
						if(userinfo.getUserID()==null||userinfo.getUserID().equals(""))
						{
							Intent inLogin = new Intent(context, LoginActivity.class);
							inLogin.putExtra("extra_from_screen","extra_from_recharge_tab");
							startActivity(inLogin);
						}
						else{
							iscomplete=true;
						}
					}

		} catch(Exception e) {
		}
		return  iscomplete;
	}

	/**
	 * Keeps the flags in data so that validateFields checks the same set that decides visibility.
	 * The array must have at least one element. Every flag other than "Y" hides its view.
	 */
	public void setVisibiltyOfField(InsuranceFieldEntity[] data1)
	{
		data=data1;
		if(data[0].getReferanceNumber().equalsIgnoreCase("Y"))
		{
			editTextReferanceNumber.setVisibility(View.VISIBLE);
		}else
		{
			editTextReferanceNumber.setVisibility(View.GONE);
		}
		if(data[0].getBillerName().equalsIgnoreCase("Y"))
		{
			editTextBillerName.setVisibility(View.VISIBLE);
		}else
		{
			editTextBillerName.setVisibility(View.GONE);
		}
		if(data[0].getCycleNumber().equalsIgnoreCase("Y"))
		{
			editTextCycleNumber.setVisibility(View.VISIBLE);
		}else
		{
			editTextCycleNumber.setVisibility(View.GONE);
		}
		if(data[0].getLocationCode().equalsIgnoreCase("Y"))
		{
			editTextLocationCode.setVisibility(View.VISIBLE);
		}else
		{
			editTextLocationCode.setVisibility(View.GONE);
		}
		if(data[0].getMeterNumber().equalsIgnoreCase("Y"))
		{
			editTextMeterNumber.setVisibility(View.VISIBLE);
		}else{
			editTextMeterNumber.setVisibility(View.GONE);
		}
		if(data[0].getAmount().equalsIgnoreCase("Y"))
		{
			editTextAmount.setVisibility(View.VISIBLE);
		}else
		{
			editTextAmount.setVisibility(View.GONE);
		}
		if(data[0].getPanNo().equalsIgnoreCase("Y"))
		{
			editTextPanNo.setVisibility(View.VISIBLE);
		}else
		{
			editTextPanNo.setVisibility(View.GONE);
		}
		if(data[0].getRegMobileNo().equalsIgnoreCase("Y"))
		{
			editTextRegMobileNo.setVisibility(View.VISIBLE);
		}else
		{
			editTextRegMobileNo.setVisibility(View.GONE);
		} if(data[0].getDueDate().equalsIgnoreCase("Y"))
		{
			editTextDueDate.setVisibility(View.VISIBLE);
		}else
		{
			editTextDueDate.setVisibility(View.GONE);
		}

	}

	/**
	 * The spinner starts on the inserted blank entry. That first selection is the one the check
	 * counter skips.
	 */
	public void setValueToServiceSpinner() {
		Resources res=getResources();

		ServiceEntity op=new ServiceEntity();
		op.setId("");
		op.setService("");
		// A blank entry goes in at position 0 so nothing real is selected at start. It is added to
		// this screen's copy of the list held in SharedValues.
		listServices.add(0, op);

		// The ServiceAdapter receives listServices with the blank entry already at index 0, so
		// spinner positions match list indexes.
		ServiceAdapter serviceAdapter=new ServiceAdapter(context, R.layout.spinner_text_appearance, listServices, res);
		spinnerService.setAdapter(serviceAdapter);

	}

	// Escapes backslashes and quotes so user input stays inside its JSON string value
	private static String escapeJson(String value) {
		// A null value returns null, which string concatenation then writes as the text null.
		if(value==null)
			return null;
		// Backslashes are doubled first, so the backslashes added before quotes are not doubled
		// again. For example, a"b becomes a\"b.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * Only the biller name, the amount (sent both as Amount and as BillAmount), PAN, mobile number
	 * and the location, cycle and meter-view values carry input; every other key is an empty
	 * string. Dob takes the date text that the first picker wrote into the meter-number view.
	 */
	String getBillDetails() {
		return "{\"ReferanceNumber\":\"" +escapeJson(strLocationCode)
				+ "\",\"BillerName\":\"" + escapeJson(strBillerName)
				+ "\",\" LocationCode\":\"" + ""
				+ "\",\" MeterNumber\":\"" + ""
				+ "\",\" BillUnit\":\"" + ""
				+ "\",\" MeterReadingDate\":\"" + ""
				+ "\",\" ProcessCycle\":\"" + ""
				+ "\", \"CycleNumber\":\"" + ""
				+ "\",\" Amount\":\"" + escapeJson(strAmount)
				+ "\", \"GroupNo\":\"" + ""
				+ "\", \"District\":\"" + ""
				+ "\",\" ConsumerType\":\"" + ""
				+ "\",\" TypeOfPayment\":\"" + ""
				+ "\",\" ERO\":\"" + ""
				+ "\", \"servicetype\":\"" + ""
				+ "\", \"DivisionName\":\"" + ""
				+ "\", \"PanNo\":\"" + escapeJson(strPanNo)
				+ "\",\" RegMobileNo\":\"" + escapeJson(strRegMobileNo)
				+ "\",\" ClientId\":\""+""
				+ "\",\" EmailId\":\""+escapeJson(strCycleNo)
				+ "\",\" Dob\":\""+escapeJson(strMeterNo)
				+ "\",\" BAnk\":\"" + ""
				+ "\", \"RRNo\":\"" +  ""
				+ "\",\" BillAmount\":\""+escapeJson(strAmount)
				+ "\",\" MonthBill\":\"" +""
				+ "\",\" CreditCard\":\"" + ""
				+ "\",\" Sector\":\"" + ""
				+ "\",\" Block\":\"" + ""
				+ "\",\" FlatNo \":\"" + ""
				+ "\", \"SubCode\":\"" + ""
				+ "\", \"subdivisioncode\": \""+""
				+ "\",\" CardType \":\"" + ""
				+ "\", \"City \": \"" + ""+"\"}";
	}

	public void showAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		LayoutInflater li = getLayoutInflater();
		final View alertDialogView = li.inflate(R.layout.payment_dialogbox, null);
		alertDialog.setView(alertDialogView);

		RadioGroup radioGroupPaymentMode=(RadioGroup)alertDialogView.findViewById(R.id.payment_gateway_layout_radio_group);
		// Reads the button checked by default in the layout, so stringPaymentMode has a value even
		// if the user never changes the choice. The layout must have one button checked, or this
		// lookup yields no button.
		RadioButton radioButtonPaymentGateway=(RadioButton)alertDialogView.findViewById(radioGroupPaymentMode.getCheckedRadioButtonId());
		stringPaymentMode=radioButtonPaymentGateway.getText().toString();
		radioGroupPaymentMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb = (RadioButton) alertDialogView.findViewById(checkedId);
				stringPaymentMode=rb.getText().toString();
			}
		});

		// Only OK continues to payment. Dismissing the dialog any other way leaves nothing to do.
		alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				getPaymentMode();



			}
		});


		alertDialog.show();
	}

	public void getPaymentMode() {
		// Matches on label text. The gateway option only shows a toast, and a label matching
		// neither option does nothing.
		if (stringPaymentMode.contains("Via Payment Gateway")) {

			Toast.makeText(context, "Coming soon..", Toast.LENGTH_LONG).show();

		} else if (stringPaymentMode.contains("Via Wallet")) {
			// Hides the soft keyboard before the payment runs. getCurrentFocus returns null when
			// no view has focus, in which case there is nothing to hide.
			View v = getCurrentFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus returns null when no view has focus, and then there is nothing to hide.
			if (v != null)
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// Passes the activity twice, along with the JSON built from the fields last read by
			// validateFields and the service ID chosen in the spinner.
			new BillPaymentsFinalService(this,this,getBillDetails(),stringServiceID).execute();

		}
	}
}
