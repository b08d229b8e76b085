/*
 * Fills each bus search result row with operator, bus type, seats left, departure and arrival as
 * 12-hour clock text, and the fares joined by slashes, all taken from the list handed in through
 * setData. Each bind wires taps on the boarding, dropping and cancellation texts to a dialog that
 * lists matching strings through a GeneralAdapter. The seat button and a long press on the row
 * both put the chosen entity in SharedValues.BusInfo and start BusSeatMapActivity. The row
 * position is kept as the item view tag so the long-press listener, made once per holder, can find
 * its entity.
 */
package com.norsario.dtgramin.adapter.bus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.bus.BusSeatMapActivity;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.entity.Bus.BusSearchEntity;
import com.norsario.dtgramin.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BusSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setData runs; getItemCount, getItem and the long-press listener read it directly,
     * so setData must be called before the RecyclerView lays out rows.
     */
    ArrayList<BusSearchEntity> mDataList;

    /**
     * Used by the listeners to build the popup dialogs and to start BusSeatMapActivity.
     */
    Context context;

    public BusSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row; later changes to that list
     * show only after another notify call.
     */
    public void setData(ArrayList<BusSearchEntity> data) {
        mDataList = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.bus_search_listitem_layout, viewGroup, false);

        // Hardware layers exist only from API 11 on, so older devices skip this step and each row
        // is drawn without one.
        if (Build.VERSION.SDK_INT >= 11) {
            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        return new ItemViewHolder(v);
    }

    private BusSearchEntity getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * Every bind sets all texts and creates new listeners, so a recycled holder never keeps
     * listeners tied to the entity it showed before; the listeners capture listItem, not the
     * position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ItemViewHolder holder = (ItemViewHolder) viewHolder;
        final BusSearchEntity listItem = getItem(position);
        holder.textViewTravelName.setText(listItem.getTravels());
        holder.textViewType.setText(listItem.getBusType());
        // The count is joined as it is, e.g. 5 gives "5 Seat(s) left".
        holder.textViewAvailableSeat.setText(listItem.getAvailableSeats() + " Seat(s) left");


        //Departure Time Start
        int DepartureTime = Integer.parseInt(listItem.getDepartureTime());
        // Times are minutes counted from midnight; a value of 1440 or more is a time on the next
        // day, so one day is taken off. A value past 2880 still shows an hour above 12.
        if (DepartureTime >= 1440) {
            DepartureTime -= 1440;
        }

        // Example: 1530 becomes 90 after the day is taken off, giving hour 1 and minute 30, shown
        // as "1:30 AM"; 810 gives hour 13, which the branch below turns into "1:30 PM".
        int Hours_DepartureTime = DepartureTime / 60;
        // Same result as DepartureTime % 60, the minutes left after whole hours.
        int Minute_DepartureTime = DepartureTime - (Hours_DepartureTime * 60);
        String AMPM_DepartureTime = " AM";
        // Hour 12 stays 12 and becomes PM; hour 0 shows as 12 and stays AM.
        if (Hours_DepartureTime >= 12) {
            if (Hours_DepartureTime > 12) {
                Hours_DepartureTime -= 12;
            }
            AMPM_DepartureTime = " PM";
        } else if (Hours_DepartureTime == 0) {
            Hours_DepartureTime = 12;
        }
        holder.textViewDeparture.setText(Hours_DepartureTime + ":" + Minute_DepartureTime + AMPM_DepartureTime);

        //Arrival
        int ArrivalTime = Integer.parseInt(listItem.getArrivalTime());
        // Arrival takes the same steps as departure; e.g. 1830 becomes 390, hour 6 and minute 30,
        // shown as "6:30 AM".
        if (ArrivalTime >= 1440) {
            ArrivalTime -= 1440;
        }
        int Hours_ArrivalTime = ArrivalTime / 60;
        int Minute_ArrivalTime = ArrivalTime - (Hours_ArrivalTime * 60);
        String AMPM_ArrivalTime = " AM";
        if (Hours_ArrivalTime >= 12) {
            if (Hours_ArrivalTime > 12) {
                Hours_ArrivalTime -= 12;
            }
            AMPM_ArrivalTime = " PM";
        } else if (Hours_ArrivalTime == 0) {
            Hours_ArrivalTime = 12;
        }
        holder.textViewArrival.setText(Hours_ArrivalTime + ":" + Minute_ArrivalTime + AMPM_ArrivalTime);


        //Fare
        String stringFare = "";
        // Fares are joined with a slash in array order, e.g. 450 and 500 give "450/500"; an empty
        // array leaves the text empty.
        for (int i = 0; i < listItem.getFares().length; i++) {
            String fare = listItem.getFares()[i].toString();
            if (i == 0)
                stringFare = stringFare.concat(fare);
            else
                stringFare = stringFare.concat("/" + fare);
        }
        holder.textViewFare.setText(stringFare);
        //Fare End


        //Boarding Points Click Listener
        holder.textViewBoardingPoint.setOnClickListener(new View.OnClickListener() {
            // Collects the boarding locations and shows them in a popup; nothing opens when the
            // array is empty or its first element is null.
            @Override
            public void onClick(View view) {
                ArrayList<String> dataList = new ArrayList<String>();
                if (listItem.getBoardingTimes().length > 0) {
                    if (listItem.getBoardingTimes()[0] != null) {
                        for (int i = 0; i < listItem.getBoardingTimes().length; i++) {
                            dataList.add(listItem.getBoardingTimes()[i].getLocation());
                        }
                        Dialog d = new Dialog(context);
                        // A colour value of 0 is fully transparent, so only the popup layout's own
                        // background shows around the list.
                        d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        d.setContentView(R.layout.popup_layout);
                        RecyclerView recyclerViewSort = (RecyclerView) d.findViewById(R.id.sort_list);
                        TextView textViewHeading = (TextView) d.findViewById(R.id.popup_heading);
                        textViewHeading.setText("Boarding Points");
                        GeneralAdapter mAdapter = new GeneralAdapter(context);
                        recyclerViewSort.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                        recyclerViewSort.addItemDecoration(new DividerItemDecoration(context.getResources().getDrawable(R.drawable.line_divider), true, true));
                        mAdapter.setData(dataList);
                        recyclerViewSort.setAdapter(mAdapter);
                        d.show();
                        // The window size is set after show(), making the dialog as wide as the
                        // screen and only as tall as its content.
                        d.getWindow().setLayout(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
            }
        });
        //Boarding Points Click Listener End

        //Dropping Points Click Listener
        holder.textViewDroppingPoint.setOnClickListener(new View.OnClickListener() {
            // Same steps as the boarding popup, using the dropping locations and their own
            // heading.
            @Override
            public void onClick(View view) {
                ArrayList<String> dataList = new ArrayList<String>();
                if (listItem.getDroppingTimes().length > 0) {
                    if (listItem.getDroppingTimes()[0] != null) {
                        for (int i = 0; i < listItem.getDroppingTimes().length; i++) {
                            dataList.add(listItem.getDroppingTimes()[i].getLocation());
                        }
                        Dialog d = new Dialog(context);
                        d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        d.setContentView(R.layout.popup_layout);
                        RecyclerView recyclerViewSort = (RecyclerView) d.findViewById(R.id.sort_list);
                        TextView textViewHeading = (TextView) d.findViewById(R.id.popup_heading);
                        textViewHeading.setText("Droping Points");
                        GeneralAdapter mAdapter = new GeneralAdapter(context);
                        recyclerViewSort.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                        recyclerViewSort.addItemDecoration(new DividerItemDecoration(context.getResources().getDrawable(R.drawable.line_divider), true, true));
                        mAdapter.setData(dataList);
                        recyclerViewSort.setAdapter(mAdapter);
                        d.show();
                        d.getWindow().setLayout(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
            }
        });
        //Dropping Points Click Listener End

        //Cancellation Policy Click Listener
        holder.textViewcancelPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> dataList = new ArrayList<String>();
                // An empty policy string opens no dialog at all.
                if (!listItem.getCancellationPolicy().equals("")) {
                    // Rules are split on ';', and a trailing ';' adds no rule because split drops
                    // trailing empty strings; each rule needs at least four colon-separated
                    // fields.
                    List<String> list = Arrays.asList(listItem.getCancellationPolicy().split(";"));
                    for (int i = 0; i < list.size(); i++) {
                        List<String> list1 = Arrays.asList(list.get(i).split(":"));
                        // Example: rule "24:12:50:0" gives "Between 12 hours and 24 hours before
                        // journey time", a bold charge label, then "50.0%"; field 1 comes first,
                        // field 0 second, and fields 2 and 3 form the percentage around a dot.
                        dataList.add("Between " + list1.get(1) + " hours and " + list1.get(0) + " hours before journey time<br><b>Cancelation Charges : </b> " + list1.get(2) + "." + list1.get(3) + "%");
                    }

                    Dialog d = new Dialog(context);
                    d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    d.setContentView(R.layout.popup_layout);
                    RecyclerView recyclerView = (RecyclerView) d.findViewById(R.id.sort_list);
                    TextView textViewHeading = (TextView) d.findViewById(R.id.popup_heading);
                    textViewHeading.setText("Cancel Time & Cancelation Charges");
                    GeneralAdapter mAdapter = new GeneralAdapter(context);
                    recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    recyclerView.addItemDecoration(new DividerItemDecoration(context.getResources().getDrawable(R.drawable.line_divider), true, true));
                    mAdapter.setData(dataList);
                    recyclerView.setAdapter(mAdapter);
                    d.show();
                    d.getWindow().setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }

            }
        });
        //Cancellation Policy Click Listener End

        holder.buttonViewSeat.setOnClickListener(new View.OnClickListener() {
            // Hands the entity over through SharedValues.BusInfo; the Intent itself carries no
            // extras. Does the same as a long press on the row.
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, com.norsario.dtgramin.activity.bus.BusSeatMapActivity.class);
                SharedValues.getInstance().BusInfo = listItem;
                context.startActivity(intent);

            }
        });
        // Read back by the holder's long-press listener to find this row's entity in mDataList.
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Looks up each row view once, when the holder is created, so binds only set text and
     * listeners on them.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewTravelName;
        public TextView textViewType;
        public TextView textViewDeparture;
        public TextView textViewArrival;
        public TextView textViewBoardingPoint;
        public TextView textViewDroppingPoint;
        public TextView textViewcancelPolicy;
        public TextView textViewFare;
        public TextView textViewAvailableSeat;
        public Button buttonViewSeat;

        public ItemViewHolder(View v) {
            super(v);
            textViewTravelName = (TextView) v.findViewById(R.id.bus_search_item_travel_name);
            textViewType = (TextView) v.findViewById(R.id.bus_search_item_travel_type);
            textViewDeparture = (TextView) v.findViewById(R.id.bus_search_item_travel_departure);
            textViewArrival = (TextView) v.findViewById(R.id.bus_search_item_travel_arrival);
            textViewBoardingPoint = (TextView) v.findViewById(R.id.bus_search_item_travel_boarding_points);
            textViewDroppingPoint = (TextView) v.findViewById(R.id.bus_search_item_travel_dropping_points);
            textViewcancelPolicy = (TextView) v.findViewById(R.id.bus_search_item_travel_cancel_policy);
            textViewFare = (TextView) v.findViewById(R.id.bus_search_item_travel_fare);
            textViewAvailableSeat = (TextView) v.findViewById(R.id.bus_search_item_travel_available_seats);
            buttonViewSeat = (Button) v.findViewById(R.id.bussearch_layout_button_Search);

            // mItemClickListener is already set here, because field initializers run right after
            // super(v) and before the rest of the constructor.
            v.setOnLongClickListener(mItemClickListener);
        }

        private View.OnLongClickListener mItemClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Uses the tag set in onBindViewHolder; returning true marks the long press as
                // handled so no plain click follows it.
                int index = (Integer) v.getTag();
                SharedValues.getInstance().BusInfo = mDataList.get(index);
                Intent intent = new Intent(context, BusSeatMapActivity.class);
                context.startActivity(intent);
                return true;
            }
        };
    }

}
