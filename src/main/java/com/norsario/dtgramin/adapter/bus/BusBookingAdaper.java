/*
 * Drives a bus booking form in a RecyclerView. The rows are a header holding the contact email and
 * mobile number, one row per booked seat for the passenger's name, age and gender, and a footer
 * with the total fare and a book button. Text watchers and radio listeners copy every edit into
 * adapter fields and per-seat arrays, so the values survive when row views are recycled. The
 * footer button checks those fields, then opens a payment-mode dialog. From there the flow either
 * opens a web page for gateway payment or runs a background task that posts the booking as JSON
 * and shows the server's reply.
 */
package com.norsario.dtgramin.adapter.bus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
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
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.utility.JSONParserClient;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.norsario.dtgramin.utility.Validations;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter positions map to rows as follows: 0 is the header, 1..n are passengers for seat indexes
 * 0..n-1, and n+1 is the footer, where n is the seat count.
 */
public class BusBookingAdaper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Holds the most recently bound header, so the footer's validation can move focus to its email
     * or mobile field.
     */
    HeaderViewHolder holderHeader;
    ItemViewHolder holderItem;
    FooterViewHolder holderFooter;
    LoginEntity_Travel userinfo;
    /**
     * Raw response text from the booking call; it is kept across tasks and returned by
     * doInBackground.
     */
    String result = "";
    ArrayList<String> arrayListSeat = new ArrayList<>();
    ArrayList<String> arrayListFare = new ArrayList<>();
    /**
     * Contact values are kept as strings fed by the header's text watchers, not read from the
     * views at click time.
     */
    String stringMobileNo = "";
    String stringEmail = "";
    String stringPaymentMode = "";
    /**
     * These arrays are parallel and indexed by seat, with the same size as arrayListSeat; setData
     * creates them.
     */
    String[] arrayName;
    String[] arrayAge;
    String[] arrayGender;
    /**
     * A separate copy of the logged-in user, reloaded at payment and booking time, while userinfo
     * is only used to prefill the header.
     */
    LoginEntity_Travel userInfo;

    public BusBookingAdaper(Context context) {
        this.context = context;
        // Reads the logged-in user once so that header binding can prefill the email and mobile
        // fields.
        userinfo = new LoginPrefrencesKeys(context).getLoggedinUser();
    }

    /**
     * Seat and fare lists are read by the same index everywhere, including the JSON build, so they
     * must have matching order and length.
     */
    public void setData(ArrayList<String> ListSeat, ArrayList<String> Listfare) {
        this.arrayListSeat = ListSeat;
        this.arrayListFare = Listfare;
        notifyDataSetChanged();
        arrayName = new String[arrayListSeat.size()];
        arrayAge = new String[arrayListSeat.size()];
        arrayGender = new String[arrayListSeat.size()];
        // Filling with "" rather than leaving nulls lets the footer's equals("") checks treat
        // untouched passengers as missing input instead of failing.
        Arrays.fill(arrayName, "");
        Arrays.fill(arrayAge, "");
        Arrays.fill(arrayGender, "");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        // Stays null if viewType matches none of the three constants.
        RecyclerView.ViewHolder holder = null;
        View v;
        if (viewType == Constants.TYPE_HEADER) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bus_booking_layout_header, viewGroup, false);
            holder = new HeaderViewHolder(v);
        } else if (viewType == Constants.TYPE_FOOTER) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bus_booking_layout_footer, viewGroup, false);
            holder = new FooterViewHolder(v);
        } else if (viewType == Constants.TYPE_ITEM) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bus_booking_layout_passengerinfo, viewGroup, false);
            // setLayerType exists only from HONEYCOMB onward, so the hardware layer is requested
            // only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            // Each passenger row gets its own pair of watchers; binding later retargets them to a
            // seat index instead of creating new ones.
            holder = new ItemViewHolder(v, new CustomEdittextNAMEListener(), new CustomEdittextAGEListener());
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // A local copy is kept so the gender listener below can capture the bound position.
        int pos = position;

        if (viewHolder instanceof HeaderViewHolder) {

            holderHeader = (HeaderViewHolder) viewHolder;
            // These watchers write into stringEmail and stringMobileNo on every edit, and those
            // two fields are what validation and booking read.
            holderHeader.editTextEmail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    stringEmail = s.toString();
                }
            });
            holderHeader.editTextMobile.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    stringMobileNo = s.toString();

                }

            });
            // The text is set after the watchers are attached, so the prefilled values also reach
            // stringEmail and stringMobileNo without the user typing.
            holderHeader.editTextEmail.setText(userinfo.getEmailId());
            holderHeader.editTextMobile.setText(userinfo.getMobileNo());
            holderHeader.itemView.setTag(pos);
        } else if (viewHolder instanceof FooterViewHolder) {

            holderFooter = (FooterViewHolder) viewHolder;
            // The total comes from the shared SharedValues singleton and is not summed from
            // arrayListFare.
            holderFooter.textViewTotalFare.setText("Total Fare - " + Double.toString(SharedValues.getInstance().TotalFare));
            holderFooter.buttonBookTicket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // This starts true and is cleared at the first passenger with a missing field.
                    // It only matters once the contact checks have passed.
                    Boolean FlagAllFill = true;
                    if (stringEmail.equals("")) {
                        holderHeader.editTextEmail.requestFocus();
                        Toast.makeText(context, "Please Enter Email-id", Toast.LENGTH_LONG).show();
                    } else if (!Validations.isEmailValid(stringEmail)) {
                        holderHeader.editTextEmail.requestFocus();
                        Toast.makeText(context, "Please Enter Vaild Email-id", Toast.LENGTH_LONG).show();
                    } else if (stringMobileNo.equals("")) {
                        Toast.makeText(context, "Please Enter Mobile No.", Toast.LENGTH_LONG).show();
                        holderHeader.editTextMobile.requestFocus();
                    } else if (stringMobileNo.length() < 10) {
                        holderHeader.editTextMobile.requestFocus();
                        Toast.makeText(context, "Please valid Mobile No.", Toast.LENGTH_LONG).show();
                    } else {
                        // Passengers are scanned in seat order and only the first gap is reported.
                        // For example, if seat 0 is complete and seat 1 has no age, the loop stops
                        // at i = 1 with "Please Enter Age." and no dialog opens.
                        for (int i = 0; i < arrayName.length; i++) {

                            if (arrayName[i].equals("")) {
                                Toast.makeText(context, "Please Enter Full Name.", Toast.LENGTH_LONG).show();
                                FlagAllFill = false;
                                break;
                            } else if (arrayAge[i].equals("")) {
                                Toast.makeText(context, "Please Enter Age.", Toast.LENGTH_LONG).show();
                                FlagAllFill = false;
                                break;
                            } else if (arrayGender[i].equals("")) {
                                Toast.makeText(context, "Please Select Gender.", Toast.LENGTH_LONG).show();
                                FlagAllFill = false;
                                break;
                            }
                        }
                        if (FlagAllFill)
                            showAlert();
                    }

                }
            });
            holderFooter.itemView.setTag(pos);
        } else if (viewHolder instanceof ItemViewHolder) {
            holderItem = (ItemViewHolder) viewHolder;
            // Passenger rows sit after the header, so data index is position - 1
            ((ItemViewHolder) viewHolder).textViewPassangerNo.setText("Passenger " + position + " Info");
            ((ItemViewHolder) viewHolder).textViewSeatNo.setText("Seat-" + arrayListSeat.get(position - 1) + " , Fare-" + arrayListFare.get(position - 1));
            ((ItemViewHolder) viewHolder).customEdittextNAMEListener.updatePositionNAME(position - 1);
            ((ItemViewHolder) viewHolder).editTextName.setText(arrayName[position - 1]);
            ((ItemViewHolder) viewHolder).customEdittextAGEListener.updatePositionAGE(position - 1);
            ((ItemViewHolder) viewHolder).editTextAge.setText(arrayAge[position - 1]);
            ((ItemViewHolder) viewHolder).itemView.setTag(pos);


            // The listener is replaced on each bind and writes the checked button's label to the
            // seat captured from pos. A row's checked state is not restored from arrayGender on
            // bind.
            holderItem.radioGroupGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // find the radiobutton by returned id
                    RadioButton rb = (RadioButton) group.findViewById(checkedId);
                    // The gender string is the radio button's visible text, and it is sent
                    // unchanged in the booking JSON.
                    arrayGender[pos - 1] = (String) rb.getText();

                }
            });
        }
    }

    /**
     * Builds the payment-mode dialog from payment_dialogbox and keeps stringPaymentMode in step
     * with the selected radio button.
     */
    public void showAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertDialogView = inflater.inflate(R.layout.payment_dialogbox, null);
        alertDialog.setView(alertDialogView);

        final RadioGroup radioGroupPaymentMode = (RadioGroup) alertDialogView.findViewById(R.id.payment_gateway_layout_radio_group);
        // Seeds stringPaymentMode from whichever button the layout checks by default, so pressing
        // Ok without touching the group still gives a mode. This relies on the layout having a
        // pre-checked button.
        RadioButton radioButtonPaymentGateway = (RadioButton) alertDialogView.findViewById(radioGroupPaymentMode.getCheckedRadioButtonId());
        stringPaymentMode = radioButtonPaymentGateway.getText().toString();

        radioGroupPaymentMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) alertDialogView.findViewById(checkedId);
                stringPaymentMode = rb.getText().toString();
            }
        });

        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is closed before dispatching, so the progress dialog or the next
                // activity is not stacked on top of it.
                dialog.cancel();
                getPaymentMode();
            }
        });
        alertDialog.show();
    }

    /**
     * Chooses the flow by substring match on the selected button's label, so the labels in
     * payment_dialogbox must contain these phrases. Any other label ends in the toast.
     */
    public void getPaymentMode() {
        if (stringPaymentMode.contains("Via Payment Gateway")) {
            String stringTotalFare = Double.toString(SharedValues.getInstance().TotalFare);
            userInfo = new LoginPrefrencesKeys(context).getLoggedinUser();
            String userName = userInfo.getUserID();
            String pwd = userInfo.getPassword();

            // The gateway URL is built from the total fare and the stored user id and password,
            // then passed to MyWb as an intent extra under a fixed key.
            String url = ServiceList.getBillPaymentGetwayUrl(stringTotalFare, userName, pwd);
            Intent i = new Intent(context, MyWb.class);
            i.putExtra("http://businesstadka.com/LoginApiShoping.ashx?", url);
            context.startActivity(i);
        } else if (stringPaymentMode.contains("Via Wallet")) {
            // Wallet payment books straight away through the background task.
            new BOOk_TICKET().execute();
        } else {
            Toast.makeText(context, "Server Issues..", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is tested first. For example, with 3 seats positions 0..4 exist: 0 is the
        // header, 4 is the footer and 1..3 are items.
        return isPositionFooter(position) ? Constants.TYPE_FOOTER : isPositionHeader(position) ? Constants.TYPE_HEADER : Constants.TYPE_ITEM;
    }

    private boolean isPositionFooter(int position) {
        // The footer sits one past the last passenger, at index size + 1.
        return position == arrayListSeat.size() + 1;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemCount() {
        // For example, 2 seats give 4 rows.
        return arrayListSeat.size() + 1 + 1; // one more for header and last for footer.
    }

    private String getItem(int position) {
        return arrayListSeat.get(position);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        EditText editTextEmail;
        EditText editTextMobile;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.editTextEmail = (EditText) itemView.findViewById(R.id.bus_booking_edittext_email);
            this.editTextMobile = (EditText) itemView.findViewById(R.id.bus_booking_edittext_mobile);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView textViewPassangerNo;
        TextView textViewSeatNo;
        EditText editTextName;
        EditText editTextAge;
        RadioGroup radioGroupGender;
        public CustomEdittextNAMEListener customEdittextNAMEListener;
        public CustomEdittextAGEListener customEdittextAGEListener;

        public ItemViewHolder(View itemView, CustomEdittextNAMEListener myLisName, CustomEdittextAGEListener myLisAge) {
            super(itemView);
            this.textViewPassangerNo = (TextView) itemView.findViewById(R.id.bus_booking_textview_passanger_no);
            this.textViewSeatNo = (TextView) itemView.findViewById(R.id.bus_booking_textview_seat_no);
            this.editTextName = (EditText) itemView.findViewById(R.id.bus_booking_edittext_name);
            this.editTextAge = (EditText) itemView.findViewById(R.id.bus_booking_edittext_age);
            this.radioGroupGender = (RadioGroup) itemView.findViewById(R.id.bus_booking_radio_group);

            this.customEdittextNAMEListener = myLisName;
            this.editTextName.addTextChangedListener(customEdittextNAMEListener);
            this.customEdittextAGEListener = myLisAge;
            this.editTextAge.addTextChangedListener(customEdittextAGEListener);
        }

    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTotalFare;
        Button buttonBookTicket;

        public FooterViewHolder(View itemView) {
            super(itemView);
            this.textViewTotalFare = (TextView) itemView.findViewById(R.id.bus_booking_textview_totalfare);
            this.buttonBookTicket = (Button) itemView.findViewById(R.id.bus_booking_button_bookticket);
        }
    }

    /**
     * Copies every keystroke in a name field into arrayName at the seat index set by the last
     * bind.
     */
    private class CustomEdittextNAMEListener implements TextWatcher {
        private int position;

        public void updatePositionNAME(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // This is updated in onTextChanged rather than afterTextChanged, but both see the full
            // current text.
            arrayName[position] = charSequence.toString();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * The age counterpart of the name watcher, writing into arrayAge. The age is stored as the raw
     * text with no numeric parsing.
     */
    private class CustomEdittextAGEListener implements TextWatcher {
        private int position;

        public void updatePositionAGE(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            arrayAge[position] = charSequence.toString();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }


    /**
     * Performs the wallet booking. A non-cancelable progress dialog is shown on the UI thread, the
     * request is built and sent in doInBackground, and the reply is shown in onPostExecute.
     */
    class BOOk_TICKET extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        String status, msg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait..");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            String urlParameters = "";
            // List copies of the passenger arrays, read by seat index while building the items.
            ArrayList<String> arrayListName = new ArrayList<String>(Arrays.asList(arrayName));
            ArrayList<String> arrayListAge = new ArrayList<String>(Arrays.asList(arrayAge));
            ArrayList<String> arrayListGender = new ArrayList<String>(Arrays.asList(arrayGender));

            JSONObject objJSONBlock = new JSONObject();
            JSONArray jsonArrayInventoryItems = new JSONArray();

            try {
                // One inventory item is built per fare index, pairing fare i with seat i and
                // passenger i, with the shared contact email and mobile on every passenger.
                for (int i = 0; i < arrayListFare.size(); i++) {
                    JSONObject objJSONItem = new JSONObject();
                    objJSONItem.put("fare", arrayListFare.get(i));
                    objJSONItem.put("ladiesSeat", "false");
                    objJSONItem.put("seatName", arrayListSeat.get(i));

                    JSONObject jsonObjectpassenger = new JSONObject();
                    jsonObjectpassenger.put("address", "12 Sample Road ");
                    jsonObjectpassenger.put("age", arrayListAge.get(i));
                    jsonObjectpassenger.put("email", stringEmail);
                    jsonObjectpassenger.put("gender", arrayListGender.get(i));
                    jsonObjectpassenger.put("idNumber", "ID_NUMBER_PLACEHOLDER");
                    jsonObjectpassenger.put("idType", "PAN_CARD");
                    jsonObjectpassenger.put("mobilebanner", stringMobileNo);
                    jsonObjectpassenger.put("name", arrayListName.get(i));
                    jsonObjectpassenger.put("primary", "true");
                    jsonObjectpassenger.put("title", "Mr");
                    objJSONItem.put("passenger", jsonObjectpassenger);

                    jsonArrayInventoryItems.put(objJSONItem);
                }
                System.out.println("JSON Item is -  " + jsonArrayInventoryItems.toString());

                // The block object wraps the trip, boarding point, source and destination IDs from
                // SharedValues together with the item array. The item array is also sent on its
                // own as ItemString.
                objJSONBlock.put("availableTripId", SharedValues.getInstance().BusInfo.getId());
                objJSONBlock.put("boardingPointId", SharedValues.getInstance().BusBoardingPointID);
                objJSONBlock.put("destination", SharedValues.getInstance().BusStopToID);
                objJSONBlock.put("source", SharedValues.getInstance().BusStopFromID);
                objJSONBlock.put("inventoryItems", jsonArrayInventoryItems);
                System.out.println("JSON Item is -  " + objJSONBlock.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            //URL Fromation

            try {
                userInfo = new LoginPrefrencesKeys(context).getLoggedinUser();
                // The parameters form a URL-encoded query string. Credentials, names and both JSON
                // strings go through URLEncoder, while numeric values such as the fare and
                // passenger count are appended as they are.
                urlParameters = "Action=" + "BOOKBUS" + "&ApiKey=" + ServiceList.ApiKey
                        + "&MemId=" + URLEncoder.encode(userInfo.getUserID(), "UTF-8")
                        + "&Mempwd=" + URLEncoder.encode(userInfo.getPassword(), "UTF-8")
                        + "&CmpId=" + ServiceList.CompanyID
                        + "&BOOKAMOUNT=" + SharedValues.getInstance().TotalFare
                        + "&TRVLRNAME=" + URLEncoder.encode(SharedValues.getInstance().BusInfo.getTravels(), "UTF-8")
                        + "&PASENGER=" + arrayListSeat.size()
                        + "&ItemString=" + URLEncoder.encode(jsonArrayInventoryItems.toString(), "UTF-8")
                        + "&BlockString=" + URLEncoder.encode(objJSONBlock.toString(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONParserClient jsonParser = new JSONParserClient();
            JSONObject responseObj;
            try {
                responseObj = jsonParser.makaHTTPRequest(ServiceList.baseURL, urlParameters);
                // status and msg are read from the reply's Success and ApiMessage keys. If the
                // request or parsing throws, they keep their previous values, which are null on a
                // fresh task.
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

            // Returns the adapter-level result field, not a local, so a failed call returns the
            // last stored response or "".
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            System.out.println("The result is " + result.toString());
            // Only a Success value of "true" (any case) counts as booked. Every other value,
            // including null, takes the toast branch.
            if ("true".equalsIgnoreCase(status)) {

                // The success dialog shows the server's ApiMessage, and its Ok button is the way
                // on to HomeActivity.
                final Dialog d = new Dialog(context);

                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.alert_dialog_layout);
                TextView messageTextView = (TextView) d.findViewById(R.id.alertlayout_textview_message);
                Button okButton = (Button) d.findViewById(R.id.alertlayout_button_ok);
                okButton.setVisibility(View.VISIBLE);

                messageTextView.setText(msg);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                        Intent intent = new Intent(context, HomeActivity.class);
                        context.startActivity(intent);
                    }
                });
                d.show();

            } else {
                // String concatenation turns a null msg into the text "null" instead of throwing.
                Toast.makeText(context, "" + msg, Toast.LENGTH_LONG).show();
            }

        }
    }
}
