/*
 * Displays the stored user's two balances with a currency symbol, read from saved login data in
 * onCreate. Two buttons open the screens for updating the deposit and for moving recharge balance
 * into travel balance.
 */
package com.norsario.dtgramin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;

public class MyWalletActivity extends MainActivity {

    TextView textViewTravelBalance, textViewRechargeBalance;
    Button buttonUpdateDeposit, buttonRechargeToTravel;
    LoginEntity_Travel userinfo;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.travel_my_wallet_layout, frameLayout);

        textViewRechargeBalance = (TextView) findViewById(R.id.mywallet_textview_rechargebal);
        textViewTravelBalance = (TextView) findViewById(R.id.mywallet_textview_travelbal);
        buttonUpdateDeposit = (Button) findViewById(R.id.mywallet_button_update_deposit);
        buttonRechargeToTravel = (Button) findViewById(R.id.mywallet_button_recharge_to_travel);
        context = this;
        // Read only here, so the balance texts are not refreshed when the user returns from either
        // update screen.
        userinfo = new LoginPrefrencesKeys(context).getLoggedinUser();

        // The recharge-balance view shows the stored discount value, prefixed by the rs_symbol
        // string resource.
        textViewRechargeBalance.setText(getResources().getString(R.string.rs_symbol) + userinfo.getDiscountValue());
        textViewTravelBalance.setText(getResources().getString(R.string.rs_symbol) + userinfo.getTravelBalance());

        buttonUpdateDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MyWalletActivity.this, UpdateWalletCashboxActivity.class);
                startActivity(i);
            }
        });

        buttonRechargeToTravel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyWalletActivity.this, UpdateTravelBalanceActivity.class));
            }
        });
    }
}
