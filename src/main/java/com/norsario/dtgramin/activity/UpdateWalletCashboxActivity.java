/*
 * Records a wallet top-up request: the user enters an amount and remark and picks a deposit method
 * from a spinner, then AddmoneyServiceCall sends the amount, the remark and the inherited
 * userInfo_Utility's user ID through RechargeServices. The spinner adapter keeps its last entry, a
 * prompt string, out of the list, while the spinner starts with that entry selected. The response
 * message is shown as a toast whether or not the request succeeded.
 */
package com.norsario.dtgramin.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.data.RechargeServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.ServiceResponseEntity;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

public class UpdateWalletCashboxActivity extends MainActivity {
    EditText editTextAmount, editTextRemark;
    ArrayAdapter<String> arrayAdapterOperator;
    Spinner spinnerDepositMethod;
    Button buttonSubmit;
    String stringAmount, stringRemark;
    TextView textViewTitle;
    int check = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.add_money_layout, frameLayout);
        spinnerDepositMethod = (Spinner) findViewById(R.id.addmoney_layout_spinner_paymentway);
        editTextRemark = (EditText) findViewById(R.id.addmoney_layout_edittext_remark);
        editTextAmount = (EditText) findViewById(R.id.addmoney_layout_edittext_amount);
        buttonSubmit = (Button) findViewById(R.id.addmoney_layout_button_submit);
        textViewTitle = (TextView) findViewById(R.id.addmoney_layout_textview_title);


        // The last item is a hint: it is hidden from the list and shown greyed when selected
        arrayAdapterOperator = new ArrayAdapter<String>(UpdateWalletCashboxActivity.this, R.layout.spinner_textview) {
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                // getCount() is one less than the number of items added, so with five items it
                // returns 4 and the list shows indexes 0 to 3. The closed spinner can still render
                // index 4 because the selection is set to it, and that view shows the prompt as a
                // hint with empty text.
                if (position == getCount()) {
                    ((TextView) v.findViewById(R.id.spinner_title)).setText("");
                    ((TextView) v.findViewById(R.id.spinner_title)).setHint(getItem(getCount()));
                }

                return v;
            }

            // Subtracting one is what hides the prompt, so the prompt must be the last item added.
            public int getCount() {
                return super.getCount() - 1;
            }
        };
        arrayAdapterOperator.setDropDownViewResource(R.layout.spinner_popup_text_appearance);
        arrayAdapterOperator.add("Cash");
        arrayAdapterOperator.add("Cheque");
        arrayAdapterOperator.add("NEFT");
        arrayAdapterOperator.add("IMPS");
        // Must be added last: the getCount override hides the final item, and the selection below
        // points at it.
        arrayAdapterOperator.add(getResources().getString(R.string.choose_deposit_method));
        spinnerDepositMethod.setAdapter(arrayAdapterOperator);
        // getCount() returns 4 here, the prompt's index, so the spinner opens showing the prompt
        // rather than "Cash".
        spinnerDepositMethod.setSelection(arrayAdapterOperator.getCount());
        spinnerDepositMethod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected(AdapterView<?> parentView) {
            }

            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                check = check + 1;
                if (check > 1) {
                }
            }
        });

        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes an amount of only spaces count as empty.
                stringAmount = editTextAmount.getText().toString().trim();
                stringRemark = editTextRemark.getText().toString().trim();
                // Only the amount is required; an empty remark is sent as an empty string.
                if (stringAmount.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter Amount.", Toast.LENGTH_LONG).show();
                    editTextAmount.requestFocus();
                } else {
                    AddmoneyServiceCall();
                }
            }
        });

    }

    /**
     * Reads stringAmount and stringRemark as set by the submit listener, plus the user ID from the
     * inherited userInfo_Utility; onSuccess passes the response to OnAddMoneySuccess before the
     * superclass callback runs.
     */
    public void AddmoneyServiceCall() {
        new RechargeServices(UpdateWalletCashboxActivity.this) {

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

        }.AddMoneyService(ServiceList.getAddMoneyService(stringAmount, stringRemark, userInfo_Utility.getUserID()));

    }

    /**
     * Both branches toast the server's API message; neither clears the form nor refreshes the
     * balance, so the entered values stay for another submit.
     */
    public void OnAddMoneySuccess(ServiceResponseEntity obj) {
        if (obj.getSuccess().equals("true")) {
            Toast. makeText(getApplicationContext(), obj.getApiMessage().toString(), Toast. LENGTH_LONG).show();
        } else {
            Toast. makeText(getApplicationContext(), obj.getApiMessage().toString(), Toast. LENGTH_LONG).show();
        }
    }

}
