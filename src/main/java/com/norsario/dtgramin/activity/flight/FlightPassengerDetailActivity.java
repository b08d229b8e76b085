/*
 * Builds the passenger entry list for the current search. The adult, child and infant counts come
 * as strings from the search entity kept in SharedValues and are passed unchanged to
 * FlightPassengerDetailAdapter, which also receives this activity as its second argument.
 */
package com.norsario.dtgramin.activity.flight;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.BaseActivity2;
import com.norsario.dtgramin.adapter.flight.FlightPassengerDetailAdapter;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.entity.Flight.FlightSearchPostEntity;

public class FlightPassengerDetailActivity extends BaseActivity2
{

	RecyclerView mRecyclerView;
	Context context;
	FlightSearchPostEntity PostSearchFlight = new FlightSearchPostEntity();
	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getLayoutInflater().inflate(R.layout.flight_passenger_detail_layout, frameLayout2);

		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_flight_passenger_detail);
		context = this;
		// Replaces the field's empty initial entity with the search stored by the earlier search
		// step.
		PostSearchFlight =SharedValues.getInstance().PostSearchFlight;
		String noOfAdult= PostSearchFlight.getAdults();
		String noOfChildern =PostSearchFlight.getChild();
		String noOfInfants =PostSearchFlight.getInfants();
		FlightPassengerDetailAdapter mAdapter = new FlightPassengerDetailAdapter(context,this);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		// Data is set before the adapter is attached, so the first layout already has every
		// passenger count.
		mAdapter.setData(noOfAdult,noOfChildern,noOfInfants);
		mRecyclerView.setAdapter(mAdapter);
	}

}
