/*
 * Shows one hotel chosen earlier, with its image, rating, address, description, check-in and
 * check-out times, facilities and first-rate fare, plus a map marker. The hotel and the search
 * criteria both come from the SharedValues singleton. fillDetails and the map setup run in
 * onCreate and again in onResume, so the screen is rebuilt whenever it returns to the front. The
 * map is loaded asynchronously, and onMapReady must store the map before setUpMap moves the camera
 * and adds the marker. The Select Room button runs the getHotelRoomDetail task, which sends a
 * room-details request off the UI thread and then opens HotelRoomDetailActivity.
 */
package com.norsario.dtgramin.activity.hotel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.BaseActivity2;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.data.ServiceList;
import com.norsario.dtgramin.entity.Hotel.HotelEntity;
import com.norsario.dtgramin.entity.Hotel.HotelSearchPostEntity;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.lazylist.ImageLoaderProgressBar;
import com.norsario.dtgramin.utility.JSONParserClient;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;

import org.json.JSONException;

public class HotelDetailActivity extends BaseActivity2 implements
		OnMapReadyCallback {
	TextView textViewHotelName, textViewLocation, textViewHotelAddress,
			textViewRating, textViewHoteldescription, textViewCheckin,
			textViewCheckout, textViewPolicies, textViewFare,
			textViewMemberDetail;
	/**
	 * Static so they can be reached without an activity reference; each onCreate replaces them
	 * with this instance's views.
	 */
	public static TextView textViewCheckIn, textViewCheckOut;

	RatingBar ratingBar;
	ProgressBar progressBar;
	Button buttonSelectRoom;
	ImageView imageViewHotelImage;
	HotelEntity hotelSelected = new HotelEntity();
	Context context;
	ImageLoaderProgressBar imageLoaderProgressBar;
	private GoogleMap mMap;
	SupportMapFragment mapFragment;

	HotelSearchPostEntity postHotel = new HotelSearchPostEntity();
	LoginEntity_Travel userInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLayoutInflater().inflate(R.layout.hotel_detail_layout, frameLayout2);

		context = this;
		imageLoaderProgressBar = new ImageLoaderProgressBar(context);

		// Replaces the empty HotelEntity from the field initializer with the shared selection; all
		// later reads of hotel data depend on this.
		hotelSelected = SharedValues.getInstance().HotelSelected;
		postHotel = SharedValues.getInstance().PostSearchHotel;
		userInfo = new LoginPrefrencesKeys(context).getLoggedinUser();

		// Must come after the two SharedValues reads above, because the title and subtitle read
		// postHotel and hotelSelected.
		initActionBar1();

		textViewCheckIn = (TextView) findViewById(R.id.hotelsearch_result_textview_checkin);
		textViewCheckOut = (TextView) findViewById(R.id.hotelsearch_result_textview_checkout);
		textViewMemberDetail = (TextView) findViewById(R.id.hotelsearch_result_textview_memberdetail);

		imageViewHotelImage = (ImageView) findViewById(R.id.hoteldetail_imageview_hotelimage);
		progressBar = (ProgressBar) findViewById(R.id.hoteldetail_progress_bar);

		textViewHotelName = (TextView) findViewById(R.id.hoteldetail_layout_hotel_name);
		textViewLocation = (TextView) findViewById(R.id.hoteldetail_layout_hotel_location);
		textViewHotelAddress = (TextView) findViewById(R.id.hoteldetail_layout_hotel_address);
		ratingBar = (RatingBar) findViewById(R.id.hoteldetail_layout_rating);
		textViewRating = (TextView) findViewById(R.id.hoteldetail_layout_textview_rating);
		textViewHoteldescription = (TextView) findViewById(R.id.hoteldetail_layout_textview_description);
		textViewCheckin = (TextView) findViewById(R.id.hoteldetail_layout_textview_checkin);
		textViewCheckout = (TextView) findViewById(R.id.hoteldetail_layout_textview_checkout);
		textViewPolicies = (TextView) findViewById(R.id.hoteldetail_layout_textview_policies);
		buttonSelectRoom = (Button) findViewById(R.id.hoteldetail_layout_button_selectroom);
		textViewFare = (TextView) findViewById(R.id.hoteldetail_layout_hotel_fare);

		// Slashes in the date text become spaces, for example "a/b/c" shows as "a b c". Values are
		// HTML-escaped before Html.fromHtml, so only the bold label is markup.
		textViewCheckIn.setText(Html.fromHtml("<b>Check In</b><br>"
				+ TextUtils.htmlEncode(postHotel.getCheckIn().toString().replace("/", " "))));
		textViewCheckOut.setText(Html.fromHtml("<b>Check Out</b><br>"
				+ TextUtils.htmlEncode(postHotel.getCheckOut().toString().replace("/", " "))));
		textViewMemberDetail.setText(Html.fromHtml("Adult (s) : <b>"
				+ TextUtils.htmlEncode(String.valueOf(postHotel.getAdult())) + "</b><br>" + "Children   : <b>"
				+ TextUtils.htmlEncode(String.valueOf(postHotel.getChild())) + "</b><br>"));

		fillDetails();

		setUpMapIfNeeded();
	}

	public void fillDetails() {
		// A null or empty image path falls back to the launcher icon instead of building a URL.
		if (hotelSelected.getHoteldetail().getImages().getImage()
				.getImagepath() != null
				&& !hotelSelected.getHoteldetail().getImages().getImage()
						.getImagepath().equals("")) {

			Picasso.with(context)
					.load("http://"
							+ hotelSelected.getHoteldetail().getImages()
									.getImage().getImagepath()
									.replace("\\", "/").toString())
					.placeholder(context.getResources().getDrawable(R.drawable.ic_launcher))
					.into(imageViewHotelImage);
		}
		else
		{
			imageViewHotelImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_launcher));
		}

		textViewHotelName.setText(hotelSelected.getHoteldetail().getHotelname());
		textViewLocation.setText(hotelSelected.getHoteldetail().getContactinfo()
				.getCitywiselocation());
		// Float.parseFloat throws NumberFormatException if the star rating text is not numeric,
		// and that would stop fillDetails here.
		ratingBar.setRating(Float.parseFloat(hotelSelected.getHoteldetail()
				.getStarrating().toString()));
		textViewRating.setText(Html.fromHtml("<b>"
				+ TextUtils.htmlEncode(hotelSelected.getHoteldetail().getStarrating().toString())
				+ "</b> /5"));

		textViewHotelAddress.setText(hotelSelected.getHoteldetail()
				.getContactinfo().getAddress());
		textViewHoteldescription.setText(hotelSelected.getHoteldetail()
				.getHoteldesc());

		textViewCheckin
				.setText(Html
						.fromHtml("<font color='#000000'><b> CHECK-IN  </b></font> <font color='#666666'>"
								+ TextUtils.htmlEncode(String.valueOf(hotelSelected.getHoteldetail()
										.getBookinginfo().getCheckintime()))
								+ "</font> "));

		textViewCheckout
				.setText(Html
						.fromHtml("<font color='#000000'><b> CHECK-OUT  </b></font> <font color='#666666'>"
								+ TextUtils.htmlEncode(String.valueOf(hotelSelected.getHoteldetail()
										.getBookinginfo().getCheckouttime()))
								+ "</font> "));

		textViewPolicies.setText(hotelSelected.getHoteldetail()
				.getFacilities());

		Double ActualPrice = Double.parseDouble(hotelSelected.getRatedetail()
				.getRate()[0].getRatebands().getOriginalRoomTotal())
				+ Double.parseDouble(hotelSelected.getRatedetail().getRate()[0]
						.getRatebands().getDiscount())
				+ Double.parseDouble(hotelSelected.getRatedetail().getRate()[0]
						.getRatebands().getServicetaxTotal());

		// Uses the first entry of the rate array, so at least one rate must exist or the indexing
		// throws.
		textViewFare.setText(context.getResources().getString(
				R.string.rs_symbol)
				+ hotelSelected.getRatedetail().getRate()[0].getRatebands()
						.getRoomTotal());

		// Each fillDetails call sets a new listener, which replaces the previous one rather than
		// adding another.
		buttonSelectRoom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new getHotelRoomDetail().execute();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		fillDetails();
		setUpMapIfNeeded();
	}

	/**
	 * The fragment is looked up again on every call, and getMapAsync calls onMapReady once the map
	 * is ready.
	 */
	private void setUpMapIfNeeded() {
		mapFragment = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map));
		mapFragment.getMapAsync(this);
	}

	/**
	 * The geocode is expected as "lat,lng", so "12.5,77.6" gives 12.5 and 77.6. If parsing fails,
	 * the failing value and any after it stay 0.0; if latitude parses but longitude does not, only
	 * longitude stays 0.0.
	 */
	private void setUpMap() {
		String[] latlog = hotelSelected.getHoteldetail().getGeoCode()
				.split(",");
		Double latitute = 0.0, logitute = 0.0;
		try {
			latitute = Double.parseDouble(latlog[0]);
			logitute = Double.parseDouble(latlog[1]);
		} catch (Exception e) {
		}
		// The camera is centred on the hotel at zoom 12 before the marker is added at the same
		// point.
		mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitute,
				logitute), 12.0f));

		// A tap anywhere on the small map opens the full HotelMapActivity, which reads the same
		// shared hotel.
		mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng point) {
				Log.d("Map", "Map clicked");
				context.startActivity(new Intent(context, HotelMapActivity.class));
			}

		});

		LatLng MELBOURNE = new LatLng(latitute, logitute);
		mMap.addMarker(new MarkerOptions().position(MELBOURNE).icon(
				BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
	}

	/**
	 * The map must be stored before setUpMap runs, since setUpMap uses mMap directly.
	 */
	@Override
	public void onMapReady(GoogleMap map) {
		mMap = map;
		setUpMap();
	}

	/**
	 * The title shows the search's getHotelId value and the subtitle shows the hotel name. Both
	 * are HTML-escaped inside white font tags so that hotel text cannot add markup.
	 */
	public void initActionBar1() {
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(
						R.color.action_bar_bg_color)));
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setTitle(
				Html.fromHtml("<font color='#ffffff'>"
						+ TextUtils.htmlEncode(String.valueOf(postHotel.getHotelId())) + "</font>"));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setSubtitle(
				Html.fromHtml("<font color='#ffffff'><small>"
						+ TextUtils.htmlEncode(String.valueOf(hotelSelected.getHoteldetail().getHotelname()))
						+ "</small></font>"));

	}

	/**
	 * onPreExecute shows a blocking dialog on the UI thread, doInBackground builds and sends the
	 * request, and onPostExecute closes the dialog and opens the room-detail screen.
	 */
	class getHotelRoomDetail extends AsyncTask<String, String, String> {
		String url = "";
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(HotelDetailActivity.this);
			pDialog.setMessage("Please wait..");
			// Not cancelable, so the user cannot dismiss it and start another request while this
			// one is running.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Each value is URL-encoded as UTF-8 and joined into a form-style query string.
				// Prefixing with "" turns a null value into the text "null" rather than throwing.
				url = "Action="
						+ URLEncoder.encode("HOTELROOMSDETAIL", "UTF-8")
						+ "&apikey=" + URLEncoder.encode("" + ServiceList.ApiKey, "UTF-8")
						+ "&CmpId="
						+ URLEncoder.encode("" + ServiceList.CompanyID, "UTF-8")
						+ "&MemId="
						+ URLEncoder.encode("" + userInfo.getUserID(), "UTF-8")
						+ "&mempwd="
						+ URLEncoder.encode("" + userInfo.getPassword(), "UTF-8")
						+ "&HotelId="
						+ URLEncoder.encode(""
								+ hotelSelected.getHoteldetail().getHotelid(),
								"UTF-8")
						+ "&WebService="
						+ URLEncoder.encode(""
								+ hotelSelected.getHoteldetail().getWebService(),
								"UTF-8") + "&hotelCityName="
						+ URLEncoder.encode("" + postHotel.getHotelId(), "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				// UTF-8 is a required charset on Java platforms, so this branch does not run in
				// practice; if it did, url would stay "".
				e1.printStackTrace();
			}

			JSONParserClient jsonParser = new JSONParserClient();
			try {
				// The base URL and the encoded query are handed to JSONParserClient; any failure
				// is only logged.
				jsonParser.makaHTTPRequest(ServiceList.baseURLFlight, url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Always returns "", whatever the request did, so onPostExecute cannot tell success
			// from failure.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			pDialog.dismiss();
			// Runs on the UI thread and opens the next screen whether or not the request
			// succeeded.
			context.startActivity(new Intent(context,HotelRoomDetailActivity.class));
		}
	}
}
