/*
 * Hosts a two-tab pager for datacard recharge inside MainActivity's frameLayout. onCreate inflates
 * the tab layout, loads the stored user and reads the optional "extra_from_login" flag. It then
 * joins a ViewPager to the TabLayout through SectionPagerAdapter, which builds
 * RechargeDatacardTab1 for position 0 and RechargeDatacardTab2 for any other position, passing the
 * flag to each as "extra_from_screen".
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

/**
 * 
 * datacard recharge activity frameLayout contains two tabs(RechargeDatacardTab1 and
 * RechargeDatacardTab2)
 * 
 */
public class RechargeDatacardActivity extends MainActivity {
	TabLayout tabLayout;
	Context context;
	LoginEntity_Travel userinfo;
	
	boolean isFromLogin=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get recharge tab layout
		 getLayoutInflater().inflate(R.layout.recharge_tab_layout,
				frameLayout);
		 userinfo = new LoginPrefrencesKeys(RechargeDatacardActivity.this).getLoggedinUser();
	
		 //get Intent object
		 
		  try {
			  // getExtras() returns null when the intent has no extras; the resulting exception is
			  // swallowed, so isFromLogin stays false.
			  isFromLogin = getIntent().getExtras().getBoolean("extra_from_login");
		} catch (Exception e) {
		}
		 
		 
		 // Runs after the flag is read, so the fragments the adapter builds receive its current
		 // value.
		 setupTablayout();
	}

	private void setupTablayout() {
		tabLayout = (TabLayout) findViewById(R.id.tabLayout);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_frame);
		viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
		tabLayout.setupWithViewPager(viewPager);
	}

	public class SectionPagerAdapter extends FragmentPagerAdapter {

		/**
		 * One Bundle serves as the arguments of both tabs; each puts the same key and value, so
		 * both fragments see the same flag.
		 */
		Bundle b = new Bundle();
		public SectionPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			
			switch (position) {
			case 0:
				RechargeDatacardTab1 tab1 = new RechargeDatacardTab1();
				fragment = tab1;
		
					b.putBoolean("extra_from_screen", isFromLogin);
				
				tab1.setArguments(b);

				break;

			default:

				RechargeDatacardTab2 tab2 = new RechargeDatacardTab2();
				b.putBoolean("extra_from_screen", isFromLogin);
				tab2.setArguments(b);
				fragment = tab2;
				break;
			}

			return fragment;
		}

		@Override
		public int getCount() {

			// Two pages; getItem and getPageTitle treat every position other than 0 as the second
			// tab.
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String title;
			switch (position) {
			case 0:
				title = "Reharge";
				break;

			default:
				title = "Transaction";
				break; 
			}

			return title;
		}
	}
   
}
