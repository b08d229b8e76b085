/*
 * Shows the seats picked for a bus trip, with their fares, in a vertical list. The seat list,
 * fares, stop names and bus details are all read from the SharedValues singleton. busDetail has to
 * be taken from there before initActionBar runs, because the subtitle reads the travels name from
 * it.
 */
package com.norsario.dtgramin.activity.bus;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.BaseActivity2;
import com.norsario.dtgramin.adapter.bus.BusBookingAdaper;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.entity.Bus.BusSearchEntity;

public class BusBookingActivity extends BaseActivity2 {

    RecyclerView mRecyclerView;
    Context context;
    /**
     * The new entity is only a default; onCreate replaces it with the shared bus info.
     */
    BusSearchEntity busDetail=new BusSearchEntity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.bus_booking_layout, frameLayout2);
        mRecyclerView=(RecyclerView) findViewById(R.id.recycler_view_busbooking);
        context=this;

        busDetail= SharedValues.getInstance().BusInfo;
        initActionBar();
        BusBookingAdaper mAdapter = new BusBookingAdaper(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The seat list and fares are given to the adapter before it is attached to the list.
        mAdapter.setData(SharedValues.getInstance().SelectedSeatList,SharedValues.getInstance().SelectedSeatFare);
        mRecyclerView.setAdapter(mAdapter);
    }
    @Override
    public void initActionBar() {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // The title joins the shared origin and destination stop names, for example "A to B".
        getSupportActionBar().setTitle(SharedValues.getInstance().BusStopFromName+" to "+SharedValues.getInstance().BusStopToName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // fromHtml renders the travels name as small white text in the subtitle.
        getSupportActionBar().setSubtitle(Html.fromHtml("<font color='#ffffff'><small>"+busDetail.getTravels()+"</small></font>"));
    }

}
