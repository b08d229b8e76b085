/*
 * Lists one row per room in a vertical RecyclerView. The room count comes from the launching
 * Intent's "NoOfRoom" extra and is given to HotelRoomAdapter both in its constructor and in
 * setData.
 */
package com.norsario.dtgramin.activity.hotel;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.adapter.hotel.HotelRoomAdapter;

public class HotelRoomActivity extends Activity {

	HotelRoomAdapter mAdapter;
	RecyclerView recyclerViewList;

	/**
	 * Holds the latest instance, set in onCreate, so it can be reached without a reference.
	 */
	public static Activity hotelroomActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_room_layout);

		hotelroomActivity = this;
		// getExtras() returns null when the Intent carries no extras, which would throw here; a
		// missing key gives 0 rooms.
		int NoOfRoom = getIntent().getExtras().getInt("NoOfRoom");
		mAdapter = new HotelRoomAdapter(this, NoOfRoom);

		recyclerViewList = (RecyclerView) findViewById(R.id.recycler_view_room);

		recyclerViewList.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false));

		mAdapter.setData(NoOfRoom);

		recyclerViewList.setAdapter(mAdapter);

	}
}
