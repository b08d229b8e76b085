/*
 * Collects an operator, a subscriber ID and an amount for a DTH recharge, then asks in a dialog
 * how to pay and either opens a web payment screen or calls the wallet recharge service. The
 * operator list is fetched asynchronously when the view is built, with a blank placeholder at
 * index 0. The listeners fill the string fields that getPaymentMode and RechargeServiceCall later
 * read. After a successful wallet recharge, a balance call stores the new balance and resets the
 * form. When the argument extra_from_screen is true, the inflated layout is returned with no views
 * wired.
 */
package com.norsario.dtgramin.activity.recharge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.norsario.dtgramin.data.RechargeServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.BalanceEntity;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.entity.OperatorEntity;
import com.norsario.dtgramin.entity.ServiceResponseEntity;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

import java.util.ArrayList;
import java.util.Arrays;

public class RechargeDthTab1 extends Fragment{
	/**
	 * Operators shown in the spinner, with the empty placeholder at index 0; built in
	 * OnOperatorSuccess and reused when the form is reset.
	 */
	ArrayList<OperatorEntity> arrayListdth;
	Context context;
	Spinner spinnerMobileOperator;
	EditText editTextMobile,editTextDthNo;
	Button buttonSubmit;
	TextView title;
	LoginEntity_Travel userinfo;
	OperatorAdapter operatorAdapter;
	public RechargeDthTab1(){}
	/**
	 * Counts spinner selection callbacks so that the first one can be ignored.
	 */
	int check=0;
	/**
	 * Form state shared by the listeners, showAlert and getPaymentMode; stringOperatorId stays
	 * empty until the user picks an operator, and that is what the submit check tests.
	 */
	String stringPaymentMode="",stringDth="",stringAmount="",stringOperatorId="";
	boolean ismydeal = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.recharge_dth_fragment1, container, false);
		// getArguments() must be non-null here, so the fragment has to be created with an
		// arguments bundle that holds this flag.
		ismydeal = getArguments().getBoolean("extra_from_screen");
		if(!ismydeal){
			setcontentview(v);
		}
		return v;
	}
	private void setcontentview(View v) 
	{
		spinnerMobileOperator = (Spinner) v.findViewById(R.id.recharge_dth_layout_spinner_operator);
		editTextMobile = (EditText) v.findViewById(R.id.recharge_dth_layout_edittext_subscriberid);
		editTextDthNo = (EditText) v.findViewById(R.id.recharge_dth_layout_edittext_amount);
		buttonSubmit = (Button) v.findViewById(R.id.recharge_dth_layout_button_submit);
		title = (TextView) v.findViewById(R.id.recharge_dth_layout_textview_title);
		title.setText(R.string.dthrechargetitle);
		editTextMobile.setHint(R.string.SubscriberId);
		// context and userinfo are set before GetOpertorList because the service object and the
		// later calls read them.
		context =getActivity();
		userinfo =new LoginPrefrencesKeys(context).getLoggedinUser();
		GetOpertorList();
		spinnerMobileOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView,int position, long id) 
			{
			// the first call comes from the initial selection, not from the user
			check++;
					if(check>1)
					{
						// Example: the first selection of the placeholder at position 0 makes
						// check 1 and is skipped; the user picking position 2 makes check 2 and
						// stores that operator's id. If a later adapter reset selects position 0
						// again, the placeholder's empty id clears stringOperatorId.
						OperatorEntity operatordetail=(OperatorEntity)parentView.getItemAtPosition(position);							
						stringOperatorId =operatordetail.getOPeratorId();		
						
					}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) 
			{
			}
			
		});
		
		buttonSubmit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// editTextMobile holds the subscriber ID and editTextDthNo the amount; both are
				// trimmed, so input made only of whitespace counts as empty.
				stringDth = editTextMobile.getText().toString().trim();
				stringAmount = editTextDthNo.getText().toString().trim();
				// The checks run in the order operator, subscriber ID, amount, and only the first
				// missing field is reported; the amount is not parsed or range-checked here.
				if(stringOperatorId.equals("") || stringOperatorId == null)
				{
					Toast.makeText(context, "Please choose your Operator.", Toast.LENGTH_LONG).show();
				}
				else if(stringDth.equals(""))
				{
					Toast.makeText(context, "Please enter SubscriberId.", Toast.LENGTH_LONG).show();
				}
				
				else if(stringAmount.equals(""))
				{
					Toast.makeText(context, "Please enter Amount.", Toast.LENGTH_LONG).show();
				}
				else
				{
					showAlert();
				}
			}
		});
	}
	
	public void showAlert(){ // function of Alertdialog
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
		final View alertDialogView = getActivity().getLayoutInflater().inflate(R.layout.payment_dialogbox,null);
		alertDialog.setView(alertDialogView);
		RadioGroup radioGroupPaymentMode = (RadioGroup) alertDialogView.findViewById(R.id.payment_gateway_layout_radio_group);
		// The payment mode starts from the button checked when the dialog opens, so the layout
		// must have one checked by default; the listener below tracks later changes.
		RadioButton radioButtonPaymentGateway = (RadioButton) alertDialogView.findViewById(radioGroupPaymentMode.getCheckedRadioButtonId());
		stringPaymentMode = radioButtonPaymentGateway.getText().toString();
		radioGroupPaymentMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) 
			{
				RadioButton rb = (RadioButton)alertDialogView.findViewById(checkedId);
		        stringPaymentMode=rb.getText().toString();
			}
		});
		// Only an Ok button is offered; if the dialog is left any other way, getPaymentMode is not
		// called and no payment starts.
		alertDialog.setPositiveButton("Ok",
			    new DialogInterface.OnClickListener() 
			    {
			        public void onClick(DialogInterface dialog, int which) 
			        {
			        	dialog.cancel();
			        	getPaymentMode();
			        }
		});
	    alertDialog.show();
	    
	    
	}
	public void getPaymentMode()
	{
		// Modes are matched by a substring of the radio button's text, so renaming those labels
		// changes which branch runs; text that matches neither does nothing.
		if(stringPaymentMode.contains("Via Payment Gateway"))
		{
			String userName = userinfo.getUserID();
			String pwd = userinfo.getPassword();
			// The gateway URL carries the amount and the stored user ID and password, and is
			// passed to MyWb as an intent extra.
			String url=ServiceList.getBillPaymentGetwayUrl(stringAmount, userName, pwd);
			Intent i =new Intent(getActivity(),MyWb.class);
			i.putExtra("http://businesstadka.com/LoginApiShoping.ashx?", url);
			startActivity(i);
		}
		else if(stringPaymentMode.contains("Via Wallet"))
		{
			// Wallet payment needs a logged-in user; a null or empty user ID opens LoginActivity
			// instead, with an extra that names this tab as the origin.
			if((userinfo.getUserID() !=null)&&!userinfo.getUserID().equals(""))
			{
				RechargeServiceCall(stringOperatorId,stringDth,stringAmount);
			}
			else
			{
				Intent intent=new Intent(context, LoginActivity.class);
				intent.putExtra("extra_from_screen", "extra_from_recharge_tab");
				startActivity(intent);
			}
		}
		
	}
	public void GetOpertorList()
	{
		// Each callback forwards to a fragment method and then to the base class; the code "D" is
		// passed to ServiceList.getOperatorService to build the request.
		new RechargeServices(context)
		{
			@Override
			public void onSuccess(OperatorEntity obj) 
			{
				// A reply that comes after the user left finds the fragment detached, without resources.
				if (isAdded())
					OnOperatorSuccess(obj);
				super.onSuccess(obj);
			}
			@Override
			public void onError(String message, HttpResponse response) 
			{
				onOperatorError(message, response);
				super.onError(message, response);
			}
			@Override
			public void onFailure(NetworkError response)
			{
				onOperatorFailure(response);
				super.onFailure(response);
			}
		}.OperatorService(ServiceList.getOperatorService("D"));
	 
	}
	public void OnOperatorSuccess(OperatorEntity obj)
	{
		// The success flag is compared with the exact string "true"; any other value shows the API
		// message instead.
		if(obj.getSuccess().equals("true"))
		{
			OperatorEntity[] obj1 = obj.getResult();
			Resources res= getResources();
			OperatorEntity op =new OperatorEntity();
			// The placeholder has an empty id, so leaving it selected fails the operator check on
			// submit.
			op.setOPeratorId("");
			op.setOperatorname("");
			// Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before
			// the placeholder is inserted at index 0.
			arrayListdth = new  ArrayList<OperatorEntity>(Arrays.asList(obj1));
			arrayListdth.add(0, op);
			operatorAdapter=new OperatorAdapter(context,R.layout.spinner_text_appearance,arrayListdth,res);
			spinnerMobileOperator.setAdapter(operatorAdapter);
		}
		else
		{
			Toast.makeText(context, obj.getApiMessage().toString(), Toast.LENGTH_LONG).show();
		}
	}
	public void onOperatorError(String message, HttpResponse response) 
	{
	}
	public void onOperatorFailure(NetworkError response) 
	{
		// Only the Offline network error shows a message; other failures are silent, and so are
		// HTTP errors, whose handler is empty.
		if(response.name().equals("Offline"))
		{
			Toast.makeText(context, "Please check network connection.", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Mobileno receives the subscriber ID; the request also carries the stored user ID and
	 * password.
	 */
	public void RechargeServiceCall(String OperatorId,String Mobileno,String Amount)
	{
		new RechargeServices(context)
		{
			@Override
			public void onSuccess(ServiceResponseEntity obj) 
			{
				OnRechargeSuccess(obj);
				super.onSuccess(obj);
			}
			@Override
			public void onError(String message, HttpResponse response) 
			{
				onRechargeError(message, response);
				super.onError(message, response);
			}
			@Override
			public void onFailure(NetworkError response)
			{
				onRechargeFailure(response);
				super.onFailure(response);
			}
		}.RechargeService(ServiceList.getRechargeService(userinfo.getUserID(), userinfo.getPassword(), Mobileno, Amount, OperatorId));
	}
	public void OnRechargeSuccess(ServiceResponseEntity obj)
	{
		// Both outcomes show the server's message; only a success refreshes the balance.
		if(obj.getSuccess().equals("true"))
		{
			GetBalance();
			Toast.makeText(context, obj.getApiMessage().toString(), Toast.LENGTH_LONG).show();
		}
		else
		{
			Toast.makeText(context, obj.getApiMessage().toString(), Toast.LENGTH_LONG).show();
		}
	}
	public void onRechargeError(String message, HttpResponse response) 
	{
	}
	public void onRechargeFailure(NetworkError response) 
	{
		if(response.name().equals("Offline"))
		{
			Toast.makeText(context, "Please check network connection.", Toast.LENGTH_LONG).show();
		}
	}
	
	public void GetBalance()
	{
		new AccountServices(context)
		{
			@Override
			public void onSuccess(BalanceEntity obj) 
			{
				OnBalanceSuccess(obj);
				super.onSuccess(obj);
			}
			@Override
			public void onError(String message, HttpResponse response) 
			{
				onBalanceError(message, response);
				super.onError(message, response);
			}
			@Override
			public void onFailure(NetworkError response)
			{
				onBalanceFailure(response);
				super.onFailure(response);
			}
		}.balanceService(ServiceList.getBalanceService(userinfo.getUserID()));
	}
	public void OnBalanceSuccess(BalanceEntity obj)
	{
		if(obj.getSuccess().equals("true"))
		{
			// The new balance is saved under the key discountvalue, and userinfo is reloaded from
			// preferences so that later calls see the stored values.
			new LoginPrefrencesKeys(context).setString("discountvalue", obj.getBalance());
			userinfo=new LoginPrefrencesKeys(context).getLoggedinUser();
			// Clearing both fields and setting the same adapter again returns the form to its
			// blank state after a completed recharge.
			editTextDthNo.setText("");
			editTextMobile.setText("");
			spinnerMobileOperator.setAdapter(operatorAdapter);
		}
		else
		{
			Toast.makeText(context, obj.getApiMessage().toString(), Toast.LENGTH_LONG).show();
		}
	}
	public void onBalanceError(String message, HttpResponse response) 
	{
	}
	public void onBalanceFailure(NetworkError response) 
	{
		if(response.name().equals("Offline"))
		{
			Toast.makeText(context, "Please check network connection.", Toast.LENGTH_LONG).show();
		}
	}
}
