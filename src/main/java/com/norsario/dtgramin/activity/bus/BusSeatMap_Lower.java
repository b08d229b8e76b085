/*
 * Draws one deck of the bus as a grid of seat and sleeper icons and keeps the selection in sync as
 * the user taps them. setcontentview reads the lower list from SharedValues and finds the smallest
 * and largest row and column. initTable then builds a TableLayout in which each column of the map
 * becomes one table row, with rows laid out from the highest number down. Available seats get a
 * toggle listener that calls CalculateSeatAndFare, which updates BusSeatMapActivity's static
 * lists, fare and text views and publishes them to SharedValues.
 */
package com.norsario.dtgramin.activity.bus;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.entity.Bus.BusSeatMapEntity;

import java.util.ArrayList;
import java.util.Collections;

public class BusSeatMap_Lower extends Fragment {

    Context context;

    TableLayout table;

    ArrayList<BusSeatMapEntity> dataList_Lower = new ArrayList<>();

    ArrayList<Integer> dataList_row = new ArrayList<>();
    ArrayList<Integer> dataList_column = new ArrayList<>();

    /**
     * Bounds of the row and column numbers on this deck; the table spans every value between them,
     * including numbers no seat uses.
     */
    int colMin=0;
    int colMax=0;
    int rowMin=0;
    int rowMax=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bus_seat_map_layout_lower_upper, container, false);

        setcontentview(v);
        return v;
    }

    private void setcontentview(View v) {

        table = (TableLayout)v.findViewById(R.id.table_seat_map);

        // Null until the activity's download succeeds; the check below also covers a deck with no
        // seats, leaving the table empty.
        dataList_Lower = SharedValues.getInstance().DataList_Bus_Lower_Seat;
        context = getActivity();

        // No seats on this deck
        if(dataList_Lower == null || dataList_Lower.isEmpty()) {
            return;
        }

        //Get minimum and Maximum Row
        for(int i=0;i<dataList_Lower.size();i++) {
            // Row and column arrive as strings; a value that is not an integer throws
            // NumberFormatException here.
            dataList_row.add(Integer.parseInt(dataList_Lower.get(i).getRow()));
        }
        // After sorting, the minimum is at index 0 and the maximum at the end; e.g. rows 2, 0, 1
        // sort to 0, 1, 2, so rowMin is 0 and rowMax 2.
        Collections.sort(dataList_row);
        rowMin = dataList_row.get(0);
        rowMax = dataList_row.get(dataList_row.size()-1);

        //Get minimum and Maximum column
        for(int i=0;i<dataList_Lower.size();i++) {
            dataList_column.add(Integer.parseInt(dataList_Lower.get(i).getColumn()));
        }
        Collections.sort(dataList_column);
        colMin = dataList_column.get(0);
        colMax = dataList_column.get(dataList_column.size()-1);

        initTable(dataList_Lower);
    }

    public void initTable(final ArrayList<BusSeatMapEntity> list) {

        // The outer loop is over columns and the inner over rows, so the map is turned: with
        // columns 0..1 and rows 0..2 the table gets two rows, the first holding (column 0, row 2),
        // (column 0, row 1), (column 0, row 0).
        for(int col=colMin;col<=colMax;col++) {
            final int indexCol = col;
            TableRow tbrow = new TableRow(context);
            tbrow.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tbrow.setGravity(Gravity.CENTER);
            int blankSeat = 0;

            for (int row = rowMax; row >=rowMin; row--) {
                final int indexRow = row;

                final ImageView imageView0 = new ImageView(context);
                imageView0.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView0.setPadding(10, 0, 10, 0);

                boolean flagSeatExist = false;

                // Scans the whole list for the seat at this position, so building the table makes
                // one pass over the list per cell.
                for(int i=0;i<list.size();i++) {
                    final int index = i;
                    if(indexCol == Integer.parseInt(list.get(i).getColumn()) && indexRow == Integer.parseInt(list.get(i).getRow())) {

                        boolean flagSeatIsAvailable, flagSeatIsSleeper;

                        // length "1" is a seat and any other length is drawn as a sleeper;
                        // available is compared ignoring case, so "TRUE" also counts.
                        if(list.get(i).getLength().equals("1")) {

                            //Seat
                            if(list.get(i).getAvailable().equalsIgnoreCase("true")) {
                                imageView0.setImageResource(R.drawable.available_seat_1);
                                flagSeatIsAvailable = true;
                            } else {
                                imageView0.setImageResource(R.drawable.booked_seat_1);
                                flagSeatIsAvailable = false;
                            }
                            flagSeatIsSleeper = false;
                        } else {

                            //Sleeper
                            if(list.get(i).getAvailable().equalsIgnoreCase("true")) {
                                imageView0.setImageResource(R.drawable.available_sleeper_1);
                                flagSeatIsAvailable = true;
                            } else {
                                imageView0.setImageResource(R.drawable.booked_sleeper_1);
                                flagSeatIsAvailable = false;
                            }
                            flagSeatIsSleeper = true;
                        }

                        tbrow.addView(imageView0);
                        flagSeatExist = true;

                        // Booked seats get no listener, so tapping them does nothing.
                        if(flagSeatIsAvailable == true) {
                            final boolean isSleeper = flagSeatIsSleeper;
                            imageView0.setOnClickListener(new View.OnClickListener() {

                                // Each cell's listener keeps its own selected flag, starting
                                // unselected, so a first tap adds the seat and the next one
                                // removes it.
                                Boolean flagSeatSelectedAlready = false;

                                @Override
                            public void onClick(View view) {
                                if(isSleeper && flagSeatSelectedAlready) {
                                    imageView0.setImageResource(R.drawable.available_sleeper_1);
                                    flagSeatSelectedAlready = false;
                                    // index is the seat's position in list, captured as final so
                                    // the listener reads that same seat's name and fare.
                                    CalculateSeatAndFare(list.get(index).getName().toString(), list.get(index).getFare(), "minus");
                                } else if(isSleeper && !flagSeatSelectedAlready) {
                                    imageView0.setImageResource(R.drawable.selected_sleeper_1);
                                    flagSeatSelectedAlready = true;
                                    CalculateSeatAndFare(list.get(index).getName().toString(), list.get(index).getFare(), "add");
                                } else if(!isSleeper && flagSeatSelectedAlready) {
                                    imageView0.setImageResource(R.drawable.available_seat_1);
                                    flagSeatSelectedAlready = false;
                                    CalculateSeatAndFare(list.get(index).getName().toString(), list.get(index).getFare(), "minus");
                                } else if(!isSleeper && !flagSeatSelectedAlready) {
                                    imageView0.setImageResource(R.drawable.selected_seat_1);
                                    flagSeatSelectedAlready = true;
                                    CalculateSeatAndFare(list.get(index).getName().toString(), list.get(index).getFare(), "add");
                                }
                            }
                        });
                        }
                    }

                }

                // An empty position still gets an invisible icon with the same size and padding,
                // so the cells in every table row line up.
                if(flagSeatExist == false) {
                    ++blankSeat;
                    imageView0.setImageResource(R.drawable.available_seat_1);
                    imageView0.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    imageView0.setPadding(10, 0, 10, 0);
                    tbrow.addView(imageView0);
                    imageView0.setVisibility(View.INVISIBLE);
                }
            }

            // A column with four or more empty positions is left out; e.g. with rows 0..4, a
            // column holding one seat has four blanks and is not shown, while one with two seats
            // is.
            if(blankSeat < 4) {
                table.addView(tbrow);
            }
        }
    }

    /**
     * addOrMinus "add" (any case) selects the seat; any other value deselects it.
     */
    public void CalculateSeatAndFare(String seatName, String seatFare, String addOrMinus) {

        if(addOrMinus.equalsIgnoreCase("add")) {
            BusSeatMapActivity.arrayListSeatName.add(seatName);
            BusSeatMapActivity.arrayListSeatFare.add(seatFare);
            // A fare that is not a number throws NumberFormatException; the total stays unrounded
            // and only the shown value is rounded.
            BusSeatMapActivity.doubleFare = BusSeatMapActivity.doubleFare + Double.parseDouble(seatFare);
        } else {
            // The fare is removed at the name's index before the name itself, since that index is
            // looked up in the name list; with names [A, B] and fares [500, 450], removing B drops
            // fare index 1, then B.
            BusSeatMapActivity.arrayListSeatFare.remove(BusSeatMapActivity.arrayListSeatName.indexOf(seatName));
            BusSeatMapActivity.arrayListSeatName.remove(seatName);
            BusSeatMapActivity.doubleFare = BusSeatMapActivity.doubleFare - Double.parseDouble(seatFare);
        }

        // Zero, one or many names: an empty list clears the text, and e.g. [A1, B2] shows "A1,
        // B2".
        if(BusSeatMapActivity.arrayListSeatName.size() <= 0) {
            BusSeatMapActivity.stringSeatName = "";
        } else if(BusSeatMapActivity.arrayListSeatName.size() == 1) {
            BusSeatMapActivity.stringSeatName = BusSeatMapActivity.arrayListSeatName.get(0);
        } else {
            BusSeatMapActivity.stringSeatName = TextUtils.join(", ", BusSeatMapActivity.arrayListSeatName);
        }
        BusSeatMapActivity.textViewSeat.setText(BusSeatMapActivity.stringSeatName);

        // Rounds to two decimals for display: a total of 0.30000000000000004 becomes 30 after
        // Math.round(x * 100.0) and shows as 0.3.
        double finalValue = Math.round(BusSeatMapActivity.doubleFare * 100.0) / 100.0;
        BusSeatMapActivity.textViewFare.setText(Double.toString(finalValue));

        // SelectedSeatList is the same list object the Done button reads; the fares and total are
        // published alongside it.
        SharedValues.getInstance().SelectedSeatList = BusSeatMapActivity.arrayListSeatName;
        SharedValues.getInstance().SelectedSeatFare = BusSeatMapActivity.arrayListSeatFare;
        SharedValues.getInstance().TotalFare = BusSeatMapActivity.doubleFare;
    }
}
