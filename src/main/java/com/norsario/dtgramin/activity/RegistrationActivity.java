/*
 * Drives a registration form: it binds the layout's widgets, fills fixed choice lists from
 * string-array resources and dependent lists from HTTP lookups, checks the entered values and
 * posts them as JSON. Startup loads states (reused from a shared cache when present), banks and
 * two provider lists in background tasks. Picking a state, district, city or bank starts the next
 * lookup, and each successful result replaces the adapter of the dependent spinner. Selected ids
 * live in string fields that the submit path reads together with values copied from the widgets.
 * Submitting runs getvalues, then validate, then the request task, because validate and getRequest
 * only see what getvalues stored. A sponsor id is checked remotely when its field loses focus, and
 * that result gates validation.
 */
package com.norsario.dtgramin.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.adapter.AddressAdapter;
import com.norsario.dtgramin.adapter.BankAdapter;
import com.norsario.dtgramin.adapter.BranchAdapter;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.data.AccountServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.AddressMasterEntity;
import com.norsario.dtgramin.entity.BankEntity;
import com.norsario.dtgramin.entity.BranchEntity;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.entity.RegistrationEntity_Request;
import com.norsario.dtgramin.entity.ResponseEntity;
import com.norsario.dtgramin.entity.SponserNameEntity;
import com.norsario.dtgramin.listener.AlertDialogButtonListener;
import com.norsario.dtgramin.utility.AlertDialogUtils;
import com.norsario.dtgramin.utility.ConnectivityUtils;
import com.norsario.dtgramin.utility.JSONParserClient;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.norsario.dtgramin.utility.Utilities;
import com.norsario.dtgramin.utility.Validations;
import com.google.gson.Gson;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The widget fields below are null until findview runs in onCreate, so any helper that touches
 * them must only be called after setContentView and findview.
 */
public class RegistrationActivity extends AppCompatActivity{

    Spinner spinner_Title;
    EditText editText_Firstname;
    EditText editText_Lastname;
    EditText editText_MobileNo;
    EditText editText_Email;
    /**
     * Static so the static date picker fragment can write the chosen date through SetFromDate
     * without an activity reference; findview reassigns it, so it points at the view of the most
     * recently created instance.
     */
    static EditText editText_DateOfBirth;
    EditText editText_Age;
    Spinner spinner_Gender;
    Spinner spinner_MobileType;
    EditText editText_RechargePerMonth_mobile;

    /**
     * Address spinners are filled only by the state, district, city and village lookups; until a
     * lookup returns they have no adapter.
     */
    Spinner spinner_Village;
    Spinner spinner_District;
    Spinner spinner_City;
    Spinner spinner_State;
    EditText editText_Pincode;
    EditText editText_ElectricityConsumerNo;
    EditText editText_AreaNo;
    EditText editText_ApproxMonthlyBill;

    /**
     * Provider spinners are filled once at startup by their own lookup tasks; their selected ids
     * are captured by listeners, not by getvalues.
     */
    Spinner spinner_MobileServiceProvider;
    Spinner spinner_DishTvProvider;
    EditText editText_DishTvNo;
    EditText editText_ApproxRechargePerMonth_Dish;

    EditText editText_TwoWheeler;
    EditText editText_FourWheeler;

    /**
     * Insurance and family-head spinners share the yes_no string array, each with its own adapter
     * instance.
     */
    Spinner spinner_TwoWheelerInsurance;
    Spinner spinner_FourWheelerInsurance;
    Spinner spinner_LifeInsurance;
    Spinner spinner_MedicalInsurance;
    /**
     * Bank and branch spinners form a two-level chain: a bank pick loads that bank's branches, and
     * a branch pick fills the IFSC field.
     */
    Spinner spinner_BankName;
    Spinner spinner_BranchName;
    EditText editText_AccountNo;
    EditText editText_IFSCCode;
    Spinner spinner_IsFamilyHead;
    EditText editText_Password;
    EditText editText_ConfirmPassword;
    EditText editText_SponserId;
    /**
     * validate refuses to submit unless this box is ticked, whichever sponsor branch it takes.
     */
    CheckBox chkTerms;
    TextView txvTerms;

    Button buttonSubmit, buttonCancel;


    /**
     * Request values. initilize gives numeric ones "0" and the rest "". getvalues overwrites the
     * typed and fixed-choice ones. State, district, city, village, bank, branch and the two
     * provider ids are set only by spinner listeners, so they keep their last picked id, or "" if
     * nothing was picked.
     */
    String string_Title, string_Firstname, string_Lastname,
            string_MobileNo, string_Email, string_DateOfBirth,
            string_Age, string_Gender, string_MobileType,
            string_RechargePerMonth_mobile, string_Village, string_District,
            string_City, string_State, string_Pincode,
            string_ElectricityConsumerNo, string_AreaNo, string_ApproxMonthlyBill,
            string_MobileServiceProvider, string_DishTvProvider , string_DishTvNo,
            string_ApproxRechargePerMonth_Dish, string_TwoWheeler, string_FourWheeler,
            string_TwoWheelerInsurance, string_FourWheelerInsurance, string_LifeInsurance,
            string_MedicalInsurance, string_BankName, string_BranchName,
            string_AccountNo, string_IFSCCode, string_IsFamilyHead,
            string_Password, string_ConfirmPassword, string_SponserId;

    /**
     * True once the sponsor lookup confirmed the id, or as soon as the sponsor field is left empty
     * on blur. validate consults it only when a sponsor id was typed, and initilize resets it to
     * false.
     */
    boolean  valid_sponserid;

    Context context;
    /**
     * Refreshed in each set*ToAdapter before reading the prompt string for the adapter.
     */
    Resources res;

    // validation
    String stringError = "";

    /**
     * Selection event counters, one per lookup-driven spinner. A listener acts only once its
     * counter exceeds 1, and a parent spinner's listener resets the child's counter to 0, so the
     * child again skips the automatic event raised when its new adapter is installed.
     */
    int checkState = 0;
    int checkDistrict = 0;
    int checkCity = 0;
    int checkVillage = 0;
    int checkBankName=0;
    int checkBranchName=0;
    int checkMobileServiceProvoder = 0;
    int checkDishTvProvider = 0;

    /**
     * Read from stored login preferences in onCreate.
     */
    LoginEntity_Travel userinfo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before findview, otherwise every lookup returns null.
        setContentView(R.layout.activity_registration);

        // context is use in whole of app
        context = this;
        // findview must precede initilize, which sets adapters and text on the views it looks up.
        findview();
        initilize();
        // Preferences are read after the form is reset, and the form does not use the result.
        userinfo = new LoginPrefrencesKeys(RegistrationActivity.this).getLoggedinUser();

        editText_DateOfBirth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date is chosen in a dialog fragment instead of typed; the fragment writes
                // the result back through the static SetFromDate.
                DialogFragment newFragment = new SelectFromDateFragment();
                newFragment.show(getSupportFragmentManager(), "DatePicker");
            }
        });

        // The sponsor id is checked when the field loses focus, not on each keystroke. An empty
        // field counts as valid at once. Otherwise the lookup result sets valid_sponserid later,
        // so the flag keeps its previous value until the response arrives. With no network the
        // flag is left unchanged and only a toast is shown.
        editText_SponserId.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == false) {

                    String spid = editText_SponserId.getText().toString().trim();
                    if (spid.equals("") || spid.equals(null)) {
                        valid_sponserid = true;// onBlur then auto valid.
                    } else {
                        if (ConnectivityUtils.isNetworkEnabled(RegistrationActivity.this)) {
                            callSponserApi(spid);
                        } else {
                            Toast.makeText(RegistrationActivity.this, getString(R.string.initial_network_message), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });

        buttonSubmit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Values must be copied before validate runs, because validate only reads the
                // string fields, not the widgets.
                getvalues();
                // validate returns true when it found a problem; stringError then holds the
                // message of the first failed check. Only a false result starts the registration
                // request.
                if (validate()) {
                    Toast.makeText(RegistrationActivity.this, stringError.toString(), Toast.LENGTH_LONG).show();
                } else {
                    new HttpAsyncTask_getRegistration().execute();
                }
            }
        });


        buttonCancel.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {

                // Leaves the form for the home screen without sending anything entered.
                Utilities.goToPage(RegistrationActivity.this, HomeActivity.class, null);
            }

        });

        // The state list comes from the shared cache when present, in which case its adapter is
        // set right here, before SpinnerOnSelectEvents attaches the listeners. The other three
        // loads deliver their results on the main thread after onCreate returns, and each shows
        // its own blocking progress dialog while running.
        GetStateList();
        new BankNameApi().execute();
        new Mobile_Service_ProviderApi().execute();
        new DishTv_Service_ProviderApi().execute();
        // Listeners are attached last; the skip-first-event counters assume each spinner's adapter
        // installation produces one event that must be ignored.
        SpinnerOnSelectEvents();
    }

    /**
     * Binds every widget by id from activity_registration; an id missing from that layout leaves
     * the field null and fails on first use.
     */
    public void findview(){

        spinner_Title = (Spinner) findViewById(R.id.registration_spinner_Title);
        editText_Firstname = (EditText) findViewById(R.id.registration_edittext_First_Name);
        editText_Lastname = (EditText) findViewById(R.id.registration_edittext_Last_Name);
        editText_MobileNo = (EditText) findViewById(R.id.registration_edittext_Mobile_No);
        editText_Email = (EditText) findViewById(R.id.registration_edittext_Email_Id);
        editText_DateOfBirth = (EditText) findViewById(R.id.registration_edittext_Date_Of_Birth);
        editText_Age = (EditText) findViewById(R.id.registration_edittext_Age);
        spinner_Gender = (Spinner) findViewById(R.id.registration_spinner_Gender);
        spinner_MobileType = (Spinner) findViewById(R.id.registration_spinner_Mobile_Type);
        editText_RechargePerMonth_mobile = (EditText) findViewById(R.id.registration_edittext_Recharge_Per_Month_Mobile);
        spinner_Village = (Spinner) findViewById(R.id.registration_spinner_village);
        spinner_District = (Spinner) findViewById(R.id.registration_spinner_dist);
        spinner_City = (Spinner) findViewById(R.id.registration_spinner_city);
        spinner_State = (Spinner) findViewById(R.id.registration_spinner_state);
        editText_Pincode = (EditText) findViewById(R.id.registration_edittext_Pin_Code);
        editText_ElectricityConsumerNo = (EditText) findViewById(R.id.registration_edittext_Electricity_Consumer_No);
        editText_AreaNo = (EditText) findViewById(R.id.registration_edittext_Area_No);
        editText_ApproxMonthlyBill = (EditText) findViewById(R.id.registration_edittext_Monthly_Bill_electricity);
        spinner_MobileServiceProvider = (Spinner) findViewById(R.id.registration_spinner_Mobile_Service_Provider);
        spinner_DishTvProvider = (Spinner) findViewById(R.id.registration_spinner_Dish_TV_Service_Provider);
        editText_DishTvNo = (EditText) findViewById(R.id.registration_edittext_Dish_TV_No);
        editText_ApproxRechargePerMonth_Dish = (EditText) findViewById(R.id.registration_edittext_Recharge_Per_Month_dishtv);
        editText_TwoWheeler = (EditText) findViewById(R.id.registration_edittext_Qty_For_Two_Weeler);
        editText_FourWheeler = (EditText) findViewById(R.id.registration_edittext_Qty_For_Four_Weeler);
        spinner_TwoWheelerInsurance = (Spinner) findViewById(R.id.registration_spinner_Insurance_Status_two_wheeler);
        spinner_FourWheelerInsurance = (Spinner) findViewById(R.id.registration_spinner_Insurance_Status_four_wheeler);
        spinner_LifeInsurance = (Spinner) findViewById(R.id.registration_spinner_Life_Insurance);
        spinner_MedicalInsurance = (Spinner) findViewById(R.id.registration_spinner_Medical_Insurance);
        spinner_BankName = (Spinner) findViewById(R.id.registration_spinner_bankname);
        spinner_BranchName = (Spinner) findViewById(R.id.registration_spinner_branchname);
        editText_AccountNo = (EditText) findViewById(R.id.registration_edittext_Account_No);
        editText_IFSCCode = (EditText) findViewById(R.id.registration_edittext_IFSC_Code);
        spinner_IsFamilyHead = (Spinner) findViewById(R.id.registration_spinner_family_head);
        editText_Password = (EditText) findViewById(R.id.registration_edittext_Password);
        editText_ConfirmPassword = (EditText) findViewById(R.id.registration_edittext_Confirm_Password);
        editText_SponserId = (EditText) findViewById(R.id.registration_edittext_SponserId);
        chkTerms 					= (CheckBox)findViewById(R.id.chkTerms);
        txvTerms 					= (TextView)findViewById(R.id.txvTerms);

        buttonSubmit = (Button) findViewById(R.id.settinglayout_button_submit);
        buttonCancel = (Button) findViewById(R.id.settinglayout_button_cancel);

    }

    /**
     * Resets the form: fixed spinners get adapters from string arrays, text fields are cleared,
     * the terms text gets two clickable spans, and every value field gets its default. It runs at
     * startup and again after a successful registration, just before finish.
     */
    public void initilize(){


        // A fresh adapter per call puts each spinner back on its first item, which getvalues then
        // reads as the default choice.
        ArrayAdapter<CharSequence> adapterT = ArrayAdapter.createFromResource(this,
                R.array.title1, android.R.layout.simple_spinner_item);
        adapterT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_Title.setAdapter(adapterT);
        editText_Firstname.setText("");
        editText_Lastname.setText("");
        editText_MobileNo.setText("");
        editText_Email.setText("");
        editText_DateOfBirth.setText("");
        editText_Age.setText("");

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.gender_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_Gender.setAdapter(adapter);

        ArrayAdapter<CharSequence> adapterMobileType = ArrayAdapter.createFromResource(this,
                R.array.mobile_type, android.R.layout.simple_spinner_item);
        adapterMobileType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_MobileType.setAdapter(adapterMobileType);

        editText_RechargePerMonth_mobile.setText("");
        editText_Pincode.setText("");
        editText_ElectricityConsumerNo.setText("");
        editText_AreaNo.setText("");
        editText_ApproxMonthlyBill.setText("");
        editText_DishTvNo.setText("");
        editText_ApproxRechargePerMonth_Dish.setText("");
        editText_TwoWheeler.setText("");
        editText_FourWheeler.setText("");

        // The four insurance spinners and the family-head spinner each build their own adapter
        // from the same yes_no array, so their selections are independent.
        ArrayAdapter<CharSequence> adapterTwoWheeler = ArrayAdapter.createFromResource(this,
                R.array.yes_no, android.R.layout.simple_spinner_item);
        adapterTwoWheeler.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_TwoWheelerInsurance.setAdapter(adapterTwoWheeler);

        ArrayAdapter<CharSequence> adapterFourWheeler = ArrayAdapter.createFromResource(this,
                R.array.yes_no, android.R.layout.simple_spinner_item);
        adapterFourWheeler.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_FourWheelerInsurance.setAdapter(adapterFourWheeler);

        ArrayAdapter<CharSequence> adapterLife = ArrayAdapter.createFromResource(this,
                R.array.yes_no, android.R.layout.simple_spinner_item);
        adapterLife.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_LifeInsurance.setAdapter(adapterLife);

        ArrayAdapter<CharSequence> adapterMedical = ArrayAdapter.createFromResource(this,
                R.array.yes_no, android.R.layout.simple_spinner_item);
        adapterMedical.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_MedicalInsurance.setAdapter(adapterMedical);

        editText_AccountNo.setText("");
        editText_IFSCCode.setText("");

        ArrayAdapter<CharSequence> adapterFamilyHead = ArrayAdapter.createFromResource(this,
                R.array.yes_no, android.R.layout.simple_spinner_item);
        adapterFamilyHead.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_IsFamilyHead.setAdapter(adapterFamilyHead);

        editText_Password.setText("");
        editText_ConfirmPassword.setText("");
        editText_SponserId.setText("");

        SpannableStringBuilder splannble = new SpannableStringBuilder();
        String regularAccept 			= "I accept ";
        String clickableTerms 		= "Terms & Conditions";
        String regularAnd			= " and ";
        String clickablePolicy 		= "Privacy policy";

        splannble.append(regularAccept);
        splannble.append(clickableTerms);
        splannble.append(regularAnd);
        splannble.append(clickablePolicy);
        // The first clickable span covers characters 9 up to 27, exactly the "Terms & Conditions"
        // words. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
        splannble.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the in-app web view activity with the "web_url" extra.
                Intent intent = new Intent(RegistrationActivity.this,WebViewActivity.class);
                intent.putExtra("web_url", "");
                startActivity(intent);
            }
        },regularAccept.length(),(regularAccept.length()+clickableTerms.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The second span starts at 9 + 18 + 5 = 32 and ends at the built text's length of 46, so
        // it covers "Privacy policy" to the end.
        splannble.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegistrationActivity.this,WebViewActivity.class);
                intent.putExtra("web_url", "");
                startActivity(intent);
            }
        },(regularAccept.length()+clickableTerms.length()+regularAnd.length()),splannble.toString().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes touches to the ClickableSpans; without it the text
        // would render but the links would not respond.
        txvTerms.setLinksClickable(true);
        txvTerms.setMovementMethod(LinkMovementMethod.getInstance());
        txvTerms.setText(splannble);


        // Numeric fields default to "0" and text fields to "". The defaults matter for the
        // listener-set ids, which getvalues never overwrites.
        string_Title = "";
        string_Firstname = "";
        string_Lastname = "";
        string_MobileNo = "0";
        string_Email = "";
        string_DateOfBirth = "";
        string_Age = "0";
        string_Gender = "";
        string_MobileType = "";
        string_RechargePerMonth_mobile = "0";
        string_Village = "";
        string_District = "";
        string_City = "";
        string_State = "";
        string_Pincode = "0";
        string_ElectricityConsumerNo = "0";
        string_AreaNo = "0";
        string_ApproxMonthlyBill = "0";
        string_MobileServiceProvider = "";
        string_DishTvProvider = "";
        string_DishTvNo = "";
        string_ApproxRechargePerMonth_Dish = "0";
        string_TwoWheeler = "0";
        string_FourWheeler = "0";
        string_TwoWheelerInsurance = "";
        string_FourWheelerInsurance = "";
        string_LifeInsurance = "";
        string_MedicalInsurance = "";
        string_BankName = "";
        string_BranchName = "";
        string_AccountNo = "0";
        string_IFSCCode = "";
        string_IsFamilyHead = "0";
        string_Password = "";
        string_ConfirmPassword = "";
        string_SponserId = "";
        // A fresh form must pass the sponsor check again before a non-empty sponsor id can be
        // submitted.
        valid_sponserid = false;
    }

    /**
     * Copies typed text, trimmed, and the displayed text of each fixed-choice spinner into the
     * string fields. Spinner reads rely on the adapters set in initilize; getSelectedItem on a
     * spinner without items would return null and the toString call would throw.
     */
    public void getvalues(){

        string_Title = spinner_Title.getSelectedItem().toString();
        string_Firstname = editText_Firstname.getText().toString().trim();
        string_Lastname = editText_Lastname.getText().toString().trim();
        string_MobileNo = editText_MobileNo.getText().toString().trim();
        string_Email = editText_Email.getText().toString().trim();
        string_DateOfBirth = editText_DateOfBirth.getText().toString().trim();
        string_Age = editText_Age.getText().toString().trim();
        string_Gender = spinner_Gender.getSelectedItem().toString();
        string_MobileType = spinner_MobileType.getSelectedItem().toString();
        string_RechargePerMonth_mobile = editText_RechargePerMonth_mobile.getText().toString().trim();
        string_Pincode =  editText_Pincode.getText().toString().trim();
        string_ElectricityConsumerNo = editText_ElectricityConsumerNo.getText().toString().trim();
        string_AreaNo = editText_AreaNo.getText().toString().trim();
        string_ApproxMonthlyBill = editText_ApproxMonthlyBill.getText().toString().trim();
        string_DishTvNo = editText_DishTvNo.getText().toString().trim();
        string_ApproxRechargePerMonth_Dish = editText_ApproxRechargePerMonth_Dish.getText().toString().trim();
        string_TwoWheeler = editText_TwoWheeler.getText().toString().trim();
        string_FourWheeler = editText_FourWheeler.getText().toString().trim();
        string_TwoWheelerInsurance = spinner_TwoWheelerInsurance.getSelectedItem().toString();
        string_FourWheelerInsurance = spinner_FourWheelerInsurance.getSelectedItem().toString();
        string_LifeInsurance = spinner_LifeInsurance.getSelectedItem().toString();
        string_MedicalInsurance = spinner_MedicalInsurance.getSelectedItem().toString();
        string_AccountNo = editText_AccountNo.getText().toString().trim();
        string_IFSCCode = editText_IFSCCode.getText().toString().trim();
        // The display text is mapped to a flag by a case-insensitive match. For example "Yes" or
        // "YES" gives "1", and "No" or any other label gives "0".
        if (spinner_IsFamilyHead.getSelectedItem().toString().equalsIgnoreCase("Yes")){
            string_IsFamilyHead  = "1";
        }else{
            string_IsFamilyHead  = "0";
        }
        string_Password = editText_Password.getText().toString().trim();
        string_ConfirmPassword = editText_ConfirmPassword.getText().toString().trim();
        string_SponserId = editText_SponserId.getText().toString().trim();


    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, storing its message in
     * stringError. The return value is true when a message was set and false when the form may be
     * sent. For example, if both names are empty the message is "Enter First Name", because the
     * last-name check is never reached.
     */
    public boolean validate(){

        boolean result = true;

        if(string_Firstname.equals("")){

            stringError = "Enter First Name";
        }else if(string_Lastname.equals("")){

            stringError = "Enter Last Name";
        }else if(string_MobileNo.equals("")){

            stringError = "Enter Mobile No.";
        }else if(string_Email.equals("")){

            stringError = "Enter Email-id";
        }else if (!Validations.isEmailValid(string_Email)) {

            stringError = "Enter Valid Email-id";
        }else if(string_Gender.equals("")){

            stringError = "Select Gender";
        }else if(string_Password.equals("")){

            stringError = "Enter Password";
        }else if(string_ConfirmPassword.equals("")){

            stringError = "Enter Confirm Password";
        }else if(! string_ConfirmPassword.equals(string_Password)){

            stringError = "Password does not match.";
        }else if(!(string_SponserId.equals(""))){

            // valid_sponserid is set only by the blur handler and the lookup callbacks, so an id
            // typed and submitted before the lookup returns fails here.
            if(!valid_sponserid)
            {
                stringError = "Enter Valid Sponsor Id";
            }else if(!chkTerms.isChecked()) {
                stringError = "Please read and accept terms and conditions &  privacy policy!";
            }else{

                result = false;
            }
        }else if(!chkTerms.isChecked()) {
            stringError = "Please read and accept terms and conditions &  privacy policy!";
        }else {

            result = false;
        }
        return result;
    }


    // Each spinner ignores its first selection event, which fires when its adapter is set.
    public void SpinnerOnSelectEvents(){

        // A state pick clears checkDistrict before counting. Trace: the adapter install raises
        // checkState to 1 and is ignored; the user picks a state, raising it to 2, so the id is
        // stored, DistApi runs, and the new district adapter's first event finds its counter at 0
        // and is skipped.
        spinner_State.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                checkDistrict = 0;
                checkState = checkState + 1;
                if(checkState > 1)
                {
                    // Items are AddressMasterEntity objects, and the stored value is the entity
                    // id, not its display text.
                    AddressMasterEntity  model =(AddressMasterEntity) parentView.getItemAtPosition(position);
                    string_State = model.getId();
                    if(ConnectivityUtils.isNetworkEnabled(RegistrationActivity.this))
                    {
                        new DistApi().execute(string_State);
                    }
                    else
                    {
                        Toast.makeText(context,getString(R.string.initial_network_message),Toast.LENGTH_LONG).show();
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // The district listener repeats the state pattern one level down: it clears checkCity, and
        // after its skipped first event each pick stores the district id and loads that district's
        // cities.
        spinner_District.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                checkCity = 0;
                checkDistrict = checkDistrict + 1;
                if(checkDistrict > 1)
                {
                    AddressMasterEntity  model =(AddressMasterEntity) parentView.getItemAtPosition(position);
                    string_District = model.getId();
                    if(ConnectivityUtils.isNetworkEnabled(RegistrationActivity.this))
                    {
                        new CityApi().execute(string_District);
                    }
                    else
                    {
                        Toast.makeText(context,getString(R.string.initial_network_message),Toast.LENGTH_LONG).show();
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // The city listener clears checkVillage so the village adapter from VillageApi gets its
        // first event skipped. Each later pick stores the city id and loads its villages.
        spinner_City.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                checkVillage = 0;
                checkCity = checkCity + 1;
                if(checkCity > 1)
                {
                    AddressMasterEntity  model =(AddressMasterEntity) parentView.getItemAtPosition(position);
                    string_City = model.getId();
                    if(ConnectivityUtils.isNetworkEnabled(RegistrationActivity.this))
                    {
                        new VillageApi().execute(string_City);
                    }
                    else
                    {
                        Toast.makeText(context,getString(R.string.initial_network_message),Toast.LENGTH_LONG).show();
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // The village is the last level, so a pick only stores its id and starts no further
        // lookup.
        spinner_Village.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                checkVillage = checkVillage + 1;
                if(checkVillage > 1)
                {
                    AddressMasterEntity  model =(AddressMasterEntity) parentView.getItemAtPosition(position);
                    string_Village = model.getId();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });



        // A bank pick clears the branch id and resets checkBranchName before counting, so a
        // previously chosen branch is never sent with a different bank. The placeholder entry has
        // id "", and the empty check below keeps it from starting a branch lookup.
        spinner_BankName.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                checkBranchName = 0;
                checkBankName = checkBankName + 1;
                if(checkBankName > 1){
                    BankEntity  model =(BankEntity) parentView.getItemAtPosition(position);
                    string_BankName = model.getId();
                    string_BranchName = "";
                    if(ConnectivityUtils.isNetworkEnabled(RegistrationActivity.this)){
                        if(!string_BankName.equals("")){
                            new BranchApi().execute(string_BankName);
                        }
                    }else{
                        Toast.makeText(context,getString(R.string.initial_network_message),Toast.LENGTH_LONG).show();
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // The IFSC field is cleared on every branch event, including the skipped first one. It is
        // refilled from the picked BranchEntity, so the field always reflects the current branch
        // list.
        spinner_BranchName.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                checkBranchName = checkBranchName + 1;
                editText_IFSCCode.setText("");
                if(checkBranchName > 1){
                    BranchEntity  model =(BranchEntity) parentView.getItemAtPosition(position);
                    string_BranchName = model.getId();

                    if(!model.getIFSCCode().toString().equals("")|| !model.getIFSCCode().toString().equals(null)){
                        editText_IFSCCode.setText(model.getIFSCCode().toString());
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // The provider lists load once and have no parent spinner, so their counters are never
        // reset. Only the first event after the adapter is set is skipped.
        spinner_MobileServiceProvider.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                checkMobileServiceProvoder = checkMobileServiceProvoder + 1;
                if(checkMobileServiceProvoder > 1){
                    AddressMasterEntity  model =(AddressMasterEntity) parentView.getItemAtPosition(position);
                    string_MobileServiceProvider = model.getId();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        spinner_DishTvProvider.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                checkDishTvProvider = checkDishTvProvider + 1;
                if(checkDishTvProvider > 1){
                    AddressMasterEntity  model =(AddressMasterEntity) parentView.getItemAtPosition(position);
                    string_DishTvProvider = model.getId();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * Copies the string fields into a RegistrationEntity_Request and serializes it with Gson. The
     * serialization sits after the try block, so a JSON string is returned even if a setter
     * throws, containing whatever was set before the exception.
     */
    public String getRequest(){

        RegistrationEntity_Request post = new  RegistrationEntity_Request();
        String jsonstring = "";
        try{

            post.setTitle(string_Title);
            post.setFirstname(string_Firstname);
            post.setLastname(string_Lastname);
            post.setMobileNo(string_MobileNo);
            post.setEmail(string_Email);
            post.setDateOfBirth(string_DateOfBirth);
            post.setAge(string_Age);
            post.setGender(string_Gender);
            post.setMobileType(string_MobileType);
            post.setRechargePerMonth(string_RechargePerMonth_mobile);
            post.setVillage(string_Village);
            post.setDistrict(string_District);
            post.setCity(string_City);
            post.setState(string_State);
            post.setPincode(string_Pincode);
            post.setElectricityConsumerNo(string_ElectricityConsumerNo);
            post.setAreaNo(string_AreaNo);
            post.setApproxMonthlyBill(string_ApproxMonthlyBill);
            post.setMobileServiceProvider(string_MobileServiceProvider);
            post.setDishTvProvider(string_DishTvProvider);
            post.setDishTvNo(string_DishTvNo);
            post.setApproxRechargePerMonth(string_ApproxRechargePerMonth_Dish);
            post.setTwoWheeler(string_TwoWheeler);
            post.setFourWheeler(string_FourWheeler);
            post.setTwoWheelerInsurance(string_TwoWheelerInsurance);
            post.setFourWheelerInsurance(string_FourWheelerInsurance);
            post.setLifeInsurance(string_LifeInsurance);
            post.setMedicalInsurance(string_MedicalInsurance);
            post.setBankName(string_BankName);
            post.setBranchName(string_BranchName);
            post.setAccountNo(string_AccountNo);
            post.setIFSCCode(string_IFSCCode);
            post.setIsFamilyHead(Byte.decode("1"));
            // The fixed parts of every request are an empty username, relation "Self" with
            // relation id "0", action "Add" and an inactive flag.
            post.setUsername("");
            post.setPassword(string_Password);
            post.setSponserId(string_SponserId);
            post.setRelation("Self");
            post.setRelationWithId("0");
            post.setAction("Add");
            post.setActive(false);

        }catch(Exception e){}
        jsonstring = new Gson().toJson(post);


        return jsonstring;
    }

    /**
     * Posts the JSON from getRequest to the registration URL and reports the outcome.
     * doInBackground returns "" when any of the three caught exceptions occurs, and onPostExecute
     * then only dismisses the dialog.
     */
    class HttpAsyncTask_getRegistration extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {

            // The non-cancelable dialog blocks the form while the request is in flight, so the
            // fields cannot change between the copy and the send.
            pDialog = new ProgressDialog(RegistrationActivity.this);
            pDialog.setMessage("Please Wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {

            String url = ServiceList.baseURL_registration;
            String urlParameters = "";
            String result = "";


            JSONParserClient jsonParser = new JSONParserClient();

            try {

                // getRequest runs on the background thread and reads the string fields that
                // getvalues filled on the main thread before execute.
                urlParameters = getRequest();

                JSONObject responseObj = jsonParser.makaHTTPRequest_(url , urlParameters) ;

                // The parsed response object is turned back into text so onPostExecute can decode
                // it with Gson into ResponseEntity.
                result = responseObj.toString();
                System.out.println("The resp is "+responseObj.toString());

            } catch (MalformedURLException e) {

                e.printStackTrace();
            } catch (IOException e) {

                e.printStackTrace();
            } catch (JSONException e) {

                e.printStackTrace();
            }

            return result;
        }
        @Override
        protected void onPostExecute(String result) {

            pDialog.dismiss();

            // A null or empty result means the request failed in the background, and nothing
            // beyond dismissing the dialog happens.
            if((result != null)&&(!result.equals(""))){

                Gson gson = new Gson();
                ResponseEntity obj = gson.fromJson(result, ResponseEntity.class);
                // On success the ResponseValue is shown as the username to log in with.
                if(obj.isStatus())
                {
                    AlertDialogUtils.showDialogWithOneButton(context, "Northwind Rural","Registration Done succesfully, Now login with Username : "+obj.getResponseValue(), new AlertDialogButtonListener() {
                        @Override
                        public void onButtontapped(String btnText) {
                            // Only a "YES" tap opens the login screen, but every tap resets the
                            // form and finishes this activity.
                            if(btnText.equals("YES"))
                            {
                                Intent i = new Intent(RegistrationActivity.this, LoginActivity.class);
                                startActivity(i);
                            }
                            initilize();
                            finish();
                        }
                    });
                }
                else
                {
                    // On a failed status, the server's ResponseValue text is shown as the reason.
                    AlertDialogUtils.showDialog(context,"Info!",obj.getResponseValue().toString());
                }
            }
        }
    }

    /**
     * Hides the soft keyboard first so the result dialog is not covered. It then starts a
     * sponsor-name request through an AccountServices subclass whose callbacks forward to this
     * activity's handlers before calling the base implementations.
     */
    public void callSponserApi(String spid){
        View view = RegistrationActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        new AccountServices(RegistrationActivity.this)
        {
            @Override
            public void onSuccess(SponserNameEntity obj)
            {
                OnSponserSuccess(obj);
                super.onSuccess(obj);
            }

            @Override
            public void onError(String message, HttpResponse response)
            {
                onSponserError(message,response);
                super.onError(message, response);
            }

            // A network failure runs onSponserFailure, which may show the offline dialog, and this
            // toast is shown as well, whatever the failure kind.
            @Override
            public void onFailure(NetworkError response)
            {
                onSponserFailure(response);
                super.onFailure(response);
                Toast.makeText(RegistrationActivity.this.getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
            }

        }.SponserNameService(ServiceList.getSponserService(spid));
    }


    /**
     * The status field decides the flag: true shows the returned sponsor name and marks the id
     * valid; false shows the server's message and marks it invalid, which makes validate reject
     * the form until another lookup succeeds.
     */
    public void OnSponserSuccess(SponserNameEntity obj)
    {
        if(obj.isStatus()){
            AlertDialogUtils.showDialog(context,"Sponsor Name!",obj.getResponseValue().toString());
            valid_sponserid = true;
        }else{
            AlertDialogUtils.showDialog(context,"Sorry!",obj.getResponseValue().toString());
            valid_sponserid = false;
        }
    }

    /**
     * An HTTP error only shows a toast and leaves valid_sponserid as it was.
     */
    public void onSponserError(String message, HttpResponse response)
    {
        Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();

    }

    /**
     * Only the failure whose enum constant is named "Offline" gets this dialog; other failure
     * kinds get only the toast shown by the caller.
     */
    public void onSponserFailure(NetworkError response)
    {
        if(response.name().equals("Offline"))
        {
            // A plain dialog built from a custom layout, with its title bar removed and its OK
            // button made visible and wired to dismiss it.
            final Dialog d = new Dialog(RegistrationActivity.this);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.alert_dialog_layout);
            TextView messageTextView = (TextView) d.findViewById(R.id.alertlayout_textview_message);
            Button okButton = (Button) d.findViewById(R.id.alertlayout_button_ok);
            okButton.setVisibility(View.VISIBLE);
            messageTextView.setText("Please check Your Internet connection.");
            okButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    d.dismiss();
                }
            });
            d.show();

        }

    }


    /**
     * A static nested fragment so the framework can recreate it on its own. It cannot reach
     * instance fields, which is why it writes through the static SetFromDate.
     */
    public static class SelectFromDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The picker opens at today's date each time; a previously entered birth date is not
            // used as the starting value.
            final Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, yy, mm, dd);
        }

        @Override
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            // DatePickerDialog months are zero-based, hence the +1. Picking 5 March 1990 delivers
            // mm = 2 and writes "1990-3-5".
            RegistrationActivity.SetFromDate(yy, mm+1, dd);
        }
    }



    /**
     * Uses the process-wide cached state list when StateApi has filled it before; otherwise
     * fetches it, or shows the network toast and leaves the state spinner empty.
     */
    public void GetStateList()
    {
        ArrayList<AddressMasterEntity> stateListData = SharedValues.getInstance().statelist;
        if(stateListData == null)
        {
            if(ConnectivityUtils.isNetworkEnabled(RegistrationActivity.this))
            {
                new StateApi().execute();
            }
            else
            {
                Toast.makeText(context,getString(R.string.initial_network_message),Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            this.setStatelistToAdapter(stateListData);
        }
    }

    public void setStatelistToAdapter(ArrayList<AddressMasterEntity> stateListData){

        // Each set*ToAdapter follows the same pattern: refresh resources, insert a placeholder
        // entity with empty id and value at index 0, and install an adapter with a prompt string.
        // Installing the adapter raises the spinner's first selection event, which the counters
        // skip.
        res = getResources();
        AddressMasterEntity op = new AddressMasterEntity();
        op.setId("");
        op.setValue("");
        op.setActive(true);

        // The placeholder goes into the list that was passed in, not a copy, so the caller's list
        // grows by one entry.
        stateListData.add(0, op);
        AddressAdapter stateAdapter = new AddressAdapter(context, R.layout.spinner_text_appearance, stateListData,res.getString(R.string.select_state));
        spinner_State.setAdapter(stateAdapter);
    }



    //region ValidUserName
    class UserNameApi extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {

            pDialog = new ProgressDialog(RegistrationActivity.this);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String url = ServiceList.baseURL_sponsername;
            String urlParameters = "";
            String result = "";

            JSONParserClient jsonParser = new JSONParserClient();

            try {

                // The first task parameter is appended to the sponsor-name base URL, and an empty
                // parameter string is sent with the request.
                url = url+params[0];
                JSONObject responseObj = jsonParser.makaHTTPRequest_(url , urlParameters) ;

                result = responseObj.toString();
                System.out.println("ValidUserName Params: "+urlParameters.toString());

            } catch (MalformedURLException e) {

                e.printStackTrace();

            } catch (IOException e) {

                e.printStackTrace();

            } catch (JSONException e) {

                e.printStackTrace();

            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            try{

                pDialog.dismiss();
                JSONObject jsonObj = new JSONObject(result);

                if(jsonObj.getString("Status").equals(true))
                {
                    new Gson();
                    Log.e("ValidUserName Json Resp", result.toString());
                    Toast.makeText(RegistrationActivity.this, jsonObj.getString("ResponseValue"), Toast.LENGTH_LONG).show();
                }
                else
                {
                    AlertDialogUtils.showDialog(RegistrationActivity.this,"Info!!",jsonObj.getString("ResponseValue"));
                }
                pDialog.dismiss();

            }catch(Exception e){
                Log.e("ValidUserName Exception", e.getLocalizedMessage());
            }
        }
    }
    //endregion


    //region State API
    class StateApi extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {

            String url = ServiceList.baseURL_State;



            String urlParameters = "";
            String result = "";

            JSONParserClient jsonParser = new JSONParserClient();
            try {
                // A GET request with no parameters; any exception is printed and leaves result as
                // "", which onPostExecute treats as nothing to show.
                String response = jsonParser.makaHTTPRequest_GET_String(url, urlParameters);
                result = response.toString();
                System.out.println("STATE Response: "+urlParameters.toString());


            } catch (Exception e) {

                e.printStackTrace();
            }

            return result;
        }
        @Override
        protected void onPostExecute(String result) {

            try{

                if((result != null)&&(!result.equals(""))){

                    Gson gson = new Gson();
                    // The response is decoded twice: the outer JSON becomes a ResponseEntity, and
                    // its ResponseValue text is itself a JSON array parsed into entities.
                    ResponseEntity obj = gson.fromJson(result, ResponseEntity.class);
                    if(obj.isStatus())
                    {

                        String st = obj.getResponseValue().toString();
                        AddressMasterEntity[] response = gson.fromJson(st.toString(), AddressMasterEntity[].class);
                        ArrayList<AddressMasterEntity> StateList  = new ArrayList<AddressMasterEntity>(Arrays.asList(response));
                        // The list is cached in SharedValues before setStatelistToAdapter inserts
                        // its placeholder into the same object, so the cached list contains the
                        // placeholder too.
                        SharedValues.getInstance().statelist = StateList;
                        setStatelistToAdapter(StateList);
                    }
                    else
                    {
                        Toast.makeText(RegistrationActivity.this, obj.getResponseValue(), Toast.LENGTH_LONG	).show();
                    }
                }

            }catch(Exception e){
                Log.e("STATE Exception", e.getLocalizedMessage());
            }finally{
                // The finally block dismisses the dialog on every path, including parse failures
                // caught above.
                pDialog.dismiss();
            }
        }
    }
    //endregion

    //region Dist API
    class DistApi extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {

            // The state id is appended directly to the base URL; for example, state id "7"
            // requests baseURL_Distt followed by "7".
            String url = ServiceList.baseURL_Distt+params[0];
            String urlParameters = "";
            String result = "";

            JSONParserClient jsonParser = new JSONParserClient();
            try {
                String response = jsonParser.makaHTTPRequest_GET_String(url, urlParameters);
                result = response.toString();
                System.out.println("DISTT Response: "+urlParameters.toString());

            } catch (Exception e) {

                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            try{

                if((result != null)&&(!result.equals(""))){

                    Gson gson = new Gson();
                    ResponseEntity obj = gson.fromJson(result, ResponseEntity.class);
                    if(obj.isStatus())
                    {
                        String st = obj.getResponseValue().toString();
                        AddressMasterEntity[] response = gson.fromJson(st.toString(), AddressMasterEntity[].class);
                        ArrayList<AddressMasterEntity> StateList  = new ArrayList<AddressMasterEntity>(Arrays.asList(response));

                        // Installing the district adapter raises the first district event, which
                        // is skipped because the state listener reset checkDistrict.
                        setDistlistToAdapter(StateList);
                    }
                    else
                    {
                        Toast.makeText(RegistrationActivity.this, obj.getResponseValue(), Toast.LENGTH_LONG	).show();
                    }
                }

            }catch(Exception e){
                Log.e("village Exception", e.getLocalizedMessage());
            }finally{
                pDialog.dismiss();
            }
        }
    }
    //endregion

    public void setDistlistToAdapter(ArrayList<AddressMasterEntity> disttListData){

        res = getResources();
        // Same placeholder pattern as the state list, with the district prompt string.
        AddressMasterEntity op = new AddressMasterEntity();
        op.setId("");
        op.setValue("");
        op.setActive(true);

        disttListData.add(0, op);
        AddressAdapter disttAdapter = new AddressAdapter(context, R.layout.spinner_text_appearance, disttListData,res.getString(R.string.select_district));
        spinner_District.setAdapter(disttAdapter);
    }

    //region City API
    class CityApi extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {

            // The district id chosen in the district spinner is appended to the city base URL.
            String url = ServiceList.baseURL_City+params[0];
            String urlParameters = "";
            String result = "";

            JSONParserClient jsonParser = new JSONParserClient();
            try {
                String response = jsonParser.makaHTTPRequest_GET_String(url, urlParameters);
                result = response.toString();
                System.out.println("CITY Response: "+urlParameters.toString());

            } catch (Exception e) {

                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            try{

                if((result != null)&&(!result.equals(""))){

                    Gson gson = new Gson();
                    ResponseEntity obj = gson.fromJson(result, ResponseEntity.class);
                    if(obj.isStatus())
                    {
                        String st = obj.getResponseValue().toString();
                        AddressMasterEntity[] response = gson.fromJson(st.toString(), AddressMasterEntity[].class);
                        ArrayList<AddressMasterEntity> StateList  = new ArrayList<AddressMasterEntity>(Arrays.asList(response));

                        // The new city adapter's first event is skipped because the district
                        // listener reset checkCity.
                        setCitylistToAdapter(StateList);
                    }
                    else
                    {
                        Toast.makeText(RegistrationActivity.this, obj.getResponseValue(), Toast.LENGTH_LONG	).show();
                    }
                }

            }catch(Exception e){
                Log.e("City Exception", e.getLocalizedMessage());
            }finally{
                pDialog.dismiss();
            }
        }
    }
    //endregion

    public void setCitylistToAdapter(ArrayList<AddressMasterEntity> cityListData){

        res = getResources();
        // A placeholder with empty id and value goes first, followed by the city prompt.
        AddressMasterEntity op = new AddressMasterEntity();
        op.setId("");
        op.setValue("");
        op.setActive(true);

        cityListData.add(0, op);

        AddressAdapter cityAdapter = new AddressAdapter(context, R.layout.spinner_text_appearance, cityListData, res.getString(R.string.select_city));
        spinner_City.setAdapter(cityAdapter);
    }

    //region Village API
    class VillageApi extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {

            // The city id is appended to the village base URL.
            String url = ServiceList.baseURL_Village+params[0];
            String urlParameters = "";
            String result = "";

            JSONParserClient jsonParser = new JSONParserClient();
            try {
                String response = jsonParser.makaHTTPRequest_GET_String(url, urlParameters);
                result = response.toString();
                System.out.println("Village Response: "+urlParameters.toString());

            } catch (Exception e) {

                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            try{

                if((result != null)&&(!result.equals(""))){

                    Gson gson = new Gson();
                    ResponseEntity obj = gson.fromJson(result, ResponseEntity.class);
                    if(obj.isStatus())
                    {
                        String st = obj.getResponseValue().toString();
                        AddressMasterEntity[] response = gson.fromJson(st.toString(), AddressMasterEntity[].class);
                        ArrayList<AddressMasterEntity> StateList  = new ArrayList<AddressMasterEntity>(Arrays.asList(response));

                        // The new village adapter's first event is skipped because the city
                        // listener reset checkVillage.
                        setVillagelistToAdapter(StateList);
                    }
                    else
                    {
                        Toast.makeText(RegistrationActivity.this, obj.getResponseValue(), Toast.LENGTH_LONG	).show();
                    }
                }

            }catch(Exception e){
                Log.e("City Exception", e.getLocalizedMessage());
            }finally{
                pDialog.dismiss();
            }
        }
    }
    //endregion

    public void setVillagelistToAdapter(ArrayList<AddressMasterEntity> cityListData){

        res = getResources();
        // Same placeholder pattern, with the village prompt string.
        AddressMasterEntity op = new AddressMasterEntity();
        op.setId("");
        op.setValue("");
        op.setActive(true);

        cityListData.add(0, op);

        AddressAdapter cityAdapter = new AddressAdapter(context, R.layout.spinner_text_appearance, cityListData, res.getString(R.string.select_village));
        spinner_Village.setAdapter(cityAdapter);
    }



    //region Get BankName API
    class BankNameApi extends AsyncTask<String, String, String>
    {
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();

        }
        @Override
        protected String doInBackground(String... params)
        {
            // The bank list loads once at startup, without a parent selection.
            String url = ServiceList.baseURL_BankName;
            String urlParameters = "";
            String result = "";
            JSONParserClient jsonParser = new JSONParserClient();
            try
            {
                String response = jsonParser.makaHTTPRequest_GET_String(url, urlParameters);
                result = response.toString();
                System.out.println("BankName Response: "+urlParameters.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            try{
                if((result != null)&&(!result.equals(""))){
                    Gson gson = new Gson();
                    ResponseEntity obj = gson.fromJson(result, ResponseEntity.class);
                    if(obj.isStatus())
                    {
                        String st = obj.getResponseValue().toString();
                        // The ResponseValue array is decoded as BankEntity instead of address
                        // entities, and BankAdapter renders it.
                        BankEntity[] response = gson.fromJson(st.toString(), BankEntity[].class);
                        ArrayList<BankEntity> list  = new ArrayList<BankEntity>(Arrays.asList(response));
                        setBankNameToAdapter(list);
                    }
                    else
                    {
                        Toast.makeText(RegistrationActivity.this, obj.getResponseValue(), Toast.LENGTH_LONG ).show();
                    }
                }
            }catch(Exception e){
                Log.e("BankName Exception", e.getLocalizedMessage());
            }finally{
                pDialog.dismiss();
            }
        }
    }

    public void setBankNameToAdapter(ArrayList<BankEntity> listData)
    {

        res = getResources();
        // The placeholder's empty id is what the bank listener tests to avoid a branch lookup when
        // no bank is chosen.
        BankEntity op = new BankEntity();
        op.setId("");
        op.setBankName("");
        listData.add(0, op);
        BankAdapter adapter = new BankAdapter(context, R.layout.spinner_text_appearance, listData, res.getString(R.string.select_bank_name));
        spinner_BankName.setAdapter(adapter);
    }
    //endregion

    //region Get BranchName API
    class BranchApi extends AsyncTask<String, String, String>
    {

        ProgressDialog pDialog;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... params)
        {
            // The bank id stored by the bank listener is appended to the branch base URL.
            String url = ServiceList.baseURL_BranchName+params[0];
            String urlParameters = "";
            String result = "";
            JSONParserClient jsonParser = new JSONParserClient();
            try
            {
                String response = jsonParser.makaHTTPRequest_GET_String(url, urlParameters);
                result = response.toString();
                System.out.println("BranchName Response: "+urlParameters.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            try{
                if((result != null)&&(!result.equals(""))){
                    Gson gson = new Gson();
                    ResponseEntity obj = gson.fromJson(result, ResponseEntity.class);
                    if(obj.isStatus())
                    {

                        String st = obj.getResponseValue().toString();
                        BranchEntity[] response = gson.fromJson(st.toString(), BranchEntity[].class);
                        ArrayList<BranchEntity> list  = new ArrayList<BranchEntity>(Arrays.asList(response));
                        // The new branch adapter's first event is skipped because the bank
                        // listener reset checkBranchName; that event still clears the IFSC field.
                        setBranchlistToAdapter(list);
                    }
                    else
                    {
                        Toast.makeText(RegistrationActivity.this, obj.getResponseValue(), Toast.LENGTH_LONG	).show();
                    }
                }

            }catch(Exception e){
                Log.e("BranchName Exception", e.getLocalizedMessage());
            }finally{
                pDialog.dismiss();
            }
        }
    }

    public void setBranchlistToAdapter(ArrayList<BranchEntity> listData)
    {

        res = getResources();
        // The placeholder gets an empty bank id and branch name and is marked active before being
        // inserted at index 0.
        BranchEntity op = new BranchEntity();
        op.setBankId("");
        op.setBranchName("");
        op.setActive(true);
        listData.add(0, op);
        BranchAdapter adapter = new BranchAdapter(context, R.layout.spinner_text_appearance, listData, res.getString(R.string.select_branch_name));
        spinner_BranchName.setAdapter(adapter);
    }
    //endregion


    //region Get MobileService API
    class Mobile_Service_ProviderApi extends AsyncTask<String, String, String>
    {
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();

        }
        @Override
        protected String doInBackground(String... params)
        {
            // Mobile providers are fetched once, and the array is decoded as AddressMasterEntity
            // like the address lists.
            String url = ServiceList.baseURL_Mobile;
            String urlParameters = "";
            String result = "";
            JSONParserClient jsonParser = new JSONParserClient();
            try
            {
                String response = jsonParser.makaHTTPRequest_GET_String(url, urlParameters);
                result = response.toString();
                System.out.println("Mobile Response: "+urlParameters.toString());
            } catch (Exception e) {

                e.printStackTrace();
            }
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            try{
                if((result != null)&&(!result.equals(""))){
                    Gson gson = new Gson();
                    ResponseEntity obj = gson.fromJson(result, ResponseEntity.class);
                    if(obj.isStatus())
                    {
                        String st = obj.getResponseValue().toString();
                        AddressMasterEntity[] response = gson.fromJson(st.toString(), AddressMasterEntity[].class);
                        ArrayList<AddressMasterEntity> list  = new ArrayList<AddressMasterEntity>(Arrays.asList(response));
                        setMobileServicelistToAdapter(list);
                    }
                    else
                    {
                        Toast.makeText(RegistrationActivity.this, obj.getResponseValue(), Toast.LENGTH_LONG	).show();
                    }
                }
            }catch(Exception e){
                Log.e("City Exception", e.getLocalizedMessage());
            }finally{
                pDialog.dismiss();
            }
        }
    }

    public void setMobileServicelistToAdapter(ArrayList<AddressMasterEntity> list){

        res = getResources();
        AddressMasterEntity op = new AddressMasterEntity();
        op.setId("");
        op.setValue("");
        op.setActive(true);
        list.add(0, op);
        // The adapter uses the mobile-provider prompt above the placeholder.
        AddressAdapter adapter = new AddressAdapter(context, R.layout.spinner_text_appearance, list, res.getString(R.string.select_mobile_service_provider));
        spinner_MobileServiceProvider.setAdapter(adapter);
    }
    //endregion

    //region Get DishTvService API
    class DishTv_Service_ProviderApi extends AsyncTask<String, String, String>
    {
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();

        }
        @Override
        protected String doInBackground(String... params)
        {
            // The dish TV providers follow the same single-load path as the mobile providers, only
            // with a different URL and prompt.
            String url = ServiceList.baseURL_Tv;
            String urlParameters = "";
            String result = "";
            JSONParserClient jsonParser = new JSONParserClient();
            try
            {
                String response = jsonParser.makaHTTPRequest_GET_String(url, urlParameters);
                result = response.toString();
                System.out.println("TV Response: "+urlParameters.toString());
            } catch (Exception e) {

                e.printStackTrace();
            }
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            try{
                if((result != null)&&(!result.equals(""))){
                    Gson gson = new Gson();
                    ResponseEntity obj = gson.fromJson(result, ResponseEntity.class);
                    if(obj.isStatus())
                    {
                        String st = obj.getResponseValue().toString();
                        AddressMasterEntity[] response = gson.fromJson(st.toString(), AddressMasterEntity[].class);
                        ArrayList<AddressMasterEntity> list  = new ArrayList<AddressMasterEntity>(Arrays.asList(response));
                        setDishTvServicelistToAdapter(list);
                    }
                    else
                    {
                        Toast.makeText(RegistrationActivity.this, obj.getResponseValue(), Toast.LENGTH_LONG	).show();
                    }
                }
            }catch(Exception e){
                Log.e("Tv Exception", e.getLocalizedMessage());
            }finally{
                pDialog.dismiss();
            }}
    }

    public void setDishTvServicelistToAdapter(ArrayList<AddressMasterEntity> list){

        res = getResources();
        AddressMasterEntity op = new AddressMasterEntity();
        op.setId("");
        op.setValue("");
        op.setActive(true);

        list.add(0, op);

        // Installing this adapter raises the first event that checkDishTvProvider skips.
        AddressAdapter adapter = new AddressAdapter(context, R.layout.spinner_text_appearance, list, res.getString(R.string.select_dish_tv_provider));
        spinner_DishTvProvider.setAdapter(adapter);
    }
    //endregion


    public static void SetFromDate(int year, int month, int day) {

        // Writes year-month-day without zero padding, for example 1990-3-5. It acts on the view
        // held by the static field, which belongs to the latest instance to run findview.
        editText_DateOfBirth.setText(year+"-"+month+"-"+day);
    }



}// Class end
