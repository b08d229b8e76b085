/*
 * Base activity for the drawer screens. onCreate inflates the drawer layout, binds the header
 * views and loads the stored user through two preference helpers. It then wires each drawer entry
 * and the add-money button, fills the header from stored values and asks the server for fresh
 * balances. A balance reply is written back to preferences before the header reads it, so the
 * header shows what preferences hold. Subclasses call GetBalance to get a reply routed to
 * OnBalanceSuccess, which they may override.
 */
package com.norsario.dtgramin.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.bus.BusDetailActivity;
import com.norsario.dtgramin.activity.flight.FlightBookDetailActivity;
import com.norsario.dtgramin.activity.hotel.HotelBookingDetailActivity;
import com.norsario.dtgramin.data.AccountServices;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.BalanceEntity;
import com.norsario.dtgramin.entity.LoginEntity_Response;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys_1;
import com.norsario.dtgramin.utility.Validations;

/**
 * Navigation-drawer shell: subclasses inflate their screen into frameLayout right after
 * super.onCreate. The header views are static so LoginActivity can refresh them.
 */
public class MainActivity extends AppCompatActivity {

    protected FrameLayout frameLayout;
    /**
     * These are static, so each subclass that runs onCreate rebinds them to its own layout. After
     * several screens they point at the views of the most recently created one.
     */
    public static TextView textViewUserName, textViewuserEmail, textViewWallet, textViewTravelBal;
    public static Button buttonAddMoney;
    /**
     * Loaded by a different preference helper than userInfo_Utility. The header and balance code
     * below read only userInfo_Utility.
     */
    public LoginEntity_Response userInfo;
    public LoginEntity_Travel userInfo_Utility;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_drawer_layout);
        frameLayout = (FrameLayout) findViewById(R.id.main_content_frame);
        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
        textViewUserName = (TextView) findViewById(R.id.drawer_textview_username);
        textViewuserEmail = (TextView) findViewById(R.id.drawer_textview_email);
        textViewWallet = (TextView) findViewById(R.id.drawer_textview_wallet);
        textViewTravelBal = (TextView) findViewById(R.id.drawer_textview_travelbal);
        buttonAddMoney = (Button) findViewById(R.id.drawer_button_addmoney);

        userInfo = new LoginPrefrencesKeys_1(this).getLoggedinUser1();
        userInfo_Utility = new LoginPrefrencesKeys(this).getLoggedinUser();

        // Without a Toolbar argument, the toggle drives the activity's own action bar. The up flag
        // set two lines down is what makes its drawer icon show.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.main_drawer_open, R.string.main_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        buttonAddMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawers();
                startActivity(new Intent(MainActivity.this, MyWalletActivity.class));
            }
        });
        // The add-money button above skips the login check, because setHeader removes it for
        // guests.
        setDrawerItem(R.id.drawer_item_add_member, AddMemberActivity.class);
        setDrawerItem(R.id.drawer_item_member_list, MemberListActivity.class);
        setDrawerItem(R.id.drawer_item_change_password, ChangePasswordActivity.class);
        setDrawerItem(R.id.drawer_item_privilege_fund, UpdateRechargeWalletActivity.class);
        setDrawerItem(R.id.drawer_item_bus_bookings, BusDetailActivity.class);
        setDrawerItem(R.id.drawer_item_flight_bookings, FlightBookDetailActivity.class);
        setDrawerItem(R.id.drawer_item_hotel_bookings, HotelBookingDetailActivity.class);
        // The header first shows the cached values. requestBalance(false) then replaces both
        // balance lines if the server answers with success "true".
        setHeader();
        requestBalance(false);
    }

    /**
     * Closes the drawer before navigating either way. A logged-in travel user goes to the captured
     * screen; anyone else gets a toast and LoginActivity.
     */
    private void setDrawerItem(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawers();
                if (Validations.isLoggedIn_travel(MainActivity.this)) {
                    startActivity(new Intent(MainActivity.this, screen));
                } else {
                    Toast.makeText(MainActivity.this, "You have to Login Firstly", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                }
            }
        });
    }

    /**
     * Guests see "Guest", an empty email and 0.00 for both balances. The add-money button is set
     * to GONE, so it takes no space in the layout.
     */
    private void setHeader() {
        String rs = getResources().getString(R.string.rs_symbol);
        if (Validations.isLoggedIn_travel(this)) {
            textViewUserName.setText(userInfo_Utility.getName());
            textViewuserEmail.setText(userInfo_Utility.getEmailId());
            textViewWallet.setText("Recharge Balance: " + rs + userInfo_Utility.getDiscountValue());
            textViewTravelBal.setText("Travel Balance: " + rs + userInfo_Utility.getTravelBalance());
            buttonAddMoney.setVisibility(View.VISIBLE);
        } else {
            textViewUserName.setText("Guest");
            textViewuserEmail.setText("");
            textViewWallet.setText("Recharge Balance: " + rs + "0.00");
            textViewTravelBal.setText("Travel Balance: " + rs + "0.00");
            buttonAddMoney.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the refresh in onCreate, this routes the reply to OnBalanceSuccess, so a failed reply
     * also shows the server's message.
     */
    public void GetBalance() {
        requestBalance(true);
    }

    /** USRBAL for the header; a screen's own OnBalanceSuccess hears of it only when the screen asked. */
    private void requestBalance(final boolean toScreen) {
        // Reloads the user first, so a login completed after onCreate supplies the user id for the
        // URL.
        userInfo_Utility = new LoginPrefrencesKeys(this).getLoggedinUser();
        // Guests send no request, so a GetBalance call then produces no OnBalanceSuccess callback
        // at all.
        if (!Validations.isLoggedIn_travel(this)) {
            return;
        }
        // Only onSuccess is overridden, so offline and HTTP error results reach the empty base
        // hooks and leave the header unchanged.
        new AccountServices(this) {
            @Override
            public void onSuccess(BalanceEntity obj) {
                // With toScreen false, a reply whose success is not "true" is dropped without
                // notice. With toScreen true, OnBalanceSuccess decides what to do.
                if (toScreen) {
                    OnBalanceSuccess(obj);
                } else if (obj.getSuccess().equals("true")) {
                    showBalance(obj);
                }
                super.onSuccess(obj);
            }
        }.balanceService(ServiceList.getBalanceService(userInfo_Utility.getUserID()));
    }

    /**
     * A subclass that overrides this loses the header update unless it calls super.
     */
    public void OnBalanceSuccess(BalanceEntity obj) {
        if (obj.getSuccess().equals("true")) {
            showBalance(obj);
        } else {
            Toast.makeText(getApplicationContext(), obj.getApiMessage().toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Saves before displaying. For example, a balance of "150.00" is stored under discountvalue,
     * read back through getDiscountValue and shown as "Recharge Balance: " plus the currency
     * symbol plus "150.00".
     */
    private void showBalance(BalanceEntity obj) {
        LoginPrefrencesKeys prefs = new LoginPrefrencesKeys(this);
        prefs.setString("discountvalue", obj.getBalance());
        prefs.setString("travelbalance", obj.getTravelbalance());
        userInfo_Utility = prefs.getLoggedinUser();
        String rs = getResources().getString(R.string.rs_symbol);
        textViewWallet.setText("Recharge Balance: " + rs + userInfo_Utility.getDiscountValue());
        textViewTravelBal.setText("Travel Balance: " + rs + userInfo_Utility.getTravelBalance());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after onPostCreate lets the toggle icon match the drawer state the layout
        // restored.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home tap to open or close the drawer; any other item falls
        // through to the superclass.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
