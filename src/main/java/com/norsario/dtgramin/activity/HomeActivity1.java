/*
 * Shows a second dashboard built from the same dashboard_layout inside MainActivity's frame, with
 * a banner slider, balance figures from the stored login, eight service tiles and a bottom
 * navigation bar. onCreate builds the slider with setBanners, then loads userinfo, looks up the
 * views, sets the figures and wires each tile. onResume reloads userinfo and sets the figures
 * again. The tile and slider handlers test userinfo only when tapped, so a login stored in
 * preferences takes effect once onResume has run. Logged in means a non-null, non-empty user ID,
 * and the wallet area stays visible in every case.
 */
package com.norsario.dtgramin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.billpayment.BillPaymentsActivity;
import com.norsario.dtgramin.activity.bus.BusSearchActivity;
import com.norsario.dtgramin.activity.flight.FlightSearchActivity;
import com.norsario.dtgramin.activity.hotel.HotelSearchActivity;
import com.norsario.dtgramin.activity.recharge.MobileRechargeOnly;
import com.norsario.dtgramin.activity.recharge.RechargeDatacardActivity;
import com.norsario.dtgramin.activity.recharge.RechargeDthActivity;
import com.norsario.dtgramin.activity.recharge.RechargeMobileActivity;
import com.norsario.dtgramin.bootomNavigationTab.BottomNavigationViewNew;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.norsario.dtgramin.utility.Utilities;
import com.norsario.dtgramin.utility.Validations;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeActivity1 extends MainActivity {
    /**
     * Banner carousel. Each slide stores its list index in its bundle so its click can be routed
     * by position.
     */
    private SliderLayout mDemoSlider;

    /**
     * Login snapshot, replaced in onResume. Tile and slider handlers read it at click time to
     * choose between a service screen and the login screen.
     */
    LoginEntity_Travel userinfo;

    /**
     * The three recharge tiles require a login. The bill-payments tile opens for any login state.
     */
    ImageView imageViewMobile, imageViewDTH, imageViewBillPayments, imageViewDatacard;

    /**
     * Air, bus and hotel open search screens directly. Cab only shows a toast.
     */
    ImageView imageViewAir, imageViewBus, imageViewCab, imageViewHotel;

    LinearLayout layoutWallet;

    TextView  textViewRecxharge, textViewTravel, textViewWallet;


    /**
     * Drawable ids in slide order. Index 0 is the hotel banner, 1 bill payments, 2 flights, 3
     * buses and 4 recharge, as routed in setBanners.
     */
    ArrayList<Integer> images = new ArrayList();

    BottomNavigationViewNew navigation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds dashboard_layout to the inherited frameLayout; every view lookup below depends on
        // this having run.
        getLayoutInflater().inflate(R.layout.dashboard_layout, frameLayout);
        mDemoSlider = (SliderLayout) findViewById(R.id.slider_intro);

        images.add(R.drawable.sldier_01);
        images.add(R.drawable.sldier_02);
        images.add(R.drawable.sldier_03);
        images.add(R.drawable.sldier_04);
        images.add(R.drawable.sldier_05);

        // Slides are built before userinfo is loaded. This works because the slider handler does
        // not touch userinfo until a slide is tapped.
        setBanners(images);


        userinfo = new LoginPrefrencesKeys(this).getLoggedinUser();

        layoutWallet = (LinearLayout) findViewById(R.id.dashbord_layout_wallet);


        textViewRecxharge = (TextView) findViewById(R.id.dashbord_textview_recharge);
        textViewTravel = (TextView) findViewById(R.id.dashbord_textview_travel);
        textViewWallet = (TextView) findViewById(R.id.dashbord_textview_wallet);

        imageViewMobile=(ImageView)findViewById(R.id.dashboard_icon_mobile);
        imageViewDTH =(ImageView)findViewById(R.id.dashboard_icon_dth);
        imageViewDatacard=(ImageView)findViewById(R.id.dashboard_icon_dataCard);

        imageViewBillPayments=(ImageView)findViewById(R.id.dashboardtravel_icon_billpayments);

        imageViewAir=(ImageView)findViewById(R.id.dashboardtravel_icon_air);
        imageViewHotel=(ImageView)findViewById(R.id.dashboardtravel_icon_hotel);
        imageViewBus=(ImageView)findViewById(R.id.dashboardtravel_icon_bus);
        imageViewCab=(ImageView)findViewById(R.id.dashboardtravel_icon_cab);

        navigation = (BottomNavigationViewNew) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);


        // Logged in: the inherited textViewUserName shows the user ID, the recharge figure shows
        // the discount value and the travel figure shows the travel balance. The wallet figure is
        // written only in the logged-out branch, so here it keeps whatever text it already has.
        if (userinfo.getUserID() != null && !userinfo.getUserID().isEmpty()) {
            layoutWallet.setVisibility(View.VISIBLE);
            textViewUserName.setText(userinfo.getUserID());


            textViewRecxharge.setText(getResources().getString(R.string.rs_symbol) + userinfo.getDiscountValue());
            textViewTravel.setText(getResources().getString(R.string.rs_symbol) + userinfo.getTravelBalance());
        } else {
            // Logged out: the wallet area still stays visible and all three figures are set to
            // zero with the rs_symbol prefix.
            layoutWallet.setVisibility(View.VISIBLE);
            textViewRecxharge.setText(getResources().getString(R.string.rs_symbol) + "0.00");
            textViewTravel.setText(getResources().getString(R.string.rs_symbol) + "0.00");
            textViewWallet.setText(getResources().getString(R.string.rs_symbol) + 0.00);
        }

        // Each recharge tile tests the login when tapped. A logged-out user is sent to
        // LoginActivity instead of the recharge screen.
        imageViewMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (userinfo.getUserID() != null && !userinfo.getUserID().isEmpty()) {
                    Utilities.goToPage(HomeActivity1.this, RechargeMobileActivity.class, null);
                } else {
                    Utilities.goToPage(HomeActivity1.this, LoginActivity.class, null);
                }
            }
        });

        // Same login rule as the mobile tile, opening the DTH recharge screen.
        imageViewDTH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (userinfo.getUserID() != null && !userinfo.getUserID().isEmpty()) {
                    Utilities.goToPage(HomeActivity1.this, RechargeDthActivity.class, null);
                } else {
                    Utilities.goToPage(HomeActivity1.this, LoginActivity.class, null);
                }

            }
        });
        // Same login rule again, opening the data card recharge screen.
        imageViewDatacard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (userinfo.getUserID() != null && !userinfo.getUserID().isEmpty()) {
                    Utilities.goToPage(HomeActivity1.this, RechargeDatacardActivity.class, null);
                } else {
                    Utilities.goToPage(HomeActivity1.this, LoginActivity.class, null);
                }
            }
        });

        // The travel search tiles for air, hotel and bus open without checking the login.
        imageViewAir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utilities.goToPage(HomeActivity1.this, FlightSearchActivity.class, null);
            }
        });

        imageViewHotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utilities.goToPage(HomeActivity1.this, HotelSearchActivity.class, null);

            }
        });

        imageViewBus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utilities.goToPage(HomeActivity1.this, BusSearchActivity.class, null);
            }
        });

        // Both branches open BillPaymentsActivity, so this tile behaves the same whether or not a
        // user is logged in.
        imageViewBillPayments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userinfo.getUserID() != null && !userinfo.getUserID().isEmpty()) {
                    Utilities.goToPage(HomeActivity1.this, BillPaymentsActivity.class, null);
                } else {
                    Utilities.goToPage(HomeActivity1.this, BillPaymentsActivity.class, null);
                }

            }
        });

        imageViewCab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cab has no target screen and only shows a long toast.
                Toast.makeText(HomeActivity1.this, "Coming Soon.!", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Adds one DefaultSliderView per drawable id, in list order, then sets the transformer,
     * indicator, animation and timing. Each id is wrapped in a one-entry map keyed by its index,
     * so the inner loop runs once per map and name equals that index. Five ids yield slides tagged
     * 0 to 4. An empty list adds no slide, but the settings are still applied.
     */
    public void setBanners(ArrayList<Integer> bannerImages) {

        ArrayList<HashMap<Integer, Integer>> url_maps_array = new ArrayList<>();


        for (int i = 0; i < bannerImages.size(); i++) {
            HashMap<Integer, Integer> url_maps = new HashMap<Integer, Integer>();
            url_maps.put(i, bannerImages.get(i));

            url_maps_array.add(url_maps);
        }


        for (int p = 0; p < url_maps_array.size(); p++) {

            for (Integer name : url_maps_array.get(p).keySet()) {

                DefaultSliderView textSliderView = new DefaultSliderView(this);

                textSliderView
                        .image(url_maps_array.get(p).get(name))
                        .setScaleType(BaseSliderView.ScaleType.Fit);
                // The handler reads the clicked slide's bundle, which is attached just below. The
                // order is fine because the bundle is read only on click.
                textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                    @Override
                    public void onSliderClick(BaseSliderView slider) {

                        // Parses the stored index back from its string form. For example, the
                        // fourth slide stores 3 and opens BusSearchActivity. Values outside 0 to 4
                        // match no branch and nothing happens.
                        int pos = Integer.parseInt(slider.getBundle().get("extra").toString());

                        if (pos == 0) {
                            Utilities.goToPage(HomeActivity1.this, HotelSearchActivity.class, null);

                        } else if (pos == 1) {

                            // Index 1 needs a login: logged-in users get bill payments and others
                            // get the login screen.
                            if (userinfo.getUserID() != null && !userinfo.getUserID().isEmpty()) {
                                Utilities.goToPage(HomeActivity1.this, BillPaymentsActivity.class, null);
                            } else {
                                Utilities.goToPage(HomeActivity1.this, LoginActivity.class, null);
                            }

                        } else if (pos == 2) {
                            Utilities.goToPage(HomeActivity1.this, FlightSearchActivity.class, null);

                        } else if (pos == 3) {
                            Utilities.goToPage(HomeActivity1.this, BusSearchActivity.class, null);

                        } else if (pos == 4) {
                            // Index 4 never redirects to login: logged-in users get
                            // RechargeMobileActivity and others get MobileRechargeOnly.
                            if (userinfo.getUserID() != null && !userinfo.getUserID().isEmpty()) {
                                Utilities.goToPage(HomeActivity1.this, RechargeMobileActivity.class, null);
                            } else {
                                Utilities.goToPage(HomeActivity1.this, MobileRechargeOnly.class, null);
                            }


                        }

                    }
                });

                // A fresh bundle per slide holds its index under the "extra" key that the handler
                // reads.
                textSliderView.bundle(new Bundle());
                textSliderView.getBundle()
                        .putInt("extra", name);

                mDemoSlider.addSlider(textSliderView);
            }


        }
        // Default transformer, page indicator centred at the bottom, description animation, and
        // 4000 ms between automatic slide changes.
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        mDemoSlider.setDuration(4000);
        mDemoSlider.addOnPageChangeListener(new ViewPagerEx.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

///== clicks on bottom navigation=============///
    private BottomNavigationViewNew.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationViewNew.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // The flag starts false. Home, profile and add-money set it to true, while payments
            // and any unmatched item id return false.
            boolean val = false;

            switch (item.getItemId()) {

                case R.id.bottom_menu_home:
                    // Home starts HomeActivity1 again through a new Intent, even though this
                    // screen is already HomeActivity1.
                    startActivity(new Intent(HomeActivity1.this, HomeActivity1.class));
                    val = true;
                    break;

                case R.id.bottom_menu_profile:
                    // Profile and add-money check login through Validations.isLoggedIn_travel, not
                    // the userinfo test. When logged out they open LoginActivity with a long toast
                    // and still return true.
                    if (Validations.isLoggedIn_travel(HomeActivity1.this)) {
                        startActivity(new Intent(HomeActivity1.this, UpdateProfileActivity.class));
                        val = true;
                    } else {
                        startActivity(new Intent(HomeActivity1.this, LoginActivity.class));

                        Toast.makeText(HomeActivity1.this, "You have to Login Firstly", Toast.LENGTH_LONG).show();
                        val = true;
                    }
                    break;

                case R.id.bottom_menu_addmoney:

                    if (Validations.isLoggedIn_travel(HomeActivity1.this)) {
                        startActivity(new Intent(HomeActivity1.this, MyWalletActivity.class));
                        val = true;
                    } else {
                        Toast.makeText(HomeActivity1.this, "You have to Login Firstly", Toast.LENGTH_LONG).show();
                        startActivity(new Intent(HomeActivity1.this, LoginActivity.class));
                        val = true;
                    }
                    break;
                case R.id.bottom_menu_paymets:
                    // Payments opens with no login check and leaves the flag false.
                    startActivity(new Intent(HomeActivity1.this, PaymentsActivity.class));
                    break;
            }

            return val;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here is what lets the click handlers see a login made on another screen, since
        // they read this field when tapped.
        userinfo = new LoginPrefrencesKeys(this).getLoggedinUser();
        // Mirrors onCreate: logged in updates the name, recharge and travel figures, and logged
        // out zeroes all three figures. Because the wallet figure is written only when logged out,
        // a zero set earlier stays after a later login.
        if (userinfo.getUserID() != null && !userinfo.getUserID().isEmpty()) {

            layoutWallet.setVisibility(View.VISIBLE);

            textViewUserName.setText(userinfo.getUserID());

            textViewRecxharge.setText(getResources().getString(R.string.rs_symbol) + userinfo.getDiscountValue());
            textViewTravel.setText(getResources().getString(R.string.rs_symbol) + userinfo.getTravelBalance());

        } else {

            layoutWallet.setVisibility(View.VISIBLE);
            textViewRecxharge.setText(getResources().getString(R.string.rs_symbol) + "0.00");
            textViewTravel.setText(getResources().getString(R.string.rs_symbol) + "0.00");
            textViewWallet.setText(getResources().getString(R.string.rs_symbol) + 0.00);
        }
    }

}
