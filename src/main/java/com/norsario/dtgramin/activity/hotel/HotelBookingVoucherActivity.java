/*
 * Shows one hotel booking as a voucher and lets the user cancel it. onCreate reads the booking
 * that the detail list placed in the SharedValues singleton and loads the stored logged-in user.
 * bookDetail then copies the booking's fields into the text views. The cancel button asks for
 * confirmation. On "YES", cancelTicket sends the booking reference and the user's credentials to
 * the cancel service and shows the service's message.
 */
package com.norsario.dtgramin.activity.hotel;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.BaseActivity2;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.data.HotelServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.Hotel.HotelBookDetailEntity;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.entity.ServiceResponseEntity;
import com.norsario.dtgramin.listener.AlertDialogButtonListener;
import com.norsario.dtgramin.utility.AlertDialogUtils;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;

/**
 * The layout is inflated into frameLayout2, a container inherited from BaseActivity2.
 */
public class HotelBookingVoucherActivity extends BaseActivity2{

    TextView textViewBookingNo, textViewBookingDate, textViewHotelName, textViewHotelAddress,
            textViewCheckIn, textViewCheckOut, textViewRoomType, textViewNoofRoom,
            textViewNoofAdults, textViewNoofChild, textViewTotalAmount, textViewStatus,
            textViewCustomerName, textViewAddress, textViewContactNo,textViewEmailId;
    Button buttonCancel;

    Context context;
    /**
     * Read from SharedValues, so it must be set before this activity starts, as the booking-id tap
     * in HotelBookingDetailActivity does. If it is null, bookDetail fails on its first getter.
     */
    HotelBookDetailEntity HotelBookDetail;
    /**
     * The logged-in user restored from stored login preferences. Its id and password sign the
     * cancel request.
     */
    LoginEntity_Travel userinfo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.hotel_booking_voucher_layout, frameLayout2);

        textViewBookingNo = (TextView) findViewById(R.id.hotelbooking_voucher_textview_booking_no);
        textViewBookingDate = (TextView) findViewById(R.id.hotelbooking_voucher_textview_booking_date);
        textViewHotelName = (TextView) findViewById(R.id.hotelbooking_voucher_textview_hotel_name);
        textViewHotelAddress = (TextView) findViewById(R.id.hotelbooking_voucher_textview_hotel_address);
        textViewCheckIn = (TextView) findViewById(R.id.hotelbooking_voucher_textview_check_in);
        textViewCheckOut = (TextView) findViewById(R.id.hotelbooking_voucher_textview_check_out);
        textViewRoomType = (TextView) findViewById(R.id.hotelbooking_voucher_textview_room_type);
        textViewNoofRoom = (TextView)findViewById(R.id.hotelbooking_voucher_textview_room_no);
        textViewNoofAdults = (TextView)findViewById(R.id.hotelbooking_voucher_textview_adult_no);
        textViewNoofChild = (TextView)findViewById(R.id.hotelbooking_voucher_textview_child_no);
        textViewTotalAmount = (TextView) findViewById(R.id.hotelbooking_voucher_textview_total_amount);
        textViewStatus = (TextView) findViewById(R.id.hotelbooking_voucher_textview_status);
        textViewCustomerName = (TextView) findViewById(R.id.hotelbooking_voucher_textview_customer_name);
        textViewAddress = (TextView) findViewById(R.id.hotelbooking_voucher_textview_address);
        textViewContactNo = (TextView) findViewById(R.id.hotelbooking_voucher_textview_contact_no);
        textViewEmailId = (TextView)findViewById(R.id.hotelbooking_voucher_textview_email);
        buttonCancel = (Button)findViewById(R.id.hotelbooking_voucher_button_cancel_ticket);

        context = this;
        HotelBookDetail = SharedValues.getInstance().HotelBookedDetail;
        userinfo = new LoginPrefrencesKeys(context).getLoggedinUser();

        // Runs after every view is found, because it writes into all of them.
        bookDetail();

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogUtils.showDialogWithTwoButton(context, new AlertDialogButtonListener() {
                    @Override
                    public void onButtontapped(String btnText) {
                        // Only the exact label "YES" triggers the cancel. That label is the
                        // third-to-last argument of the dialog call, so changing one requires
                        // changing the other.
                        if(btnText.equals("YES")){
                            cancelTicket();
                        }
                    }
                },"Alert!!","Do you want to cancel your hotel booking?","YES","NO");

            }
        });
    }

    public void bookDetail() {
        textViewBookingNo.setText(HotelBookDetail.getBookingRef());
        textViewBookingDate.setText(HotelBookDetail.getBookingDate());
        textViewHotelName.setText(HotelBookDetail.getHotelName());
        textViewHotelAddress.setText(HotelBookDetail.getHotelAddress());
        textViewCheckIn.setText(HotelBookDetail.getCheckIn());
        textViewCheckOut.setText(HotelBookDetail.getCheckOut());
        textViewRoomType.setText(HotelBookDetail.getRoomtype());
        textViewNoofRoom.setText(HotelBookDetail.getRooms());
        textViewNoofAdults.setText(HotelBookDetail.getAdults());
        textViewNoofChild.setText(HotelBookDetail.getChilds());
        // The currency symbol from the string resource is prefixed to the raw amount. For an
        // amount "1500", the symbol is followed directly by 1500 with no space.
        textViewTotalAmount.setText(context.getResources().getString(R.string.rs_symbol)+HotelBookDetail.getBookAmount());
        textViewStatus.setText(HotelBookDetail.getStatus());
        textViewCustomerName.setText(HotelBookDetail.getFirstName()+" "+HotelBookDetail.getLastName());
        textViewAddress.setText(HotelBookDetail.getHotelAddress());
        textViewContactNo.setText(HotelBookDetail.getMobileNo());
        textViewEmailId.setText(HotelBookDetail.getEmailId());
    }

    public void cancelTicket(){
        // The cancel request is keyed by the booking reference (getBookingRef), the same value
        // shown as the booking number. Errors and failures go only to the base HotelServices
        // handling.
        new HotelServices(context){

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
        }.HotelCancelService(ServiceList.getHotelTicketCancelService(userinfo.getUserID(),userinfo.getPassword(),HotelBookDetail.getBookingRef()));
    }

    /**
     * Both outcomes show the service's API message as a long toast. The success flag changes
     * nothing in what the user sees.
     */
    public void OnBusTicketCancelSuccess(ServiceResponseEntity obj){
        if(obj.getSuccess().equals("true")){
            Toast.makeText(this,obj.getApiMessage().toString(), Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText(this,obj.getApiMessage().toString(), Toast.LENGTH_LONG).show();
        }
    }

}
