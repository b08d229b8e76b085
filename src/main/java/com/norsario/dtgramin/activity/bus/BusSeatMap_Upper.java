/*
 * Draws the upper-deck seat map as a grid of seat images and keeps the running seat selection and
 * fare in step with taps. onCreateView inflates the layout and calls setcontentview, which reads
 * the shared seat list, finds the lowest and highest row and column numbers, and hands the list to
 * initTable. initTable builds one table row per column number and one image per row number, and
 * attaches a toggle listener to each available seat. Each tap goes through CalculateSeatAndFare,
 * which edits the static selection lists and totals held by BusSeatMapActivity and copies them
 * into SharedValues.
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

public class BusSeatMap_Upper extends Fragment{
    TableLayout table;
    /**
     * Points to the list held in SharedValues once setcontentview runs, so this fragment reads the
     * same list object as the rest of the booking flow.
     */
    ArrayList<BusSeatMapEntity> dataList_Upper = new ArrayList<>();
    /**
     * Every seat's row number, sorted so that the first and last entries give the row bounds.
     */
    ArrayList<Integer> dataList_row = new ArrayList<Integer>();
    /**
     * Every seat's column number, sorted so that the first and last entries give the column
     * bounds.
     */
    ArrayList<Integer> dataList_column = new ArrayList<Integer>();
    /**
     * Inclusive grid bounds: initTable loops from colMin up to colMax and from rowMax down to
     * rowMin.
     */
    int colMin = 0, colMax = 0, rowMin = 0, rowMax = 0;
    /**
     * Taken from getActivity() and used to create every TableRow and ImageView in initTable.
     */
    Context context;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bus_seat_map_layout_lower_upper, container, false);
        setcontentview(v);
        return v;
    }


    private void setcontentview(View v) {
        table = (TableLayout) v.findViewById(R.id.table_seat_map);
        // The list is shared, not copied.
        dataList_Upper = SharedValues.getInstance().DataList_Bus_Upper_Seat;

        // Must be set before initTable, which builds every view with this context.
        context = getActivity();

        // No seats on this deck
        if (dataList_Upper.isEmpty()) {
            // Returning here also keeps the get(0) calls below from running on empty sorted lists,
            // where they would throw.
            return;
        }

        // Rows and columns arrive as strings and are parsed here; a value that is not an integer
        // makes Integer.parseInt throw NumberFormatException.
        for (int i = 0; i < dataList_Upper.size(); i++) {
            dataList_row.add(Integer.parseInt(dataList_Upper.get(i).getRow()));
        }
        // Sorting puts the minimum first and the maximum last, e.g. rows 3, 1, 2 give rowMin 1 and
        // rowMax 3.
        Collections.sort(dataList_row);
        rowMin = dataList_row.get(0);
        rowMax = dataList_row.get(dataList_row.size() - 1);

        for (int i = 0; i < dataList_Upper.size(); i++) {
            dataList_column.add(Integer.parseInt(dataList_Upper.get(i).getColumn()));
        }
        Collections.sort(dataList_column);
        colMin = dataList_column.get(0);
        colMax = dataList_column.get(dataList_column.size() - 1);

        initTable(dataList_Upper);
    }

    /**
     * Builds the grid transposed: each TableRow stands for one column number, and its cells run
     * from the highest row number down to the lowest. For each cell it scans the whole list for a
     * seat with that exact column and row, so the work grows with the grid size times the list
     * size.
     */
    public void initTable(ArrayList<BusSeatMapEntity> list) {
        for (int indexCol = colMin; indexCol <= colMax; indexCol++) {

            TableRow tbrow = new TableRow(context);
            tbrow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            tbrow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            // Counts the positions in this column that have no seat; the count decides below
            // whether the row is shown.
            int blankSeat = 0;
            for (int indexRow = rowMax; indexRow >= rowMin; indexRow--) {
                ImageView imageView0 = new ImageView(context);
                imageView0.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                imageView0.setPadding(10, 0, 10, 0);
                // Stays false when no seat in the list matches this position, which leads to the
                // invisible placeholder below.
                boolean flagSeatExist = false;
                for (int i = 0; i < list.size(); i++) {
                    // Copied into a final local so the click listener can read the seat at this
                    // position when it is tapped later.
                    final int index = i;
                    if (indexCol == Integer.parseInt(list.get(i).getColumn()) && indexRow == Integer.parseInt(list.get(i).getRow())) {
                        boolean ok = true, sleeper = false;
                        // A length of exactly "1" is drawn as a seat and any other length as a
                        // sleeper; a seat counts as available only when its text is "true",
                        // ignoring case.
                        if (list.get(i).getLength().equals("1")) {
                            sleeper = false;
                            if (list.get(i).getAvailable().equalsIgnoreCase("true")) {
                                ok = true;
                                imageView0.setImageResource(R.drawable.available_seat_1);
                            } else {
                                ok = false;
                                imageView0.setImageResource(R.drawable.booked_seat_1);
                            }
                        } else {
                            sleeper = true;
                            if (list.get(i).getAvailable().equalsIgnoreCase("true")) {
                                ok = true;
                                imageView0.setImageResource(R.drawable.available_sleeper_1);
                            } else {
                                ok = false;
                                imageView0.setImageResource(R.drawable.booked_sleeper_1);
                            }
                        }
                        tbrow.addView(imageView0);
                        flagSeatExist = true;
                        // Booked seats get no click listener, so they cannot be selected.
                        if (ok) {
                            final boolean isSleeper = sleeper;
                            imageView0.setOnClickListener(new View.OnClickListener() {
                                // Each listener keeps its own selected flag, so every seat toggles
                                // on its own: the first tap shows the selected image and adds the
                                // fare, the second restores the available image and subtracts it.
                                Boolean flagSeatSelectedAlready = false;

                                @Override
                                public void onClick(View v) {
                                    if (isSleeper && flagSeatSelectedAlready) {
                                        imageView0.setImageResource(R.drawable.available_sleeper_1);
                                        flagSeatSelectedAlready = false;
                                        CalculateSeatAndFare(list.get(index).getName().toString(), list.get(index).getFare(), "minus");
                                    } else if (isSleeper && !flagSeatSelectedAlready) {
                                        imageView0.setImageResource(R.drawable.selected_sleeper_1);
                                        flagSeatSelectedAlready = true;
                                        CalculateSeatAndFare(list.get(index).getName().toString(), list.get(index).getFare(), "add");
                                    } else if (!isSleeper && flagSeatSelectedAlready) {
                                        imageView0.setImageResource(R.drawable.available_seat_1);
                                        flagSeatSelectedAlready = false;
                                        CalculateSeatAndFare(list.get(index).getName().toString(), list.get(index).getFare(), "minus");
                                    } else if (!isSleeper && !flagSeatSelectedAlready) {
                                        imageView0.setImageResource(R.drawable.selected_seat_1);
                                        flagSeatSelectedAlready = true;
                                        CalculateSeatAndFare(list.get(index).getName().toString(), list.get(index).getFare(), "add");
                                    }
                                }
                            });
                        }
                    }
                }
                // An invisible image still takes up its space in the row, so seats further along
                // stay aligned with the same row number in other columns.
                if (!flagSeatExist) {
                    blankSeat++;
                    imageView0.setImageResource(R.drawable.available_seat_1);
                    imageView0.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                    imageView0.setPadding(10, 0, 10, 0);
                    tbrow.addView(imageView0);
                    imageView0.setVisibility(View.INVISIBLE);
                }
            }
            // A column with four or more empty positions is not added to the table, e.g. with rows
            // 1 to 5 and only one seat in that column, blankSeat reaches 4 and the row is dropped.
            if (blankSeat < 4) {
                table.addView(tbrow);
            }
        }
    }

    /**
     * Applies one selection change: "add" (any case) appends the name and fare and adds the fare
     * to the total, and any other value removes them and subtracts it. It then rebuilds the seat
     * text and the rounded fare text shown by BusSeatMapActivity.
     */
    public void CalculateSeatAndFare(String seatName, String seatFare, String addOrMinus) {
        if (addOrMinus.equalsIgnoreCase("add")) {
            BusSeatMapActivity.arrayListSeatName.add(seatName);
            BusSeatMapActivity.arrayListSeatFare.add(seatFare);
            BusSeatMapActivity.doubleFare = BusSeatMapActivity.doubleFare + Double.parseDouble(seatFare);
        } else {
            // The fare is removed at the position of the name before the name itself is removed,
            // because afterwards that index could no longer be found. Both indexOf and remove act
            // on the first matching name.
            BusSeatMapActivity.arrayListSeatFare.remove(BusSeatMapActivity.arrayListSeatName.indexOf(seatName));
            BusSeatMapActivity.arrayListSeatName.remove(seatName);
            BusSeatMapActivity.doubleFare = BusSeatMapActivity.doubleFare - Double.parseDouble(seatFare);
        }
        // No names give an empty string, one name is used as it is, and more are joined with a
        // comma and a space, e.g. U1 and U2 give "U1, U2".
        if (BusSeatMapActivity.arrayListSeatName.size() <= 0) {
            BusSeatMapActivity.stringSeatName = "";
        } else if (BusSeatMapActivity.arrayListSeatName.size() == 1) {
            BusSeatMapActivity.stringSeatName = BusSeatMapActivity.arrayListSeatName.get(0);
        } else {
            BusSeatMapActivity.stringSeatName = TextUtils.join(", ", BusSeatMapActivity.arrayListSeatName);
        }
        BusSeatMapActivity.textViewSeat.setText(BusSeatMapActivity.stringSeatName);

        // Rounds to two decimals to hide floating-point drift, e.g. a total of 0.30000000000000004
        // becomes 0.3 before it is shown.
        double finalValue = Math.round(BusSeatMapActivity.doubleFare * 100.0) / 100.0;
        BusSeatMapActivity.textViewFare.setText(Double.toString(finalValue));

        // These assignments hand the same list objects to SharedValues instead of copies, so later
        // edits to the lists show in both places.
        SharedValues.getInstance().SelectedSeatList = BusSeatMapActivity.arrayListSeatName;
        SharedValues.getInstance().SelectedSeatFare = BusSeatMapActivity.arrayListSeatFare;
        SharedValues.getInstance().TotalFare = BusSeatMapActivity.doubleFare;
    }
}
