/*
 * Shows the chosen outbound and return flight options in a vertical list, then moves on to
 * passenger entry. Both option entities come from the SharedValues singleton in onCreate and must
 * be read before fillData passes them to FlightDetailAdapter. The continue button opens
 * FlightPassengerDetailActivity through Utilities.goToPage with a null third argument.
 */
package com.norsario.dtgramin.activity.flight;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.BaseActivity2;
import com.norsario.dtgramin.adapter.flight.FlightDetailAdapter;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.entity.Flight.FlightResultOriginDestinationOptionEntity;
import com.norsario.dtgramin.utility.Utilities;
import com.norsario.dtgramin.view.DividerItemDecoration;

public class FlightDetailActivity extends BaseActivity2
{
	Context context;
	RecyclerView mRecyclerView;
	Button buttonContinue;
	String stringPaymentMode = "";
	/**
	 * These empty instances are replaced in onCreate by the SharedValues objects, so they matter
	 * only before onCreate runs.
	 */
	FlightResultOriginDestinationOptionEntity flightOriginDestinationDetail = new FlightResultOriginDestinationOptionEntity(),
			flightDestinationOriginDetail = new FlightResultOriginDestinationOptionEntity();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getLayoutInflater().inflate(R.layout.flight_detail_layout, frameLayout2);
		context = this;
		flightOriginDestinationDetail = SharedValues.getInstance().flightOriginDestinationDetail;
		flightDestinationOriginDetail = SharedValues.getInstance().flightDestinationOriginDetail;
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_flightdetail);
		buttonContinue = (Button) findViewById(R.id.flightdetail_button_continue);
		fillData();

		buttonContinue.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				Utilities.goToPage(FlightDetailActivity.this, FlightPassengerDetailActivity.class, null);
			}
		});

	}

	public void fillData()
	{
		FlightDetailAdapter mAdapter = new FlightDetailAdapter(context);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		// Adds a divider drawn from the line_divider drawable between items.
		mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.line_divider), true, true));
		// Both legs go to one adapter, which decides how to lay them out.
		mAdapter.setData(flightOriginDestinationDetail, flightDestinationOriginDetail);
		mRecyclerView.setAdapter(mAdapter);
	}
}
