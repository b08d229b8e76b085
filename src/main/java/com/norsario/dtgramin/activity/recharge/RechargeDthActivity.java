/*
 * Shows DTH recharge screens as two swipeable tabs inside the parent MainActivity layout. onCreate
 * inflates the tab layout into the inherited frameLayout, loads the logged-in user and reads
 * whether the activity was opened after login, then connects a ViewPager to the TabLayout.
 * SectionPagerAdapter builds RechargeDthTab1 for position 0 and RechargeDthTab2 otherwise, passing
 * the login flag to each as an argument.
 */
package com.norsario.dtgramin.activity.recharge;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.MainActivity;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;

/**
 * Recharge DTH tab class.
 *
 */
public class RechargeDthActivity extends MainActivity {


    Context context;
    TabLayout tabLayout;
    LoginEntity_Travel userinfo;
    /**
     * Passed to each tab as its extra_from_screen argument; it stays false unless the launching
     * Intent supplies extra_from_login.
     */
    boolean isFromLogin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = getLayoutInflater();

        // Inflate your child layout
        inflater.inflate(R.layout.recharge_tab_layout, frameLayout);

        userinfo = new LoginPrefrencesKeys(this).getLoggedinUser();
        // With no extras, getExtras returns null and the lookup throws; the exception is
        // swallowed, so isFromLogin stays false.
        try {
            isFromLogin = getIntent().getExtras().getBoolean("extra_from_login");
        } catch (Exception e) {

        }

        setupTablayout();


    }

    /**
     * Setup Tablayout and Create Section Pager
     */
    private void setupTablayout() {

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_frame);
        // The adapter uses the activity's support fragment manager; setupWithViewPager then
        // creates one tab per page, titled by getPageTitle.
        viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Section Pager Adapter to set Fragment to Pager.
     */
    public class SectionPagerAdapter extends FragmentPagerAdapter {
        /**
         * One Bundle is shared by every fragment this adapter creates; both positions write the
         * same key and value, so each tab sees the same flag.
         */
        Bundle b = new Bundle();

        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when a page's fragment is not already held
            // by the fragment manager, so these arguments are attached when the fragment is first
            // created.
            switch (position) {
                case 0:

                    RechargeDthTab1 tab = new RechargeDthTab1();
                    b.putBoolean("extra_from_screen", isFromLogin);
                    tab.setArguments(b);
                    return tab;

                default:
                    RechargeDthTab2 tab2 = new RechargeDthTab2();
                    b.putBoolean("extra_from_screen", isFromLogin);
                    tab2.setArguments(b);
                    return tab2;
            }
        }

        @Override
        public int getCount() {
            // With two pages, getItem and getPageTitle are only asked for positions 0 and 1, so
            // their default branches serve position 1.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "DTH Recharge";
                default:
                    return "Transaction";
            }
        }

    }

}
