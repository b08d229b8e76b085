/*
 * Shows the travel dashboard in MainActivity's frame and wires the flight, hotel and bus banners.
 * Flight and hotel search are checked for a login on each tap. Without a login, LoginActivity is
 * started directly with a plain Intent. Bus search opens without any login check.
 */
package com.norsario.dtgramin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.bus.BusSearchActivity;
import com.norsario.dtgramin.activity.flight.FlightSearchActivity;
import com.norsario.dtgramin.activity.hotel.HotelSearchActivity;
import com.norsario.dtgramin.utility.Utilities;
import com.norsario.dtgramin.utility.Validations;

public class HomeActivity_Travel extends MainActivity{
	ImageView banner_flight;
	ImageView banner_hotel;
	ImageView banner_bus;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views are looked up only after the layout is inflated into the frame, because the
		// banner IDs belong to this layout.
		getLayoutInflater().inflate(R.layout.dashboaed_layout_travel, frameLayout);
		
		banner_flight=(ImageView) this.findViewById(R.id.banner_flight);
		banner_hotel=(ImageView) this.findViewById(R.id.banner_hotel);
		banner_bus=(ImageView) this.findViewById(R.id.banner_bus);
		

		banner_flight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Validations.isLoggedIn_travel(HomeActivity_Travel.this))
				{
					Utilities.goToPage(HomeActivity_Travel.this, FlightSearchActivity.class, null);
				}
				else
				{
					// No extras are attached, so LoginActivity reads a null extra_from_screen. Its
					// OnLoginSuccess then takes the onBackPressed branch instead of opening
					// HomeActivity.
					Intent intent = new Intent(HomeActivity_Travel.this,LoginActivity.class);
					startActivity(intent);
				}
			}
		});

		banner_hotel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(Validations.isLoggedIn_travel(HomeActivity_Travel.this))
				{
					Utilities.goToPage(HomeActivity_Travel.this, HotelSearchActivity.class, null);
				}
				else
				{
					Intent intent = new Intent(HomeActivity_Travel.this,LoginActivity.class);
					startActivity(intent);
				}
			}
		});

		banner_bus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is the only banner here that opens its screen without checking
				// Validations.isLoggedIn_travel.
				Utilities.goToPage(HomeActivity_Travel.this, BusSearchActivity.class, null);
			}
		});
	}
}
