/*
 * Shows a booked bus ticket and lets the user cancel it. onCreate inflates the voucher layout into
 * the frame that BaseActivity2 provides, binds the views, reads the booking from SharedValues and
 * the logged-in user from preferences, then calls ticketDetail. ticketDetail requests the ticket
 * for the booking's cancel id, and a reply whose success text is "true" reaches fillList, which
 * fills the views from the first result. The cancel button asks for confirmation, and on YES
 * cancelTicket sends the cancel request and shows the message that comes back.
 */
package com.norsario.dtgramin.activity.bus;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.BaseActivity2;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.data.BusServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.Bus.BusDetailEntity;
import com.norsario.dtgramin.entity.Bus.BusTicketEntity;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.entity.ServiceResponseEntity;
import com.norsario.dtgramin.listener.AlertDialogButtonListener;
import com.norsario.dtgramin.utility.AlertDialogUtils;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

public class BusTicketVoucherActivity extends BaseActivity2 {
    LoginEntity_Travel userinfo;
    Context context;
    BusDetailEntity BusDetail;
    TextView textViewSource, textViewDestination, textViewPickUpLocation, textViewPNR, textViewDOJ, textViewTravelContactNo, textViewBusType, textViewName, textViewMobile;
    TextView textViewEmail, textViewOperatorName, textViewSeats, textViewFare, textViewCancelationCharges, textViewRefundAmount, textViewDepartureTime;
    LinearLayout layoutCancelationCharges, layoutRefundAmount;
    Button buttonCancelTicket;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with frameLayout2 as the root attaches the voucher content inside the frame
        // that BaseActivity2 provides, instead of replacing the whole screen.
        getLayoutInflater().inflate(R.layout.bus_booking_voucher_layout, frameLayout2);

        textViewSource = (TextView) findViewById(R.id.busbooking_voucher_textview_source_name);
        textViewDestination = (TextView) findViewById(R.id.busbooking_voucher_textview_destination_name);
        textViewPickUpLocation = (TextView) findViewById(R.id.busbooking_voucher_textview_boarding_point);
        textViewPNR = (TextView) findViewById(R.id.busbooking_voucher_textview_booking_ref_no);
        textViewDOJ = (TextView) findViewById(R.id.busbooking_voucher_textview_journey_date);
        textViewTravelContactNo = (TextView) findViewById(R.id.busbooking_voucher_textview_traveler_contact_no);
        textViewBusType = (TextView) findViewById(R.id.busbooking_vouchert_textview_bus_type);
        textViewName = (TextView) findViewById(R.id.busbooking_voucher_textview_passanger_name);
        textViewMobile = (TextView) findViewById(R.id.busbooking_voucher_textview_mobile_no);
        textViewEmail = (TextView) findViewById(R.id.busbooking_voucher_textview_email_id);
        textViewOperatorName = (TextView) findViewById(R.id.busbooking_voucher_textview_operator_name);
        textViewSeats = (TextView) findViewById(R.id.busbooking_voucher_textview_no_of_seats);
        textViewFare = (TextView) findViewById(R.id.busbooking_voucher_textview_fare);
        textViewDepartureTime = (TextView) findViewById(R.id.busbooking_voucher_textview_departure_time);
        layoutCancelationCharges = (LinearLayout) findViewById(R.id.busbooking_voucher_layout_cancel_charges);
        textViewCancelationCharges = (TextView) findViewById(R.id.busbooking_voucher_textview_cancel_charges);
        layoutRefundAmount = (LinearLayout) findViewById(R.id.busbooking_voucher_layout_refund_amount);
        textViewRefundAmount = (TextView) findViewById(R.id.busbooking_voucher_textview_refund_amount);

        buttonCancelTicket = (Button) findViewById(R.id.busbooking_voucher_button_cancel_ticket);


        context = BusTicketVoucherActivity.this;
        // BusDetail and userinfo must be set before ticketDetail runs, because both request
        // builders read the user id, password and cancel id from them.
        BusDetail = SharedValues.getInstance().BusDetail;
        userinfo = new LoginPrefrencesKeys(context).getLoggedinUser();

        ticketDetail();

        buttonCancelTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AlertDialogUtils.showDialogWithTwoButton(context, new AlertDialogButtonListener() {
                    @Override
                    public void onButtontapped(String btnText) {
                        // Only the exact text "YES" starts the cancel request, so it has to match
                        // the button label passed below.
                        if (btnText.equals("YES")) {
                            cancelTicket();
                        }
                    }
                }, "Alert!!", "Do you want to cancel your bus booking?", "YES", "NO");
            }
        });
    }

    public void ticketDetail() {
        // Each request gets its own anonymous BusServices subclass. onSuccess hands the reply to
        // this activity before calling the base handler, and the error and failure overrides only
        // pass on to the base class.
        BusServices busServices = new BusServices(context) {
            @Override
            public void onSuccess(BusTicketEntity obj) {
                OnBusTicketSuccess(obj);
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
        };

        busServices.BusTicketService(ServiceList.getBusTicketService(userinfo.getUserID(), userinfo.getPassword(), BusDetail.getCancelId()));
    }

    /**
     * The success flag arrives as text and is compared exactly with "true"; anything else shows a
     * toast and leaves the views unfilled.
     */
    public void OnBusTicketSuccess(BusTicketEntity obj) {
        String value = obj.getSuccess();
        if (value.equals("true")) {
            fillList(obj.getResult());
        } else {
            Toast.makeText(this, "No record found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only the first entry of the result array is read; every view is filled from list[0].
     */
    public void fillList(BusTicketEntity[] list) {
        textViewSource.setText(list[0].getOrigin());
        textViewDestination.setText(list[0].getDestination());
        textViewPickUpLocation.setText(list[0].getPickupLocation());
        textViewPNR.setText(list[0].getPnr());
        textViewDOJ.setText(list[0].getDoj());
        textViewOperatorName.setText(list[0].getTravels());
        textViewBusType.setText(list[0].getBusType());
        textViewName.setText(list[0].getName());
        textViewMobile.setText(list[0].getMobile());
        textViewEmail.setText(list[0].getEmail());
        textViewTravelContactNo.setText(list[0].getTravelercontactNo());
        textViewSeats.setText(list[0].getNoofSeats());
        textViewFare.setText(list[0].getFares());

        // departure time is given in minutes; values past midnight wrap to the next day
        int DepartureTime = Integer.parseInt(list[0].getDepartureTime());

        // Values of 1440 and above are reduced, and only once.
        if (DepartureTime >= 1440) {
            DepartureTime = DepartureTime - 1440;
        }

        // Splits minutes since midnight into hours and minutes, e.g. 1530 becomes 90 after the
        // wrap, which gives 1 hour and 30 minutes.
        int Hours_DepartureTime = DepartureTime / 60;
        int Minute_DepartureTime = DepartureTime - Hours_DepartureTime * 60;

        String AMPM_DepartureTime = " AM";
        // Hour 12 keeps the value 12 and is marked PM. Hour 0 shows as 12 and is marked AM.
        if (Hours_DepartureTime >= 12) {
            if (Hours_DepartureTime > 12) {
                Hours_DepartureTime = Hours_DepartureTime - 12;
            }
            AMPM_DepartureTime = " PM";
        } else if (Hours_DepartureTime == 0) {
            Hours_DepartureTime = 12;
        }
        // Minutes are not zero-padded, so 605 shows as "10:5 AM" and 750 as "12:30 PM".
        textViewDepartureTime.setText(Hours_DepartureTime + ":" + Minute_DepartureTime + AMPM_DepartureTime);

        // The test compares text, so only the exact string "0.00" hides the refund and charge
        // rows. Otherwise the charge is the fare minus the refund, e.g. a fare of 500.00 and a
        // refund of 450.00 give 50.0.
        if (!list[0].getRefundAmount().equals("0.00")) {
            layoutRefundAmount.setVisibility(View.VISIBLE);
            textViewRefundAmount.setText(list[0].getRefundAmount());
            layoutCancelationCharges.setVisibility(View.VISIBLE);
            double CancellationAmount = Double.parseDouble(list[0].getFares()) - Double.parseDouble(list[0].getRefundAmount());
            textViewCancelationCharges.setText(Double.toString(CancellationAmount));
        } else {
            // Both rows are hidden together, so a ticket without a refund shows neither amount.
            layoutCancelationCharges.setVisibility(View.GONE);
            layoutRefundAmount.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the cancel request for the same cancel id that was used to load the ticket.
     */
    public void cancelTicket() {
        BusServices busServices = new BusServices(context) {
            @Override
            public void onSuccess(ServiceResponseEntity obj) {
                OnBusTicketCancelSuccess(obj);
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
        };

        busServices.BusTicketCancelService(ServiceList.getBusTicketCancelService(userinfo.getUserID(), userinfo.getPassword(), BusDetail.getCancelId()));
    }

    /**
     * Both outcomes show the server's message, so the success flag does not change what the user
     * sees.
     */
    public void OnBusTicketCancelSuccess(ServiceResponseEntity obj) {
        String value = obj.getSuccess();
        if (value.equals("true")) {
            Toast.makeText(this, obj.getApiMessage().toString(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, obj.getApiMessage().toString(), Toast.LENGTH_LONG).show();
        }
    }
}
