/*
 * Runs a credit card bill payment screen. The user picks a biller service, the app asks the server
 * which input fields that service needs, shows only those fields, checks them on submit, then asks
 * for a payment mode and, for the wallet mode, sends the bill details. Control passes from the
 * service spinner listener to getBilEnableService, whose success path goes through
 * OnServiceSuccess to setVisibiltyOfField. That method stores the returned field flags in data,
 * which validateFields later reads. The chosen service ID, card type, entered values and payment
 * mode are kept in fields between callbacks, so submitting depends on a service having been chosen
 * and its field flags having arrived first.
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.BaseActivity2;
import com.norsario.dtgramin.activity.LoginActivity;
import com.norsario.dtgramin.adapter.billpayment.CreditCardTypeadatper;
import com.norsario.dtgramin.adapter.billpayment.ServiceAdapter;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.data.BillPaymentsServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.entity.billpayment.CreditCardFieldEntity;
import com.norsario.dtgramin.entity.billpayment.ServiceEntity;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

import java.util.ArrayList;

public class BillPayments_creditcard extends BaseActivity2 {


    EditText editTextConfirmCreditCard, editTextCreditCard, editTextRegMobileNo, editTextAmount, editTextEmailId;
    Spinner spinnerService, spinnerCardType;
    ArrayList<String> CardTypes;
    Button buttonSubmit;
    public LoginEntity_Travel userinfo;
    Context context;
    ArrayList<ServiceEntity> listServices;
    String strCreditCard, strRegMobileNo, strEmailId, strAmount, strCardType;
    /**
     * Set when the service spinner's first selection callback arrives, so that callback does not
     * start a field request.
     */
    boolean isFirstTime = true;
    /**
     * Field flags from the last successful field request. Only element 0 is read, and it stays
     * null until a service's flags have arrived.
     */
    CreditCardFieldEntity data[];
    ImageView imgCardType;
    /**
     * One counter for the callbacks of both spinners, so only the first callback from either
     * spinner records nothing. Every later callback stores the selected value.
     */
    int check = 0;
    /**
     * Service ID used both for the field request and for the final payment call.
     */
    String stringServiceID;
    /**
     * Text of the radio button chosen in the payment dialog. getPaymentMode matches it against
     * fixed phrases.
     */
    String stringPaymentMode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout into frameLayout2, a container that BaseActivity2 provides, instead
        // of calling setContentView.
        getLayoutInflater().inflate(R.layout.bill_payments_layout_creditcard, frameLayout2);
        context = this;
        userinfo = new LoginPrefrencesKeys(this).getLoggedinUser();

        initActionBar();
        getSupportActionBar().setTitle("Credit Card Bill Payment");
        // This is a copy of the list shared through SharedValues, so setValueToServiceSpinner
        // changes only this screen's list.
        listServices = new ArrayList<ServiceEntity>(SharedValues.getInstance().creditCardServices);

        // Must run before setValueToServiceSpinner and before the listeners are attached, because
        // those use the widget fields that this call assigns.
        initilizeWidget();
        setValueToServiceSpinner();

        spinnerService.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The initial selection that follows setting the adapter makes check 1 and is
                // ignored. A user's later choice makes it 2 or more and stores that service's id.
                check++;
                if (check > 1) {
                    ServiceEntity operatordetail = (ServiceEntity) parentView.getItemAtPosition(position);
                    stringServiceID = operatordetail.getId();
                }
                // Skips the request for the initial blank selection and fetches field flags for
                // every later selection, including a reselection of the blank entry.
                if (!isFirstTime) {
                    getBilEnableService();
                }
                isFirstTime = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        spinnerCardType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                check++;
                if (check > 1) {
                    // This runs after setValueTocardTypeSpinner attaches its adapter, so the blank
                    // first entry gives strCardType the value "" until the user picks a card.
                    strCardType = parentView.getItemAtPosition(position).toString();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Validation runs before the dialog, so the payment mode is only asked for once
                // the fields pass.
                if (validateFields()) {
                    showAlert();
                } else {
                    Toast.makeText(BillPayments_creditcard.this, "Please fill all the required fields!! ", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    protected void getBilEnableService() {
        new BillPaymentsServices(context) {
            @Override
            public void onSuccess(CreditCardFieldEntity obj) {
                // Updates the screen before the base class's own success handling runs.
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
        }.billCreditCardEnableFileldService(ServiceList.getBIllEnableFieldService(stringServiceID));
    }

    public void OnServiceSuccess(CreditCardFieldEntity obj) {
        // Compares the success flag with the exact text "true", so any other value, including
        // "True", shows the API message instead.
        if (obj.getSuccess().equals("true")) {
            CreditCardFieldEntity[] obj1 = obj.getResult();
            setVisibiltyOfField(obj1);
        } else {
            Toast.makeText(context, obj.getApiMessage().toString(), Toast.LENGTH_LONG).show();


        }
    }

    public void initilizeWidget() {
        spinnerService = (Spinner) findViewById(R.id.bill_credit_spinner_service);
        buttonSubmit = (Button) findViewById(R.id.bill_credit_button_submit);
        editTextConfirmCreditCard = (EditText) findViewById(R.id.bill_credit_edittext_CreditCard_2);
        editTextCreditCard = (EditText) findViewById(R.id.bill_credit_edittext_CreditCard);
        editTextRegMobileNo = (EditText) findViewById(R.id.bill_credit_edittext_RegMobileNo);
        editTextAmount = (EditText) findViewById(R.id.bill_credit_edittext_Amount);
        editTextEmailId = (EditText) findViewById(R.id.bill_credit_edittext_EmailId);
        spinnerCardType = (Spinner) findViewById(R.id.bill_credit_edittext_CardType);
        imgCardType = (ImageView) findViewById(R.id.cardtype_divider);
    }

    boolean validateFields() {
        boolean iscomplete = false;
        strCreditCard = editTextCreditCard.getText().toString().trim();
        String strConfirmCreditCard = editTextConfirmCreditCard.getText().toString().trim();
        strRegMobileNo = editTextRegMobileNo.getText().toString().trim();
        strEmailId = editTextEmailId.getText().toString().trim();
        strAmount = editTextAmount.getText().toString().trim();


        userinfo = new LoginPrefrencesKeys(this).getLoggedinUser();

        // Any exception in these checks is caught and the method returns false, and the caller
        // then shows the "fill all fields" toast. This happens when data is still null or
        // strCardType was never set.
        try {
            // Treats the form as incomplete when any field flagged "Y" is empty, when the card
            // number is not 16 characters or differs from its confirmation, or when the mobile
            // number is not 10 characters. For example, a 15-digit card number makes the condition
            // true and the method returns false.
            if (((data[0].getCreditCard().equalsIgnoreCase("Y") && strCreditCard.equals("")) ||
                    (data[0].getRegMobileNo().equalsIgnoreCase("Y") && strRegMobileNo.equals("")) ||
                    (data[0].getCardType().equalsIgnoreCase("Y") && strCardType.equals("")) ||
                    (data[0].getEmailId().equalsIgnoreCase("Y") && strEmailId.equals("")) ||
                    (data[0].getAmount().equalsIgnoreCase("Y") && strAmount.equals("")) ||
                    (data[0].getCreditCard().equalsIgnoreCase("Y") && strCreditCard.length() != 16) ||
                    (data[0].getRegMobileNo().equalsIgnoreCase("Y") && strRegMobileNo.length() != 10) ||
                    (data[0].getCreditCard().equalsIgnoreCase("Y") && !strCreditCard.equals(strConfirmCreditCard)))) {
                iscomplete = false;
            } else if (userinfo.getUserID() == null || userinfo.getUserID().equals("")) {
                iscomplete = false;
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("extra_from_screen", "extra_from_recharge_tab");
                startActivity(intent);
            } else {
                iscomplete = true;
            }
        } catch (Exception e) {

        }
        return iscomplete;

    }

    public void setVisibiltyOfField(CreditCardFieldEntity[] data) {
        // Stores the flags for validateFields. The method reads only data[0], so an empty array
        // throws at the next line.
        this.data = data;
        if (data[0].getCreditCard().equalsIgnoreCase("Y")) {
            editTextCreditCard.setVisibility(View.VISIBLE);
            editTextConfirmCreditCard.setVisibility(View.VISIBLE);

        } else {
            editTextCreditCard.setVisibility(View.GONE);
            editTextConfirmCreditCard.setVisibility(View.GONE);
        }

        if (data[0].getRegMobileNo().equalsIgnoreCase("Y")) {
            editTextRegMobileNo.setVisibility(View.VISIBLE);
        } else {
            editTextRegMobileNo.setVisibility(View.GONE);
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
        if (data[0].getCardType().equalsIgnoreCase("Y")) {
            spinnerCardType.setVisibility(View.VISIBLE);
            imgCardType.setVisibility(View.VISIBLE);
            // The card type list is rebuilt each time a service with card type "Y" is loaded,
            // which fires the card type spinner's listener again.
            setValueTocardTypeSpinner();

        } else {
            spinnerCardType.setVisibility(View.GONE);
            imgCardType.setVisibility(View.GONE);
        }
    }

    void resetValues() {
        // Index 0 is the blank entry in both spinners.
        spinnerService.setSelection(0);
        spinnerCardType.setSelection(0);
        editTextCreditCard.setText("");
        editTextRegMobileNo.setText("");
        editTextEmailId.setText("");
        editTextAmount.setText("");
    }

    void setValueTocardTypeSpinner() {
        Resources res = getResources();
        CardTypes = new ArrayList<String>();
        // A blank first entry means a required card type counts as empty until the user picks one.
        CardTypes.add("");
        CardTypes.add("Visa");
        CardTypes.add("Master Card");
        CardTypes.add("American Express");
        CardTypes.add("CashSelect.In Select");

        CreditCardTypeadatper serviceAdapter = new CreditCardTypeadatper(context, R.layout.spinner_text_appearance, CardTypes, res);

        spinnerCardType.setAdapter(serviceAdapter);

    }

    public void setValueToServiceSpinner() {
        Resources res = getResources();
        // A blank entry with an empty id goes at index 0 of this screen's copy of the
        // creditCardServices list. Index 0 is what resetValues selects.
        ServiceEntity op = new ServiceEntity();
        op.setId("");
        op.setService("");
        listServices.add(0, op);
        ServiceAdapter serviceAdapter = new ServiceAdapter(context, R.layout.spinner_text_appearance, listServices, res);

        spinnerService.setAdapter(serviceAdapter);

    }


    String getBillDetails() {
        // Builds the JSON text by string concatenation with no escaping. The card number fills
        // both ReferanceNumber and CreditCard, and the amount fills both Amount and BillAmount.
        // Key spelling and the spaces inside the quotes are sent exactly as written.
        return "{\"ReferanceNumber\":\"" + strCreditCard + "\",\"BillerName\":\"\",\" LocationCode\":\"\",\" MeterNumber\":\"\"," +
                "\" BillUnit\":\"\",\" MeterReadingDate\":\"\",\" ProcessCycle\":\"\", \"CycleNumber\":\"\",\" Amount\":\"" + strAmount + "\", " +
                "\"GroupNo\":\"\", \"District\":\"\",\" ConsumerType\":\"\",\" TypeOfPayment\":\"\",\" ERO\":\"\", \"servicetype\":\"\", \"DivisionName\":\"\", \"PanNo\":\"\"," +
                "\" RegMobileNo\":\"" + strRegMobileNo + "\",\" ClientId\":\"\",\" EmailId\":\"" + strEmailId + "\",\" Dob\":\"\",\" BAnk\":\"\", \"RRNo\":\"\"," +
                "\" BillAmount\":\"" + strAmount + "\",\" MonthBill\":\"\",\" CreditCard\":\"" + strCreditCard + "\",\" Sector\":\"\",\" Block\":\"\",\" " +
                "FlatNo \":\"\", \"SubCode\":\"\", \"subdivisioncode\": \"\",\" CardType \":\"" + strCardType + "\", \"City \": \"\"}";
    }


    public void showAlert()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        final View alertDialogView = getLayoutInflater().inflate(R.layout.payment_dialogbox, null);
        alertDialog.setView(alertDialogView);
        final RadioGroup radioGroupPaymentMode=(RadioGroup)alertDialogView.findViewById(R.id.payment_gateway_layout_radio_group);
        // Reads the button checked by default in the dialog layout, so stringPaymentMode has a
        // value even if the user changes nothing. The layout must have one button checked.
        RadioButton radioButtonPaymentGateway = (RadioButton)alertDialogView.findViewById(radioGroupPaymentMode.getCheckedRadioButtonId());
        stringPaymentMode = radioButtonPaymentGateway.getText().toString();

        // Keeps stringPaymentMode in step with the user's choice while the dialog is open.
        radioGroupPaymentMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb=(RadioButton)alertDialogView.findViewById(checkedId);
                stringPaymentMode =  rb.getText().toString();
            }
        });

        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is closed first, then the chosen mode is acted on.
                dialog.cancel();
                getPaymentMode();
            }
        });

        alertDialog.show();

    }
    public void getPaymentMode()
    {
        // Text that matches neither phrase does nothing.
        if(stringPaymentMode.contains("Via Payment Gateway"))
        {
            Toast.makeText(context, "Coming soon..", Toast.LENGTH_LONG).show();
        }
        else if(stringPaymentMode.contains("Via Wallet"))
        {
                    View v = getCurrentFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (v != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    // Hides the keyboard first, then passes the bill JSON and the selected service
                    // ID to the final payment call.
                    new BillPaymentsFinalService(this, this, getBillDetails(), stringServiceID).execute();
        }
    }
}
