/*
 * Moves an amount between the user's main (recharge) balance and travel balance. A radio group
 * sets the direction by writing the "M" and "T" codes into stringTransFrom and stringTransTo. The
 * submit button checks that an amount was entered, and TranferFund sends both codes with the
 * logged-in user's ID and password from LoginPrefrencesKeys. On a "true" response the balances are
 * fetched again through the overridden GetBalance, whose OnBalanceSuccess writes them back to
 * preferences, reloads userinfo and refreshes this screen's labels and the inherited header
 * labels.
 */
package com.norsario.dtgramin.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.data.AccountServices;
import com.norsario.dtgramin.data.BusServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.BalanceEntity;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.entity.ServiceResponseEntity;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

public class UpdateTravelBalanceActivity extends MainActivity {
    EditText editTextAmount, editTextRemark;
    Button buttonSubmit;
    RadioGroup radioGroupTranferTo;
    RadioButton radioButtonTranferTo;
    String stringTranferTo, stringAmount, stringRemark, stringTransFrom, stringTransTo;
    LoginEntity_Travel userinfo;
    TextView textViewMainBalance, textViewTravelBalance;
    Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.travel_get_travel_bal_layout, frameLayout);
        textViewMainBalance = (TextView) findViewById(R.id.gettravelbal_textview_mainbal);
        textViewTravelBalance = (TextView) findViewById(R.id.gettravelbal_textview_travelbal);
        radioGroupTranferTo = (RadioGroup) findViewById(R.id.gettravelbal_radio_group);
        editTextAmount = (EditText) findViewById(R.id.gettravelbal_edittext_amount);
        editTextRemark = (EditText) findViewById(R.id.gettravelbal_edittext_remark);
        buttonSubmit = (Button) findViewById(R.id.gettravelbal_button_signin);
        // The activity itself serves as the context for preferences and for the service objects.
        context = this;
        userinfo = new LoginPrefrencesKeys(context).getLoggedinUser();

        stringAmount = "";
        stringRemark = "";
        // "M" = main (recharge) balance, "T" = travel balance
        stringTransFrom="M";stringTransTo="T";
        // Reads the label of the button checked in the layout so stringTranferTo is set before any
        // change; this needs one button checked initially, since getCheckedRadioButtonId returns
        // -1 otherwise and the lookup finds no view.
        radioButtonTranferTo = (RadioButton) findViewById(radioGroupTranferTo.getCheckedRadioButtonId());
        stringTranferTo = radioButtonTranferTo.getText().toString();
        radioGroupTranferTo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) findViewById(checkedId);
                stringTranferTo = (String) rb.getText();
                // The label must match exactly, leading spaces included; any other label selects
                // travel to main, e.g. "Recharge To Travel" without the two leading spaces gives
                // from "T" to "M".
                if(stringTranferTo.equals("  Recharge To Travel")){
                    stringTransFrom="M";stringTransTo="T";
                }else{
                    stringTransFrom="T";stringTransTo="M";
                }
            }
        });

        // The labels start from the cached preference values and change only after
        // OnBalanceSuccess reloads userinfo.
        textViewMainBalance.setText(userinfo.getDiscountValue());
        textViewTravelBalance.setText(userinfo.getTravelBalance());

        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty amount is rejected; the amount and remark are sent as
                // typed, without trimming.
                stringAmount = editTextAmount.getText().toString().toString();
                stringRemark = editTextRemark.getText().toString().toString();
                if (stringAmount.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter Amount.", Toast.LENGTH_LONG).show();
                    editTextAmount.requestFocus();
                } else {
                    TranferFund();
                }
            }
        });




    }

    /**
     * The transfer goes through BusServices; onSuccess passes the response to OnTranferFundSuccess
     * before the superclass callback runs. The request uses the direction codes as they are at
     * submit time.
     */
    public void TranferFund() {

        new BusServices(context) {
            public void onSuccess(ServiceResponseEntity obj) {
                OnTranferFundSuccess(obj);
                super.onSuccess(obj);
            }

            public void onError(String message, HttpResponse response) {
                super.onError(message, response);
            }

            public void onFailure(NetworkError response) {
                super.onFailure(response);
            }

        }.FundTransferService(ServiceList.getFundTransfer(userinfo.getUserID(), userinfo.getPassword(),stringAmount,stringRemark,stringTransFrom,stringTransTo));

    }

    /**
     * Success is tested case-insensitively here, so "TRUE" also triggers the balance refresh.
     */
    public void OnTranferFundSuccess(ServiceResponseEntity obj) {
        if (obj.getSuccess().equalsIgnoreCase("true")) {
            Toast. makeText(getApplicationContext(), obj.getApiMessage().toString(), Toast. LENGTH_LONG).show();
            GetBalance();

        } else {
            Toast. makeText(getApplicationContext(), obj.getApiMessage().toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests both balances for the stored user ID through AccountServices and hands a successful
     * response to OnBalanceSuccess before the superclass callback.
     */
    @Override
    public void GetBalance() {
        new AccountServices(UpdateTravelBalanceActivity.this) {

            public void onSuccess(BalanceEntity obj) {
                OnBalanceSuccess(obj);
                super.onSuccess(obj);
            }

            public void onError(String message, HttpResponse response) {
                super.onError(message, response);
            }

            public void onFailure(NetworkError response) {
                super.onFailure(response);
            }

        }.balanceService(ServiceList.getBalanceService(userinfo.getUserID()));

    }

    @Override
    public void OnBalanceSuccess(BalanceEntity obj) {
        if (obj.getSuccess().equals("true")) {
            // Both balances are saved under the preference keys "discountvalue" and
            // "travelbalance", and userinfo is re-read so getDiscountValue and getTravelBalance
            // return the new values.
            new LoginPrefrencesKeys(UpdateTravelBalanceActivity.this).setString("discountvalue", obj.getBalance());
            new LoginPrefrencesKeys(UpdateTravelBalanceActivity.this).setString("travelbalance", obj.getTravelbalance());
            userinfo = new LoginPrefrencesKeys(UpdateTravelBalanceActivity.this).getLoggedinUser();
            // Header labels get a prefix and the currency symbol resource, while this screen's
            // labels show the bare values; e.g. a balance of 500 appears as "Recharge Balance: "
            // plus the symbol and "500" above, and "500" below.
            textViewWallet.setText("Recharge Balance: " + getResources().getString(R.string.rs_symbol) + userinfo.getDiscountValue());
            textViewTravelBal.setText("Travel Balance: " + getResources().getString(R.string.rs_symbol) + userinfo.getTravelBalance());
            textViewMainBalance.setText(userinfo.getDiscountValue());
            textViewTravelBalance.setText(userinfo.getTravelBalance());
            // The form is cleared only after the balance refresh succeeds, not as soon as the
            // transfer reports success.
            editTextRemark.setText("");
            editTextAmount.setText("");

        } else {
            Toast.makeText(getApplicationContext(), obj.getApiMessage().toString(), Toast. LENGTH_LONG).show();
        }
    }
}
