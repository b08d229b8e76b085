/*
 * Runs a DTH recharge form. On open it fetches operators of type "D" and shows them in a spinner
 * headed by a blank placeholder entry. The recharge button checks, in order, for an operator, a
 * subscriber id and an amount. It then sends the stored user id and password with the form values,
 * or opens the login screen if no user id is stored. A successful recharge triggers a balance
 * request, whose result is saved to preferences before the form is cleared. Back always goes to
 * the home screen.
 */
package com.norsario.dtgramin.activity.recharge;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.BaseActivity2;
import com.norsario.dtgramin.activity.HomeActivity;
import com.norsario.dtgramin.activity.LoginActivity;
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

public class DthRechargeOnly extends BaseActivity2 {
    OperatorAdapter operatorAdapter;
    Spinner spinnerOperator;
    EditText editTextSubscriberId;
    EditText editTextAmount;
    Button buttonRecharge;
    Context context;
    TextView textViewTitle;
    LoginEntity_Travel userinfo;
    /**
     * Counts selection callbacks from the operator spinner. The operator id is stored only from
     * the second callback on, so the first callback, which fires without a user tap once the
     * adapter is set, is ignored.
     */
    int check = 0;
    /**
     * Stays empty until an operator is chosen. The placeholder at position 0 also has an empty id,
     * so choosing it counts as choosing no operator.
     */
    String stringOperatorId = "";
    ArrayList<OperatorEntity> arrayListdth;
    /**
     * Taken from the "extra_from_login" intent extra. When it is true, setcontentview is skipped
     * and the form's views and listeners are never bound.
     */
    boolean showPrePopulateddata = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_dth_fragment1);
        initActionBar();
        try {
            // When the intent has no extras, getExtras() returns null and this call throws; the
            // catch leaves the flag false, so the form is still set up.
            showPrePopulateddata = getIntent().getExtras().getBoolean("extra_from_login");
        } catch (Exception c) {

        }
        if (!showPrePopulateddata) {
            setcontentview();
        }
    }
    @Override
    public void initActionBar(){
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("DTH Recharges");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    /**
     * Binds the form views, starts the operator request and installs the spinner and button
     * listeners; it is called only from onCreate.
     */
    private void setcontentview() {
        spinnerOperator = (Spinner) findViewById(R.id.recharge_dth_layout_spinner_operator);
        editTextSubscriberId = (EditText)findViewById(R.id.recharge_dth_layout_edittext_subscriberid);
        editTextAmount = (EditText)findViewById(R.id.recharge_dth_layout_edittext_amount);
        buttonRecharge = (Button)findViewById(R.id.recharge_dth_layout_button_submit);
        textViewTitle = (TextView)findViewById(R.id.recharge_dth_layout_textview_title);
        textViewTitle.setText(R.string.dthrechargetitle);
        editTextSubscriberId.setHint(R.string.SubscriberId);
        context = DthRechargeOnly.this;
        userinfo =new LoginPrefrencesKeys(context).getLoggedinUser();
        GetOpertorList();
        spinnerOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                check = check + 1;
                if (check > 1) {
                    OperatorEntity operatordetail = (OperatorEntity) parentView.getItemAtPosition(position);
                    stringOperatorId = operatordetail.getOPeratorId();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        buttonRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both inputs are trimmed, so an entry made only of spaces counts as empty.
                String stringSubscriberId = editTextSubscriberId.getText().toString().trim();
                String stringAmount = editTextAmount.getText().toString().trim();
                // The user is read from preferences again on every tap, so a login completed after
                // the screen opened is picked up.
                userinfo = new LoginPrefrencesKeys(context).getLoggedinUser();
                // Checks run in the order operator, subscriber id, amount, and only the first
                // missing value gets a message.
                if (!stringOperatorId.equals("") && stringOperatorId != null) {
                    if (stringSubscriberId.equals("")) {
                        Toast.makeText(context, "Please enter SubscriberId.", Toast.LENGTH_LONG).show();
                    } else if(stringAmount.equals("")) {
                        Toast.makeText(context, "Please enter Amount.", Toast.LENGTH_LONG).show();
                    } else {
                        // With no stored user id, no recharge is sent. Instead the login screen
                        // opens, told through "extra_from_screen" that it came from the recharge
                        // tab.
                        if (userinfo.getUserID() != null && !userinfo.getUserID().equals("")) {
                            RechargeServiceCall(stringOperatorId, stringSubscriberId, stringAmount);
                        } else {
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.putExtra("extra_from_screen", "extra_from_recharge_tab");
                            startActivity(intent);
                        }
                    }
                } else {
                    Toast.makeText(context, "Please choose your Operator.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void GetOpertorList() {
        // Requests operators of type "D". The reply reaches OnOperatorSuccess, which builds the
        // spinner adapter.
        new RechargeServices(context) {

            @Override
            public void onSuccess(OperatorEntity obj) {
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

        }.OperatorService(ServiceList.getOperatorService("D"));
    }


    public void OnOperatorSuccess(OperatorEntity obj) {
        if(obj.getSuccess().equals("true")){
            OperatorEntity[] obj1 = obj.getResult();
            Resources res = getResources();
            // The placeholder with an empty id and name goes in at index 0, so the spinner opens
            // on a blank entry; three returned operators become four spinner items.
            OperatorEntity op = new OperatorEntity();
            op.setOPeratorId("");
            op.setOperatorname("");
            arrayListdth = new ArrayList<OperatorEntity>(Arrays.asList(obj1));
            arrayListdth.add(0, op);
            operatorAdapter = new OperatorAdapter(context,R.layout.spinner_text_appearance, arrayListdth,res);
            spinnerOperator.setAdapter(operatorAdapter);
        }else {
            Toast.makeText(context,obj.getApiMessage().toString(),Toast.LENGTH_LONG).show();
        }
    }

    public void onOperatorError(String message, HttpResponse response) {

    }


    public void onOperatorFailure(NetworkError response) {
        // Only the "Offline" failure shows a message; any other failure kind shows nothing here.
        if(response.name().equals("Offline")){
            Toast.makeText(context,"Please check network connection.",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The subscriber id from the form arrives in the parameter Mobileno and is sent along with the
     * stored user id and password.
     */
    public void RechargeServiceCall(String OperatorId,String Mobileno,String Amount) {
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

        }.RechargeService(ServiceList.getRechargeService(userinfo.getUserID(),userinfo.getPassword(),Mobileno,Amount,OperatorId));
    }


    public void OnRechargeSuccess(ServiceResponseEntity obj) {
        // On success the balance request starts before the API message is shown. Otherwise only
        // the message is shown and the form keeps its input.
        if(obj.getSuccess().equals("true")){
            GetBalance();
            Toast.makeText(context,obj.getApiMessage().toString(),Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText(context,obj.getApiMessage().toString(),Toast.LENGTH_LONG).show();
        }
    }

    public void onRechargeError(String message, HttpResponse response) {

    }


    public void onRechargeFailure(NetworkError response) {
        if(response.name().equals("Offline")){
            Toast.makeText(context,"Please check network connection.",Toast.LENGTH_LONG).show();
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

            // The new balance is saved under the preference key "discountvalue", and the stored
            // user is then read again.
            new LoginPrefrencesKeys(context).setString("discountvalue", obj.getBalance());

            userinfo = new LoginPrefrencesKeys(context).getLoggedinUser();
            // Clearing both fields and setting the same adapter again puts the spinner back on the
            // blank placeholder, ready for the next recharge.
            editTextAmount.setText("");
            editTextSubscriberId.setText("");
            spinnerOperator.setAdapter(operatorAdapter);

        } else {

            Toast.makeText(context, obj.getApiMessage().toString(), Toast.LENGTH_LONG).show();
        }
    }

    public void onBalanceError(String message, HttpResponse response) {

    }


    public void onBalanceFailure(NetworkError response) {
        if (response.name().equals("Offline")) {
            Toast.makeText(context, "Please check network connection.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Back always starts HomeActivity and finishes this screen, rather than returning to whichever
     * screen opened it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this,HomeActivity.class);
        startActivity(intent);
        finish();
    }

}
