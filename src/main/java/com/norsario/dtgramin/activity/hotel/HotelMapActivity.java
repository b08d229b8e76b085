/*
 * Shows a full map of the hotel selected in SharedValues, with a marker at its geocode and its
 * first-rate room total as the fare. As on the detail screen, the map loads asynchronously and
 * onMapReady stores the map before setUpMap uses it. The map setup runs in both onCreate and
 * onResume.
 */
package com.norsario.dtgramin.activity.hotel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.BaseActivity2;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.entity.Hotel.HotelEntity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class HotelMapActivity extends BaseActivity2 implements
		OnMapReadyCallback {

	TextView textViewFare;
	Button buttonSelectRoom;

	Context context;
	/**
	 * Replaced in onCreate by the shared selection; the empty initial entity is never read.
	 */
	HotelEntity HotelDetailSelected = new HotelEntity();
	private GoogleMap mMap;
	SupportMapFragment mapFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getLayoutInflater().inflate(R.layout.hotel_map_layout, frameLayout2);

		context = this;
		HotelDetailSelected = SharedValues.getInstance().HotelSelected;

		textViewFare = (TextView) findViewById(R.id.hoteldetail_layout_hotel_fare);

		// Reads the first rate entry, so the rate array must not be empty when this screen opens.
		textViewFare.setText(context.getResources().getString(
				R.string.rs_symbol)
				+ HotelDetailSelected.getRatedetail().getRate()[0]
						.getRatebands().getRoomTotal());

		initActionBar();
		setUpMapIfNeeded();
	}

	@Override
	protected void onResume() {
		super.onResume();

		setUpMapIfNeeded();
	}

	/**
	 * getMapAsync calls onMapReady, which does the actual camera and marker work.
	 */
	private void setUpMapIfNeeded() {
		mapFragment = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map));
		mapFragment.getMapAsync(this);
	}

	/**
	 * Parses "lat,lng" the same way as the detail screen: any part that fails to parse stays 0.0.
	 * The camera centres on the point at zoom 12, and a marker titled "Marker" is placed there.
	 */
	private void setUpMap() {
		String[] latlog = HotelDetailSelected.getHoteldetail().getGeoCode()
				.split(",");
		Double latitute = 0.0, logitute = 0.0;
		try {
			latitute = Double.parseDouble(latlog[0]);
			logitute = Double.parseDouble(latlog[1]);
		} catch (Exception e) {
		}
		mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitute,
				logitute), 12.0f));
		mMap.addMarker(new MarkerOptions().position(
				new LatLng(latitute, logitute)).title("Marker"));
	}

	@Override
	public void onMapReady(GoogleMap map) {
		mMap = map;
		setUpMap();
	}

	/**
	 * Overrides the base action bar setup. The later setTitle call replaces the plain title with a
	 * white HTML version of the same text.
	 */
	@Override
	public void initActionBar() {
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setTitle("Hotel Booking");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(
						R.color.action_bar_bg_color)));
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle(
				Html.fromHtml("<font color='#ffffff'>Hotel Booking</font>"));
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
}
