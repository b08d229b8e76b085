/*
 * Shows a booking summary for the hotel room chosen earlier, collects the guest's contact details,
 * and then books the room either through a web payment page or through a wallet booking request.
 * onCreate reads the search, hotel and room objects from the SharedValues singleton, fills the
 * summary views and prices the stay. The Continue button validates the form and opens a
 * payment-mode dialog. The dialog's OK button calls getPaymentMode, which either opens MyWb with a
 * payment URL or runs the HoteltBOOK task. HoteltBOOK posts the booking form to the service and
 * reports the reply.
 */
package com.norsario.dtgramin.activity.hotel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.BaseActivity2;
import com.norsario.dtgramin.activity.HomeActivity;
import com.norsario.dtgramin.activity.MyWb;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.Hotel.HotelEntity;
import com.norsario.dtgramin.entity.Hotel.HotelRateEntity;
import com.norsario.dtgramin.entity.Hotel.HotelSearchPostEntity;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.utility.JSONParserClient;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.norsario.dtgramin.utility.Utilities;
import com.norsario.dtgramin.utility.Validations;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelBookingActivity extends BaseActivity2
{
    /**
     * Set to this activity in onCreate; toasts, dialogs, resources and the background task all use
     * it.
     */
    Context context;
    /**
     * These defaults are replaced in onCreate by the shared search, hotel and room objects, so
     * each later read uses the shared data.
     */
    HotelSearchPostEntity postHotel = new HotelSearchPostEntity ();
    HotelEntity hotelSelected = new HotelEntity ();
    HotelRateEntity roomSelected = new HotelRateEntity ();

    TextView textViewHotelName, textViewHotelAddress, textViewCheckIn, textViewCheckOut,
            textViewMemberDetail, textViewRoomType, textViewFare;
    Button buttonCountinue;

    Spinner spinnerWay;
    EditText editTextFirstName, editTextLastName, editTextEmail, editTextPhone, editTextCity,
            editTextState, editTextAddress, editTextZipcode;

     /**
      * Guest fields are filled from the form only when Continue is pressed; the booking task reads
      * them later. stringTitle comes only from the spinner listener.
      */
     String stringTitle, stringFirstName, stringLastName, stringEmail, stringPhone
    ,stringCity, stringState, stringAddress, stringZipcode, stringPaymentMode = "";
    /**
     * Holds the last response text; doInBackground writes it and returns it to onPostExecute.
     */
    String result="";
    /**
     * Written by calculateRoomAmount and getPaymentMode, and sent as BookAmount by the wallet
     * booking task.
     */
    int finalAmount =0;
    LoginEntity_Travel userInfo;





    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the booking layout into the frameLayout2 container from BaseActivity2, so every
        // findViewById below depends on this call.
        getLayoutInflater().inflate(R.layout.hotel_room_booking_layout, frameLayout2);

        context = this;
        // These must be loaded before the summary views and calculateRoomAmount read them.
        postHotel = SharedValues.getInstance().PostSearchHotel;
        hotelSelected = SharedValues.getInstance().HotelSelected;
        roomSelected = SharedValues.getInstance().HotelRoomSelected;

        textViewHotelName = (TextView) findViewById(R.id.hotelsearch_result_textview_hotelname);
        textViewHotelAddress = (TextView) findViewById(R.id.hotelsearch_result_textview_hoteladdress);
        textViewCheckIn = (TextView) findViewById(R.id.hotelsearch_result_textview_checkin);
        textViewCheckOut = (TextView) findViewById(R.id.hotelsearch_result_textview_checkout);
        textViewMemberDetail = (TextView) findViewById(R.id.hotelsearch_result_textview_memberdetail);
        textViewRoomType = (TextView) findViewById(R.id.hotelsearch_result_textview_roomtypte);
        buttonCountinue = (Button) findViewById(R.id.hoteldetail_layout_button_selectroom);
        textViewFare = (TextView) findViewById(R.id.hoteldetail_layout_hotel_fare);

        spinnerWay = (Spinner) findViewById(R.id.hotel_booking_spinner_title);
        editTextFirstName = (EditText) findViewById(R.id.hotel_booking_edittext_firstname);
        editTextLastName = (EditText) findViewById(R.id.hotel_booking_edittext_lastname);
        editTextEmail = (EditText) findViewById(R.id.hotel_booking_edittext_email);
        editTextPhone = (EditText) findViewById(R.id.hotel_booking_edittext_phone);
        editTextCity = (EditText) findViewById(R.id.hotel_booking_edittext_city);
        editTextState = (EditText) findViewById(R.id.hotel_booking_edittext_state);
        editTextAddress = (EditText) findViewById(R.id.hotel_booking_edittext_address);
        editTextZipcode = (EditText) findViewById(R.id.hotel_booking_edittext_zipcode);


        initActionBar1();


        textViewHotelName.setText(hotelSelected.getHoteldetail().getHotelname());
        textViewHotelAddress.setText(hotelSelected.getHoteldetail().getContactinfo().getAddress());
        // Html.fromHtml renders the bold label; each "/" in the stored date becomes a space for
        // display.
        textViewCheckIn.setText(Html.fromHtml("<b>Check In</b><br>"+postHotel.getCheckIn().toString().replace("/"," ")));
        textViewCheckOut.setText(Html.fromHtml("<b>Check Out</b><br>"+postHotel.getCheckOut().toString().replace("/", " ")));
        // Room count, adults and children come from the saved search totals, not from the per-room
        // lists used in the booking request.
        textViewMemberDetail.setText(Html.fromHtml("<b>GUEST :  </b>Room " +postHotel.getRoom()+",   "+ postHotel.getAdult() + " Adult (s)   " + ",   " +postHotel.getChild() +" Childern"));
        textViewRoomType.setText( Html.fromHtml("<b>ROOM :  </b>" + roomSelected.getRoomtype()));
        // Runs only after textViewFare and context are assigned, because it writes the fare into
        // that view.
        calculateRoomAmount();

        buttonCountinue.setText("Continue");


        spinnerWay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
            {
                // Stores the item's text as the title; it stays null until the spinner reports a
                // selection.
                stringTitle = parentView.getItemAtPosition(position).toString();
            }                       @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Reads and trims every field, then tests the checks in order. Only the first failure
        // shows a toast and focuses its field. The dialog opens only when every check passes.
        buttonCountinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                stringFirstName = editTextFirstName.getText().toString().trim();
                stringLastName = editTextLastName.getText().toString().trim();
                stringEmail = editTextEmail.getText().toString().trim();
                stringPhone = editTextPhone.getText().toString().trim();
                stringCity = editTextCity.getText().toString().trim();
                stringState = editTextState.getText().toString().trim();
                stringAddress = editTextAddress.getText().toString().trim();
                stringZipcode = editTextZipcode.getText().toString().trim();

                // Only first name, last name, email, phone and city, plus address, are required.
                // State and zip code are sent as entered.
                if (stringFirstName.equals(""))
                {
                    Toast.makeText(context, "Please Enter First Name.", Toast.LENGTH_LONG).show();
                    editTextFirstName.requestFocus();
                }

                else if (stringLastName.equals(""))
                {
                    Toast.makeText(context, "Please Enter Last Name.", Toast.LENGTH_LONG).show();
                    editTextLastName.requestFocus();
                }

                else if (stringEmail.equals(""))
                {
                    editTextEmail.requestFocus();
                    Toast.makeText(context, "Please Enter Email-id", Toast.LENGTH_LONG).show();
                }

                else if (!Validations.isEmailValid(stringEmail))
                {
                    editTextEmail.requestFocus();
                    Toast.makeText(context, "Please Enter Vaild Email-id", Toast.LENGTH_LONG).show();

                }

                else if (stringPhone.equals(""))
                {
                    editTextPhone.requestFocus();
                    Toast.makeText(context, "Please Enter Mobile No.", Toast.LENGTH_LONG).show();

                }

                else if (stringPhone.length()<10)
                {
                    // Any trimmed phone value shorter than ten characters is rejected, so "98765"
                    // fails here, but an eleven-character value passes.
                    editTextPhone.requestFocus();
                    Toast.makeText(context, "Please valid Mobile No.", Toast.LENGTH_LONG).show();
                }

                else if (stringCity.equals(""))
                {
                    Toast.makeText(context, "Please Enter City.", Toast.LENGTH_LONG).show();
                    editTextCity.requestFocus();
                }

                else if (stringAddress.equals(""))
                {
                    Toast.makeText(context, "Please Enter Address", Toast.LENGTH_LONG).show();
                    editTextAddress.requestFocus();
                }

                else
                {
                    // Opens the payment-mode dialog; no booking starts until its OK button is
                    // pressed.
                    showAlert();
                }

            }
        });


    }

    /**
     * Builds a dialog from the payment layout and tracks the chosen mode in stringPaymentMode,
     * which getPaymentMode later reads.
     */
    public void showAlert() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View alertDialogView = inflater.inflate(R.layout.payment_dialogbox, null);
        alertDialog.setView(alertDialogView);

        RadioGroup radioGroupPaymentMode = (RadioGroup) alertDialogView.findViewById(R.id.payment_gateway_layout_radio_group);
        // Looks up the button already checked in the layout, so the layout must start with one
        // option checked for this lookup to return a view.
        RadioButton radioButtonPaymentGateway = (RadioButton) alertDialogView.findViewById(radioGroupPaymentMode.getCheckedRadioButtonId());

        // Seeds the mode with the default choice, so pressing OK without touching the group still
        // uses a mode.
        stringPaymentMode = radioButtonPaymentGateway.getText().toString();


        // Each change replaces the stored mode with the text of the newly checked button.
        radioGroupPaymentMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton)  alertDialogView.findViewById(checkedId);
                stringPaymentMode =rb.getText().toString();
            }
        });


        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Closes the dialog first, then acts on whatever mode was selected last.
                dialog.cancel();
                getPaymentMode();
            }
        });

        alertDialog.show();
    }

    /**
     * Picks the payment route by a substring match on the radio button's label; a label that
     * matches neither phrase does nothing.
     */
    public void getPaymentMode(){

        if (stringPaymentMode.contains("Via Payment Gateway"))
        {

            // Recomputes the same total as calculateRoomAmount so that finalAmount matches the
            // amount sent to the payment page.
            int roomTotal = Integer.parseInt(roomSelected.getRatebands().getRoomTotal());
            int NoOfRooms=Integer.parseInt(postHotel.getRoom());
            String dayDiff= Utilities.dayDifference(postHotel.getCheckIn(),postHotel.getCheckOut());
            int noofnights=Integer.parseInt(dayDiff);
            int RoomRate=roomTotal;
            int totalAmount=RoomRate+Integer.parseInt(roomSelected.getRatebands().getExtGuestTotal());

            int roomAmount=totalAmount*NoOfRooms;
            roomAmount=roomAmount*noofnights;
            // Example: room total 2000, extra guest 500, 2 rooms, day difference "3", tax 300
            // gives (2000+500)*2*3+300 = 15300.
            finalAmount=roomAmount+Integer.parseInt(roomSelected.getRatebands().getServicetaxTotal());
            String stringFinalAmount = String.valueOf(finalAmount);



            // Reads the logged-in user from preferences; its ID and password go into the payment
            // URL.
            userInfo = new LoginPrefrencesKeys(context).getLoggedinUser();
            String userName = userInfo.getUserID();
            String pwd = userInfo.getPassword();

            // ServiceList builds the payment URL from the amount string and the user's
            // credentials.
            String url= ServiceList.getBillPaymentGetwayUrl(stringFinalAmount,userName,pwd );
            // MyWb receives the URL as an extra under a fixed key, and MyWb must read it with that
            // same key.
            Intent i = new Intent(HotelBookingActivity.this, MyWb.class);
            i.putExtra("http://businesstadka.com/LoginApiShoping.ashx?", url);
            startActivity(i);

        }
        else if (stringPaymentMode.contains("Via Wallet"))
        {
            // Starts the wallet booking in the background; the result is handled in
            // HoteltBOOK.onPostExecute.
            new HoteltBOOK().execute();
        }


    }

    /**
     * Shows the back arrow and sets the "Hotel Booking" title on the support action bar.
     */
    public void initActionBar1() {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Hotel Booking");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Works out the stay price from the selected rate band and the search, stores it in
     * finalAmount, and shows it with the currency symbol.
     */
    public void calculateRoomAmount()
    {

        // Each rate-band value and the room count are strings parsed with Integer.parseInt, so a
        // value that is not a number throws NumberFormatException.
        int roomTotal = Integer.parseInt(roomSelected.getRatebands().getRoomTotal());
        int NoOfRooms=Integer.parseInt(postHotel.getRoom());
        String dayDiff= Utilities.dayDifference(postHotel.getCheckIn(),postHotel.getCheckOut());
        int noofnights=Integer.parseInt(dayDiff);
        int RoomRate=roomTotal;
        int totalAmount=RoomRate+Integer.parseInt(roomSelected.getRatebands().getExtGuestTotal());

        int roomAmount=totalAmount*NoOfRooms;
        roomAmount=roomAmount*noofnights;
        // The per-night amount of room total plus extra-guest total is multiplied by rooms and by
        // the day difference; the service tax total is then added once for the whole stay.
        finalAmount=roomAmount+Integer.parseInt(roomSelected.getRatebands().getServicetaxTotal());
        // The currency symbol is read from string resources and placed in front of the integer
        // amount.
        textViewFare.setText(context.getResources().getString(R.string.rs_symbol) + finalAmount);

    }

    /**
     * Sends the wallet booking request off the UI thread and shows its outcome. It reads the
     * activity's form fields, selection objects and finalAmount.
     */
    class HoteltBOOK extends AsyncTask<String, String, String> {
        /**
         * Created and shown in onPreExecute and dismissed in onPostExecute.
         */
        ProgressDialog pDialog;
        /**
         * Set from the response's Success and ApiMessage values; both are null if the request or
         * parsing fails.
         */
        String status,msg;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress dialog cannot be cancelled, so the user stays on this screen until
            // onPostExecute dismisses it.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait..");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Stays empty if encoding fails below, and it is still passed to the request in that
            // case.
            String urlParameters="";
            userInfo = new LoginPrefrencesKeys(context).getLoggedinUser();

            ArrayList<Integer> arrayAdults = SharedValues.getInstance().noOfAdults;
            ArrayList<Integer> arrayChild = SharedValues.getInstance().noOfChild;
            ArrayList<Integer> arrayAge1 = SharedValues.getInstance().ageChild1;
            ArrayList<Integer> arrayAge2 = SharedValues.getInstance().ageChild2;


            // One "room~adults~children~age1~age2" entry per room, separated by "|"
            String stringPassgerDetail = "";
            // Loops once per entry in the adults list, so the child and age lists must each have
            // at least as many entries.
            for (int i = 0; i < arrayAdults.size(); i++) {
                // The last room gets no trailing "|". For example, adults [2,1], children [1,0],
                // first ages [5,0] and second ages [0,0] give "1~2~1~5~0|2~1~0~0~0".
                if (i == arrayAdults.size() - 1) {
                    stringPassgerDetail += Integer.toString(i + 1) + "~" + arrayAdults.get(i).toString() + "~" + arrayChild.get(i).toString() + "~"
                            + arrayAge1.get(i).toString() + "~" + arrayAge2.get(i).toString();
                } else {
                    stringPassgerDetail += Integer.toString(i + 1) + "~" + arrayAdults.get(i).toString() + "~" + arrayChild.get(i).toString() + "~"
                            + arrayAge1.get(i).toString() + "~" + arrayAge2.get(i).toString() + "|";
                }

            }

            System.out.println("passanget info is -  " + stringPassgerDetail.toString());


            try
            {

                // Builds a form-encoded body. The "" prefix turns each value, including ints and
                // nulls, into a string before UTF-8 encoding, so spaces and "&" in user input
                // cannot break the field boundaries.
                urlParameters =
                        "Action=HOTELBOOK" +
                        "&ApiKey=" + URLEncoder.encode("" + ServiceList.ApiKey, "UTF-8")+
                        "&cmpId=" + URLEncoder.encode("" + ServiceList.CompanyID, "UTF-8") +
                        "&Memid=" + URLEncoder.encode("" + userInfo.getUserID(), "UTF-8") +
                        "&Mempwd=" + URLEncoder.encode("" + userInfo.getPassword(), "UTF-8") +
                        "&Title=" + URLEncoder.encode("" + stringTitle, "UTF-8") +
                        "&Firstname=" + URLEncoder.encode("" + stringFirstName, "UTF-8") +
                        "&LastName=" + URLEncoder.encode("" + stringLastName, "UTF-8") +
                        "&Address=" + URLEncoder.encode("" + stringAddress, "UTF-8") +
                        "&City=" + URLEncoder.encode("" + stringCity, "UTF-8") +
                        "&State=" + URLEncoder.encode("" + stringState, "UTF-8") +
                        "&PinCode=" + URLEncoder.encode("" + stringZipcode, "UTF-8") +
                        "&MobileNo=" + URLEncoder.encode("" + stringPhone, "UTF-8") +
                        "&EmailId=" + URLEncoder.encode("" + stringEmail, "UTF-8") +
                        "&Adult=" + URLEncoder.encode("" + postHotel.getAdult(), "UTF-8") +
                        "&Child=" + URLEncoder.encode("" + postHotel.getChild(), "UTF-8") +
                        "&hotelCityName=" + URLEncoder.encode("" + postHotel.getHotelId(), "UTF-8") +
                        "&HotelName=" + URLEncoder.encode("" + hotelSelected.getHoteldetail().getHotelname(), "UTF-8") +
                        "&HotelAddress=" + URLEncoder.encode("" + hotelSelected.getHoteldetail().getContactinfo().getAddress(), "UTF-8") +
                        "&Room=" + URLEncoder.encode("" + postHotel.getRoom(), "UTF-8") +
                        "&roomtypecode=" + URLEncoder.encode("" + roomSelected.getRoomTypeCode(), "UTF-8") +
                        "&rateplancode=" + URLEncoder.encode("" + roomSelected.getRatePlanCode(), "UTF-8") +
                        "&HotelId=" + URLEncoder.encode("" + hotelSelected.getHoteldetail().getHotelid(), "UTF-8") +
                        "&WebService=" + URLEncoder.encode("" + hotelSelected.getHoteldetail().getWebService(), "UTF-8") +
                        "&CheckIn=" + URLEncoder.encode("" + postHotel.getCheckIn(), "UTF-8") +
                        "&CheckOut=" + URLEncoder.encode("" + postHotel.getCheckOut(), "UTF-8") +
                        "&BookAmount=" + URLEncoder.encode("" + finalAmount, "UTF-8") +
                        "&psngrdtl=" + URLEncoder.encode("" + stringPassgerDetail, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            JSONObject responseObj;
            JSONParserClient jsonParser = new JSONParserClient();
            try
            {
                // Posts the parameters to the flight base URL and expects a JSON object back.
                responseObj = jsonParser.makaHTTPRequest(ServiceList.baseURLFlight,urlParameters);
                // getString throws JSONException if a key is missing; the handler below then only
                // logs it, and status and msg keep their previous values.
                status = responseObj.getString("Success");
                msg = responseObj.getString("ApiMessage");
                // On failure, result keeps its previous value, which starts as an empty string.
                result = responseObj.toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
             // The returned value reaches onPostExecute, but the branch chosen there depends only
             // on the status field.
             return result;
        }



        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            // Dismissed before any branching, so the spinner closes on both success and failure.
            pDialog.dismiss();
            System.out.println("The result is "+result.toString());

            // A case-insensitive match on "true" counts as success; a null status fails
            // equalsIgnoreCase and falls to the toast.
            if ("true".equalsIgnoreCase(status)) {

                final Dialog d = new Dialog(context);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.alert_dialog_layout);

                TextView messageTextView = (TextView) d.findViewById(R.id.alertlayout_textview_message);
                Button okButton = (Button) d.findViewById(R.id.alertlayout_button_ok);
                Button cancelButton = (Button) d.findViewById(R.id.alertlayout_button_cancel);



                // Reuses the shared alert layout with only its OK button shown, so the user can
                // leave only by confirming.
                okButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);

                messageTextView.setText(msg);
                // Closes the dialog and opens HomeActivity; this activity is not finished here.
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                        Intent intent = new Intent(context, HomeActivity.class);
                        context.startActivity(intent);
                    }
                });


                d.show();
            }
            else
            {

                // Shows the service's message for any status other than "true".
                Toast.makeText(context, ""+msg, Toast.LENGTH_LONG).show();
            }
        }

    }



}
