/*
 * Shows one flight result as a scrolling list: a header row with the departure route, date and
 * passenger counts, then the departure segments, then a footer row with the return route, then the
 * return segments. setData fills the segment lists from one or two origin-destination options and
 * reads the search request from SharedValues. The view type, item count and getItem all work out
 * row positions from the size of the departure list, so the row layout depends on what setData has
 * filled. Each segment row loads an airline image and opens a fare-rule dialog, and the header and
 * footer buttons open a fare breakdown dialog for their own leg.
 */
package com.norsario.dtgramin.adapter.flight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.constant.Constants;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.entity.Flight.FlightFareEntity;
import com.norsario.dtgramin.entity.Flight.FlightResultFareDetails;
import com.norsario.dtgramin.entity.Flight.FlightResultFlightSegment;
import com.norsario.dtgramin.entity.Flight.FlightResultFlightSegments;
import com.norsario.dtgramin.entity.Flight.FlightResultOriginDestinationOptionEntity;
import com.norsario.dtgramin.entity.Flight.FlightSearchPostEntity;
import com.norsario.dtgramin.lazylist.ImageLoaderProgressBar;
import com.norsario.dtgramin.utility.Utilities;

import java.util.ArrayList;
import java.util.Collections;

public class FlightDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to create the image loader and to build both popup dialogs.
     */
    Context context;
    /**
     * Departure option, assigned in setData; getFareDetail(true) reads its fares and segments.
     */
    FlightResultOriginDestinationOptionEntity OriginDestinationOptionDetail = null;
    /**
     * Holds only the departure segments; its size D puts the footer at row D+1 and sets where
     * getItem switches its offset.
     */
    ArrayList<FlightResultFlightSegment> flightSegmentsListDepart = new ArrayList<FlightResultFlightSegment>();
    FlightResultFareDetails fareDetails = new FlightResultFareDetails();

    /**
     * Return option; it stays null for a one-way result, in which case the footer row's contents
     * are hidden.
     */
    FlightResultOriginDestinationOptionEntity DestinationOriginOptionDetail = null;
    ArrayList<FlightResultFlightSegment> flightSegmentsListReturn = new ArrayList<FlightResultFlightSegment>();
    FlightResultFareDetails fareDetailsReturn = new FlightResultFareDetails();

    /**
     * Departure segments followed by return segments, in that order; getItem indexes straight into
     * this list.
     */
    ArrayList<FlightResultFlightSegment> flightSegmentsList = new ArrayList<FlightResultFlightSegment>();
    /**
     * Search request taken from SharedValues in setData; it supplies the route codes, dates and
     * passenger counts shown in the header and footer.
     */
    FlightSearchPostEntity postFlight = new FlightSearchPostEntity();
    ImageLoaderProgressBar imageLoaderProgressBar;
    /**
     * Each bind overwrites the matching field with the holder being bound, so these refer only to
     * the most recently bound holder of each kind.
     */
    HeaderViewHolder holderHeader;
    ItemViewHolder holderItem;
    FooterViewHolder holderFooter;

    public FlightDetailAdapter(Context context) {
        this.context = context;
        imageLoaderProgressBar = new ImageLoaderProgressBar(context);
    }

    /**
     * Copies the departure option's segment array into the departure list and the combined list,
     * and does the same for the return option when one is given, then refreshes every row. Passing
     * null for dataReturn gives a one-way layout: the footer row is still counted but is bound
     * with its contents hidden.
     */
    public void setData(FlightResultOriginDestinationOptionEntity data, FlightResultOriginDestinationOptionEntity dataReturn) {
        postFlight = SharedValues.getInstance().PostSearchFlight;
        OriginDestinationOptionDetail = data;
        FlightResultFlightSegment flightSegmentsArray[] = OriginDestinationOptionDetail.getFlightSegments().getFlightSegment();
        Collections.addAll(flightSegmentsListDepart, flightSegmentsArray);
        fareDetails = OriginDestinationOptionDetail.getFareDetails();
        // Departure segments go in first so that they occupy indexes 0 to D-1 of the combined
        // list, which getItem relies on.
        flightSegmentsList.addAll(flightSegmentsListDepart);

        if (dataReturn != null) {
            DestinationOriginOptionDetail = dataReturn;
            FlightResultFlightSegment flightSegmentsArrayReturn[] = DestinationOriginOptionDetail.getFlightSegments().getFlightSegment();
            Collections.addAll(flightSegmentsListReturn, flightSegmentsArrayReturn);
            fareDetailsReturn = DestinationOriginOptionDetail.getFareDetails();
            flightSegmentsList.addAll(flightSegmentsListReturn);

        }
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        RecyclerView.ViewHolder holder = null;
        // View types: header, segment (item) and footer, matching getItemViewType. The footer
        // reuses the header layout, so both holders look up the same view ids.
        if (viewType == Constants.TYPE_HEADER) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.flight_detail_layout_header, viewGroup, false);
            holder = new HeaderViewHolder(v);
        } else if (viewType == Constants.TYPE_FOOTER) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.flight_detail_layout_header, viewGroup, false);
            holder = new FooterViewHolder(v);
        } else if (viewType == Constants.TYPE_ITEM) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.flight_detail_item_layout, viewGroup, false);
            // setLayerType exists only from API 11, so the hardware layer is requested just on
            // those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            holder = new ItemViewHolder(v);
        }
        // Stays null for any view type other than the three handled; getItemViewType only ever
        // returns those three.
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof HeaderViewHolder) {
            holderHeader = (HeaderViewHolder) viewHolder;
            // Builds a bold "source - destination" line and puts the departure date below it, with
            // each slash in the date turned into a space.
            holderHeader.textViewDepartureDetail.setText(Html.fromHtml("<b>" + postFlight.getSourceID() + " - " + postFlight.getDestinationID() + "</b><br>" + postFlight.getDepartureDate().toString().replace("/", " ")));
            holderHeader.textViewMemberDetail.setText(Html.fromHtml("Adult (s) : <b>" + postFlight.getAdults() + "</b><br>Childern   : <b>" + postFlight.getChild() + "</b><br>Infant(s) : <b>" + postFlight.getInfants() + "</b><br>"));

            holderHeader.buttonFareDetailDeparture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // true selects the departure option's fares.
                    getFareDetail(true);
                }
            });
            holderHeader.itemView.setTag(position);

        } else if (viewHolder instanceof FooterViewHolder) {
            FooterViewHolder viewHolder1 = (FooterViewHolder) viewHolder;
            holderFooter = (FooterViewHolder) viewHolder1;
            holderFooter.textViewArrivalDetail.setText(Html.fromHtml("<b>" + postFlight.getDestinationID() + " - " + postFlight.getSourceID() + "</b><br>" + postFlight.getReturnDate().toString().replace("/", " ")));
            holderFooter.textViewMemberDetail.setText(Html.fromHtml("Adult (s) : <b>" + postFlight.getAdults() + "</b><br>Childern   : <b>" + postFlight.getChild() + "</b><br>Infant(s) : <b>" + postFlight.getInfants() + "</b><br>"));

            holderFooter.buttonFareDetailArrival.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // false selects the return option's fares.
                    getFareDetail(false);
                }
            });
            // With no return option the footer's inner layout is set to GONE, so the extra row
            // counted by getItemCount shows nothing.
            if (DestinationOriginOptionDetail == null) {
                holderFooter.layoutHeader.setVisibility(View.GONE);
            }
            holderFooter.itemView.setTag(position);
        } else if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder1 = (ItemViewHolder) viewHolder;
            holderItem = (ItemViewHolder) viewHolder1;

            // Maps the adapter position to a segment, skipping the header and, for return
            // segments, the footer as well.
            final FlightResultFlightSegment flightSegments = getItem(position);
            if (flightSegments.getImageFileName() != null && !flightSegments.getImageFileName().equals("")) {
                // Backslashes are stripped from the file name, and the cleaned string becomes both
                // the view's tag and the value handed to the loader, which also drives the row's
                // progress bar.
                holderItem.imageViewFlightImage.setTag(flightSegments.getImageFileName().replace("\\", "").toString());
                imageLoaderProgressBar.displayImage(flightSegments.getImageFileName().replace("\\", "").toString(), holderItem.imageViewFlightImage, holderItem.progressBar);
            } else {
                // A null or empty file name falls back to the launcher icon.
                holderItem.imageViewFlightImage.setImageResource(R.drawable.ic_launcher);
            }
            holderItem.textViewFlightName.setText(flightSegments.getAirLineName());
            holderItem.textViewFlightcode.setText(flightSegments.getOperatingAirlineCode() + " - " + flightSegments.getOperatingAirlineFlightNumber());

            // Splits the date-time at 'T' and takes hours and minutes from the time part, so a
            // time part of 14:05:00 is shown as 14:05. A value without 'T' or ':' throws
            // ArrayIndexOutOfBoundsException.
            String DeptDateTime[] = flightSegments.getDepartureDateTime().toString().split("T");
            String DeptDate[] = DeptDateTime[0].toString().split("-");
            String DeptTime[] = DeptDateTime[1].toString().split(":");
            holderItem.textViewDepartureTime.setText(DeptTime[0] + ":" + DeptTime[1]);

            String ArrDateTime[] = flightSegments.getArrivalDateTime().toString().split("T");
            String ArrDate[] = ArrDateTime[0].toString().split("-");
            String ArrTime[] = ArrDateTime[1].toString().split(":");
            holderItem.textViewArrivalTime.setText(ArrTime[0] + ":" + ArrTime[1]);

            // Turning 'T' into a space gives Utilities.dateTimeDifference the two date-time
            // strings; its result is shown inside parentheses.
            String strStartDate = flightSegments.getDepartureDateTime().toString().toString().replace("T", " ");
            String strEndDate = flightSegments.getArrivalDateTime().toString().toString().replace("T", " ");
            String strTimeDuration = Utilities.dateTimeDifference(strStartDate, strEndDate);
            holderItem.textViewTimeDuration.setText("( " + strTimeDuration + ")");

            holderItem.textViewDepartureCityCode.setText(flightSegments.getDepartureAirportCode());
            holderItem.textViewArrivalCityCode.setText(flightSegments.getArrivalAirportCode());
            holderItem.textViewFareRule.setText("Fare Rules");
            // The listener captures this row's segment, so the dialog shows the rules of the
            // segment that was tapped.
            holderItem.textViewFareRule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFareRule(flightSegments);
                }
            });
            holderItem.itemView.setTag(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is tested first, then position 0, and every other row is a segment.
        return isPositionFooter(position) ? Constants.TYPE_FOOTER : (isPositionHeader(position) ? Constants.TYPE_HEADER : Constants.TYPE_ITEM);
    }

    private boolean isPositionFooter(int position) {
        // The footer follows the last departure segment; with D=2 it sits at position 3.
        return position == flightSegmentsListDepart.size() + 1;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemCount() {
        // Adds the header and footer rows to all segments, so D=2 and R=1 give 5 rows, and an
        // empty adapter still reports 2.
        return flightSegmentsList.size() + 1 + 1;
    }

    // Skips the header, and for return segments also the footer placed after the departure segments
    private FlightResultFlightSegment getItem(int position) {
        // With D=2, positions 1 and 2 map to indexes 0 and 1, and position 4, after the footer at
        // 3, maps to index 2, the first return segment.
        if (position < flightSegmentsListDepart.size() + 1) {
            return flightSegmentsList.get(position - 1);
        } else {
            return flightSegmentsList.get(position - 2);
        }
    }

    /**
     * Opens a dialog on a transparent background that shows the booking-class fare rule of the
     * given segment, with an OK button to close it.
     */
    public void getFareRule(FlightResultFlightSegment flightSegments) {
        final Dialog d = new Dialog(context);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        d.setContentView(R.layout.popup_layout_fare_rules);
        TextView textViewPaxType = (TextView) d.findViewById(R.id.textview_farerule);
        Button buttonOk = (Button) d.findViewById(R.id.button_ok);
        // Each '|' in the rule text becomes an HTML line break, so every part of the rule appears
        // on its own line.
        textViewPaxType.setText(Html.fromHtml(flightSegments.getBookingClassFare().getRule().toString().replace("|", "<br>")));
        buttonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                d.dismiss();
            }
        });

        d.show();
        // Sets the dialog window to full width and content height, applied after show.
        d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * flag true shows the departure option's fares and false shows the return option's, which
     * reads DestinationOriginOptionDetail.
     */
    public void getFareDetail(boolean flag) {
        FlightResultFareDetails fareDetails;
        FlightResultFlightSegments flightSegments;
        if (flag) {
            fareDetails = OriginDestinationOptionDetail.getFareDetails();
            flightSegments = OriginDestinationOptionDetail.getFlightSegments();
        } else {
            fareDetails = DestinationOriginOptionDetail.getFareDetails();
            flightSegments = DestinationOriginOptionDetail.getFlightSegments();
        }
        final Dialog d = new Dialog(context);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        d.setContentView(R.layout.popup_layout_fare_detail);
        TextView textViewPaxType = (TextView) d.findViewById(R.id.textview_paxtype);
        TextView textViewBaseFare = (TextView) d.findViewById(R.id.textview_basefare);
        TextView textViewTax = (TextView) d.findViewById(R.id.textview_tax);
        TextView textViewServiceFees = (TextView) d.findViewById(R.id.textview_servicefees);
        Button buttonOK = (Button) d.findViewById(R.id.button_ok);
        // Total is actual base fare plus tax, STax and SCharge, each parsed from a string; a
        // non-numeric value throws NumberFormatException.
        Double totalAmount = (Double.parseDouble(fareDetails.getChargeableFares().getActualBaseFare()) + Double.parseDouble(fareDetails.getChargeableFares().getTax()) + Double.parseDouble(fareDetails.getChargeableFares().getSTax()) + Double.parseDouble(fareDetails.getChargeableFares().getSCharge()));
        // The total and the operating airline code of the leg's first segment go to
        // Utilities.fareCalculation, whose result supplies the deduction and the displayed total.
        FlightFareEntity flightFareEntityObj = Utilities.fareCalculation(totalAmount,flightSegments.getFlightSegment()[0].getOperatingAirlineCode());
        Double mainAmtdud = Double.parseDouble(flightFareEntityObj.getMainAmtDeduction());
        // The shown base fare is the actual base fare minus that deduction.
        Double basefare = (Double.parseDouble(fareDetails.getChargeableFares().getActualBaseFare()) - mainAmtdud);
        // Adding 0.5 before the int cast rounds half up for positive values: 4899.6 becomes 4900.1
        // and then 4900. For negative values the cast truncates toward zero, so -2.7 becomes -2.2
        // and then -2.
        int baseFareInt = (int) (basefare + 0.5);
        // The pax-type view holds the total fare returned by fareCalculation, while tax and
        // service fee below are shown as their raw strings.
        textViewPaxType.setText(context.getResources().getString(R.string.rs_symbol) + flightFareEntityObj.getShowFare());
        textViewBaseFare.setText(context.getResources().getString(R.string.rs_symbol) + Integer.toString(baseFareInt));
        textViewTax.setText(context.getResources().getString(R.string.rs_symbol) + fareDetails.getChargeableFares().getTax());
        textViewServiceFees.setText(context.getResources().getString(R.string.rs_symbol) + fareDetails.getChargeableFares().getSCharge());
        buttonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                d.dismiss();
            }
        });

        d.show();
        d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Binds the return-leg row using the header layout's view ids; layoutHeader is the container
     * that is hidden when there is no return option.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutHeader;
        TextView textViewArrivalDetail, textViewMemberDetail;
        Button buttonFareDetailArrival;

        public FooterViewHolder(View itemView) {
            super(itemView);
            layoutHeader = (LinearLayout) itemView.findViewById(R.id.flightdetail_layout_header);
            textViewArrivalDetail = (TextView) itemView.findViewById(R.id.flightdetail_textview_departure_arrival_detail);
            textViewMemberDetail = (TextView) itemView.findViewById(R.id.flightdetail_textview_memberdetail);
            buttonFareDetailArrival = (Button) itemView.findViewById(R.id.flightdetail_button_faredetail);

        }
    }

    /**
     * Binds the departure summary row from the same layout the footer uses.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView textViewDepartureDetail, textViewMemberDetail;
        Button buttonFareDetailDeparture;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            textViewDepartureDetail = (TextView) itemView.findViewById(R.id.flightdetail_textview_departure_arrival_detail);
            textViewMemberDetail = (TextView) itemView.findViewById(R.id.flightdetail_textview_memberdetail);
            buttonFareDetailDeparture = (Button) itemView.findViewById(R.id.flightdetail_button_faredetail);
        }
    }

    /**
     * Holds the views of one segment row: airline image with its progress bar, name, code, times,
     * airport codes, duration and the fare-rule link.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ImageView imageViewFlightImage;
        public TextView textViewFlightName, textViewFlightcode, textViewDepartureTime, textViewDepartureCityCode, textViewArrivalTime, textViewArrivalCityCode, textViewTimeDuration, textViewFareRule;

        public ItemViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            imageViewFlightImage = (ImageView) itemView.findViewById(R.id.flightdetail_flight_image);
            textViewFlightName = (TextView) itemView.findViewById(R.id.flightdetail_item_flight_name);
            textViewFlightcode = (TextView) itemView.findViewById(R.id.flightdetail_item_flight_code);
            textViewDepartureTime = (TextView) itemView.findViewById(R.id.flightdetail_item_dept_time);
            textViewDepartureCityCode = (TextView) itemView.findViewById(R.id.flightdetail_item_dept_city_code);
            textViewArrivalTime = (TextView) itemView.findViewById(R.id.flightdetail_item_arrival_time);
            textViewArrivalCityCode = (TextView) itemView.findViewById(R.id.flightdetail_item_arrival_city_code);
            textViewTimeDuration = (TextView) itemView.findViewById(R.id.flightdetail_item_time_duration);
            textViewFareRule = (TextView) itemView.findViewById(R.id.flightdetail_item_fare_rule);
        }
    }
}
