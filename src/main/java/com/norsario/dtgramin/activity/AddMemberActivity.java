/*
 * Collects a related member's details on a long form and posts them as a JSON "Add" request linked
 * to the logged-in user's member id. On creation the activity binds its views, resets the form,
 * and loads the state list (from a shared cache or the network) along with the bank,
 * mobile-provider and TV-provider lists. Choosing a state, district or city fetches the next
 * address level, and choosing a bank fetches its branches; each network call is an AsyncTask that
 * shows a progress dialog and fills a spinner through one of the set...ToAdapter methods. Spinner
 * listeners write the chosen ids into string fields, while getvalues copies text fields and fixed
 * spinner labels. Submit runs getvalues, then validate, then the registration task.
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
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
import com.norsario.dtgramin.entity.LoginEntity_Response;
import com.norsario.dtgramin.entity.RegistrationEntity_Request;
import com.norsario.dtgramin.entity.ResponseEntity;
import com.norsario.dtgramin.entity.SponserNameEntity;
import com.norsario.dtgramin.utility.AlertDialogUtils;
import com.norsario.dtgramin.utility.ConnectivityUtils;
import com.norsario.dtgramin.utility.JSONParserClient;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys_1;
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

public class AddMemberActivity extends MainActivity {
    /**
     * Set to this activity in onCreate. The inner AsyncTasks and spinner listeners use it for
     * progress dialogs, toasts, alert dialogs and adapters, so it must be assigned before any task
     * is started.
     */
    Context context;
    // Registration section
    EditText editText_AccountNo, editText_AreaNo, editText_ApproxMonthlyBill,
            editText_DishTvNo, editText_ApproxRechargePerMonth_Dish,
            editText_TwoWheeler, editText_FourWheeler, editText_Password,
            editText_ConfirmPassword, editText_SponserId, editText_Pincode,
            editText_RechargePerMonth_mobile, editText_ElectricityConsumerNo,
            editText_IFSCCode, editText_Age, editText_Firstname,
            editText_Lastname, editText_MobileNo, editText_Email,
            editText_Username;
    /**
     * Static so that the static SelectFromDateFragment can write into it through SetFromDate
     * without holding an activity reference. It points at the view of whichever AddMemberActivity
     * ran findview most recently.
     */
    static EditText editText_DateOfBirth;
    // Spinner
    Spinner spinner_Gender, spinner_MobileType, spinner_IsFamilyHead,
            spinner_Village, spinner_District, spinner_City, spinner_Title,
            spinner_State, spinner_MobileServiceProvider,
            spinner_DishTvProvider, spinner_TwoWheelerInsurance,
            spinner_FourWheelerInsurance, spinner_LifeInsurance,
            spinner_MedicalInsurance, spinner_BankName, spinner_BranchName,
            spinner_Relation;
    CheckBox chkTerms;
    TextView txvTerms;
    /**
     * stringError holds the message of the first check that failed in validate. The other string
     * fields are the values sent by getRequest. getvalues fills most of them, but state, district,
     * city, village, bank, branch and the two providers are written only by the spinner listeners,
     * as ids rather than labels.
     */
    String stringError = "", string_Title, string_Firstname, string_Lastname,
            string_MobileNo, string_Email, string_DateOfBirth, string_Age,
            string_Gender, string_MobileType, string_RechargePerMonth_mobile,
            string_Village, string_District, string_City, string_State,
            string_Pincode, string_ElectricityConsumerNo, string_AreaNo,
            string_ApproxMonthlyBill, string_MobileServiceProvider,
            string_DishTvProvider, string_DishTvNo,
            string_ApproxRechargePerMonth_Dish, string_TwoWheeler,
            string_FourWheeler, string_TwoWheelerInsurance,
            string_FourWheelerInsurance, string_LifeInsurance,
            string_MedicalInsurance, string_BankName, string_BranchName,
            string_AccountNo, string_IFSCCode, string_IsFamilyHead,
            string_Username, string_Password, string_ConfirmPassword,
            string_SponserId, string_Relation;

    Button buttonSubmit, buttonCancel;
    Resources res;
    /**
     * One counter per chained spinner, counting onItemSelected calls. A listener acts only once
     * its counter exceeds 1, so the first callback after the spinner's adapter appears is ignored.
     * A parent listener resets its child's counter to 0, so the child's next adapter is treated
     * the same way.
     */
    int checkState = 0, checkDistrict = 0, checkCity = 0, checkVillage = 0,
            checkBankName = 0, checkBranchName = 0, checkMobileServiceProvoder = 0, checkDishTvProvider = 0;
    /**
     * Set by OnSponserSuccess from the sponsor lookup result and cleared again by initilize.
     */
    boolean valid_sponserid;
    /**
     * Loaded from login preferences in onCreate. Only getRequest reads it, taking the member id
     * that the new record is linked to.
     */
    LoginEntity_Response userinfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the frameLayout container that MainActivity provides, rather
        // than passed to setContentView, so the parent's frame around it is kept.
        getLayoutInflater().inflate(R.layout.activity_add_member, frameLayout);
        context=this;
        // findview must run before initilize, because initilize dereferences every widget field
        // that findview assigns.
        findview();
        initilize();
        userinfo = new LoginPrefrencesKeys_1(this).getLoggedinUser1();
        //set date
        editText_DateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new SelectFromDateFragment();
                newFragment.show(getSupportFragmentManager(), "DatePicker");
            }
        });
        // The lookup fires whenever the sponsor field loses focus, whatever its content. An empty
        // field still sends an empty id.
        editText_SponserId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String spid = editText_SponserId.getText().toString().trim();
                    if (ConnectivityUtils.isNetworkEnabled(AddMemberActivity.this)) {
                        callSponserApi(spid);
                    } else {
                        Toast.makeText(AddMemberActivity.this, getString(R.string.initial_network_message), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getvalues must come first, because validate checks only the string fields and
                // never reads the widgets directly.
                getvalues();
                // validate returns true when a check fails. That branch shows the message that
                // validate stored in stringError.
                if (validate()) {
                    // some information is wrong...
                    Toast.makeText(AddMemberActivity.this, stringError.toString(), Toast.LENGTH_LONG).show();
                } else {
                    // Its ok and go ahead...
                    new HttpAsyncTask_getRegistration().execute();
                }
            }
        });
        // Cancel leaves the form for the home screen through Utilities.goToPage, passing null as
        // the third argument.
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.goToPage(AddMemberActivity.this, HomeActivity.class, null);
            }
        });
        // call State List
        GetStateList();
        new BankNameApi().execute();
        new Mobile_Service_ProviderApi().execute();
        new DishTv_Service_ProviderApi().execute();
        // The listeners are attached here, after the tasks were started. The counters inside them
        // expect each spinner to report one selection when its adapter first appears, and they
        // skip that report.
        SpinnerOnSelectEvents();
    }

    /**
     * Binds every widget field to its view in the inflated layout. This must run before initilize,
     * the listeners or getvalues, all of which dereference these fields.
     */
    public void findview() {

        // Registration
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
        spinner_Relation = (Spinner) findViewById(R.id.registration_spinner_relation);
        editText_Username = (EditText) findViewById(R.id.registration_edittext_Username);
        editText_Password = (EditText) findViewById(R.id.registration_edittext_Password);
        editText_ConfirmPassword = (EditText) findViewById(R.id.registration_edittext_Confirm_Password);
        editText_SponserId = (EditText) findViewById(R.id.registration_edittext_SponserId);
        chkTerms = (CheckBox) findViewById(R.id.chkTerms);
        txvTerms = (TextView) findViewById(R.id.txvTerms);
        buttonSubmit = (Button) findViewById(R.id.settinglayout_button_submit);
        buttonCancel = (Button) findViewById(R.id.settinglayout_button_cancel);
    }

    /**
     * Puts the form in its empty state and is called from onCreate and again after a successful
     * add. It clears the text fields and gives the fixed-choice spinners fresh adapters from
     * string-array resources. It builds the terms text with two clickable spans and resets the
     * request strings to "" or "0". The state, district, city, village, bank, branch and provider
     * spinners keep their adapters.
     */
    public void initilize() {

        editText_Firstname.setText("");
        editText_Lastname.setText("");
        editText_MobileNo.setText("");
        editText_Email.setText("");
        editText_DateOfBirth.setText("");
        editText_Age.setText("");
        // Gender
        ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource(AddMemberActivity.this, R.array.gender_array,
                        android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_Gender.setAdapter(adapter);

        // Mobile Type
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(
                AddMemberActivity.this, R.array.mobile_type,
                android.R.layout.simple_spinner_item);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_MobileType.setAdapter(adapter1);
        editText_RechargePerMonth_mobile.setText("");

        editText_Pincode.setText("");
        editText_ElectricityConsumerNo.setText("");
        editText_AreaNo.setText("");
        editText_ApproxMonthlyBill.setText("");

        editText_DishTvNo.setText("");
        editText_ApproxRechargePerMonth_Dish.setText("");
        editText_TwoWheeler.setText("");
        editText_FourWheeler.setText("");
        // Insurence Status (2-Wheeler)
        ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(
                AddMemberActivity.this, R.array.yes_no,
                android.R.layout.simple_spinner_item);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_TwoWheelerInsurance.setAdapter(adapter3);

        // Insurence Status (4-Wheeler)
        ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(
                AddMemberActivity.this, R.array.yes_no,
                android.R.layout.simple_spinner_item);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_FourWheelerInsurance.setAdapter(adapter4);

        // Life Insurence
        ArrayAdapter<CharSequence> adapter5 = ArrayAdapter.createFromResource(
                AddMemberActivity.this, R.array.yes_no,
                android.R.layout.simple_spinner_item);
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_LifeInsurance.setAdapter(adapter5);

        // Medical Insurence
        ArrayAdapter<CharSequence> adapter6 = ArrayAdapter.createFromResource(
                AddMemberActivity.this, R.array.yes_no,
                android.R.layout.simple_spinner_item);
        adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_MedicalInsurance.setAdapter(adapter6);

        editText_AccountNo.setText("");
        editText_IFSCCode.setText("");
        // Family Head
        ArrayAdapter<CharSequence> adapter7 = ArrayAdapter.createFromResource(
                AddMemberActivity.this, R.array.yes_no,
                android.R.layout.simple_spinner_item);
        adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_IsFamilyHead.setAdapter(adapter7);
        // Relation
        ArrayAdapter<CharSequence> adapter8 = ArrayAdapter.createFromResource(
                AddMemberActivity.this, R.array.relation,
                android.R.layout.simple_spinner_item);
        adapter8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_Relation.setAdapter(adapter8);

        editText_Username.setText("");
        editText_Password.setText("");
        editText_ConfirmPassword.setText("");
        editText_SponserId.setText("");

        SpannableStringBuilder splannble = new SpannableStringBuilder();
        String regularAccept = "I accept ";
        String clickableTerms = "Terms & Conditions";
        String regularAnd = " and ";
        String clickablePolicy = "Privacy policy";
        splannble.append(regularAccept);
        splannble.append(clickableTerms);
        splannble.append(regularAnd);
        splannble.append(clickablePolicy);
        splannble.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(AddMemberActivity.this,
                        WebViewActivity.class);
                // Both spans open WebViewActivity with an empty "web_url" extra.
                intent.putExtra("web_url", "");
                startActivity(intent);
            }
        }, regularAccept.length(), regularAccept.length() + clickableTerms.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        splannble.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(AddMemberActivity.this,
                        WebViewActivity.class);
                intent.putExtra("web_url", "");
                startActivity(intent);
            }
        }, regularAccept.length() + clickableTerms.length() + regularAnd.length(),
                splannble.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod a TextView does not pass touches to ClickableSpan, so neither
        // span would respond to taps.
        txvTerms.setLinksClickable(true);
        txvTerms.setMovementMethod(LinkMovementMethod.getInstance());
        txvTerms.setText(splannble);

        // Registration
        spinner_Title = (Spinner) findViewById(R.id.registration_spinner_Title);
        string_Firstname = "";
        string_Lastname = "";
        // Fields that hold numbers default to "0" and text fields default to "". getRequest sends
        // these defaults for any field that getvalues or a listener has not overwritten.
        string_MobileNo = "0";
        string_Email = "";
        string_DateOfBirth = "";
        string_Age = "0";
        string_Gender = "";
        string_MobileType = "";
        string_RechargePerMonth_mobile = "0";
        // Blanking the address, bank and provider ids here means a second call to initilize loses
        // them. The registration success handler saves and restores them around its call for that
        // reason.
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
        // "0" matches what getvalues writes when the family-head spinner does not show "Yes".
        string_IsFamilyHead = "0";
        string_Username = "";
        string_Password = "";
        string_ConfirmPassword = "";
        string_SponserId = "";
        valid_sponserid = false;
    }

    /**
     * Copies the current widget contents into the request strings, trimming text fields and taking
     * each fixed spinner's selected label. The ids of the chained and provider spinners are not
     * read here, because the listeners have already stored them.
     */
    public void getvalues() {
        // Registration
        string_Title = spinner_Title.getSelectedItem().toString();
        string_Firstname = editText_Firstname.getText().toString().trim();
        string_Lastname = editText_Lastname.getText().toString().trim();
        string_MobileNo = editText_MobileNo.getText().toString().trim();
        string_Email = editText_Email.getText().toString().trim();
        string_DateOfBirth = editText_DateOfBirth.getText().toString().trim();
        string_Age = editText_Age.getText().toString().trim();
        string_Gender = spinner_Gender.getSelectedItem().toString();

        string_MobileType = spinner_MobileType.getSelectedItem().toString();
        string_RechargePerMonth_mobile = editText_RechargePerMonth_mobile.getText()
                .toString().trim();

        string_Pincode = editText_Pincode.getText().toString().trim();
        string_ElectricityConsumerNo = editText_ElectricityConsumerNo.getText()
                .toString().trim();
        string_AreaNo = editText_AreaNo.getText().toString().trim();
        string_ApproxMonthlyBill = editText_ApproxMonthlyBill.getText().toString()
                .trim();
        string_DishTvNo = editText_DishTvNo.getText().toString().trim();
        string_ApproxRechargePerMonth_Dish = editText_ApproxRechargePerMonth_Dish
                .getText().toString().trim();
        string_TwoWheeler = editText_TwoWheeler.getText().toString().trim();
        string_FourWheeler = editText_FourWheeler.getText().toString().trim();

        string_TwoWheelerInsurance = spinner_TwoWheelerInsurance
                .getSelectedItem().toString();
        string_FourWheelerInsurance = spinner_FourWheelerInsurance
                .getSelectedItem().toString();
        string_LifeInsurance = spinner_LifeInsurance.getSelectedItem().toString();
        string_MedicalInsurance = spinner_MedicalInsurance.getSelectedItem()
                .toString();

        string_AccountNo = editText_AccountNo.getText().toString().trim();
        string_IFSCCode = editText_IFSCCode.getText().toString().trim();
        // The family-head label is compared case-insensitively. "Yes" or "YES" becomes "1" and any
        // other label becomes "0".
        if (spinner_IsFamilyHead.getSelectedItem().toString()
                .equalsIgnoreCase("Yes")) {
            string_IsFamilyHead = "1";
        } else {
            string_IsFamilyHead = "0";
        }
        string_Relation = spinner_Relation.getSelectedItem().toString();
        string_Username = editText_Username.getText().toString().trim();
        string_Password = editText_Password.getText().toString().trim();
        string_ConfirmPassword = editText_ConfirmPassword.getText().toString()
                .trim();
        string_SponserId = editText_SponserId.getText().toString().trim();
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure. It stores that failure's
     * message in stringError and returns true. It returns false only when every check passes, so
     * true means invalid. For example, a first name "Ann" with an empty last name stops at the
     * second check, with "Enter Last Name".
     */
    public boolean validate() {
        boolean valid = true;
        if (string_Firstname.equals("")) {
            stringError = "Enter First Name";
        }
        else if (string_Lastname.equals("")) {
            stringError = "Enter Last Name";
        } else if (string_MobileNo.equals("")) {
            stringError = "Enter Mobile No.";
        } else if (string_Email.equals("")) {
            stringError = "Enter Email-id";
        } else if (!Validations.isEmailValid(string_Email)) {
            stringError = "Enter Valid Email-id";
        } else if (string_Gender.equals("")) {
            stringError = "Select Gender";
        }
        else if (string_Relation.equals("") || string_Relation.equals("Select")) {
            stringError = "Select Relation";
        }
        else if (!chkTerms.isChecked()) {
            stringError = "Please read and accept terms and conditions &  privacy policy!";
        } else {
            // This is reached only when no earlier branch matched, and it is the only path that
            // returns false.
            valid = false;
        }

        return valid;
    }

    /**
     * Installs the selection listeners that drive the chained lookups: state loads districts,
     * district loads cities, city loads villages, and bank loads branches. Village, branch and the
     * two provider spinners only record the chosen id.
     */
    public void SpinnerOnSelectEvents() {
        // State Events
        spinner_State.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                // Resetting the district counter here means the district adapter that DistApi
                // installs later gets its first callback skipped. Trace: the state adapter appears
                // and the count becomes 1, so nothing happens. The user picks a state, the count
                // becomes 2 and districts are fetched. The new district adapter reports once with
                // a count of 1, which is skipped.
                checkDistrict = 0;
                checkState = checkState + 1;
                if (checkState > 1) {
                    // The spinner holds AddressMasterEntity items, and the id of the chosen item,
                    // not its label, is what gets stored and sent to DistApi.
                    AddressMasterEntity model = (AddressMasterEntity) parentView
                            .getItemAtPosition(position);
                    string_State = model.getId();
                    // The district request runs only when the network is available. Otherwise only
                    // a toast is shown, and the district spinner keeps whatever it held before.
                    if (ConnectivityUtils.isNetworkEnabled(AddMemberActivity.this)) {
                        new DistApi().execute(string_State);
                    } else {
                        Toast.makeText(context, getString(R.string.initial_network_message), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // District Events
        spinner_District
                .setOnItemSelectedListener(new OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parentView,
                                               View selectedItemView, int position, long id) {
                        // Works like the state listener one level down. The city counter is reset
                        // so that the city adapter's first callback is skipped, and the chosen
                        // district id is passed to CityApi.
                        checkCity = 0;
                        checkDistrict = checkDistrict + 1;
                        if (checkDistrict > 1) {
                            AddressMasterEntity model = (AddressMasterEntity) parentView
                                    .getItemAtPosition(position);
                            string_District = model.getId();
                            if (ConnectivityUtils.isNetworkEnabled(AddMemberActivity.this)) {
                                new CityApi().execute(string_District);
                            } else {
                                Toast.makeText(context, getString(R.string.initial_network_message), Toast.LENGTH_LONG).show();
                            }

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }

                });

        // City Events
        spinner_City.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                // Resets the village counter before the village list is fetched for the chosen
                // city id.
                checkVillage = 0;
                checkCity = checkCity + 1;
                if (checkCity > 1) {
                    AddressMasterEntity model = (AddressMasterEntity) parentView
                            .getItemAtPosition(position);
                    string_City = model.getId();
                    if (ConnectivityUtils.isNetworkEnabled(AddMemberActivity.this)) {
                        new VillageApi().execute(string_City);
                    } else {
                        Toast.makeText(context, getString(R.string.initial_network_message), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Village Events
        spinner_Village.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {

                // Village is the last level of the address chain, so it only records the chosen id
                // and starts no request.
                checkVillage = checkVillage + 1;
                if (checkVillage > 1) {
                    AddressMasterEntity model = (AddressMasterEntity) parentView
                            .getItemAtPosition(position);
                    string_Village = model.getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Bank Name Events
        spinner_BankName.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                // The branch counter is reset here so that the branch adapter from BranchApi has
                // its first callback skipped, as in the address chain.
                checkBranchName = 0;
                checkBankName = checkBankName + 1;
                if (checkBankName > 1) {
                    BankEntity model = (BankEntity) parentView
                            .getItemAtPosition(position);
                    string_BankName = model.getId();
                    // Any branch id from the previous bank is cleared at once, because it no
                    // longer matches the selected bank.
                    string_BranchName = "";
                    if (ConnectivityUtils.isNetworkEnabled(AddMemberActivity.this)) {
                        // The placeholder row added by setBankNameToAdapter has id "", so choosing
                        // it starts no branch request and leaves the branch spinner as it was.
                        if (!string_BankName.equals("")) {
                            new BranchApi().execute(string_BankName);
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.initial_network_message), Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Branch Name Events
        spinner_BranchName.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                checkBranchName = checkBranchName + 1;
                // The IFSC field is cleared on every branch callback, including the skipped first
                // one. It is refilled only when the chosen branch has a non-null, non-empty code,
                // so picking a branch without one leaves the field blank.
                editText_IFSCCode.setText("");
                if (checkBranchName > 1) {

                    BranchEntity model = (BranchEntity) parentView
                            .getItemAtPosition(position);
                    string_BranchName = model.getId();

                    if (model.getIFSCCode() != null && !model.getIFSCCode().toString().equals("")) {
                        editText_IFSCCode.setText(model.getIFSCCode().toString());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Mobile Service Provider
        spinner_MobileServiceProvider.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                // The provider spinners are filled with AddressMasterEntity items, so the same
                // cast and getId apply as for the address levels.
                checkMobileServiceProvoder = checkMobileServiceProvoder + 1;
                if (checkMobileServiceProvoder > 1) {
                    AddressMasterEntity model = (AddressMasterEntity) parentView
                            .getItemAtPosition(position);
                    string_MobileServiceProvider = model.getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Dish TV Provider
        spinner_DishTvProvider.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                checkDishTvProvider = checkDishTvProvider + 1;
                if (checkDishTvProvider > 1) {
                    AddressMasterEntity model = (AddressMasterEntity) parentView
                            .getItemAtPosition(position);
                    string_DishTvProvider = model.getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    /**
     * Maps the string fields onto a RegistrationEntity_Request and serializes it with Gson. It is
     * called from the registration task's doInBackground, after getvalues has run on the UI
     * thread. Username, password and sponsor id are sent as empty strings and the family-head flag
     * as byte 0, whatever the form holds.
     */
    public String getRequest() {
        RegistrationEntity_Request post = new RegistrationEntity_Request();
        try {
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
            // Byte.decode("0") yields the Byte value 0 for the family-head setter.
            post.setIsFamilyHead(Byte.decode("0"));
            post.setUsername("");
            post.setPassword("");
            post.setSponserId("");
            post.setRelation(string_Relation);
            // The record is linked to the logged-in member through RelationWithId, with the action
            // "Add" and active set to false.
            post.setRelationWithId(userinfo.getMemberId());
            post.setAction("Add");
            post.setActive(false);


        } catch (Exception ex) {

        }
        return new Gson().toJson(post);
    }

    /**
     * Hides the soft keyboard of the focused view, if there is one, and then asks AccountServices
     * for the sponsor name behind the given id. Each overridden callback runs this activity's
     * handler first and then the superclass behaviour.
     */
    public void callSponserApi(final String spid) {
        View view = this.getCurrentFocus();
        if (view != null) {

            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The anonymous subclass routes the service's three outcomes to OnSponserSuccess,
        // onSponserError and onSponserFailure.
        AccountServices serv = new AccountServices(this) {
            @Override
            public void onSuccess(SponserNameEntity obj) {
                OnSponserSuccess(obj);
                super.onSuccess(obj);
            }

            @Override
            public void onError(String message, HttpResponse response) {
                onSponserError(message, response);
                super.onError(message, response);
            }

            @Override
            public void onFailure(NetworkError response) {
                onSponserFailure(response);
                super.onFailure(response);
                // On failure this toast appears in addition to whatever onSponserFailure shows, so
                // an offline failure produces both the dialog and the toast.
                Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
            }

        };
        // ServiceList builds the full request URL from the sponsor id. SponserNameService then
        // sends the request and reports back through the callbacks above.
        String sponserServiceUrl = ServiceList.getSponserService(spid);
        serv.SponserNameService(sponserServiceUrl);
    }

    /**
     * The status flag in the response chooses the dialog title and sets valid_sponserid. In both
     * cases the server's ResponseValue text is shown as the message.
     */
    public void OnSponserSuccess(SponserNameEntity obj) {
        if (obj.isStatus()) {
            AlertDialogUtils.showDialog(context, "Sponsor Name!", obj.getResponseValue().toString());
            valid_sponserid = true;
        } else {
            AlertDialogUtils.showDialog(context, "Sorry!", obj.getResponseValue().toString());
            valid_sponserid = false;
        }
    }

    /**
     * Both arguments are ignored; every error response shows the same toast.
     */
    public void onSponserError(String message, HttpResponse response) {
        Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
    }

    public void onSponserFailure(NetworkError response) {
        // Only the NetworkError constant named "Offline" gets a dialog here. Other failure kinds
        // show only the toast from callSponserApi.
        if (response.name().equals("Offline")) {
            {
                // A title-less dialog is built from alert_dialog_layout with its OK button made
                // visible. The OK button only dismisses the dialog.
                final Dialog d = new Dialog(this);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.alert_dialog_layout);
                TextView messageTextView = (TextView) d.findViewById(R.id.alertlayout_textview_message);
                Button okButton = (Button) d.findViewById(R.id.alertlayout_button_ok);
                okButton.setVisibility(View.VISIBLE);
                messageTextView.setText("Please check Your Internet connection.");
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                    }
                });
                d.show();
            }
        }
    }

    /**
     * Writes year, month and day joined by "-" with no zero padding, so month 7 and day 5 give
     * "-7-5" after the year. The month is expected to be 1-based already.
     */
    public static void SetFromDate(int year, int month, int day) {
        editText_DateOfBirth.setText(year + "-" + month + "-" + day);
    }

    // Web Api Events
    public void GetStateList() {

        ArrayList<AddressMasterEntity> stateListData = SharedValues
                .getInstance().statelist;
        if (stateListData == null) {
            if (ConnectivityUtils.isNetworkEnabled(this)) {
                new StateApi().execute();
            } else {
                Toast.makeText(context, getString(R.string.initial_network_message), Toast.LENGTH_LONG).show();
            }
        } else {
            setStatelistToAdapter(stateListData);
        }
    }

    /**
     * Inserts a placeholder with id "" at index 0 of the passed list, changing that list in place,
     * and attaches an AddressAdapter with the "select state" hint. When the list comes from the
     * cache, the cached list itself receives the placeholder.
     */
    public void setStatelistToAdapter(ArrayList<AddressMasterEntity> stateListData) {
        res = getResources();
        AddressMasterEntity op = new AddressMasterEntity();
        op.setId("");
        op.setValue("");
        op.setActive(true);
        // Position 0 is the placeholder, so the first automatic selection lands on an item with an
        // empty id.
        stateListData.add(0, op);
        AddressAdapter stateAdapter = new AddressAdapter(context,
                R.layout.spinner_text_appearance, stateListData,
                res.getString(R.string.select_state));
        spinner_State.setAdapter(stateAdapter);
    }

    /**
     * Same pattern as the state list: a placeholder with id "" goes at index 0, and the adapter
     * carries the district hint string.
     */
    public void setDistlistToAdapter(ArrayList<AddressMasterEntity> disttListData) {
        res = getResources();
        AddressMasterEntity op = new AddressMasterEntity();
        op.setId("");
        op.setValue("");
        op.setActive(true);
        disttListData.add(0, op);
        AddressAdapter disttAdapter = new AddressAdapter(context,
                R.layout.spinner_text_appearance, disttListData,
                res.getString(R.string.select_district));
        spinner_District.setAdapter(disttAdapter);
    }

    /**
     * Same pattern for cities. Replacing the adapter makes the spinner report a new selection,
     * which the city counter reset by the district listener skips.
     */
    public void setCitylistToAdapter(ArrayList<AddressMasterEntity> cityListData) {
        res = getResources();
        AddressMasterEntity op = new AddressMasterEntity();
        op.setId("");
        op.setValue("");
        op.setActive(true);
        cityListData.add(0, op);
        AddressAdapter cityAdapter = new AddressAdapter(context,
                R.layout.spinner_text_appearance, cityListData,
                res.getString(R.string.select_city));
        spinner_City.setAdapter(cityAdapter);
    }

    /**
     * Same pattern for villages, using the village hint string.
     */
    public void setVillagelistToAdapter(ArrayList<AddressMasterEntity> cityListData) {
        res = getResources();
        AddressMasterEntity op = new AddressMasterEntity();
        op.setId("");
        op.setValue("");
        op.setActive(true);
        cityListData.add(0, op);
        AddressAdapter cityAdapter = new AddressAdapter(context,
                R.layout.spinner_text_appearance, cityListData,
                res.getString(R.string.select_village));
        spinner_Village.setAdapter(cityAdapter);
    }

    /**
     * The bank placeholder has id "" and an empty bank name. The bank listener relies on the empty
     * id to avoid fetching branches.
     */
    public void setBankNameToAdapter(ArrayList<BankEntity> listData) {
        res = getResources();
        BankEntity op = new BankEntity();
        op.setId("");
        op.setBankName("");
        listData.add(0, op);
        BankAdapter adapter = new BankAdapter(context,
                R.layout.spinner_text_appearance, listData,
                res.getString(R.string.select_bank_name));
        spinner_BankName.setAdapter(adapter);
    }

    /**
     * The branch placeholder sets BankId and BranchName but not an id or IFSC code.
     */
    public void setBranchlistToAdapter(ArrayList<BranchEntity> listData) {
        res = getResources();
        BranchEntity op = new BranchEntity();
        op.setBankId("");
        op.setBranchName("");
        op.setActive(true);
        listData.add(0, op);
        BranchAdapter adapter = new BranchAdapter(context,
                R.layout.spinner_text_appearance, listData,
                res.getString(R.string.select_branch_name));
        spinner_BranchName.setAdapter(adapter);
    }

    /**
     * The mobile and TV provider lists reuse AddressMasterEntity and AddressAdapter, each with its
     * own placeholder and hint string.
     */
    public void setMobileServicelistToAdapter(ArrayList<AddressMasterEntity> list) {
        res = getResources();
        AddressMasterEntity op = new AddressMasterEntity();
        op.setId("");
        op.setValue("");
        op.setActive(true);
        list.add(0, op);
        AddressAdapter adapter = new AddressAdapter(context,
                R.layout.spinner_text_appearance, list,
                res.getString(R.string.select_mobile_service_provider));
        spinner_MobileServiceProvider.setAdapter(adapter);
    }

    public void setDishTvServicelistToAdapter(ArrayList<AddressMasterEntity> list) {
        res = getResources();
        AddressMasterEntity op = new AddressMasterEntity();
        op.setId("");
        op.setValue("");
        op.setActive(true);
        list.add(0, op);
        AddressAdapter adapter = new AddressAdapter(context,
                R.layout.spinner_text_appearance, list,
                res.getString(R.string.select_dish_tv_provider));
        spinner_DishTvProvider.setAdapter(adapter);
    }

    // Dish Tv Service Provider Api
    class DishTv_Service_ProviderApi extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled by the user and is dismissed in onPostExecute
            // whatever the outcome.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String url = ServiceList.baseURL_Tv;
            String urlParameters = "";
            String result = "";
            JSONParserClient jsonParser = new JSONParserClient();
            try {
                String response = jsonParser.makaHTTPRequest_GET_String(url, urlParameters);
                // Any exception, including a null response, leaves result as "". onPostExecute
                // then skips parsing.
                result = response.toString();
                System.out.println("TV Response: " + urlParameters.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            ArrayList<AddressMasterEntity> StateList = null;
            try {
                // An empty result means the request failed, and nothing more is shown beyond the
                // dismissed dialog.
                if (result != null && !result.equals("")) {
                    ResponseEntity obj = new Gson().fromJson(result,
                            ResponseEntity.class);
                    if (obj.isStatus()) {
                        // The list comes as JSON text inside ResponseValue, so it is parsed a
                        // second time into an array before being wrapped in a modifiable
                        // ArrayList. The list must be modifiable because the adapter setter
                        // inserts at index 0.
                        String st = obj.getResponseValue().toString();
                        AddressMasterEntity[] response = new Gson().fromJson(
                                st.toString(), AddressMasterEntity[].class);
                        StateList=new ArrayList<AddressMasterEntity>(Arrays.asList(response));
                        setDishTvServicelistToAdapter(StateList);

                    } else {
                        Toast.makeText(AddMemberActivity.this, obj.getResponseValue(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                Log.e("Tv Exception", ex.getLocalizedMessage());
            }

        }
    }

    // Mobile Service Provider Api
    class Mobile_Service_ProviderApi extends AsyncTask<String, String, String> {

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
            String url = ServiceList.baseURL_Mobile;
            String urlParameters = "";
            String result = "";
            JSONParserClient jsonParser = new JSONParserClient();
            try {
                String response = jsonParser.makaHTTPRequest_GET_String(url, urlParameters);
                result = response.toString();
                System.out.println("Mobile Response: " + urlParameters.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            ArrayList<AddressMasterEntity> StateList = null;
            try {
                if (result != null && !result.equals("")) {
                    ResponseEntity obj = new Gson().fromJson(result,
                            ResponseEntity.class);
                    if (obj.isStatus()) {
                        String st = obj.getResponseValue().toString();
                        AddressMasterEntity[] response = new Gson().fromJson(
                                st.toString(), AddressMasterEntity[].class);
                        StateList=new ArrayList<AddressMasterEntity>(Arrays.asList(response));
                        setMobileServicelistToAdapter(StateList);

                    } else {
                        Toast.makeText(AddMemberActivity.this, obj.getResponseValue(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                Log.e("City Exception", ex.getLocalizedMessage());
            }

        }
    }

    // Branch Name Api
    class BranchApi extends AsyncTask<String, String, String> {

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
            String url = ServiceList.baseURL_BranchName + params[0];
            String urlParameters = "";
            String result = "";
            JSONParserClient jsonParser = new JSONParserClient();
            try {
                String response = jsonParser.makaHTTPRequest_GET_String(url, urlParameters);
                result = response.toString();
                System.out.println("BranchName Response: " + urlParameters.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            ArrayList<BranchEntity> StateList = null;
            try {
                if (result != null && !result.equals("")) {
                    ResponseEntity obj = new Gson().fromJson(result,
                            ResponseEntity.class);
                    if (obj.isStatus()) {
                        String st = obj.getResponseValue().toString();
                        BranchEntity[] response = new Gson().fromJson(
                                st.toString(), BranchEntity[].class);
                        StateList=new ArrayList<BranchEntity>(Arrays.asList(response));
                        // Installing the new adapter makes the branch spinner report a selection,
                        // which the counter reset by the bank listener skips.
                        setBranchlistToAdapter(StateList);
                    } else {
                        Toast.makeText(AddMemberActivity.this, obj.getResponseValue(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                Log.e("BranchName Exception", ex.getLocalizedMessage());
            }

        }
    }

    // Bank Name Api
    class BankNameApi extends AsyncTask<String, String, String> {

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
            String url = ServiceList.baseURL_BankName;
            String urlParameters = "";
            String result = "";
            JSONParserClient jsonParser = new JSONParserClient();
            try {
                String response = jsonParser.makaHTTPRequest_GET_String(url, urlParameters);
                result = response.toString();
                System.out.println("BankName Response: " + urlParameters.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            ArrayList<BankEntity> StateList = null;
            try {
                if (result != null && !result.equals("")) {
                    ResponseEntity obj = new Gson().fromJson(result,
                            ResponseEntity.class);
                    if (obj.isStatus()) {
                        String st = obj.getResponseValue().toString();
                        BankEntity[] response = new Gson().fromJson(
                                st.toString(), BankEntity[].class);
                        StateList=new ArrayList<BankEntity>(Arrays.asList(response));
                        setBankNameToAdapter(StateList);
                    } else {
                        Toast.makeText(AddMemberActivity.this, obj.getResponseValue(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                Log.e("BankName Exception", ex.getLocalizedMessage());
            }

        }
    }

    // Village Api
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
            String url = ServiceList.baseURL_Village + params[0];
            String urlParameters = "";
            String result = "";
            JSONParserClient jsonParser = new JSONParserClient();
            try {
                String response = jsonParser.makaHTTPRequest_GET_String(url, urlParameters);
                result = response.toString();
                System.out.println("Village Response: " + urlParameters.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            ArrayList<AddressMasterEntity> StateList = null;
            try {
                if (result != null && !result.equals("")) {
                    ResponseEntity obj = new Gson().fromJson(result,
                            ResponseEntity.class);
                    if (obj.isStatus()) {
                        String st = obj.getResponseValue().toString();
                        AddressMasterEntity[] response = new Gson().fromJson(
                                st.toString(), AddressMasterEntity[].class);
                        StateList=new ArrayList<AddressMasterEntity>(Arrays.asList(response));
                        setVillagelistToAdapter(StateList);
                    } else {
                        Toast.makeText(AddMemberActivity.this, obj.getResponseValue(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                Log.e("City Exception", ex.getLocalizedMessage());
            }

        }
    }

    // City Api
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
            String url = ServiceList.baseURL_City + params[0];
            String urlParameters = "";
            String result = "";
            JSONParserClient jsonParser = new JSONParserClient();
            try {
                String response = jsonParser.makaHTTPRequest_GET_String(url, urlParameters);
                result = response.toString();
                System.out.println("CITY Response: " + urlParameters.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            ArrayList<AddressMasterEntity> StateList = null;
            try {
                if (result != null && !result.equals("")) {
                    ResponseEntity obj = new Gson().fromJson(result,
                            ResponseEntity.class);
                    if (obj.isStatus()) {
                        String st = obj.getResponseValue().toString();
                        AddressMasterEntity[] response = new Gson().fromJson(
                                st.toString(), AddressMasterEntity[].class);
                        StateList=new ArrayList<AddressMasterEntity>(Arrays.asList(response));
                        setCitylistToAdapter(StateList);
                    } else {
                        Toast.makeText(AddMemberActivity.this, obj.getResponseValue(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                Log.e("City Exception", ex.getLocalizedMessage());
            }

        }
    }

    // Distt Api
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
            String url = ServiceList.baseURL_Distt + params[0];
            String urlParameters = "";
            String result = "";
            JSONParserClient jsonParser = new JSONParserClient();
            try {
                String response = jsonParser.makaHTTPRequest_GET_String(url, urlParameters);
                result = response.toString();
                System.out.println("DISTT Response: " + urlParameters.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            ArrayList<AddressMasterEntity> StateList = null;
            try {
                if (result != null && !result.equals("")) {
                    ResponseEntity obj = new Gson().fromJson(result,
                            ResponseEntity.class);
                    if (obj.isStatus()) {
                        String st = obj.getResponseValue().toString();
                        AddressMasterEntity[] response = new Gson().fromJson(
                                st.toString(), AddressMasterEntity[].class);
                        StateList=new ArrayList<AddressMasterEntity>(Arrays.asList(response));
                        setDistlistToAdapter(StateList);
                    } else {
                        Toast.makeText(AddMemberActivity.this, obj.getResponseValue(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                Log.e("village Exception", ex.getLocalizedMessage());
            }
        }
    }

    // State List Api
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
                String response = jsonParser.makaHTTPRequest_GET_String(url, urlParameters);
                result = response.toString();
                System.out.println("STATE Response: " + urlParameters.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            ArrayList<AddressMasterEntity> StateList = null;
            try {

                if (result != null && !result.equals("")) {
                    ResponseEntity obj = new Gson().fromJson(result,
                            ResponseEntity.class);
                    if (obj.isStatus()) {
                        String st = obj.getResponseValue().toString();
                        AddressMasterEntity[] response = new Gson().fromJson(
                                st.toString(), AddressMasterEntity[].class);
                        StateList=new ArrayList<AddressMasterEntity>(Arrays.asList(response));
                        // The list is cached before the placeholder is added, but
                        // setStatelistToAdapter inserts into the same list object, so the cached
                        // list also holds the placeholder.
                        SharedValues.getInstance().statelist = StateList;
                        setStatelistToAdapter(StateList);

                    } else {
                        Toast.makeText(AddMemberActivity.this, obj.getResponseValue(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                Log.e("STATE Exception", ex.getLocalizedMessage());
            }
        }
    }

    /**
     * A static nested class, as fragments must be for the fragment manager to recreate them. It
     * reaches the form only through the static SetFromDate.
     */
    public static class SelectFromDateFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            Calendar calendar1 = Calendar.getInstance();
            // The picker opens on today's date, taken from the default Calendar.
            int yy = calendar1.get(Calendar.YEAR);
            int mm = calendar1.get(Calendar.MONTH);
            int dd = calendar1.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, yy, mm, dd);
        }

        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            // DatePicker reports months from 0 to 11, so 1 is added before formatting. For
            // example, a month index of 2 is written as 3.
            AddMemberActivity.SetFromDate(yy, (mm + 1), dd);
        }
    }

    // Sponsor name lookup
    class SponserNameApi extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(AddMemberActivity.this);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            JSONObject responseObj;
            String result = "";


            String url = ServiceList.baseURL_sponsername;
            String urlParameters = "";
            JSONParserClient jsonParser = new JSONParserClient();
            try {
                // params[0] is appended without encoding, so the id must already be valid URL
                // text.
                url = url + params[0];
                responseObj = jsonParser.makaHTTPRequest_(url,
                        urlParameters);
                result = responseObj.toString();
                System.out.println("ValidUserName Params: "
                        + urlParameters.toString());
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                pDialog.dismiss();
                // An empty result, left by a failed request, fails this parse and goes straight to
                // the catch. The dismiss on the line above has already run by then.
                JSONObject jsonObj = new JSONObject(result);
                String status = jsonObj.getString("Status");
                if (status.equals(true)) {
                    Gson gson = new Gson();
                    Log.e("ValidUserName Json Resp", result.toString());
                    Toast.makeText(AddMemberActivity.this, jsonObj.getString("ResponseValue"), Toast.LENGTH_LONG).show();
                } else {
                    AlertDialogUtils.showDialog(AddMemberActivity.this, "Info!!", jsonObj.getString("ResponseValue"));
                }
                pDialog.dismiss();
            } catch (Exception ex) {
                Log.e("ValidUserName Exception", ex.getLocalizedMessage());
            }
        }
    }

    // Add Family Member
    class HttpAsyncTask_getRegistration extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;

        protected void onPreExecute() {
            pDialog = new ProgressDialog(AddMemberActivity.this);
            pDialog.setMessage("Adding Member..wait!");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            JSONObject responseObj;
            String urlParameters = "";
            String result = "";
            JSONParserClient jsonParsers = new JSONParserClient();
            try {
                // getRequest runs on the background thread and reads fields that getvalues set on
                // the UI thread just before execute.
                urlParameters = getRequest();
                responseObj = jsonParsers.makaHTTPRequest_(ServiceList.baseURL_registration, urlParameters);
                result = responseObj.toString();
                System.out.println("The resp is " + responseObj.toString());
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            // When the request threw, result stays "" and no message appears after the progress
            // dialog closes.
            if (result != null && !result.equals("")) {
                ResponseEntity obj = new Gson().fromJson(result, ResponseEntity.class);
                if (obj.isStatus()) {
                    AlertDialogUtils.showDialog(context, "Info!", obj.getResponseValue().toString());
                    // After a successful add the form fields are cleared so another member can be
                    // entered; spinner selections and the ids they chose are kept.
                    String st = string_State, di = string_District, ci = string_City, vi = string_Village;
                    String bn = string_BankName, br = string_BranchName, ms = string_MobileServiceProvider, dt = string_DishTvProvider;
                    // initilize blanks every id field, but the chained and provider spinners keep
                    // their adapters and selections. No new selection callback would refill those
                    // ids, so the saved values are written back right after.
                    initilize();
                    string_State = st; string_District = di; string_City = ci; string_Village = vi;
                    string_BankName = bn; string_BranchName = br; string_MobileServiceProvider = ms; string_DishTvProvider = dt;
                } else {
                    // A false status shows the server's message, and the form keeps all its values
                    // so the user can correct and resubmit.
                    AlertDialogUtils.showDialog(context, "Error!", obj.getResponseValue().toString());
                }
            }
        }
    }

}
