/*
 * Shows the recharge dashboard inside MainActivity's frame and turns the mobile, datacard and DTH
 * banners into links. Validations.isLoggedIn_travel is checked again on each tap, so the target
 * depends on the login state at tap time, not when the screen was built. A logged-in user goes to
 * the full recharge screen for that service, and anyone else goes to the matching ...Only screen.
 */
package com.norsario.dtgramin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.recharge.DataRechargeOnly;
import com.norsario.dtgramin.activity.recharge.DthRechargeOnly;
import com.norsario.dtgramin.activity.recharge.MobileRechargeOnly;
import com.norsario.dtgramin.activity.recharge.RechargeDatacardActivity;
import com.norsario.dtgramin.activity.recharge.RechargeDthActivity;
import com.norsario.dtgramin.activity.recharge.RechargeMobileActivity;
import com.norsario.dtgramin.utility.Utilities;
import com.norsario.dtgramin.utility.Validations;

public class HomeActivity_Recharge extends MainActivity{
	ImageView banner_mobile;
	ImageView banner_datacard;
	ImageView banner_DTH;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflating into the inherited frameLayout keeps the parent layout around this dashboard.
		// The banner lookups below only find their views after this inflation.
		getLayoutInflater().inflate(R.layout.dashboaed_layout_recharge, frameLayout);

		banner_mobile=(ImageView) this.findViewById(R.id.banner_mobile);
		banner_datacard=(ImageView) this.findViewById(R.id.banner_datacard);
		banner_DTH=(ImageView) this.findViewById(R.id.banner_DTH);
		
		banner_mobile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The two branches differ only in the target class. Each passes this activity and
				// null to Utilities.goToPage, so a logout between taps changes which screen opens.
				if(Validations.isLoggedIn_travel(HomeActivity_Recharge.this))
				{
					Utilities.goToPage(HomeActivity_Recharge.this, RechargeMobileActivity.class, null);
				}
				else
				{
					Utilities.goToPage(HomeActivity_Recharge.this, MobileRechargeOnly.class, null);
				}
			}
		});

		banner_datacard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Validations.isLoggedIn_travel(HomeActivity_Recharge.this))
				{
					Utilities.goToPage(HomeActivity_Recharge.this, RechargeDatacardActivity.class, null);
				}
				else
				{
					Utilities.goToPage(HomeActivity_Recharge.this, DataRechargeOnly.class, null);
				}
			}
		});

		banner_DTH.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(Validations.isLoggedIn_travel(HomeActivity_Recharge.this))
				{
					Utilities.goToPage(HomeActivity_Recharge.this, RechargeDthActivity.class, null);
				}
				else
				{
					Utilities.goToPage(HomeActivity_Recharge.this, DthRechargeOnly.class, null);
				}
			}
		});
	}
}
