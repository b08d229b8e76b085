/*
 * Lets a logged-in user pay a gas bill. The user picks a provider from a spinner, the server says
 * which input fields that provider needs, and the screen shows only those fields. Each user pick
 * after the automatic first selection calls getBilEnableService; its success reply goes through
 * OnServiceSuccess into setVisibiltyOfField, which toggles the fields and stores the flags in
 * data. Submit runs validateFields, which checks the input against those flags and captures the
 * trimmed text. showAlert then asks for a payment mode, and getPaymentMode either reports the
 * gateway as not ready or sends the getBillDetails JSON and the chosen service id through
 * BillPaymentsFinalService.
 */
package com.norsario.dtgramin.activity.billpayment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.BaseActivity2;
import com.norsario.dtgramin.activity.LoginActivity;
import com.norsario.dtgramin.adapter.billpayment.ServiceAdapter;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.data.BillPaymentsServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.entity.billpayment.GasFieldEntity;
import com.norsario.dtgramin.entity.billpayment.ServiceEntity;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

import java.util.ArrayList;

public class BillPayments_gas extends BaseActivity2 {

    Button buttonSubmit;
    Spinner spinnerService;
    EditText editTextReferanceNumber;
    EditText editTextBillerName;
    EditText editTextAmount;
    EditText editTextGroupNo;
    EditText editTextEmailId;
    Context context;
    public LoginEntity_Travel userinfo;
    ArrayList<ServiceEntity> listServices;
    /**
     * Counts spinner selection callbacks, so the service id is recorded only from the second
     * callback on.
     */
    int check = 0;
    /**
     * Id of the chosen provider, null until the user picks one. Both the field request and the
     * final payment use it.
     */
    String stringServiceID;
    /**
     * Label text of the checked radio button in the payment dialog; getPaymentMode matches
     * substrings of it.
     */
    String stringPaymentMode = "";
    /**
     * Lets the automatic first selection pass without a field request, while every later pick
     * triggers one.
     */
    boolean isFirstTime = true;
    /**
     * Trimmed input captured by validateFields and read later by getBillDetails.
     */
    String strReferanceNo, strBillerName, strGroupNo;
    String strEmailId, strAmount;
    /**
     * Field flags from the last successful reply, of which only element 0 is read. It stays null
     * until a reply arrives.
     */
    GasFieldEntity data[];


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.bill_payments_layout_gas, frameLayout2);
        context = this;
        userinfo = new LoginPrefrencesKeys(BillPayments_gas.this).getLoggedinUser();
        initActionBar();
        getSupportActionBar().setTitle("Gas Bill Payment");
        // A copy of the shared list, so the blank entry added below stays on this screen.
        listServices = new ArrayList<ServiceEntity>(SharedValues.getInstance().gasServices);
        initilizeWidget();
        setValueToServiceSpinner();
        spinnerService.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // the first selection is fired when the adapter is set, not by the user
                check++;
                // Example: the automatic selection makes check 1 and is skipped, and the user's
                // first pick makes it 2 and records the id. Picking the blank entry at position 0
                // records an empty id.
                if(check>1) {
                    ServiceEntity operatordetail = (ServiceEntity) parentView.getItemAtPosition(position);
                    stringServiceID = operatordetail.getId();
                }
                // isFirstTime is cleared only after this test, so the automatic callback fetches
                // nothing and each user pick fetches the field rules for stringServiceID.
                if (!isFirstTime) {
                    getBilEnableService();

                }
                isFirstTime = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        buttonSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A false result also covers a missing login; in that case the login screen is
                // started and this toast still shows.
                if (validateFields()) {
                    showAlert();

                } else {
                    Toast.makeText(BillPayments_gas.this,"Please fill all the required fields!! ",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    protected void getBilEnableService() {
        // Only the success reply is handled here. Errors and failures go straight to the base
        // class and leave the field visibility and data unchanged.
        BillPaymentsServices cde = new BillPaymentsServices(context) {
            @Override
            public void onSuccess(final GasFieldEntity obj) {
                // The reply is applied to the form before the base handler runs.
                OnServiceSuccess(obj);
                super.onSuccess(obj);
            }

            @Override
            public void onError(final String message, final HttpResponse response) {
                super.onError(message, response);
            }

            @Override
            public void onFailure(final NetworkError response) {
                super.onFailure(response);
            }
        };
        // The request is built from the service id current at call time.
        cde.billGasEnableFileldService(ServiceList.getBIllEnableFieldService(stringServiceID));
    }

    public void OnServiceSuccess(GasFieldEntity obj) {
        // The flag is a string compared exactly with "true". Any other value, including "True",
        // shows the server's message instead of changing the fields.
        if (obj.getSuccess().equals("true")) {
            GasFieldEntity[] result = obj.getResult();
            setVisibiltyOfField(result);
        } else {
            Toast.makeText(context, obj.getApiMessage().toString(), Toast.LENGTH_LONG).show();
        }
    }

    public void initilizeWidget() {
        spinnerService = (Spinner) findViewById(R.id.bill_gas_spinner_service);
        buttonSubmit = (Button) findViewById(R.id.bill_gas_button_submit);
        editTextReferanceNumber = (EditText)findViewById(R.id.bill_gas_edittext_ReferanceNumber);
        editTextBillerName = (EditText) findViewById(R.id.bill_gas_edittext_BillerName);
        editTextAmount = (EditText) findViewById(R.id.bill_gas_edittext_Amount);
        editTextGroupNo = (EditText) findViewById(R.id.bill_gas_edittext_GroupNo);
        editTextEmailId = (EditText) findViewById(R.id.bill_gas_edittext_EmailId);
    }

    /**
     * Returns true only when every field flagged "Y" in data[0] has non-empty trimmed text and a
     * user id is stored. Fields that aren't flagged pass even when empty.
     */
    boolean validateFields() {
        boolean iscomplete = false;

        // The input is captured before any check, so getBillDetails sends these trimmed values,
        // including any text left in hidden fields.
        strReferanceNo = editTextReferanceNumber.getText().toString().trim();
        strBillerName = editTextBillerName.getText().toString().trim();
        strGroupNo = editTextGroupNo.getText().toString().trim();
        strEmailId = editTextEmailId.getText().toString().trim();
        strAmount = editTextAmount.getText().toString().trim();

        // The user is read again on each submit, so a login made through the redirect below counts
        // on the next try.
        userinfo = new LoginPrefrencesKeys(BillPayments_gas.this).getLoggedinUser();

        // If no field reply has arrived yet, data is null and reading data[0] throws. The catch
        // discards the exception and false is returned.
        try {
            // Each clause passes when the flag isn't "Y" in any case, or when the text is
            // non-empty. Example: a ReferanceNumber flag of "y" with empty text fails, while a
            // flag of "N" with empty text passes.
            if ((!data[0].getReferanceNumber().equalsIgnoreCase("Y") || !strReferanceNo.equals(""))
                    && (!data[0].getBillerName().equalsIgnoreCase("Y") || !strBillerName.equals(""))
                    && (!data[0].getGroupNo().equalsIgnoreCase("Y") || !strGroupNo.equals(""))
                    && (!data[0].getEmailId().equalsIgnoreCase("Y") || !strEmailId.equals(""))
                    && (!data[0].getAmount().equalsIgnoreCase("Y") || !strAmount.equals("")))
            {


                if (userinfo.getUserID() != null && !userinfo.getUserID().equals("")) {

                    iscomplete = true;
                } else {
                    // With no user id, the login screen opens with an extra naming the calling
                    // screen, and the result stays false.
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("extra_from_screen", "extra_from_recharge_tab");
                    startActivity(intent);
                }

            }
        } catch (Exception e) {

        }
        return iscomplete;
    }

    /**
     * Keeps the array for validateFields and applies each flag of element 0 to its field: "Y" in
     * any case shows the field, and any other value sets GONE, so the field takes no layout space.
     */
    public void setVisibiltyOfField(GasFieldEntity[] fieldData) {
        data = fieldData;
        if (data[0].getReferanceNumber().equalsIgnoreCase("Y")) {
            editTextReferanceNumber.setVisibility(View.VISIBLE);
        } else {
            editTextReferanceNumber.setVisibility(View.GONE);
        }
        if (data[0].getBillerName().equalsIgnoreCase("Y")) {
            editTextBillerName.setVisibility(View.VISIBLE);
        } else {
            editTextBillerName.setVisibility(View.GONE);
        }
        if (data[0].getGroupNo().equalsIgnoreCase("Y")) {
            editTextGroupNo.setVisibility(View.VISIBLE);
        } else {
            editTextGroupNo.setVisibility(View.GONE);
        }
        if (data[0].getAmount().equalsIgnoreCase("Y")) {
            editTextAmount.setVisibility(View.VISIBLE);
        } else {
            editTextAmount.setVisibility(View.GONE);
        }
        if (data[0].getEmailId().equalsIgnoreCase("Y")) {
            editTextEmailId.setVisibility(View.VISIBLE);
        } else {
            editTextEmailId.setVisibility(View.GONE);
        }


    }

    public void setValueToServiceSpinner() {
        Resources res =getResources();
        // The blank entry at position 0 makes the spinner start with no provider shown. Its id ""
        // is what the listener records if the user picks it.
        ServiceEntity op = new ServiceEntity();
        op.setId("");
        op.setService("");
        listServices.add(0,op);
        ServiceAdapter serviceAdapter = new ServiceAdapter(context, R.layout.spinner_text_appearance, listServices, res);
        spinnerService.setAdapter(serviceAdapter);

    }

    // Escapes user input so it stays inside its JSON string value
    private static String escapeJson(String value) {
        // Backslashes must be doubled first. For a"b this gives a\"b, whereas escaping quotes
        // first would double the added backslash and end the JSON string early.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Builds the request body by concatenation from values captured by validateFields, so it must
     * run after that method. User text passes through escapeJson, keys the form doesn't collect
     * are sent as empty strings, and the amount is written under two keys.
     */
    String getBillDetails() {
        String postdataBillGas = null;
        postdataBillGas = "{\"ReferanceNumber\":\"" + escapeJson(strReferanceNo) + "\"," +
                "\"BillerName\":\"" + escapeJson(strBillerName) + "\"," +
                "\" LocationCode\":\"\"," +
                "\" MeterNumber\":\"\"," +
                "\" BillUnit\":\"\"," +
                "\" MeterReadingDate\":\"\"," +
                "\" ProcessCycle\":\"\", " +
                "\"CycleNumber\":\"\"," +
                "\" Amount\":\"" + escapeJson(strAmount) + "\", " +
                "\"GroupNo\":\"" + escapeJson(strGroupNo) + "\", " +
                "\"District\":\"\"," +
                "\" ConsumerType\":\"\"," +
                "\" TypeOfPayment\":\"\"," +
                "\" ERO\":\"\", " +
                "\"servicetype\":\"\", " +
                "\"DivisionName\":\"\", " +
                "\"PanNo\":\"\"," +
                "\" RegMobileNo\":\"" + escapeJson(strGroupNo) + "\"," +
                "\" ClientId\":\"\"," +
                "\" EmailId\":\"" + escapeJson(strEmailId) + "\"," +
                "\" Dob\":\"\"," +
                "\" BAnk\":\"\", " +
                "\"RRNo\":\"\"," +
                "\" BillAmount\":\"" + escapeJson(strAmount) + "\"," +
                "\" MonthBill\":\"\"," +
                "\" CreditCard\":\"\"," +
                "\" Sector\":\"\"," +
                "\" Block\":\"\"," +
                "\" FlatNo \":\"\", " +
                "\"SubCode\":\"\", " +
                "\"subdivisioncode\": \"\"," +
                "\" CardType \":\"\", " +
                "\"" +
                " City \": \"\"}";

        return postdataBillGas;
    }

    public void showAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        final View alertDialogView = getLayoutInflater().inflate(R.layout.payment_dialogbox, null);
        alertDialog.setView(alertDialogView);
        RadioGroup radioGroupPaymentMode = (RadioGroup) alertDialogView.findViewById(R.id.payment_gateway_layout_radio_group);
        // The mode starts as whichever radio button the layout has checked.
        RadioButton radioButtonPaymentGateway = (RadioButton) alertDialogView.findViewById(radioGroupPaymentMode.getCheckedRadioButtonId());
        stringPaymentMode = radioButtonPaymentGateway.getText().toString();

        radioGroupPaymentMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) alertDialogView.findViewById(checkedId);
                stringPaymentMode = radioButton.getText().toString();

            }
        });
        // Ok is the only button: it closes the dialog and acts on the last checked mode, so
        // closing the dialog any other way sends nothing.
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                getPaymentMode();
            }
        });


        alertDialog.show();


    }

    public void getPaymentMode() {
        // The mode is matched by substrings of the button label. A label with neither phrase does
        // nothing.
        if (stringPaymentMode.contains("Via Payment Gateway")) {
            Toast.makeText(context, "Coming soon..", Toast.LENGTH_LONG).show();

        } else if (stringPaymentMode.contains("Via Wallet")) {
            // The soft keyboard is hidden before the payment request starts; this is skipped when
            // no view has focus.
            InputMethodManager imm;
            View focusedView = getCurrentFocus();
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (focusedView != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
            // Sends the JSON from getBillDetails with the service id chosen in the spinner.
            BillPaymentsFinalService cde = new BillPaymentsFinalService(BillPayments_gas.this, BillPayments_gas.this, getBillDetails(), stringServiceID);
            cde.execute();
        }
    }
}
