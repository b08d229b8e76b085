/*
 * Shows a dashboard inside the frame inherited from MainActivity: an auto-cycling banner slider, a
 * greeting and balance figures from the stored login, tiles that open bill payments, travel and
 * recharge screens, and a bottom navigation bar. onCreate builds the slider with setBanners before
 * it loads the login, then looks up the views, fills the figures and wires the tiles and
 * navigation. onResume reloads the login each time the screen returns. The slider's click handler
 * reads the userinfo field only when a slide is tapped, so it acts on whatever onCreate or
 * onResume stored last.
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
import com.norsario.dtgramin.activity.recharge.RechargeMobileActivity;
import com.norsario.dtgramin.bootomNavigationTab.BottomNavigationViewNew;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.norsario.dtgramin.utility.Utilities;
import com.norsario.dtgramin.utility.Validations;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeActivity extends MainActivity {


    /**
     * Banner carousel. Each slide added by setBanners carries its list index in its bundle, so a
     * click can be routed by position.
     */
    private SliderLayout mDemoSlider;

    /**
     * Login snapshot from LoginPrefrencesKeys. It is replaced in onResume and read again by the
     * slider click handler at click time.
     */
    LoginEntity_Travel userinfo;

    ImageView imageViewProducts, imageViewBillPayment, imageViewTravel, imageViewRecharge;


    TextView textViewName;

    LinearLayout layoutWallet;


    TextView textViewRecxharge, textViewTravel, textViewWallet;


    /**
     * Drawable ids in slide order. A drawable's index here becomes its slide's "extra" value,
     * which picks the screen opened when that slide is clicked.
     */
    ArrayList<Integer> images = new ArrayList();

    BottomNavigationViewNew navigation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds dashboard_layout to the inherited frameLayout; the view lookups below find their
        // views only after this call.
        getLayoutInflater().inflate(R.layout.dashboard_layout, frameLayout);
        mDemoSlider = (SliderLayout) findViewById(R.id.slider_intro);

        // Order matters: index 0 is the hotel banner, 1 bill payments, 2 flights, 3 buses and 4
        // recharge, as routed in setBanners' click handler.
        images.add(R.drawable.sldier_01);
        images.add(R.drawable.sldier_02);
        images.add(R.drawable.sldier_03);
        images.add(R.drawable.sldier_04);
        images.add(R.drawable.sldier_05);

        // Slides are built before userinfo is loaded. This works because the click handler does
        // not touch userinfo until a slide is tapped.
        setBanners(images);


        userinfo = new LoginPrefrencesKeys(this).getLoggedinUser();

        layoutWallet=(LinearLayout)findViewById(R.id.dashbord_layout_wallet);


        textViewName = (TextView) findViewById(R.id.dashbord_textview_name);

        textViewRecxharge = (TextView) findViewById(R.id.dashbord_textview_recharge);
        textViewTravel = (TextView) findViewById(R.id.dashbord_textview_travel);
        textViewWallet = (TextView) findViewById(R.id.dashbord_textview_wallet);

        imageViewProducts = (ImageView) findViewById(R.id.dashboard_icon_ourproduct);
        imageViewBillPayment = (ImageView) findViewById(R.id.dashboard_icon_billpaymrts);
        imageViewTravel = (ImageView) findViewById(R.id.dashboard_icon_travel);
        imageViewRecharge = (ImageView) findViewById(R.id.dashboard_icon_recharge);

        navigation = (BottomNavigationViewNew) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);


        // Logged in means a non-null, non-empty user ID. Both the recharge and wallet figures show
        // the discount value and the travel figure shows the travel balance, each prefixed with
        // the rs_symbol string.
        if (userinfo.getUserID() != null && !userinfo.getUserID().isEmpty()) {
            layoutWallet.setVisibility(View.VISIBLE);
            textViewUserName.setText(userinfo.getUserID());
            textViewName.setText("Hello, " + userinfo.getUserID());

            textViewRecxharge.setText(getResources().getString(R.string.rs_symbol) + userinfo.getDiscountValue());
            textViewTravel.setText(getResources().getString(R.string.rs_symbol) + userinfo.getTravelBalance());
            textViewWallet.setText(getResources().getString(R.string.rs_symbol) + userinfo.getDiscountValue());
        } else {
            // Logged out: the wallet area is hidden, the greeting has no name and every figure is
            // reset to zero.
            layoutWallet.setVisibility(View.GONE);
            textViewName.setText("Hello, ");
            textViewRecxharge.setText(getResources().getString(R.string.rs_symbol) + "0.00");
            textViewTravel.setText(getResources().getString(R.string.rs_symbol) + "0.00");
            textViewWallet.setText(getResources().getString(R.string.rs_symbol) + 0.00);
        }

        imageViewProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        imageViewBillPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Bill payments opens here with no login check, unlike the banner at index 1.
                Utilities.goToPage(HomeActivity.this, BillPaymentsActivity.class, null);
            }
        });

        // The travel and recharge tiles open their own dashboard activities for any login state.
        imageViewTravel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.goToPage(HomeActivity.this, HomeActivity_Travel.class, null);
            }
        });
        imageViewRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.goToPage(HomeActivity.this, HomeActivity_Recharge.class, null);
            }
        });
    }

    /**
     * Adds one DefaultSliderView per drawable id, in list order, then sets the slider's
     * transformer, indicator, animation and timing. Each id is first wrapped in a one-entry map
     * keyed by its list index, so the inner loop runs once per map and name is that index. A
     * five-item list yields slides tagged 0 to 4. With an empty list no slide is added, but the
     * settings are still applied.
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
                // The handler reads the clicked slide's own bundle, not a loop variable, so each
                // slide routes by the index stored in it. The bundle is attached after this
                // listener is set, which works because it is read only on click.
                textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                    @Override
                    public void onSliderClick(BaseSliderView slider) {

                        // The boxed int from the bundle is turned into a string and parsed back.
                        // For example, the third slide stores 2, "2" parses to 2, and
                        // FlightSearchActivity opens. Indexes outside 0 to 4 match no branch, so
                        // such a click does nothing.
                        int pos = Integer.parseInt(slider.getBundle().get("extra").toString());

                        if (pos == 0) {
                            Utilities.goToPage(HomeActivity.this, HotelSearchActivity.class, null);

                        } else if (pos == 1) {

                            // Index 1 needs a login: logged-in users go to bill payments and
                            // others go to the login screen.
                            if (userinfo.getUserID() != null && !userinfo.getUserID().isEmpty()) {
                                Utilities.goToPage(HomeActivity.this, BillPaymentsActivity.class, null);
                            } else {
                                Utilities.goToPage(HomeActivity.this, LoginActivity.class, null);
                            }

                        } else if (pos == 2) {
                            Utilities.goToPage(HomeActivity.this, FlightSearchActivity.class, null);

                        } else if (pos == 3) {
                            Utilities.goToPage(HomeActivity.this, BusSearchActivity.class, null);

                        } else if (pos == 4) {
                            // Index 4 never sends the user to login: logged-in users get
                            // RechargeMobileActivity and others get MobileRechargeOnly.
                            if (userinfo.getUserID() != null && !userinfo.getUserID().isEmpty()) {
                                Utilities.goToPage(HomeActivity.this, RechargeMobileActivity.class, null);
                            } else {
                                Utilities.goToPage(HomeActivity.this, MobileRechargeOnly.class, null);
                            }


                        }

                    }
                });

                // A fresh bundle per slide holds its index under the "extra" key that the click
                // handler reads back.
                textSliderView.bundle(new Bundle());
                textSliderView.getBundle()
                        .putInt("extra", name);

                mDemoSlider.addSlider(textSliderView);
            }


        }
        // Default page transformer, page indicator centred at the bottom, description animation,
        // and 4000 ms between automatic slide changes.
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
                    // Home starts HomeActivity again through a new Intent, even though this screen
                    // is already HomeActivity.
                    startActivity(new Intent(HomeActivity.this, HomeActivity.class));
                    val = true;
                    break;

                case R.id.bottom_menu_profile:
                    // Profile and add-money check login through Validations.isLoggedIn_travel
                    // rather than the userinfo test. When logged out they open LoginActivity with
                    // a long toast and still return true.
                    if (Validations.isLoggedIn_travel(HomeActivity.this)) {
                        startActivity(new Intent(HomeActivity.this, UpdateProfileActivity.class));
                        val = true;
                    } else {
                        startActivity(new Intent(HomeActivity.this, LoginActivity.class));

                        Toast.makeText(HomeActivity.this, "You have to Login Firstly", Toast.LENGTH_LONG).show();
                        val = true;
                    }
                    break;

                case R.id.bottom_menu_addmoney:

                    if (Validations.isLoggedIn_travel(HomeActivity.this)) {
                        startActivity(new Intent(HomeActivity.this, MyWalletActivity.class));
                        val = true;
                    } else {
                        Toast.makeText(HomeActivity.this, "You have to Login Firstly", Toast.LENGTH_LONG).show();
                        startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                        val = true;
                    }
                    break;
                case R.id.bottom_menu_paymets:
                    // Payments opens with no login check and leaves the flag false.
                    startActivity(new Intent(HomeActivity.this, PaymentsActivity.class));
                    break;
            }

            return val;
        }
    };

    /**
     * Refreshes login state and balances when the user comes back, for example after logging in.
     * Unlike onCreate, it leaves the wallet area visible when logged out. When logged in it also
     * refreshes the wallet figure.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Replacing the field also changes what the slider click handler sees, because it reads
        // userinfo at click time.
        userinfo = new LoginPrefrencesKeys(this).getLoggedinUser();
        if (userinfo.getUserID() != null && !userinfo.getUserID().isEmpty()) {

            layoutWallet.setVisibility(View.VISIBLE);
            textViewName.setText("Hello, " + userinfo.getUserID());
            textViewUserName.setText(userinfo.getUserID());

            textViewRecxharge.setText(getResources().getString(R.string.rs_symbol) + userinfo.getDiscountValue());
            textViewTravel.setText(getResources().getString(R.string.rs_symbol) + userinfo.getTravelBalance());
            textViewWallet.setText(getResources().getString(R.string.rs_symbol) + userinfo.getDiscountValue());

        } else {

            layoutWallet.setVisibility(View.VISIBLE);
            textViewName.setText("Hello, ");
            textViewRecxharge.setText(getResources().getString(R.string.rs_symbol) + "0.00");
            textViewTravel.setText(getResources().getString(R.string.rs_symbol) + "0.00");
            textViewWallet.setText(getResources().getString(R.string.rs_symbol) + 0.00);
        }
    }


}
