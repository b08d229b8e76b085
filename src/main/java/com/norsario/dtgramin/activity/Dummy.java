/*
 * Screen that only sets flight_search_result_item_layout as its content, with no listeners or data
 * loading.
 */
package com.norsario.dtgramin.activity;

import android.app.Activity;
import android.os.Bundle;

import com.norsario.dtgramin.R;

public class Dummy extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.flight_search_result_item_layout);
		
	}

}
