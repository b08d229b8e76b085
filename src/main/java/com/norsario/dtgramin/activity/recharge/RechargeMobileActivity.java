/*
 * Builds the recharge screen on top of MainActivity by inflating a tab layout into the inherited
 * frameLayout. It reads the logged-in user, reads the "extra_from_login" flag from the intent,
 * then connects a two-page ViewPager to the TabLayout. The pager adapter passes that flag to both
 * tab fragments under the key "extra_from_screen".
 */
package com.norsario.dtgramin.activity.recharge;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.MainActivity;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;

public class RechargeMobileActivity extends MainActivity
{
    TabLayout tabLayout;
    LoginEntity_Travel userinfo;
    /**
     * Stays false unless the starting intent carries "extra_from_login" as true.
     */
    boolean isFromLogin = false;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //Load view in framelayout of mainActivity
        getLayoutInflater().inflate(R.layout.recharge_tab_layout, frameLayout);
        // Read logged-in user from preferences
        userinfo = new LoginPrefrencesKeys(this).getLoggedinUser();
        // getExtras() returns null when the intent has no extras; the exception is caught and
        // isFromLogin keeps its default of false.
        try
        {
            isFromLogin = getIntent().getExtras().getBoolean("extra_from_login");
        }
        catch (Exception e)
        {

        }
        // Must run after the inflate, because the tab layout and pager are found in the inflated
        // layout.
        setupTablayout();
    }

    private void setupTablayout()
    {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_frame);
        viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Both tabs receive the same Bundle object as arguments, so a change one tab makes to it is
     * visible to the other.
     */
    public class SectionPagerAdapter extends FragmentPagerAdapter
    {
        // Shared by all tabs
        Bundle b = new Bundle();

        public SectionPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // Position 0 gives the recharge tab; every other position gives the transaction tab,
            // and since getCount returns 2, only position 1 reaches the default.
            switch (position)
            {
                case 0:
                    RechargeMobileTab1 tab1 = new RechargeMobileTab1();
                    b.putBoolean("extra_from_screen", isFromLogin);
                    tab1.setArguments(b);
                    return tab1;

                default :
                    RechargeMobileTab2 tab2 = new RechargeMobileTab2();
                    b.putBoolean("extra_from_screen", isFromLogin);
                    tab2.setArguments(b);
                    return tab2;
            }
        }

        @Override
        public int getCount()
        {
            // Must stay in step with the cases in getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            switch (position)
            {
                case 0:
                    return "Recharge";
                default:
                    return "Transaction";
            }
        }
    }
}
