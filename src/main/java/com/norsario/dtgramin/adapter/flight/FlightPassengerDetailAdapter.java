/*
 * Collects the contact details and, for each passenger, the title, name, date of birth and age
 * needed for a flight booking. It shows them in a RecyclerView as a header (email and mobile), one
 * row per passenger and a footer with the booking button. setData must run first: it builds the
 * passenger list (adults, then children, then infants) and sizes the parallel string arrays that
 * the row TextWatchers, the title radio listener and the date picker write into. The footer button
 * validates the input and then asks for a payment mode. The gateway choice opens MyWb with a
 * payment URL, and the wallet choice runs FlightBOOk_TICKET, which posts the passengers and the
 * flight legs held in SharedValues and reports the server's answer.
 */
package com.norsario.dtgramin.adapter.flight;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.HomeActivity;
import com.norsario.dtgramin.activity.MyWb;
import com.norsario.dtgramin.constant.Constants;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.Flight.FlightPassengerEntity;
import com.norsario.dtgramin.entity.Flight.FlightSearchPostEntity;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.utility.JSONParserClient;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.norsario.dtgramin.utility.Utilities;
import com.norsario.dtgramin.utility.Validations;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class FlightPassengerDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static so that the static SelectDateFragment and SetDate can store a picked date. Because of
     * this it is shared by every instance of the adapter. Like the other per-passenger arrays, it
     * is indexed from 0 in passenger order.
     */
    static String[] arrayDob;
    /**
     * The item holder that was bound or tapped most recently. The date callbacks write the chosen
     * date into this holder's date-of-birth field, so the DOB click handler points it at the
     * tapped row before opening the picker.
     */
    static ItemViewHolder holderItem;
    /**
     * The last formatted date of birth, in the form day-month-year, written by SetDate and
     * onDateSet.
     */
    public static String strDate;
    FooterViewHolder holderFooter;
    HeaderViewHolder holderHeader;
    Context context;
    LoginEntity_Travel userInfo;
    /**
     * The response body kept from the last booking request. It stays "" until a request succeeds,
     * and it is what doInBackground returns even when the request failed.
     */
    String result = "";
    FlightSearchPostEntity postFlight = new FlightSearchPostEntity();
    /**
     * One entry per passenger, in the order adults, children, infants. Entry i is shown at adapter
     * position i + 1, because position 0 is the header.
     */
    ArrayList<FlightPassengerEntity> arrayListPassangerInfo = new ArrayList<FlightPassengerEntity>();
    LoginEntity_Travel userinfo;
    /**
     * Kept up to date by the header's TextWatchers and read by the footer validation and the
     * booking request. stringPaymentMode holds the text of the payment radio button that is
     * checked.
     */
    String stringMobileNo = "";
    String stringEmail = "";
    String stringPaymentMode = "";
    /**
     * These arrays run parallel to arrayListPassangerInfo and hold exactly what the user typed or
     * picked, as text, one slot per passenger. Age is never parsed here.
     */
    String[] arrayFirstName, arrayLastName, arrayAge, arrayTitle;
    private FragmentActivity activity;

    /**
     * activity must be a FragmentActivity, because the date picker is shown through its support
     * fragment manager. Any other Activity makes the cast throw. The search criteria and the
     * logged-in user are read once, here.
     */
    public FlightPassengerDetailAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = (FragmentActivity) activity;
        postFlight = SharedValues.getInstance().PostSearchFlight;
        userinfo = new LoginPrefrencesKeys(context).getLoggedinUser();
    }

    /**
     * The counts arrive as strings and are parsed with Integer.parseInt, so text that is not a
     * number throws NumberFormatException. Each call appends to the passenger list and allocates
     * fresh arrays.
     */
    public void setData(String noOfAdult, String noOfChildern, String noOfInfants) {
        int adult = Integer.parseInt(noOfAdult);
        int child = Integer.parseInt(noOfChildern);
        int infants = Integer.parseInt(noOfInfants);

        int total = adult + child + infants;
        // k numbers the passengers continuously across the three types. For example, 2 adults and
        // 1 child give passengers 1 and 2 (Adult, "A") and passenger 3 (Child, "C").
        int k = 0;
        for (int i = 0; i < adult; i++) {
            k++;
            FlightPassengerEntity info = new FlightPassengerEntity();
            info.setPassengerNo(Integer.toString(k));
            info.setPassengerType("Adult");
            info.setPassengerTypeShort("A");
            arrayListPassangerInfo.add(info);
        }

        for (int i = 0; i < child; i++) {
            k++;
            FlightPassengerEntity info = new FlightPassengerEntity();
            info.setPassengerNo(Integer.toString(k));
            info.setPassengerType("Child");
            info.setPassengerTypeShort("C");
            arrayListPassangerInfo.add(info);
        }

        for (int i = 0; i < infants; i++) {
            k++;
            FlightPassengerEntity info = new FlightPassengerEntity();
            info.setPassengerNo(Integer.toString(k));
            info.setPassengerType("Infant");
            info.setPassengerTypeShort("I");
            arrayListPassangerInfo.add(info);
        }

        notifyDataSetChanged();

        // Every slot starts as "" rather than null. The footer checks call equals("") on each slot
        // and the booking string concatenates them, so a null slot would break both.
        arrayFirstName = new String[total];
        arrayLastName = new String[total];
        arrayDob = new String[total];
        arrayAge = new String[total];
        arrayTitle = new String[total];
        Arrays.fill(arrayFirstName, "");
        Arrays.fill(arrayLastName, "");
        Arrays.fill(arrayDob, "");
        Arrays.fill(arrayAge, "");
        Arrays.fill(arrayTitle, "");
    }

    /**
     * Each of the three view types gets its own layout. Only item holders receive fresh
     * TextWatcher instances, which they keep for their whole life.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == Constants.TYPE_HEADER) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.flight_passenger_detail_layout_header,
                            viewGroup, false);
            return new HeaderViewHolder(v);
        } else if (viewType == Constants.TYPE_FOOTER) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.flight_passenger_detail_layout_footer,
                            viewGroup, false);
            return new FooterViewHolder(v);
        } else if (viewType == Constants.TYPE_ITEM) {
            //View for actual data:
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.flight_passenger_detail_layout_item,
                            viewGroup, false);
            // setLayerType exists only from API level 11, so older devices skip the hardware
            // layer.
            if (Build.VERSION.SDK_INT >= 11) {
                v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            return new ItemViewHolder(v, new CustomEdittextFIRSTNAMEListener(), new CustomEdittextLASTNAMEListener(), new CustomEdittextAGEListener(), new CustomEdittextDOBListener());
        }
        // Reached only for a view type that getItemViewType never returns.
        return null;
    }

    /**
     * Adapter positions map to data as follows: 0 is the header, 1..n are passengers n-1 away from
     * their array index (position p uses index p - 1), and n + 1 is the footer.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        final int pos = position;
        if (viewHolder instanceof HeaderViewHolder) {
            holderHeader = (HeaderViewHolder) viewHolder;

            // The watchers are attached before the stored email and mobile are set below. That way
            // the prefilled values also reach stringEmail and stringMobileNo, and the user does
            // not have to retype them.
            holderHeader.editTextEmail.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
                @Override public void afterTextChanged(Editable s) {
                    stringEmail = s.toString();
                }
            });

            holderHeader.editTextMobile.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
                @Override public void afterTextChanged(Editable s) {
                    stringMobileNo = s.toString();
                }
            });

            // Set the View values:
            holderHeader.editTextEmail.setText(userinfo.getEmailId());
            holderHeader.editTextMobile.setText(userinfo.getMobileNo());

            // The tag records the adapter position on the view.
            holderHeader.itemView.setTag(position);
        } else if (viewHolder instanceof FooterViewHolder) {
            holderFooter = (FooterViewHolder) viewHolder;
            holderFooter.buttonProceedToBooking.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {

                    // Starts true and is cleared when the first passenger with a missing field is
                    // found.
                    Boolean FlagAllFill = true;

                    // The contact checks run in order and stop at the first failure, which focuses
                    // the field and shows a toast. For the mobile number only the length is
                    // checked: 10 or more characters passes.
                    if (stringEmail.equals("")) {
                        holderHeader.editTextEmail.requestFocus();
                        Toast.makeText(context, "Please Enter Email-id", Toast.LENGTH_LONG).show();
                    } else if (!Validations.isEmailValid(stringEmail)) {
                        holderHeader.editTextEmail.requestFocus();
                        Toast.makeText(context, "Please Enter Vaild Email-id", Toast.LENGTH_LONG).show();
                    } else if (stringMobileNo.equals("")) {
                        holderHeader.editTextMobile.requestFocus();
                        Toast.makeText(context, "Please Enter Mobile No.", Toast.LENGTH_LONG).show();
                    } else if (stringMobileNo.length() < 10) {
                        holderHeader.editTextMobile.requestFocus();
                        Toast.makeText(context, "Please valid Mobile No.", Toast.LENGTH_LONG).show();
                    } else {
                        // Check that every passenger's details are filled in ...
                        for (int i = 0; i < arrayTitle.length; i++) {
                            // The passengers are checked in order, and for each one the fields in
                            // the order title, first name, last name, age. The loop stops at the
                            // first empty field, so a single toast names it. The date of birth is
                            // not required here.
                            if (arrayTitle[i].equals("")) {
                                Toast.makeText(context, "Please Select Title.", Toast.LENGTH_LONG).show();
                                FlagAllFill = false;
                                break;
                            } else if (arrayFirstName[i].equals("")) {
                                Toast.makeText(context, "Please Enter First Name.", Toast.LENGTH_LONG).show();
                                FlagAllFill = false;
                                break;
                            } else if (arrayLastName[i].equals("")) {
                                Toast.makeText(context, "Please Enter Last Name.", Toast.LENGTH_LONG).show();
                                FlagAllFill = false;
                                break;
                            } else if (arrayAge[i].equals("")) {
                                Toast.makeText(context, "Please Enter Age.", Toast.LENGTH_LONG).show();
                                FlagAllFill = false;
                                break;
                            }
                        }
                        // Check if flag is true then show Payment Mode ...
                        if(FlagAllFill){
                            showAlert();
                        }
                    }
                }
            });
            holderFooter.itemView.setTag(position);
        } else if (viewHolder instanceof ItemViewHolder) {
            holderItem = (ItemViewHolder) viewHolder;
            final ItemViewHolder holderTapped = holderItem;
            // Set the Data in Item View Holder...
            holderItem.textViewPassangerNo.setText("Passenger " + arrayListPassangerInfo.get(position - 1).getPassengerNo() + " Info " + "(" + arrayListPassangerInfo.get(position - 1).getPassengerType() + ")");

            // Adults are offered Mr, Mrs and Ms. Children and infants are offered Mstr and Miss.
            // The heading above shows, for example, "Passenger 3 Info (Child)".
            if (arrayListPassangerInfo.get(position - 1).getPassengerType().equals("Adult")) {
                holderItem.radioButtonMr.setVisibility(View.VISIBLE);
                holderItem.radioButtonMrs.setVisibility(View.VISIBLE);
                holderItem.radioButtonMs.setVisibility(View.VISIBLE);
                holderItem.radioButtonMstr.setVisibility(View.GONE);
                holderItem.radioButtonMiss.setVisibility(View.GONE);
            } else {
                holderItem.radioButtonMr.setVisibility(View.GONE);
                holderItem.radioButtonMrs.setVisibility(View.GONE);
                holderItem.radioButtonMs.setVisibility(View.GONE);
                holderItem.radioButtonMstr.setVisibility(View.VISIBLE);
                holderItem.radioButtonMiss.setVisibility(View.VISIBLE);
            }

            // A recycled holder keeps its watchers, so each one is pointed at this row's index
            // before setText runs. setText fires onTextChanged. If the index were still the old
            // one, this passenger's stored text would overwrite the slot of the passenger the
            // holder showed before.
            holderItem.customEdittextFIRSTNAMEListener.updatePositionFIRSTNAME(position - 1);
            holderItem.editTextFirstName.setText(arrayFirstName[position - 1]);

            holderItem.customEdittextLASTNAMEListener.updatePositionLASTNAME(position - 1);
            holderItem.editTextLastName.setText(arrayLastName[position - 1]);

            holderItem.customEdittextDOBListener.updatePositionDob(position - 1);
            holderItem.editTextDOB.setText(arrayDob[position - 1]);

            holderItem.customEdittextAGEListener.updatePositionAGE(position - 1);
            holderItem.editTextAge.setText(arrayAge[position - 1]);

            holderItem.itemView.setTag(position);

            // The click captures this row's holder and adapter position. This matters because
            // holderItem may by then refer to whichever row was bound last.
            holderItem.editTextDOB.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    holderItem = holderTapped;
                    DialogFragment newFragment = new SelectDateFragment();

                    Bundle args = new Bundle();
                    // The fragment receives the adapter position (1-based for passengers) and
                    // subtracts 1 itself.
                    args.putInt("POS", pos);
                    newFragment.setArguments(args);

                    newFragment.show(activity.getSupportFragmentManager(), "DatePicker");
                    // This runs as soon as the picker opens, so it shows the value already stored.
                    // The new date arrives later through onDateSet.
                    holderItem.editTextDOB.setText(arrayDob[pos - 1]);
                }
            });

            // The old listener is removed first so that clearing and restoring the check do not
            // call it. After clearCheck the listener would get checkedId -1, find no button and
            // fail to read its text.
            holderItem.radioGroupTitle.setOnCheckedChangeListener(null);
            holderItem.radioGroupTitle.clearCheck();
            RadioButton[] titleButtons = {holderItem.radioButtonMr, holderItem.radioButtonMrs, holderItem.radioButtonMs, holderItem.radioButtonMstr, holderItem.radioButtonMiss};
            for (RadioButton titleButton : titleButtons) {
                // The saved title is matched against the button labels. A passenger with no title
                // leaves every button unchecked.
                if (!arrayTitle[pos - 1].equals("") && titleButton.getText().toString().equals(arrayTitle[pos - 1])) {
                    titleButton.setChecked(true);
                }
            }
            // The button's label text is stored as the title, and the booking string later trims
            // it.
            holderItem.radioGroupTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton rb = (RadioButton) group.findViewById(checkedId);
                    arrayTitle[pos - 1] = (String) rb.getText();
                }
            });
        }
    }

    /**
     * The layout must have a payment button checked by default. Its text is read at once, so the
     * mode is set even if the user changes nothing before pressing Ok.
     */
    public void showAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View alertDialogView = factory.inflate(R.layout.payment_dialogbox, null);
        alertDialog.setView(alertDialogView);

        RadioGroup radioGroupPaymentMode = (RadioGroup) alertDialogView.findViewById(R.id.payment_gateway_layout_radio_group);
        RadioButton radioButtonPaymentGateway = (RadioButton) alertDialogView.findViewById(radioGroupPaymentMode.getCheckedRadioButtonId());

        stringPaymentMode = radioButtonPaymentGateway.getText().toString();

        radioGroupPaymentMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton rb = (RadioButton) alertDialogView.findViewById(checkedId);
                stringPaymentMode = rb.getText().toString();
            }
        });

        // The dialog is closed first, and then the chosen mode is acted on.
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                getPaymentMode();
            }
        });
        alertDialog.show();
    }

    /**
     * The mode is matched by substring on the button label. Any label containing neither phrase
     * only shows a toast.
     */
    public void getPaymentMode() {

        if (stringPaymentMode.contains("Via Payment Gateway")) {
            // The gateway URL is built from the total fare and the logged-in user's ID and
            // password. It is passed to MyWb as an Intent extra.
            String stringTotalFare = getTotalFare();
            userInfo = new LoginPrefrencesKeys(context).getLoggedinUser();
            String userName = userInfo.getUserID();
            String pwd = userInfo.getPassword();


            String url = ServiceList.getBillPaymentGetwayUrl(stringTotalFare, userName, pwd);

            Intent i = new Intent(context, MyWb.class);
            i.putExtra("http://businesstadka.com/LoginApiShoping.ashx?", url);
            context.startActivity(i);

        } else if (stringPaymentMode.contains("Via Wallet")) {
            // Wallet bookings run in the background through FlightBOOk_TICKET, which shows its own
            // progress dialog.
            new FlightBOOk_TICKET().execute();
        } else {
            Toast.makeText(context, "Server Issues..", Toast.LENGTH_LONG).show();
        }
    }

    /** The onward fare, plus the return fare when the trip is not one way: what the booking is paid for. */
    private String getTotalFare() {
        String stringFare = SharedValues.getInstance().flightFareEntity.getShowFare().toString();
        // For a return trip the two fares are added as doubles. For example, "4500" and "3200"
        // give "7700.0". A one-way trip returns the onward fare string exactly as it is.
        if (!SharedValues.getInstance().Flight_Way.equals("ONE")) {
            stringFare = Double.toString(Double.parseDouble(stringFare) + Double.parseDouble(SharedValues.getInstance().flightFareReturnEntity.getShowFare().toString()));
        }
        return stringFare;
    }

    /**
     * The footer test comes first. With no passengers, the count is 2, the header is at 0 and the
     * footer is at 1.
     */
    @Override
    public int getItemViewType(int position) {
        return isPositionFooter(position) ? Constants.TYPE_FOOTER : (isPositionHeader(position) ? Constants.TYPE_HEADER : Constants.TYPE_ITEM);
    }

    private boolean isPositionFooter(int position) {
        return position == arrayListPassangerInfo.size() + 1;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * This is the passengers plus one header row and one footer row. For example, 2 adults and 1
     * child give 5 rows.
     */
    @Override
    public int getItemCount() {
        return (arrayListPassangerInfo.size() + 1 + 1);
    }

    /**
     * pos is an adapter position, so pos - 1 is the array index. The month is passed to
     * Utilities.convertMonth unchanged. The date is shown in the field of the current holderItem,
     * whose watcher also writes it to that holder's index.
     */
    public static void SetDate(int year, int month, int day, int pos) {
        String Month = Utilities.convertMonth(month);
        strDate = day + "-" + Month + "-" + year;
        arrayDob[pos - 1] = strDate;
        holderItem.editTextDOB.setText(strDate);
    }


    /**
     * This is the wallet booking. It serializes the passengers and flight legs, posts them to the
     * booking service and then reports the result. status and msg remain null if the request or
     * the JSON parsing fails.
     */
    class FlightBOOk_TICKET extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        String status, msg;

        /**
         * The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
         */
        @Override protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait..");
            pDialog.setCancelable(false);
            pDialog.show();
        }


        @Override protected String doInBackground(String... params) {

            String url = "";
            String urlParameters = "";
            String stringPassgerInfo = "";
            // Each passenger becomes "type~title~first~last~dob~age", and the passengers are
            // joined with "|". For example, two passengers give
            // "A~Mr~Ravi~Das~5-Jan-1990~34|C~Miss~Asha~Das~~8" when the child has no date of
            // birth.
            for (int i = 0; i < arrayFirstName.length; i++) {
                if (i == arrayFirstName.length - 1) {
                    stringPassgerInfo = stringPassgerInfo + arrayListPassangerInfo.get(i).getPassengerTypeShort().toString() + "~" + arrayTitle[i].trim() + "~" + arrayFirstName[i] + "~" + arrayLastName[i] + "~" + arrayDob[i] + "~" + arrayAge[i];
                } else {
                    stringPassgerInfo = stringPassgerInfo + arrayListPassangerInfo.get(i).getPassengerTypeShort().toString() + "~" + arrayTitle[i].trim() + "~" + arrayFirstName[i] + "~" + arrayLastName[i] + "~" + arrayDob[i] + "~" + arrayAge[i] + "|";
                }
            }

            System.out.println("passanget info is -  " + stringPassgerInfo.toString());

            String strFlightInfo1;
            try {
                userInfo = new LoginPrefrencesKeys(context).getLoggedinUser();
                ObjectMapper mapper = new ObjectMapper();
                // Jackson serializes the onward leg kept in SharedValues, and this JSON is
                // inserted as text into the postData form field.
                String strFlightInfo = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(SharedValues.getInstance().flightOriginDestinationDetail);

                // A one-way booking sends the onward fare and a single OriginDestinationOption
                // object. A return booking sends the total fare and wraps both legs in an array
                // under "tag".
                if (SharedValues.getInstance().Flight_Way.equals("ONE")) {
                    String stringFare = SharedValues.getInstance().flightFareEntity.getShowFare().toString();
                    url = ServiceList.getFlightBookService(stringFare, userInfo.getUserID(), userInfo.getPassword(), postFlight.getSourceID(), postFlight.getDestinationID(), postFlight.getDepartureDate(), postFlight.getReturnDate(), postFlight.getAdults(), postFlight.getChild(), postFlight.getInfants(), stringPassgerInfo, stringMobileNo, stringEmail);
                    urlParameters = "postData={ \"OriginDestinationOption\":" + strFlightInfo + "}";
                } else {
                    String stringFare = getTotalFare();
                    url = ServiceList.getFlightReturnBookService(stringFare, userInfo.getUserID(), userInfo.getPassword(), postFlight.getSourceID(), postFlight.getDestinationID(), postFlight.getDepartureDate(), postFlight.getReturnDate(), postFlight.getAdults(), postFlight.getChild(), postFlight.getInfants(), stringPassgerInfo, stringMobileNo, stringEmail);
                    strFlightInfo1 = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(SharedValues.getInstance().flightDestinationOriginDetail);
                    urlParameters = "postData={ \"tag\":{ \"OriginDestinationOption\": [ " + strFlightInfo + "," + strFlightInfo1 + "]}}";
                }

                System.out.println("URL Form is -  " + urlParameters.toString());
            } catch (Exception e1) {
                e1.printStackTrace();
            }


            JSONParserClient jsonParser = new JSONParserClient();
            try {
                // Only the "Success" and "ApiMessage" fields of the response are read. The full
                // JSON text is kept in result.
                JSONObject responseObj = jsonParser.makaHTTPRequest(url, urlParameters);
                status = responseObj.getString("Success");
                msg = responseObj.getString("ApiMessage");
                result = responseObj.toString();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * This runs on the UI thread. The constant "true" is compared with equalsIgnoreCase, so a
         * null status falls through to the failure toast.
         */
        @Override protected void onPostExecute(String result) {
            super.onPostExecute(result);

            pDialog.dismiss();
            System.out.println("The result is " + result.toString());
            if ("true".equalsIgnoreCase(status)) {
                final Dialog d;
                d = new Dialog(context);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.alert_dialog_layout);

                final TextView messageTextView = (TextView) d.findViewById(R.id.alertlayout_textview_message);
                final Button okButton = (Button) d.findViewById(R.id.alertlayout_button_ok);
                final Button cancelButton = (Button) d.findViewById(R.id.alertlayout_button_cancel);

                // The shared alert layout is used with only Ok shown. Ok dismisses the dialog and
                // then opens HomeActivity.
                okButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.INVISIBLE);
                messageTextView.setText(msg);

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        d.dismiss();
                        Intent intent = new Intent(context, HomeActivity.class);
                        context.startActivity(intent);
                    }
                });
                d.show();

            } else {
                // When no message arrived, "" + msg turns null into the text "null".
                Toast.makeText(context, "" + msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * This is a date-of-birth picker that opens at today's date. It is static, so it reaches
     * adapter state only through the static arrayDob, strDate and holderItem.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        int pos = 0;
        int id = 0;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // POS is the adapter position that the DOB click handler put into the arguments.
            pos = getArguments().getInt("POS");
            Calendar calendar1 = Calendar.getInstance();
            int yy = calendar1.get(Calendar.YEAR);
            int mm = calendar1.get(Calendar.MONTH);
            int dd = calendar1.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, yy, mm, dd);
            return dpd;

        }

        @Override
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            // DatePicker months start at 0, so 1 is added before conversion. For example, picking
            // 5 March 1990 gives mm = 2, and convertMonth receives 3.
            String Month = Utilities.convertMonth(mm + 1);
            strDate = dd + "-" + Month + "-" + yy;
            arrayDob[pos - 1] = strDate;
            // The date goes into the field of the holder that the click handler set as holderItem.
            // That field's DOB watcher also writes it to the index it was last bound to.
            holderItem.editTextDOB.setText(strDate);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        Button buttonProceedToBooking;

        public FooterViewHolder(View itemView) {
            super(itemView);
            buttonProceedToBooking = (Button) itemView.findViewById(R.id.flight_booking_button);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        EditText editTextEmail;
        EditText editTextMobile;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            editTextEmail = (EditText) itemView.findViewById(R.id.flight_booking_edittext_email);
            editTextMobile = (EditText) itemView.findViewById(R.id.flight_booking_edittext_mobile);
        }
    }

    /**
     * Each holder keeps its four watchers for its whole life. onBindViewHolder only changes the
     * index they write to, which avoids piling up listeners when the holder is recycled.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView textViewPassangerNo;
        EditText editTextFirstName, editTextLastName, editTextDOB, editTextAge;
        RadioGroup radioGroupTitle;
        RadioButton radioButtonMr, radioButtonMrs, radioButtonMs, radioButtonMstr, radioButtonMiss;

        public CustomEdittextFIRSTNAMEListener customEdittextFIRSTNAMEListener;
        public CustomEdittextLASTNAMEListener customEdittextLASTNAMEListener;
        public CustomEdittextAGEListener customEdittextAGEListener;
        public CustomEdittextDOBListener customEdittextDOBListener;

        public ItemViewHolder(View itemView
                , CustomEdittextFIRSTNAMEListener myLisFirstName
                , CustomEdittextLASTNAMEListener myLisLastName
                , CustomEdittextAGEListener myLisAge
                , CustomEdittextDOBListener myListDob) {
            super(itemView);

            textViewPassangerNo = (TextView) itemView.findViewById(R.id.flight_booking_textview_passanger_no);
            editTextFirstName = (EditText) itemView.findViewById(R.id.flight_booking_edittext_firstname);
            editTextLastName = (EditText) itemView.findViewById(R.id.flight_booking_edittext_lastname);
            editTextDOB = (EditText) itemView.findViewById(R.id.flight_booking_edittext_dob);
            editTextAge = (EditText) itemView.findViewById(R.id.flight_booking_edittext_age);
            radioGroupTitle = (RadioGroup) itemView.findViewById(R.id.flight_booking_radio_group);
            radioButtonMr = (RadioButton) itemView.findViewById(R.id.flight_booking_radio_mr);
            radioButtonMrs = (RadioButton) itemView.findViewById(R.id.flight_booking_radio_mrs);
            radioButtonMs = (RadioButton) itemView.findViewById(R.id.flight_booking_radio_ms);
            radioButtonMstr = (RadioButton) itemView.findViewById(R.id.flight_booking_radio_mstr);
            radioButtonMiss = (RadioButton) itemView.findViewById(R.id.flight_booking_radio_miss);

            // The watchers are attached once here. If they were attached again on every bind, a
            // recycled field would write to several passengers' slots.
            customEdittextFIRSTNAMEListener = myLisFirstName;
            editTextFirstName.addTextChangedListener(customEdittextFIRSTNAMEListener);


            customEdittextLASTNAMEListener = myLisLastName;
            editTextLastName.addTextChangedListener(customEdittextLASTNAMEListener);

            customEdittextAGEListener = myLisAge;
            editTextAge.addTextChangedListener(customEdittextAGEListener);

            customEdittextDOBListener = myListDob;
            editTextDOB.addTextChangedListener(customEdittextDOBListener);
        }
    }

    /**
     * Copies the full first-name text into arrayFirstName on every change. position is the 0-based
     * passenger index set by onBindViewHolder.
     */
    private class CustomEdittextFIRSTNAMEListener implements TextWatcher {
        private int position;

        public void updatePositionFIRSTNAME(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            arrayFirstName[position] = charSequence.toString();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * This is the same pattern for the last name, written into arrayLastName.
     */
    private class CustomEdittextLASTNAMEListener implements TextWatcher {
        private int position;

        public void updatePositionLASTNAME(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            arrayLastName[position] = charSequence.toString();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Stores the age exactly as typed. An empty field leaves "" in the slot, which the footer
     * check then reports.
     */
    private class CustomEdittextAGEListener implements TextWatcher {
        private int position;

        public void updatePositionAGE(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            arrayAge[position] = charSequence.toString();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Keeps arrayDob in step with the DOB field. That includes text set by the date picker,
     * because setText fires this watcher.
     */
    private class CustomEdittextDOBListener implements TextWatcher {
        private int position;

        public void updatePositionDob(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            arrayDob[position] = charSequence.toString();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

}
