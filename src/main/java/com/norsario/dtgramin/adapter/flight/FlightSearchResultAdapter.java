/*
 * Shows flight search results in a RecyclerView and handles picking the outbound flight and then
 * the return flight. setData chooses the outbound or return list by flagWay, sorts it in place by
 * total fare and refreshes the rows. onBindViewHolder fills each row from the first and last
 * flight segment. A tap on a row or on its details button goes to selectFlight, which stores the
 * choice and its fare in the SharedValues singleton. For a one-way trip or a return pick it opens
 * FlightDetailActivity; for an outbound pick on any other trip type it filters the return list,
 * switches this adapter to return mode and updates static views and flags on
 * FlightSearchResultActivity.
 */
package com.norsario.dtgramin.adapter.flight;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.flight.FlightDetailActivity;
import com.norsario.dtgramin.activity.flight.FlightSearchResultActivity;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.entity.Flight.FlightFareEntity;
import com.norsario.dtgramin.entity.Flight.FlightResultFareDetails;
import com.norsario.dtgramin.entity.Flight.FlightResultFlightSegments;
import com.norsario.dtgramin.entity.Flight.FlightResultOriginDestinationOptionEntity;
import com.norsario.dtgramin.entity.Flight.FlightSearchPostEntity;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.lazylist.ImageLoaderProgressBar;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.norsario.dtgramin.utility.Utilities;
import com.norsario.dtgramin.utility.Validations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FlightSearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The list on screen is the same object as mDataListWay or mDataListReturn, so sorting it also
     * reorders that list.
     */
    ArrayList<FlightResultOriginDestinationOptionEntity> mDataList;
    LoginEntity_Travel useInfo;
    /**
     * Return options; after an outbound pick on a trip that is not "ONE", this is replaced by the
     * filtered subset.
     */
    ArrayList<FlightResultOriginDestinationOptionEntity> mDataListReturn;
    ArrayList<FlightResultOriginDestinationOptionEntity> mDataListWay;
    /**
     * True while outbound flights are listed and false for return flights; selectFlight branches
     * on it.
     */
    Boolean flagOrgToDest;
    /**
     * Replaced by the shared search request on every setData call; its trip ID decides whether
     * selectFlight goes straight to details.
     */
    FlightSearchPostEntity postFlight = new FlightSearchPostEntity();
    ImageLoaderProgressBar imageLoaderProgressBar;

    public FlightSearchResultAdapter(Context context) {
        this.context = context;
        imageLoaderProgressBar = new ImageLoaderProgressBar(context);
        useInfo = new LoginPrefrencesKeys(context).getLoggedinUser();
    }

    /**
     * A true priceFlag sorts by total fare from low to high, and false sorts from high to low. The
     * lists are kept by reference and sorted in place, so the caller's lists change order.
     */
    public void setData(ArrayList<FlightResultOriginDestinationOptionEntity> data, ArrayList<FlightResultOriginDestinationOptionEntity> dataReturn, Boolean flagWay, Boolean priceFlag) {
        mDataListWay = data;
        mDataListReturn = dataReturn;
        flagOrgToDest = flagWay;
        postFlight = SharedValues.getInstance().PostSearchFlight;
        if (flagOrgToDest) {
            mDataList = mDataListWay;
            Toast.makeText(context, mDataList.size() + " Flights are available.", Toast.LENGTH_SHORT).show();
            if (priceFlag)
                sortLowToHigh();
            else
                sortHighToLow();

        } else {

            mDataList = mDataListReturn;

            // Only the return branch has an empty-list message; an empty outbound list still shows
            // "0 Flights are available."
            if (mDataList.size() > 0) {
                Toast.makeText(context, mDataList.size() + " Flights are available for return.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, " No Flights available", Toast.LENGTH_SHORT).show();
            }
            if (priceFlag)
                sortLowToHigh();
            else
                sortHighToLow();
        }

        // Rebinds every row after the list was swapped or re-sorted.
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.flight_search_result_item_layout, viewGroup, false);
        // The hardware layer type exists only from API 11 on, so the call is guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        return new ItemViewHolder(v);
    }

    private FlightResultOriginDestinationOptionEntity getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, final int position) {
        ItemViewHolder holder = (ItemViewHolder) _holder;
        FlightResultOriginDestinationOptionEntity listItem = getItem(position);

        FlightResultFareDetails fareDetails = listItem.getFareDetails();
        FlightResultFlightSegments flightSegments = listItem.getFlightSegments();

        int length = flightSegments.getFlightSegment().length;
        // The image name comes from the first segment, and backslashes are stripped before it is
        // used as the tag and as the load key. A null or empty name falls back to the launcher
        // icon, which also overwrites any image left on a recycled row.
        if (flightSegments.getFlightSegment()[0].getImageFileName() != null && !flightSegments.getFlightSegment()[0].getImageFileName().equals("")) {
            holder.imageViewFlightImage.setTag(flightSegments.getFlightSegment()[0].getImageFileName().replace("\\", "").toString());
            imageLoaderProgressBar.displayImage(flightSegments.getFlightSegment()[0].getImageFileName().replace("\\", "").toString(), holder.imageViewFlightImage, holder.progressBar);
        } else {
            holder.imageViewFlightImage.setImageResource(R.drawable.ic_launcher);
        }

        // The stop count is the segment count minus one: three segments show " (2 Stop)", and one
        // segment shows " (Non-stop)".
        if (length > 1) {
            holder.textViewFareStop.setText(" (" + (length - 1) + " Stop)");
        } else {
            holder.textViewFareStop.setText(" (Non-stop)");
        }
        holder.textViewFlightName.setText(flightSegments.getFlightSegment()[0].getAirLineName());
        // Joins the first segment's operating airline code with the last segment's flight number.
        holder.textViewFlightCode.setText(flightSegments.getFlightSegment()[0].getOperatingAirlineCode() + "-" + flightSegments.getFlightSegment()[length - 1].getFlightNumber() + " ");

        // The date-time is split at "T", then the date at "-" and the time at ":". The row shows
        // the day, the month name from Utilities.convertMonth, and hour:minute. A value with no
        // "T" makes index 1 throw ArrayIndexOutOfBoundsException.
        String[] DeptDateTime = flightSegments.getFlightSegment()[0].getDepartureDateTime().toString().split("T");
        String[] DeptDate = DeptDateTime[0].toString().split("-");
        String[] DeptTime = DeptDateTime[1].toString().split(":");
        holder.textViewDepartureTime.setText(DeptDate[2] + " " + Utilities.convertMonth(Integer.parseInt(DeptDate[1])) + ", " + DeptTime[0] + ":" + DeptTime[1]);

        // Arrival comes from the last segment, so the row spans the whole journey including stops.
        String[] ArrDateTime = flightSegments.getFlightSegment()[length - 1].getArrivalDateTime().toString().split("T");
        String[] ArrDate = ArrDateTime[0].toString().split("-");
        String[] ArrTime = ArrDateTime[1].toString().split(":");
        holder.textViewArrivalTime.setText(ArrDate[2] + " " + Utilities.convertMonth(Integer.parseInt(ArrDate[1])) + ", " + ArrTime[0] + ":" + ArrTime[1]);

        // "T" becomes a space so both ends can go to Utilities.dateTimeDifference; the span runs
        // from the first departure to the last arrival.
        String strStartDate = flightSegments.getFlightSegment()[0].getDepartureDateTime().toString().replace("T", " ");
        String strEndDate = flightSegments.getFlightSegment()[length - 1].getArrivalDateTime().toString().replace("T", " ");
        String strTimeDuration = Utilities.dateTimeDifference(strStartDate, strEndDate);

        holder.textViewTimeDuration.setText(" ( " + strTimeDuration + ")");

        // The total is base fare + tax + STax + SCharge, each parsed from text. For example, 1000
        // + 150 + 20 + 30 gives 1200.0. A non-numeric field throws NumberFormatException.
        Double totalAmount = (Double.parseDouble(fareDetails.getChargeableFares().getActualBaseFare()) + Double.parseDouble(fareDetails.getChargeableFares().getTax()) + Double.parseDouble(fareDetails.getChargeableFares().getSTax()) + Double.parseDouble(fareDetails.getChargeableFares().getSCharge()));
        // Logged-in travel users see the fare from Utilities.fareCalculation for the first
        // segment's airline. Other users see the raw total as Double prints it, for example
        // "1200.0".
        if (Validations.isLoggedIn_travel(context)) {

            FlightFareEntity flightFareEntityObj = Utilities.fareCalculation(totalAmount, flightSegments.getFlightSegment()[0].getOperatingAirlineCode());
            holder.textViewFare.setText(context.getResources().getString(R.string.rs_symbol) + flightFareEntityObj.getShowFare());
        } else {
            holder.textViewFare.setText(context.getResources().getString(R.string.rs_symbol) + totalAmount);
        }
        // The seat count is read from the first segment's booking class only.
        holder.textViewAvailableSeat.setText(flightSegments.getFlightSegment()[0].getBookingClass().getAvailability() + " Seats Available");
        // position is captured when the row is bound, and selectFlight uses it to index mDataList.
        holder.buttonViewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFlight(position);
            }
        });

        // mItemClickListener reads this tag back as an Integer to find the row.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Looks up the row's views once per inflated row and sends every row click to the shared
     * mItemClickListener.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;
        public ImageView imageViewFlightImage;
        public TextView textViewFlightName;
        public TextView textViewFlightCode;
        public TextView textViewDepartureTime;
        public TextView textViewArrivalTime;
        public TextView textViewFare;
        public TextView textViewFareStop;
        public TextView textViewAvailableSeat;
        public TextView textViewTimeDuration;

        public Button buttonViewDetails;

        public ItemViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            imageViewFlightImage = (ImageView) itemView.findViewById(R.id.flightlayout_item_flight_image);
            textViewFlightName = (TextView) itemView.findViewById(R.id.flightlayout_item_flight_name);
            textViewFlightCode = (TextView) itemView.findViewById(R.id.flightlayout_item_flight_code);
            textViewDepartureTime = (TextView) itemView.findViewById(R.id.flightlayout_item_flight_departure);
            textViewArrivalTime = (TextView) itemView.findViewById(R.id.flightlayout_item_flight_arrival);
            textViewFare = (TextView) itemView.findViewById(R.id.flightlayout_item_flight_fare);
            textViewFareStop = (TextView) itemView.findViewById(R.id.flightlayout_item_flight_stop);
            textViewAvailableSeat = (TextView) itemView.findViewById(R.id.flightlayout_item_flight_available_seats);
            textViewTimeDuration = (TextView) itemView.findViewById(R.id.flightlayout_item_flight_time_duration);
            buttonViewDetails = (Button) itemView.findViewById(R.id.flightlayout_item_flight_button_viewdetail);
            // mItemClickListener is an adapter field set when the adapter is built, so it is
            // already non-null when holders are created.
            itemView.setOnClickListener(mItemClickListener);
        }
    }

    private View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int rowIndex = (Integer) v.getTag();
            selectFlight(rowIndex);

        }
    };

    /**
     * Stores the chosen row in SharedValues as the outbound or return selection, according to
     * flagOrgToDest, together with its fare computed from the same four-part total. rowIndex
     * indexes mDataList.
     */
    private void selectFlight(int rowIndex) {
        if (flagOrgToDest) {
            SharedValues.getInstance().flightOriginDestinationDetail = mDataList.get(rowIndex);
            // Marks the departure step as chosen on the results screen through its static view.
            FlightSearchResultActivity.textViewDepartureDetail.setBackgroundResource(R.drawable.tick_bg);

            FlightResultFareDetails fareDetails = mDataList.get(rowIndex).getFareDetails();
            FlightResultFlightSegments selectedSegments = mDataList.get(rowIndex).getFlightSegments();
            Double totalAmount = (Double.parseDouble(fareDetails.getChargeableFares().getActualBaseFare()) + Double.parseDouble(fareDetails.getChargeableFares().getTax()) + Double.parseDouble(fareDetails.getChargeableFares().getSTax()) + Double.parseDouble(fareDetails.getChargeableFares().getSCharge()));
            // The outbound fare kept for booking always goes through fareCalculation with the
            // first segment's airline code.
            SharedValues.getInstance().flightFareEntity = Utilities.fareCalculation(totalAmount, selectedSegments.getFlightSegment()[0].getOperatingAirlineCode());
            // Only the trip ID "ONE" goes straight to details; any other value goes on to choosing
            // a return flight.
            if (postFlight.getTripID().equals("ONE")) {
                context.startActivity(new Intent(context, FlightDetailActivity.class));
            } else {
                // Keep only return flights departing after the selected outbound flight arrives
                ArrayList<FlightResultOriginDestinationOptionEntity> mDataListReturnFinal = new ArrayList<>();
                FlightResultFlightSegments flightSegments = SharedValues.getInstance().flightOriginDestinationDetail.getFlightSegments();
                int length = flightSegments.getFlightSegment().length;
                // The outbound arrival time is the last segment's arrival, which includes any
                // stops.
                String strStartDate = flightSegments.getFlightSegment()[length - 1].getArrivalDateTime().toString().replace("T", " ");

                for (int i = 0; i < mDataListReturn.size(); i++) {
                    FlightResultOriginDestinationOptionEntity listItem = mDataListReturn.get(i);
                    FlightResultFlightSegments  returnSegments = listItem.getFlightSegments();
                    String strEndDate = returnSegments.getFlightSegment()[0].getDepartureDateTime().toString().replace("T", " ");

                    // A difference containing "-" is taken to mean that the return leaves before
                    // the outbound lands, so that return is skipped.
                    if (!Utilities.dateTimeDifference(strStartDate, strEndDate).contains("-")) {
                        mDataListReturnFinal.add(mDataListReturn.get(i));
                    }
                }

                // Clears the arrival step's marker, since no return flight has been chosen yet.
                FlightSearchResultActivity.textViewArrivalDetail.setBackgroundResource(R.color.white);
                // Switches this adapter to return mode with the filtered list, sorted from low to
                // high. From here on, mDataListReturn holds only the filtered flights.
                setData(mDataListWay, mDataListReturnFinal, false, true);
                // Sets the results screen's static flags and price-sort highlights to match:
                // return mode, low to high.
                FlightSearchResultActivity.flagPrice = true;
                FlightSearchResultActivity.flagWay = false;
                FlightSearchResultActivity.textViewPriceLowToHigh.setBackgroundResource(R.color.lightgreen);
                FlightSearchResultActivity.textViewPriceHighToLow.setBackgroundResource(R.color.lightgray);
            }
        } else {
            // In return mode the pick always opens details, with the return fare kept apart from
            // the outbound fare.
            SharedValues.getInstance().flightDestinationOriginDetail = mDataList.get(rowIndex);

            FlightResultFareDetails fareDetails = mDataList.get(rowIndex).getFareDetails();
            FlightResultFlightSegments selectedSegments = mDataList.get(rowIndex).getFlightSegments();

            Double totalAmount = (Double.parseDouble(fareDetails.getChargeableFares().getActualBaseFare()) + Double.parseDouble(fareDetails.getChargeableFares().getTax()) + Double.parseDouble(fareDetails.getChargeableFares().getSTax()) + Double.parseDouble(fareDetails.getChargeableFares().getSCharge()));
            SharedValues.getInstance().flightFareReturnEntity = Utilities.fareCalculation(totalAmount, selectedSegments.getFlightSegment()[0].getOperatingAirlineCode());
            context.startActivity(new Intent(context, FlightDetailActivity.class));
        }
    }

    /**
     * Sorts ascending by the four-part total. The first argument, fruit2, gives totalAmount1, and
     * the comparator returns first compared with second. For example, totals 900 and 1200 give a
     * negative result, so 900 comes first. Collections.sort is stable, so equal totals keep their
     * order.
     */
    public void sortLowToHigh() {
        Collections.sort(mDataList, new Comparator<FlightResultOriginDestinationOptionEntity>() {
            @Override
            public int compare(FlightResultOriginDestinationOptionEntity fruit2, FlightResultOriginDestinationOptionEntity fruit1) {

                Double totalAmount = (Double.parseDouble(fruit1.getFareDetails().getChargeableFares().getActualBaseFare()) + Double.parseDouble(fruit1.getFareDetails().getChargeableFares().getTax()) + Double.parseDouble(fruit1.getFareDetails().getChargeableFares().getSTax()) + Double.parseDouble(fruit1.getFareDetails().getChargeableFares().getSCharge()));
                Double totalAmount1 = (Double.parseDouble(fruit2.getFareDetails().getChargeableFares().getActualBaseFare()) + Double.parseDouble(fruit2.getFareDetails().getChargeableFares().getTax()) + Double.parseDouble(fruit2.getFareDetails().getChargeableFares().getSTax()) + Double.parseDouble(fruit2.getFareDetails().getChargeableFares().getSCharge()));

                return totalAmount1.compareTo(totalAmount);
            }
        });

    }

    /**
     * Uses the same totals with the comparison reversed, second against first, so the highest fare
     * comes first.
     */
    public void sortHighToLow() {
        Collections.sort(mDataList, new Comparator<FlightResultOriginDestinationOptionEntity>() {
            @Override
            public int compare(FlightResultOriginDestinationOptionEntity fruit2, FlightResultOriginDestinationOptionEntity fruit1) {

                Double totalAmount = (Double.parseDouble(fruit1.getFareDetails().getChargeableFares().getActualBaseFare()) + Double.parseDouble(fruit1.getFareDetails().getChargeableFares().getTax()) + Double.parseDouble(fruit1.getFareDetails().getChargeableFares().getSTax()) + Double.parseDouble(fruit1.getFareDetails().getChargeableFares().getSCharge()));
                Double totalAmount1 = (Double.parseDouble(fruit2.getFareDetails().getChargeableFares().getActualBaseFare()) + Double.parseDouble(fruit2.getFareDetails().getChargeableFares().getTax()) + Double.parseDouble(fruit2.getFareDetails().getChargeableFares().getSTax()) + Double.parseDouble(fruit2.getFareDetails().getChargeableFares().getSCharge()));

                return totalAmount.compareTo(totalAmount1);
            }
        });

    }
}
