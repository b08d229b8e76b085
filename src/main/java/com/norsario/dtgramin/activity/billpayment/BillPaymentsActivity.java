/*
 * Shows a menu of four bill-payment cards: electricity, insurance, gas and credit card. Tapping a
 * card asks the server for that category's service list. On a successful reply, the list is stored
 * in the SharedValues singleton and the matching category screen is opened. The category code from
 * the click handler passes through getService into OnServiceSuccess, where it picks both the
 * shared field and the target activity. The layout is inflated into frameLayout2 from the base
 * activity, and a failed reply shows the server's message as a toast.
 */
package com.norsario.dtgramin.activity.billpayment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.BaseActivity2;
import com.norsario.dtgramin.constant.Constants;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.data.BillPaymentsServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.entity.billpayment.ServiceEntity;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

import java.util.ArrayList;
import java.util.Arrays;

public class BillPaymentsActivity extends BaseActivity2{
	public LoginEntity_Travel userinfo;
	Context context;
	CardView cardViewElecricity;
	CardView cardViewInsurance;
	CardView cardViewGas;
	CardView cardViewCreditCard;
	ArrayList<ServiceEntity> listServices;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getLayoutInflater().inflate(R.layout.bill_payments_layout, frameLayout2);
		userinfo = new LoginPrefrencesKeys(this).getLoggedinUser();

		initActionBar();
		cardViewElecricity = (CardView) findViewById(R.id.bill_cardview_electricity);
		cardViewInsurance = (CardView) findViewById(R.id.bill_cardview_insurance);
		cardViewGas = (CardView) findViewById(R.id.bill_cardview_gas);
		cardViewCreditCard = (CardView) findViewById(R.id.bill_cardview_creditcard);
		cardViewElecricity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				getService(Constants.ELECTRICITY);
			}
		});
		cardViewInsurance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getService(Constants.INSURANCE);
			}
		});
		cardViewGas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getService(Constants.GAS);
			}
		});
		cardViewCreditCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getService(Constants.CREDITCARD);
			}
		});
		
		// context is assigned last, but the click handlers read it only when a card is tapped,
		// which happens after onCreate returns.
		context=this;

	}
	
	/**
	 * Builds an anonymous BillPaymentsServices that overrides only onSuccess in a meaningful way.
	 * It routes the reply together with the captured serviceCode, while error and failure fall
	 * through to the superclass. The request target comes from ServiceList for that code.
	 */
	protected void getService( final String serviceCode){
		BillPaymentsServices mh =new BillPaymentsServices(context) {
			@Override
			public void onSuccess(ServiceEntity obj) {
				// The code travels with the reply so the handler knows which card was tapped, and
				// the superclass onSuccess still runs afterwards.
				OnServiceSuccess(obj,serviceCode);
				
				super.onSuccess(obj);
			}

			@Override
			public void onError(String s, HttpResponse httpResponse) {
				super.onError(s, httpResponse);
			}

			@Override
			public void onFailure(NetworkError networkError) {
				super.onFailure(networkError);
			}
		};
		mh.billPaymentService(ServiceList.getBIllPaymentService(serviceCode));
		
	}
	/**
	 * Success is an exact string compare against "true", so any other value, including "True",
	 * falls to the toast branch. A code matching none of the four constants stores nothing and
	 * starts no screen.
	 */
	public void OnServiceSuccess(ServiceEntity  obj,String code) {
		if (obj.getSuccess().equals("true")) {
			
			ServiceEntity[] obj1=obj.getResult();
			// The result array is copied into a new ArrayList, so the stored list is independent
			// of the array's backing.
			listServices=new ArrayList<>(Arrays.asList(obj1));
			if(code.equals(Constants.ELECTRICITY)){
				// The list is handed to the next screen through the SharedValues singleton rather
				// than an intent extra, and it is set before startActivity.
				SharedValues.getInstance().electricityServices=listServices;
				Intent intent = new Intent(BillPaymentsActivity.this,
						BillPayments_electricity.class);
				startActivity(intent);
				
			}else if(code.equals(Constants.INSURANCE)){
				SharedValues.getInstance().insuranceServices=listServices;
				Intent intent = new Intent(BillPaymentsActivity.this,
						BillPayments_Insurance.class);
				startActivity(intent);
			}else if(code.equals(Constants.GAS)){
				SharedValues.getInstance().gasServices=listServices;
				Intent intent = new Intent(BillPaymentsActivity.this,
						BillPayments_gas.class);
				startActivity(intent);
			}else if(code.equals(Constants.CREDITCARD)){
				SharedValues.getInstance().creditCardServices=listServices;
				Intent intent = new Intent(BillPaymentsActivity.this,
						BillPayments_creditcard.class);
				startActivity(intent);
			}
			
			 
			} else {
				
				
				Toast.makeText(context,
						obj.getApiMessage().toString(),
						Toast.LENGTH_LONG).show();
				
			}
		
	}

	/**
	 * Runs from onCreate before the card views are looked up, enabling the up arrow and setting a
	 * fixed title.
	 */
	@Override
	public void initActionBar() {
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setTitle("Bill Payments");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
}
