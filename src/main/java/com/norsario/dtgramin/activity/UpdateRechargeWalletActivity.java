/*
 * Collects a user ID, pass code, amount and remark from a form placed inside the inherited
 * frameLayout, checks that the first three are non-empty, and submits them through a
 * RechargeServices request built by ServiceList.getUpdateWalletService. The submit listener copies
 * the trimmed field texts into the activity's string fields, and AddPrivilegeFundServiceCall then
 * reads them, so those fields must be filled before the call is made. When the response's success
 * flag is the string "true", the inherited GetBalance runs, the server message is shown and the
 * form is cleared; otherwise only the message is shown.
 */
package com.norsario.dtgramin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.data.RechargeServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.entity.ServiceResponseEntity;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

public class UpdateRechargeWalletActivity extends MainActivity {
    EditText editTextUserId, editTextPassCode, editTextAmount,editTextRemark;
    ArrayAdapter<String> arrayAdapterOperator;
    Button buttonSubmit;
    String stringUserID, stringPassword, stringAmount, stringRemark;
    TextView textViewTitle;
    int check = 0;
    LoginEntity_Travel userinfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The form is inflated into the inherited frameLayout rather than passed to
        // setContentView, so super.onCreate must run first to give this activity its base layout.
        getLayoutInflater().inflate(R.layout.add_privilege_card_fund, frameLayout);
        editTextUserId = (EditText) findViewById(R.id.addprivilege_layout_edittext_cardno);
        editTextPassCode = (EditText) findViewById(R.id.addprivilege_layout_edittext_passcode);
        editTextRemark = (EditText) findViewById(R.id.addprivilege_layout_edittext_remark);
        editTextAmount = (EditText) findViewById(R.id.addprivilege_layout_edittext_amount);
        buttonSubmit = (Button) findViewById(R.id.addprivilege_layout_button_submit);
        textViewTitle = (TextView) findViewById(R.id.addprivilege_layout_textview_title);
        textViewTitle.setText(R.string.addprivilgetitle);
        // Hides the inherited add-money button while this form is shown.
        buttonAddMoney.setVisibility(View.GONE);
        userinfo = new LoginPrefrencesKeys(UpdateRechargeWalletActivity.this).getLoggedinUser();

        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed, so input of only spaces counts as empty; for example "  "
                // becomes "" and fails the checks below.
                stringUserID = editTextUserId.getText().toString().trim();
                stringPassword = editTextPassCode.getText().toString().trim();
                stringAmount = editTextAmount.getText().toString().trim();
                stringRemark = editTextRemark.getText().toString().trim();
                // Checks run in field order and stop at the first empty field, showing one toast
                // and focusing that field; the remark is never checked, so it may be empty.
                if (stringUserID.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter User Id..", Toast.LENGTH_LONG).show();
                    editTextUserId.requestFocus();
                }  else if (stringPassword.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter Pass Code.", Toast.LENGTH_LONG).show();
                    editTextPassCode.requestFocus();
                }
                else if (stringAmount.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter Amount.", Toast.LENGTH_LONG).show();
                    editTextAmount.requestFocus();
                }
                    else {


                    AddPrivilegeFundServiceCall();
                }
            }
        });

    }

    /**
     * Builds the request from the string fields set by the submit listener; only the user ID, pass
     * code and amount are passed to getUpdateWalletService. Each callback delegates to the
     * RechargeServices superclass, and onSuccess first hands the parsed response to
     * OnAddMoneySuccess.
     */
    public void AddPrivilegeFundServiceCall() {
        new RechargeServices(UpdateRechargeWalletActivity.this) {

            public void onSuccess(ServiceResponseEntity obj) {
                OnAddMoneySuccess(obj);
                super.onSuccess(obj);
            }

            public void onError(String message, HttpResponse response) {

                super.onError(message, response);
            }

            public void onFailure(NetworkError response) {
                super.onFailure(response);
            }

        }.AddPrivilegeFundService(ServiceList.getUpdateWalletService(stringUserID, stringPassword, stringAmount));

    }

    /**
     * The success flag is compared case-sensitively with "true", so a value such as "True" takes
     * the else branch; both branches toast the server's API message.
     */
    public void OnAddMoneySuccess(ServiceResponseEntity obj) {
        if (obj.getSuccess().equals("true")) {
            GetBalance();
            Toast.makeText(getApplicationContext(), obj.getApiMessage().toString(), Toast.LENGTH_LONG).show();
            // Resets the form after success so the next submit starts from empty fields.
            editTextUserId.setText("");
            editTextPassCode.setText("");
            editTextAmount.setText("");
            editTextRemark.setText("");
        } else {
            Toast.makeText(getApplicationContext(), obj.getApiMessage().toString(), Toast.LENGTH_LONG).show();
        }
    }
}
