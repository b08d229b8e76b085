/*
 * Runs an electricity bill payment form whose visible inputs are chosen per biller by the server.
 * After its first callback, each pick in the service spinner calls getBilEnableService, and the
 * response reaches setVisibiltyOfField. That method stores the flag record in data, shows or hides
 * each input, and starts the district, ERO and division list requests, whose handlers rebuild the
 * matching spinner with a blank first row. The spinner listeners and validateFields copy the
 * user's choices and typed text into the str* fields and the two ID fields, which getBillDetails
 * later turns into a JSON string. Submitting runs validateFields against the same flags, then
 * showAlert, and getPaymentMode hands the JSON and service ID to BillPaymentsFinalService when the
 * wallet option is chosen.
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
import com.norsario.dtgramin.adapter.ServiceTypeAdapter;
import com.norsario.dtgramin.adapter.billpayment.DistrictAdapter;
import com.norsario.dtgramin.adapter.billpayment.DivisionAdapter;
import com.norsario.dtgramin.adapter.billpayment.EROAdapter;
import com.norsario.dtgramin.adapter.billpayment.ServiceAdapter;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.data.BillPaymentsServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.entity.billpayment.DistrictListElectricityEntity;
import com.norsario.dtgramin.entity.billpayment.DivisionElectricityEntity;
import com.norsario.dtgramin.entity.billpayment.EROListElectricityEntity;
import com.norsario.dtgramin.entity.billpayment.ElectricityFieldEntity;
import com.norsario.dtgramin.entity.billpayment.ServiceEntity;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

public class BillPayments_electricity extends BaseActivity2 {

    Spinner spinnerService, spinnerDistrict, spinnerERO, spinnerServiceType, spinnerDivisionName;
    ImageView imageViewDistrict, imageViewServiceType, imageViewERO, imageViewDivisionName;
    Button buttonSubmit;
    EditText editTextReferanceNumber, editTextBillerName, editTextLocationCode, editTextMeterNumber,
            editTextBillUnit, editTextMeterReadingDate, editTextProcessCycle, editTextCycleNumber,
            editTextAmount, editTextGroupNo, editTextConsumerType, editTextTypeOfPayment,
            editTextPanNo, editTextRegMobileNo, editTextClientId, editTextEmailId, editTextDob, editTextBAnk,
            editTextRRNo, editTextBillAmount, editTextMonthBill, editTextCreditCard, editTextSector,
            editTextBlock, editTextFlatNo, editTextSubCode, editTextsubdivisioncode, editTextCity;

    Context context;

    ArrayList<ServiceEntity> listServices;
    /**
     * Each of these three lists is rebuilt from the server array on every successful response and
     * then gets a blank row inserted at index 0, so spinner row n shows server item n-1.
     */
    ArrayList<DistrictListElectricityEntity> listDistrict;
    ArrayList<EROListElectricityEntity> listERO;
    ArrayList<DivisionElectricityEntity> listDivision;

    /**
     * True until the service spinner reports its first selection; that first callback never
     * triggers a field-flag request.
     */
    boolean isFirstTime = true;
    /**
     * Holds the label text of the radio button checked in the payment dialog; getPaymentMode
     * chooses its branch by matching substrings of it.
     */
    String stringPaymentMode = "";
    // Counts selection callbacks across all spinners; the first one fired during setup is ignored
    int check = 0;
    /**
     * stringServiceID goes into every list request and into the final payment call.
     * stringDistrictID comes from the district spinner, or is forced to "0" by setVisibiltyOfField
     * when the chosen biller needs ERO or division but not district.
     */
    String stringServiceID = "", stringDistrictID = "";


    /**
     * Read here once and read again in validateFields, so a login done after the screen opens is
     * seen at submit time.
     */
    public LoginEntity_Travel userinfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The form layout is inflated into frameLayout2, a container supplied by BaseActivity2,
        // rather than set as the content view.
        getLayoutInflater().inflate(R.layout.bill_payments_layout_electricity,
                frameLayout2);

        context = this;
        userinfo = new LoginPrefrencesKeys(this).getLoggedinUser();
        initActionBar();
        getSupportActionBar().setTitle("Electricity Bill Payment");

        // This is a copy of the shared list, so setValueToServiceSpinner() inserts its blank
        // row only into this screen's list.
        listServices = new ArrayList<ServiceEntity>(SharedValues.getInstance().electricityServices);

        // Must run before setValueToServiceSpinner and the listener setup below, because both
        // dereference the spinner and button fields it assigns.
        initilizeWidget();

        // Fills the service spinner before its listener is attached; any selection the spinner
        // reports for its initial row reaches the listener and is the case isFirstTime skips.
        setValueToServiceSpinner();


        spinnerServiceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                // Incremented by every spinner's callback, so once any single selection has been
                // reported by any spinner, all later callbacks of every spinner are handled.
                check++;
                if (check > 1) {
                    // Rows 1 to 3 of the fixed list from setValuetoSpinnerType map to the codes
                    // sent as servicetype; for example, picking "Non-Slab" at row 2 sets "NS". Row
                    // 0, the blank entry, leaves strServiceType as it was, so a blank pick after a
                    // real one keeps the earlier code.
                    if (position == 1) {
                        strServiceType = "SL";
                    } else if (position == 2) {
                        strServiceType = "NS";
                    } else if (position == 3) {
                        strServiceType = "AG";
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        // Selecting a biller here drives everything else: it sets the service ID used by every
        // later request and reloads the form's field flags.
        spinnerService.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                check++;
                if (check > 1) {
                    // Unlike the district and division listeners, there is no row-0 fallback here:
                    // picking the blank row sets stringServiceID to the empty ID given to that row
                    // in setValueToServiceSpinner.
                    ServiceEntity operatordetail = (ServiceEntity) parentView
                            .getItemAtPosition(position);
                    stringServiceID = operatordetail.getId();
                }
                // Whatever the counter says, the service spinner's first callback is skipped. Each
                // later one requests the field flags for the current stringServiceID, so selecting
                // a new biller rebuilds the whole form through setVisibiltyOfField.
                if (!isFirstTime)
                    getBilEnableService();

                isFirstTime = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                check++;
                if (check > 1) {

                    DistrictListElectricityEntity operatordetail;
                    // Row 0 is the blank placeholder, so position 0 falls back to the first real
                    // district at row 1. If the server returned no districts, the blank row is
                    // used and the district ID is empty.
                    if (position == 0 && parentView.getCount() > 1)
                        operatordetail = (DistrictListElectricityEntity) parentView
                                .getItemAtPosition(position + 1);
                    else
                        operatordetail = (DistrictListElectricityEntity) parentView
                                .getItemAtPosition(position);
                    // The ID feeds getEroList, getDivList and the district required check in
                    // validateFields, while the name is what getBillDetails sends as District.
                    stringDistrictID = operatordetail.getId();
                    strDistrict = operatordetail.getDistrictName();
                    // Both flags start false and are only set true by setValueToDistrictSpinner,
                    // so district picks reported before a district list is installed load no ERO
                    // or division list. Once true, they stay true for the rest of the screen's
                    // life.
                    if (canFetchEro) {//this var to ensure Ero spinner is visible or not
                        getEroList();
                    }

                    if (canFetchDiv) {//this is for Division
                        getDivList();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        spinnerDivisionName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                check++;
                if (check > 1) {
                    DivisionElectricityEntity operatordetail;
                    // Same blank-row rule as the district listener: a report of row 0 with at
                    // least one real division takes row 1's name, and with none the empty name of
                    // the blank row is used.
                    if (position == 0 && parentView.getCount() > 1)
                        operatordetail = (DivisionElectricityEntity) parentView
                                .getItemAtPosition(position + 1);
                    else
                        operatordetail = (DivisionElectricityEntity) parentView
                                .getItemAtPosition(position);
                    strDivisionname = operatordetail.getDivName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        spinnerERO.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                check++;
                if (check > 1) {
                    // No fallback for row 0 here, so the blank ERO row yields an empty strERO,
                    // which fails validateFields when the biller marks ERO as required.
                    EROListElectricityEntity operatordetail = (EROListElectricityEntity) parentView
                            .getItemAtPosition(position);
                    strERO = operatordetail.getEroName();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        buttonSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // validateFields also returns false after sending the user to LoginActivity and
                // whenever no field flags have been loaded yet, so the toast appears in those
                // cases too.
                if (validateFields()) {
                    showAlert();
                } else {
                    Toast.makeText(BillPayments_electricity.this,
                            "Please fill all the required fields!! ", Toast.LENGTH_LONG).show();

                }
            }
        });

    }

    /**
     * Requests the required-field flags for the biller in stringServiceID. The override passes a
     * non-null response to OnServiceSuccess before the base onSuccess runs; errors and network
     * failures go to the base handlers unchanged.
     */
    protected void getBilEnableService() {

        new BillPaymentsServices(context) {

            @Override
            public void onSuccess(ElectricityFieldEntity obj) {
                // A null response is dropped without any message and leaves the form as it was.
                if(obj!=null) {
                    OnServiceSuccess(obj);
                    super.onSuccess(obj);
                }
            }

            @Override
            public void onError(String message, HttpResponse response) {
                super.onError(message, response);
            }

            @Override
            public void onFailure(NetworkError response) {
                super.onFailure(response);
            }
        }.billElectricityEnableFileldService(ServiceList.getBIllEnableFieldService(stringServiceID));

    }

    /**
     * Field-flag records from the last flag response; only element 0 is ever read. It stays empty
     * until a response arrives, which makes every data[0] access in validateFields throw and so
     * blocks submission.
     */
    ElectricityFieldEntity[] data = {};

    /**
     * Acts only when getSuccess() is the string "true"; otherwise the server's message is toasted.
     * Any exception, including one from setVisibiltyOfField on an empty result array, is caught
     * and replaced by a generic toast; in that case data has already been replaced by the empty
     * array.
     */
    public void OnServiceSuccess(ElectricityFieldEntity obj) {
        try {
            if (obj.getSuccess().equals("true")) {
                ElectricityFieldEntity[] obj1 = obj.getResult();
                setVisibiltyOfField(obj1);
            } else {
                Toast.makeText(context,
                        obj.getApiMessage().toString(), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Toast.makeText(context,
                    "something unexpected happened !!", Toast.LENGTH_LONG)
                    .show();
        }

    }

    /**
     * Binds every spinner, input, icon and button field to its view in the inflated layout; the
     * other methods assume these fields are non-null.
     */
    public void initilizeWidget() {

        spinnerService = (Spinner) findViewById(R.id.bill_spinner_service);
        buttonSubmit = (Button) findViewById(R.id.bill_button_submit);

        editTextReferanceNumber=(EditText)findViewById(R.id.bill_edittext_ReferanceNumber);
        editTextBillerName=(EditText)findViewById(R.id.bill_edittext_BillerName);
        editTextLocationCode=(EditText)findViewById(R.id.bill_edittext_LocationCode);
        editTextMeterNumber=(EditText)findViewById(R.id.bill_edittext_MeterNumber);
        editTextBillUnit=(EditText)findViewById(R.id.bill_edittext_BillUnit);
       editTextMeterReadingDate=(EditText)findViewById(R.id.bill_edittext_MeterReadingDate);
      editTextProcessCycle=(EditText)findViewById(R.id.bill_edittext_ProcessCycle);
      editTextCycleNumber=(EditText)findViewById(R.id.bill_edittext_CycleNumber);
        editTextAmount=(EditText)findViewById(R.id.bill_edittext_Amount);
       editTextGroupNo=(EditText)findViewById(R.id.bill_edittext_GroupNo);
        spinnerDistrict=(Spinner)findViewById(R.id.bill_spinner_District);
        editTextConsumerType=(EditText)findViewById(R.id.bill_edittext_ConsumerType);
       editTextTypeOfPayment=(EditText)findViewById(R.id.bill_edittext_TypeOfPayment);
      spinnerERO=(Spinner)findViewById(R.id.bill_spinner_ERO);


        spinnerServiceType=(Spinner)findViewById(R.id.bill_spinner_serviceType);
        spinnerDivisionName=(Spinner)findViewById(R.id.bill_spinner_DivisionName);

        editTextPanNo=(EditText)findViewById(R.id.bill_edittext_PanNo);

      editTextRegMobileNo=(EditText)findViewById(R.id.bill_edittext_RegMobileNo);
       editTextClientId=(EditText)findViewById(R.id.bill_edittext_ClientId);
       editTextEmailId=(EditText)findViewById(R.id.bill_edittext_EmailId);
       editTextDob=(EditText)findViewById(R.id.bill_edittext_Dob);
      editTextBAnk=(EditText)findViewById(R.id.bill_edittext_BAnk);
       editTextRRNo=(EditText)findViewById(R.id.bill_edittext_RRNo);
       editTextBillAmount=(EditText)findViewById(R.id.bill_edittext_BillAmount);
        editTextMonthBill=(EditText)findViewById(R.id.bill_edittext_MonthBill);
       editTextCreditCard=(EditText)findViewById(R.id.bill_edittext_CreditCard);
        editTextSector=(EditText)findViewById(R.id.bill_edittext_Sector);
        editTextBlock=(EditText)findViewById(R.id.bill_edittext_Block);
       editTextFlatNo=(EditText)findViewById(R.id.bill_edittext_FlatNo);
    editTextSubCode=(EditText)findViewById(R.id.bill_edittext_SubCode);
    editTextsubdivisioncode=(EditText)findViewById(R.id.bill_edittext_subdivisioncode);
    editTextCity=(EditText)findViewById(R.id.bill_edittext_City);


        imageViewDistrict = (ImageView) findViewById(R.id.bill_imageview_District);
        imageViewServiceType = (ImageView) findViewById(R.id.bill_imageview_ServiceType);
        imageViewERO = (ImageView) findViewById(R.id.bill_imageview_ERO);
        imageViewDivisionName = (ImageView) findViewById(R.id.bill_imageview_DivisionName);



    }

    /**
     * Values captured for the request: the spinner listeners set strDistrict, strERO,
     * strDivisionname and strServiceType, validateFields refreshes the text-input ones, and
     * getBillDetails reads them all. Each starts as an empty string.
     */
    String strReferanceNo = "",strBillerName="",strLocationCode="",strMeterNo="",
            strBillUnit="",strReadingDate="",strProcessCycle="",strCycleNo="",
            strAmount="",strGroupNo="",strDistrict = "", strConsumerType = "",
            strTypeofPayment = "",strERO = "",strDivisionname = "", strServiceType = "",
            strClientId = "", strEmailId = "", strDob = "",
            strBank = "",strTextRRNo="",strBillAmount="",strCreditCard="",strSector="",strBlock="",
            strFlatNo="",strSubCode="",strSubDivisionCode="",strCity="";


    /**
     * Returns true only when every field flagged "Y" in data[0] has a non-empty trimmed value, a
     * required credit card number is exactly 16 characters, a required mobile number is exactly 10
     * characters, and a user is logged in. Fields whose flag is not "Y" are not checked at all,
     * even if they hold text. Example: with CreditCard flagged "Y" and "1234 5678" typed, the
     * trimmed length is 9, not 16, so the result is false.
     */
    boolean validateFields() {
        boolean isComplete = false;

        // These reads also refresh the values getBillDetails sends, which is why the submit button
        // calls this method just before showAlert.
        strReferanceNo= editTextReferanceNumber.getText().toString().trim();
        strBillerName= editTextBillerName.getText().toString().trim();
        strLocationCode= editTextLocationCode.getText().toString().trim();
        strMeterNo= editTextMeterNumber.getText().toString().trim();
        strBillUnit= editTextBillUnit.getText().toString().trim();
        strReadingDate= editTextMeterReadingDate.getText().toString().trim();
        strProcessCycle= editTextProcessCycle.getText().toString().trim();
        strCycleNo= editTextCycleNumber.getText().toString().trim();
        strAmount= editTextAmount.getText().toString().trim();

        strGroupNo = editTextGroupNo.getText().toString().trim();

        strConsumerType = editTextConsumerType.getText().toString().trim();
        strTypeofPayment =editTextTypeOfPayment.getText().toString().trim();

        strPanNo= editTextPanNo.getText().toString().trim();
        strRegMobileNo= editTextRegMobileNo.getText().toString().trim();
        strClientId= editTextClientId.getText().toString().trim();
        strEmailId= editTextEmailId.getText().toString().trim();
        strDob= editTextDob.getText().toString().trim();
        strBank= editTextBAnk.getText().toString().trim();
        strTextRRNo = editTextRRNo.getText().toString().trim();
        strBillAmount = editTextBillAmount.getText().toString().trim();
        strMonthlyBill = editTextMonthBill.getText().toString().trim();
        strCreditCard= editTextCreditCard.getText().toString().trim();
        strSector= editTextSector.getText().toString().trim();
        strBlock= editTextBlock.getText().toString().trim();
        strFlatNo = editTextFlatNo.getText().toString().trim();
        strSubCode= editTextSubCode.getText().toString().trim();
        strSubDivisionCode = editTextsubdivisioncode.getText().toString().trim();
        strCity= editTextCity.getText().toString().trim();

        // Reloaded from preferences on each submit, so a login completed through the redirect
        // below is picked up on the next attempt.
        userinfo = new LoginPrefrencesKeys(this).getLoggedinUser();


        // Any exception inside, such as data being empty or a flag getter returning null, is
        // swallowed and the method returns false.
        try {
               // District is checked through stringDistrictID rather than the name, and ERO,
               // division and service type through the values the spinner listeners stored. The
               // empty-bodied branches leave isComplete false: the first for any missing required
               // value, then the 16-character credit card rule, then the 10-character mobile rule.
               if((data[0].getReferanceNumber().equalsIgnoreCase("Y") && strReferanceNo.equals(""))
                    ||(data[0].getBillerName().equalsIgnoreCase("Y") && strBillerName.equals(""))||
                    (data[0].getLocationCode().equalsIgnoreCase("Y") && strLocationCode.equals(""))
                    ||(data[0].getMeterNumber().equalsIgnoreCase("Y") && strMeterNo.equals(""))||
                    (data[0].getBillUnit().equalsIgnoreCase("Y") && strBillUnit.equals(""))
                    ||(data[0].getMeterReadingDate().equalsIgnoreCase("Y") && strReadingDate.equals(""))||
                    (data[0].getProcessCycle().equalsIgnoreCase("Y") && strProcessCycle.equals(""))
                    ||(data[0].getCycleNumber().equalsIgnoreCase("Y") && strCycleNo.equals(""))||
                    (data[0].getAmount().equalsIgnoreCase("Y") && strAmount.equals(""))

                    ||(data[0].getGroupNo().equalsIgnoreCase("Y") && strGroupNo.equals(""))||
                    (data[0].getDistrict().equalsIgnoreCase("Y") && stringDistrictID.equals(""))
                    ||(data[0].getConsumerType().equalsIgnoreCase("Y") && strConsumerType.equals(""))||
                    (data[0].getTypeOfPayment().equalsIgnoreCase("Y") && strTypeofPayment.equals(""))

                    ||(data[0].getERO().equalsIgnoreCase("Y") && strERO.equals(""))||
                    (data[0].getServicetype().equalsIgnoreCase("Y") && strServiceType.equals(""))
                    ||(data[0].getDivisionName().equalsIgnoreCase("Y") && strDivisionname.equals(""))
                    ||(data[0].getPanNo().equalsIgnoreCase("Y") && strPanNo.equals(""))||
                    (data[0].getRegMobileNo().equalsIgnoreCase("Y") && strRegMobileNo.equals(""))

                    ||(data[0].getClientId().equalsIgnoreCase("Y") && strClientId.equals(""))||
                    (data[0].getEmailId().equalsIgnoreCase("Y") && strEmailId.equals(""))
                    ||(data[0].getDob().equalsIgnoreCase("Y") && strDob.equals(""))||
                    (data[0].getBAnk().equalsIgnoreCase("Y") && strBank.equals(""))

                    ||(data[0].getRRNo().equalsIgnoreCase("Y") && strTextRRNo.equals(""))||
                   (data[0].getBillAmount().equalsIgnoreCase("Y") && strBillAmount.equals(""))

                    ||(data[0].getMonthBill().equalsIgnoreCase("Y") && strMonthlyBill.equals(""))||
                   (data[0].getCreditCard().equalsIgnoreCase("Y") && strCreditCard.equals(""))

                    ||(data[0].getSector().equalsIgnoreCase("Y") && strSector.equals(""))||
                  (data[0].getBlock().equalsIgnoreCase("Y")&& strBlock.equals(""))

                    ||(data[0].getFlatNo().equalsIgnoreCase("Y") && strFlatNo.equals(""))||
                    (data[0].getSubCode().equalsIgnoreCase("Y") && strSubCode.equals(""))

                    ||(data[0].getSubdivisioncode().equalsIgnoreCase("Y") && strSubDivisionCode.equals(""))||
                   (data[0].getCity().equalsIgnoreCase("Y")&& strCity.equals("")) )
                {
               }else if(data[0].getCreditCard().equalsIgnoreCase("Y") && strCreditCard.length()!=16){

               }else if(data[0].getRegMobileNo().equalsIgnoreCase("Y") && strRegMobileNo.length()!=10)
               {

               }else{
                   // Only a non-null, non-empty user ID lets the form pass; otherwise
                   // LoginActivity is opened with the extra_from_screen extra set, and false is
                   // still returned.
                   if (!(userinfo.getUserID() == null) && !userinfo.getUserID().equals(""))
                       isComplete = true;
                   else {
                       Intent intent = new Intent(context, LoginActivity.class);
                       intent.putExtra("extra_from_screen", "extra_from_recharge_tab");
                       startActivity(intent);
                   }
               }

        }catch (Exception e){
        }
        return isComplete;
    }

    /**
     * strPanNo, strRegMobileNo and strMonthlyBill are filled by validateFields and sent by
     * getBillDetails.
     */
    String strPanNo = "",strRegMobileNo = "",strDueDate = "",
            strMonthlyBill = "";

    /**
     * canFetchEro and canFetchDiv gate the district listener's list requests. isVisibleEro and
     * isVisibleDivision record whether the current biller shows those spinners, and they are
     * copied into the can-fetch flags once a district list is installed.
     */
    boolean canFetchEro = false;
    boolean canFetchDiv = false;
    boolean isVisibleEro = false;
    boolean isVisibleDivision = false;

    /**
     * Stores the flag array and shows each input when its flag in element 0 equals "Y" ignoring
     * case, or removes it from the layout (GONE) otherwise; spinners toggle their icon with them.
     * It also starts requests: the district list when district is required, and the ERO or
     * division list directly when that spinner is required without a district.
     */
    public void setVisibiltyOfField(ElectricityFieldEntity[] data1) {

         // Assigned first so validateFields sees the new flags even if a later line throws.
         data = data1;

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
        if (data[0].getLocationCode().equalsIgnoreCase("Y")) {
            editTextLocationCode.setVisibility(View.VISIBLE);
        } else {
            editTextLocationCode.setVisibility(View.GONE);
        }


        if (data[0].getMeterNumber().equalsIgnoreCase("Y")) {
            editTextMeterNumber.setVisibility(View.VISIBLE);
        } else {
            editTextMeterNumber.setVisibility(View.GONE);
        }
        if (data[0].getBillUnit().equalsIgnoreCase("Y")) {
            editTextBillUnit.setVisibility(View.VISIBLE);
        } else {
            editTextBillUnit.setVisibility(View.GONE);
        }

        if (data[0].getMeterReadingDate().equalsIgnoreCase("Y")) {
            editTextMeterReadingDate.setVisibility(View.VISIBLE);
        } else {
            editTextMeterReadingDate.setVisibility(View.GONE);
        }
        if (data[0].getProcessCycle().equalsIgnoreCase("Y")) {
            editTextProcessCycle.setVisibility(View.VISIBLE);
        } else {
            editTextProcessCycle.setVisibility(View.GONE);
        }


        if (data[0].getCycleNumber().equalsIgnoreCase("Y")) {
            editTextCycleNumber.setVisibility(View.VISIBLE);
        } else {
            editTextCycleNumber.setVisibility(View.GONE);
        }
        if (data[0].getAmount().equalsIgnoreCase("Y")) {
            editTextAmount.setVisibility(View.VISIBLE);
        } else {
            editTextAmount.setVisibility(View.GONE);
        }

        if (data[0].getGroupNo().equalsIgnoreCase("Y")) {
            editTextGroupNo.setVisibility(View.VISIBLE);
        } else {
            editTextGroupNo.setVisibility(View.GONE);
        }
        if (data[0].getDistrict().equalsIgnoreCase("Y")) {
            spinnerDistrict.setVisibility(View.VISIBLE);
            imageViewDistrict.setVisibility(View.VISIBLE);
            // The district list arrives through OnServiceSuccessDistrict; ERO and division lists
            // then follow from district picks rather than from here.
            getDistrictList();
        } else {
            spinnerDistrict.setVisibility(View.GONE);
            imageViewDistrict.setVisibility(View.GONE);
        }

        if (data[0].getConsumerType().equalsIgnoreCase("Y")) {
            editTextConsumerType.setVisibility(View.VISIBLE);
        } else {
            editTextConsumerType.setVisibility(View.GONE);
        }
        if (data[0].getTypeOfPayment().equalsIgnoreCase("Y")) {
            editTextTypeOfPayment.setVisibility(View.VISIBLE);
        } else {
            editTextTypeOfPayment.setVisibility(View.GONE);
        }
        if (data[0].getERO().equalsIgnoreCase("Y")) {
            spinnerERO.setVisibility(View.VISIBLE);
            imageViewERO.setVisibility(View.VISIBLE);
            // isVisibleEro is set after getDistrictList was called above, so
            // setValueToDistrictSpinner sees the new value only if the district response is
            // handled after this method returns.
            isVisibleEro = true;
            // With no district to choose, the ERO list is requested at once with "0" as the
            // district ID. Example: ERO "Y" and District "N" give stringDistrictID "0" and an
            // immediate getEroList call.
            if (!data[0].getDistrict().equalsIgnoreCase("Y")) {
                stringDistrictID="0";
                getEroList();
            }
        } else {
            isVisibleEro = false;
            spinnerERO.setVisibility(View.GONE);
            imageViewERO.setVisibility(View.GONE);
        }




        if (data[0].getServicetype().equalsIgnoreCase("Y")) {
            spinnerServiceType.setVisibility(View.VISIBLE);
            imageViewServiceType.setVisibility(View.VISIBLE);
            // Rebuilds the fixed four-row type list each time a biller needs it; the listener maps
            // rows 1 to 3 to codes.
            setValuetoSpinnerType();
        } else {
            spinnerServiceType.setVisibility(View.GONE);
            imageViewServiceType.setVisibility(View.GONE);
        }
        if (data[0].getDivisionName().equalsIgnoreCase("Y")) {
            spinnerDivisionName.setVisibility(View.VISIBLE);
            imageViewDivisionName.setVisibility(View.VISIBLE);
            isVisibleDivision = true;
            // Mirrors the ERO case: with district not required, the division list is fetched right
            // away using district ID "0".
            if (!data[0].getDistrict().equalsIgnoreCase("Y")) {
                stringDistrictID="0";
                getDivList();
            }
        } else {
            spinnerDivisionName.setVisibility(View.GONE);
            imageViewDivisionName.setVisibility(View.GONE);
            isVisibleDivision = false;
        }




        if (data[0].getPanNo().equalsIgnoreCase("Y")) {
            editTextPanNo.setVisibility(View.VISIBLE);
        } else {
            editTextPanNo.setVisibility(View.GONE);
        }
        if (data[0].getRegMobileNo().equalsIgnoreCase("Y")) {
            editTextRegMobileNo.setVisibility(View.VISIBLE);
        } else {
            editTextRegMobileNo.setVisibility(View.GONE);
        }
        if (data[0].getClientId().equalsIgnoreCase("Y")) {
            editTextClientId.setVisibility(View.VISIBLE);
        } else {
            editTextClientId.setVisibility(View.GONE);
        }


        if (data[0].getEmailId().equalsIgnoreCase("Y")) {
            editTextEmailId.setVisibility(View.VISIBLE);
        } else {
            editTextEmailId.setVisibility(View.GONE);
        }
        if (data[0].getDob().equalsIgnoreCase("Y")) {
            editTextDob.setVisibility(View.VISIBLE);
        } else {
            editTextDob.setVisibility(View.GONE);
        }
        if (data[0].getBAnk().equalsIgnoreCase("Y")) {
            editTextBAnk.setVisibility(View.VISIBLE);
        } else {
            editTextBAnk.setVisibility(View.GONE);
        }

        if (data[0].getRRNo().equalsIgnoreCase("Y")) {
            editTextRRNo.setVisibility(View.VISIBLE);
        } else {
            editTextRRNo.setVisibility(View.GONE);
        }
        if (data[0].getBillAmount().equalsIgnoreCase("Y")) {
            editTextBillAmount.setVisibility(View.VISIBLE);
        } else {
            editTextBillAmount.setVisibility(View.GONE);
        }

        if (data[0].getMonthBill().equalsIgnoreCase("Y")) {
            editTextMonthBill.setVisibility(View.VISIBLE);
        } else {
            editTextMonthBill.setVisibility(View.GONE);
        }
        if (data[0].getCreditCard().equalsIgnoreCase("Y")) {
            editTextCreditCard.setVisibility(View.VISIBLE);
        } else {
            editTextCreditCard.setVisibility(View.GONE);
        }

        if (data[0].getSector().equalsIgnoreCase("Y")) {
            editTextSector.setVisibility(View.VISIBLE);
        } else {
            editTextSector.setVisibility(View.GONE);
        }
        if (data[0].getBlock().equalsIgnoreCase("Y")) {
            editTextBlock.setVisibility(View.VISIBLE);
        } else {
            editTextBlock.setVisibility(View.GONE);
        }
        if (data[0].getFlatNo().equalsIgnoreCase("Y")) {
            editTextFlatNo.setVisibility(View.VISIBLE);
        } else {
            editTextFlatNo.setVisibility(View.GONE);
        }

        if (data[0].getSubCode().equalsIgnoreCase("Y")) {
            editTextSubCode.setVisibility(View.VISIBLE);
        } else {
            editTextSubCode.setVisibility(View.GONE);
        }
        if (data[0].getSubdivisioncode().equalsIgnoreCase("Y")) {
            editTextsubdivisioncode.setVisibility(View.VISIBLE);
        } else {
            editTextsubdivisioncode.setVisibility(View.GONE);
        }
        if (data[0].getCity().equalsIgnoreCase("Y")) {
            editTextCity.setVisibility(View.VISIBLE);
        } else {
            editTextCity.setVisibility(View.GONE);
        }


    }

    /**
     * Requests the district list for the current service. Only a successful result reaches
     * OnServiceSuccessDistrict, while errors and failures fall through to the base handlers.
     */
    protected void getDistrictList() {

        new BillPaymentsServices(context) {

            @Override
            public void onSuccess(DistrictListElectricityEntity obj) {
                OnServiceSuccessDistrict(obj);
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
        }.billElectricityDistrictList(ServiceList.getDistrictListElecBill(stringServiceID));

    }

    public void OnServiceSuccessDistrict(DistrictListElectricityEntity obj) {
        try {
            if (obj.getSuccess().equals("true")) {
                DistrictListElectricityEntity[] obj1 = obj.getResult();
                // Copied into a new ArrayList because the list returned by Arrays.asList is
                // fixed-size, and setValueToDistrictSpinner must insert the blank row at index 0.
                listDistrict = new ArrayList<DistrictListElectricityEntity>(Arrays.asList(obj1));
                setValueToDistrictSpinner();

            } else {
                Toast.makeText(context,
                        obj.getApiMessage().toString(), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Toast.makeText(context,
                    "something unexpected happened !!", Toast.LENGTH_LONG)
                    .show();
        }

    }
    ArrayList<String> ServiceTypes;

    /**
     * Builds the service type choices with an empty first row, so row numbers 1, 2 and 3 line up
     * with the codes "SL", "NS" and "AG" chosen in the service type listener.
     */
    void setValuetoSpinnerType()
    {
        Resources res = getResources();
    ServiceTypes=new ArrayList<String>();
        ServiceTypes.add("");
        ServiceTypes.add("Slab");
        ServiceTypes.add("Non-Slab");
        ServiceTypes.add("Agricultural");
        ServiceTypeAdapter serviceAdapter = new ServiceTypeAdapter(
                context, R.layout.spinner_text_appearance, ServiceTypes,
                res);
        spinnerServiceType.setAdapter(serviceAdapter);

    }


    /**
     * Puts a blank entry with empty ID and name at index 0, installs the adapter, and only then
     * allows the district listener to load ERO and division lists for spinners the current biller
     * shows. Example: three districts from the server become four rows, and a report of row 0
     * resolves to the first real district at row 1.
     */
    public void setValueToDistrictSpinner() {
        Resources res = getResources();
        DistrictListElectricityEntity op = new DistrictListElectricityEntity();
        op.setId("");
        op.setDistrictName("");
        listDistrict.add(0, op);
        DistrictAdapter serviceAdapter = new DistrictAdapter(
                context, R.layout.spinner_text_appearance, listDistrict,
                res);
        spinnerDistrict.setAdapter(serviceAdapter);

        if (isVisibleEro) {
            canFetchEro = true;
        }
        if (isVisibleDivision) {
            canFetchDiv = true;
        }
    }

    /**
     * Adds a blank ERO row with empty value and name at index 0. The ERO listener reads the chosen
     * row's name directly, so this row gives an empty strERO.
     */
    public void setValueToEROSpinner() {
        Resources res = getResources();
        EROListElectricityEntity op = new EROListElectricityEntity();
        op.setEroValue("");
        op.setEroName("");
        listERO.add(0, op);
        EROAdapter serviceAdapter = new EROAdapter(
                context, R.layout.spinner_text_appearance, listERO,
                res);
        spinnerERO.setAdapter(serviceAdapter);
    }

    /**
     * Adds a blank division row at index 0 and installs the adapter; the division listener falls
     * back from row 0 to row 1 when real rows exist.
     */
    public void setValueToDivisionSpinner() {
        Resources res = getResources();
        DivisionElectricityEntity op = new DivisionElectricityEntity();
        op.setDivName("");
        op.setDivValue("");
        listDivision.add(0, op);
        DivisionAdapter serviceAdapter = new DivisionAdapter(
                context, R.layout.spinner_text_appearance, listDivision,
                res);
        spinnerDivisionName.setAdapter(serviceAdapter);
    }

    /**
     * Gives the service spinner an empty first row; its empty ID is what stringServiceID becomes
     * if that row is picked after the first callback.
     */
    public void setValueToServiceSpinner() {
        Resources res = getResources();
        ServiceEntity op = new ServiceEntity();
        op.setId("");
        op.setService("");
        // Inserts the blank first row into this screen's copy of the service list.
        listServices.add(0, op);
        ServiceAdapter serviceAdapter = new ServiceAdapter(
                context, R.layout.spinner_text_appearance, listServices,
                res);
        spinnerService.setAdapter(serviceAdapter);
    }

    /**
     * Requests the ERO list for the current service and district IDs. stringDistrictID is "0" here
     * when the call comes from setVisibiltyOfField for a biller without a district.
     */
    protected void getEroList() {

        new BillPaymentsServices(context) {

            @Override
            public void onSuccess(EROListElectricityEntity obj) {
                OnServiceSuccessERO(obj);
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
        }.billElectricityEROList(ServiceList.getEROListElecBill(stringServiceID,stringDistrictID));

    }

    /**
     * Same handling as the district response: on "true" the array is copied into a growable list
     * for the blank row, else the server message or a generic error is toasted.
     */
    public void OnServiceSuccessERO(EROListElectricityEntity obj) {
        try {
            if (obj.getSuccess().equals("true")) {
                EROListElectricityEntity[] obj1 = obj.getResult();
                listERO = new ArrayList<EROListElectricityEntity>(Arrays.asList(obj1));

                setValueToEROSpinner();

            } else {
                Toast.makeText(context,
                        obj.getApiMessage().toString(), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Toast.makeText(context,
                    "something unexpected happened !!", Toast.LENGTH_LONG)
                    .show();
        }

    }


    /**
     * Requests the division list using the same service and district IDs as getEroList.
     */
    protected void getDivList() {

        new BillPaymentsServices(context) {

            @Override
            public void onSuccess(DivisionElectricityEntity obj) {
                OnServiceSuccessDivision(obj);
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
        }.billElectricityDivisionList(ServiceList.getDivisionListElecBill(stringServiceID,stringDistrictID));

    }

    /**
     * Same pattern as OnServiceSuccessERO, rebuilding listDivision and the division spinner.
     */
    public void OnServiceSuccessDivision(DivisionElectricityEntity obj) {
        try {
            if (obj.getSuccess().equals("true")) {
                DivisionElectricityEntity[] obj1 = obj.getResult();
                listDivision = new ArrayList<DivisionElectricityEntity>(Arrays.asList(obj1));

                setValueToDivisionSpinner();

            } else {
                Toast.makeText(context,
                        obj.getApiMessage().toString(), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Toast.makeText(context,
                    "something unexpected happened !!", Toast.LENGTH_LONG)
                    .show();
        }

    }

    // Escapes a value for use inside a JSON string literal
    private static String jsonValue(String value) {
        // JSONObject.quote returns the escaped text wrapped in double quotes, and the substring
        // drops those two quotes. Example: the input a"b is quoted as "a\"b", which becomes a\"b
        // after trimming, ready to sit between the quotes added in getBillDetails.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Concatenates the captured values into a single JSON object string. Only the values pass
     * through jsonValue; key text is emitted exactly as written, spaces inside the quotes
     * included, so editing a key literal changes the key the receiver gets. District carries the
     * district name, not its ID, and CardType is always sent empty. It reads the fields as last
     * set by validateFields and the spinner listeners, so it must run after a validation pass.
     */
    String getBillDetails() {
        String result;

        result = "{\"ReferanceNumber\":\""+jsonValue(strReferanceNo)+"\"," +
                "\"BillerName\":\""+jsonValue(strBillerName)+"\"," +
                "\" LocationCode\":\""+jsonValue(strLocationCode)+"\"," +
                "\" MeterNumber\":\""+jsonValue(strMeterNo)+"\"," +
                "\" BillUnit\":\""+jsonValue(strBillUnit)+"\"," +
                "\" MeterReadingDate\":\""+jsonValue(strReadingDate)+"\"," +
                "\" ProcessCycle\":\""+jsonValue(strProcessCycle)+"\"," +
                " \"CycleNumber\":\""+jsonValue(strCycleNo)+"\"," +
                "\" Amount\":\""+jsonValue(strAmount)+"\"," +
                " \"GroupNo\":\""+jsonValue(strGroupNo)+"\"," +
                " \"District\":\""+jsonValue(strDistrict)+"\"," +
                "\" ConsumerType\":\""+jsonValue(strConsumerType)+"\"," +
                "\" TypeOfPayment\":\""+jsonValue(strTypeofPayment)+"\"," +
                "\" ERO\":\""+jsonValue(strERO)+"\"," +
                " \"servicetype\":\""+jsonValue(strServiceType)+"\"," +
                " \"DivisionName\":\""+jsonValue(strDivisionname)+"\"," +
                " \"PanNo\":\""+jsonValue(strPanNo)+"\"," +
                "\" RegMobileNo\":\""+jsonValue(strRegMobileNo)+"\"," +
                "\" ClientId\":\""+jsonValue(strClientId)+"\"," +
                "\" EmailId\":\""+jsonValue(strEmailId)+"\"," +
                "\" Dob\":\""+jsonValue(strDob)+"\"," +
                "\" BAnk\":\""+jsonValue(strBank)+"\"," +
                " \"RRNo\":\""+jsonValue(strTextRRNo)+"\"," +
                "\" BillAmount\":\""+jsonValue(strBillAmount)+"\"," +
                "\" MonthBill\":\""+jsonValue(strMonthlyBill)+"\"," +
                "\" CreditCard\":\""+jsonValue(strCreditCard)+"\"," +
                "\" Sector\":\""+jsonValue(strSector)+"\"," +
                "\" Block\":\""+jsonValue(strBlock)+"\"," +
                "\" FlatNo \":\""+jsonValue(strFlatNo)+"\"," +
                " \"SubCode\":\""+jsonValue(strSubCode)+"\"," +
                " \"subdivisioncode\": \""+jsonValue(strSubDivisionCode)+"\"," +
                "\" CardType \":\"\"," +
                "\" City \": \""+jsonValue(strCity)+"\"}";

        return result;
    }

    /**
     * Shows the payment mode dialog. stringPaymentMode is seeded from the radio button already
     * checked in the inflated layout, so it holds a value even if the user never changes the
     * choice, and the change listener keeps it current.
     */
    public void showAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(BillPayments_electricity.this);
        final View alertDialogView = getLayoutInflater().inflate(R.layout.payment_dialogbox, null);
        alertDialog.setView(alertDialogView);
        RadioGroup radioGroupPaymentMode = (RadioGroup) alertDialogView.findViewById(R.id.payment_gateway_layout_radio_group);
        RadioButton radioButtonPaymentGateway = (RadioButton) alertDialogView.findViewById(radioGroupPaymentMode.getCheckedRadioButtonId());
        stringPaymentMode = radioButtonPaymentGateway.getText().toString();
        radioGroupPaymentMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) alertDialogView.findViewById(checkedId);
                stringPaymentMode = rb.getText().toString();
            }
        });
        // Ok closes the dialog first and then acts on the chosen mode. There is no other button,
        // so dismissing the dialog any other way sends nothing.
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

                getPaymentMode();
            }
        });
        alertDialog.show();
    }

    /**
     * Picks the action by substring match on the radio label: the gateway option only shows a
     * coming-soon toast, the wallet option submits the payment, and any other label does nothing.
     */
    public void getPaymentMode() {
        if (stringPaymentMode.contains("Via Payment Gateway")) {
            Toast.makeText(BillPayments_electricity.this, "Coming soon..", Toast.LENGTH_LONG).show();
        } else if (stringPaymentMode.contains("Via Wallet")) {
            // The soft keyboard is hidden first, using the focused view's window token; with no
            // focused view this step is skipped.
            View v = getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (v != null)
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // The activity is passed twice, and the request carries the JSON from getBillDetails
            // together with stringServiceID.
            new BillPaymentsFinalService(
                    this, this, getBillDetails(), stringServiceID).execute();
        }
    }

}
