/*
 * Builds a guest editor with one row per room, holding adult and child counters, followed by one
 * footer row with a Done button. setData sizes four parallel arrays to the room count and resets
 * them, and picker listeners write into the slot for their row, so these arrays hold the state
 * that survives view recycling. Changing a room's child count shows zero, one or two child-age
 * pickers through adjustVisibility and redraws the list. Done copies the arrays into SharedValues,
 * writes adult and child totals into static TextViews on HotelSearchActivity and finishes the
 * static HotelRoomActivity instance.
 */
package com.norsario.dtgramin.adapter.hotel;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.hotel.HotelRoomActivity;
import com.norsario.dtgramin.activity.hotel.HotelSearchActivity;
import com.norsario.dtgramin.constant.Constants;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.utility.Utilities;
import com.ralsavan.horizontalnumberpicker.HorizontalNumberPicker;
import com.ralsavan.horizontalnumberpicker.HorizontalNumberPickerListener;
import com.wefika.horizontalpicker.HorizontalPicker;

import java.util.ArrayList;
import java.util.Arrays;

public class HotelRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Set by setData. getItemCount adds one row for the footer, so with 3 rooms, positions 0–2 are
     * rooms and position 3 is the footer.
     */
    int totalRoom;
    Context context;
    /**
     * Parallel arrays indexed by room position, each of length totalRoom. Index i holds room i's
     * adult count, child count and the two child ages.
     */
    Integer[] arrayAdult;
    Integer[] arrayChild ;
    Integer[] arrayChildAge1;
    Integer[] arrayChildAge2;

    /**
     * Reassigned on every bind, so it refers to whichever room holder was bound most recently.
     */
    ItemViewHolder holderItem ;
    FooterViewHolder holderFooter;
    /**
     * Only the lengths of these label arrays are read, as picker limits.
     */
    final String[] nums_adult = new String[4];
    final String[] nums_child = new String[3];

    public HotelRoomAdapter(Context context,int totalRoom){
        this.context = context;

    }

    /**
     * Discards any earlier selections. With totalRoom 0 the list shows only the footer.
     */
    public void setData(int totalRoom){

        this.totalRoom = totalRoom;
        for (int i = 0; i < nums_adult.length; ++i) {
            // The i+1 offset gives adult labels "1" to "4", while child labels below start at 0:
            // "0", "1", "2".
            nums_adult[i] = Integer.toString(i+1);
        }
        for (int i = 0; i < nums_child.length; ++i) {
            nums_child[i] = Integer.toString(i);
        }
        arrayAdult = new Integer[totalRoom];
        arrayChild = new Integer[totalRoom];
        arrayChildAge1 = new Integer[totalRoom];
        arrayChildAge2 = new Integer[totalRoom];
        // Defaults of one adult, no children and age 0 per room match the pickers' minimum values.
        Arrays.fill(arrayAdult,1);
        Arrays.fill(arrayChild,0);
        Arrays.fill(arrayChildAge1,0);
        Arrays.fill(arrayChildAge2,0);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v;
        // The footer and room-row view types are the ones getItemViewType returns; any other
        // value would leave holder null.
        if (viewType == Constants.TYPE_FOOTER) {
            // The footer layout has only the Done button.
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hotel_room_footer_layout, viewGroup, false);
            holder= new FooterViewHolder(v);
        }else if(viewType == Constants.TYPE_ITEM){
            v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hotel_room__item_layout, viewGroup, false);
            if (Build.VERSION.SDK_INT >= 11) {
                v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

            holder = new ItemViewHolder(v);
        }


        return holder;
    }



    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Each anonymous listener below captures this copy, so it writes to the array slot of the
        // row it was bound for.
        final int pos=position;
        if (viewHolder instanceof FooterViewHolder) {
            holderFooter = (FooterViewHolder) viewHolder;
            // A fresh listener is set on each bind, replacing the previous one.
            holderFooter.buttonDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // new ArrayList copies the elements, so later picker changes to the arrays do
                    // not reach SharedValues until Done is pressed again.
                    SharedValues.getInstance().noOfAdults = new ArrayList<Integer>(Arrays.asList(arrayAdult));
                    SharedValues.getInstance().noOfChild =new ArrayList<Integer>(Arrays.asList(arrayChild));
                    SharedValues.getInstance().ageChild1 = new ArrayList<Integer>(Arrays.asList(arrayChildAge1));
                    SharedValues.getInstance().ageChild2 =new ArrayList<Integer>(Arrays.asList(arrayChildAge2));
                    // Totals are summed across rooms. For example, rooms with 2 and 1 adults give
                    // 3.
                    final int totalAdult =Utilities.sumListofInteger(SharedValues.getInstance().noOfAdults) ;
                    final int totalChild =Utilities.sumListofInteger(SharedValues.getInstance().noOfChild) ;
                    HotelSearchActivity.textViewAdult.setText(Integer.toString(totalAdult));
                    HotelSearchActivity.textViewChild.setText(Integer.toString(totalChild));


                    HotelRoomActivity.hotelroomActivity.finish();

                }
            });
            holderFooter.itemView.setTag(pos);

        }else if (viewHolder instanceof ItemViewHolder) {
            holderItem= (ItemViewHolder) viewHolder;
            // Shown 1-based, so position 0 reads "Guest in Room 1".
            holderItem.textViewNoOfGuest.setText("Guest in Room "+(position+1));
            // Adults range from 1 to 4 (nums_adult.length). Children range from 0 to 2
            // (nums_child.length minus 1).
            holderItem.picker_adult.setMaxValue(nums_adult.length);
            holderItem.picker_adult.setMinValue(1);
            holderItem.picker_child.setMaxValue(nums_child.length-1);
            holderItem.picker_child.setMinValue(0);
            // Values are restored from the arrays so a recycled view shows this room's counts, not
            // those of the row it showed before.
            holderItem.picker_adult.setValue(arrayAdult[pos]);
            holderItem.picker_child.setValue(arrayChild[pos]);
            holderItem.picker_adult.setListener(new HorizontalNumberPickerListener() {
                @Override
                public void onHorizontalNumberPickerChanged(
                        HorizontalNumberPicker horizontalNumberPicker, int value) {
                    arrayAdult[pos] = value;


                }
            });
            holderItem.picker_child.setListener(new HorizontalNumberPickerListener() {
                @Override
                public void onHorizontalNumberPickerChanged(
                        HorizontalNumberPicker horizontalNumberPicker, int value) {
                    arrayChild[pos] = value;
                    // Updates the age rows at once, then rebinds all rows so each row's visibility
                    // is reapplied from arrayChild.
                    adjustVisibility(holderItem.linearLayoutChild1Age,holderItem.linearLayoutChild2Age,pos ,value);
                    notifyDataSetChanged();

                }
            });
            // On bind, the age-row visibility follows the stored child count rather than the
            // recycled view's previous state.
            adjustVisibility(holderItem.linearLayoutChild1Age,holderItem.linearLayoutChild2Age,position ,arrayChild[pos]);

            holderItem.picker_age_child1.setOnItemClickedListener(new HorizontalPicker.OnItemClicked() {
                @Override
                public void onItemClicked(int index) {
                    // The picker index selects an entry of the child_age string array, and that
                    // entry is parsed to an int. Integer.parseInt throws if the entry is not an
                    // integer.
                    String[] a = context.getResources().getStringArray(R.array.child_age);
                    arrayChildAge1[pos] =Integer.parseInt(a[index]);
                    Toast.makeText(context, "Age of child 1 is " + a[index], Toast.LENGTH_SHORT).show();
                }
            });
            // Both the click and select listeners write the same slot, so either tapping or
            // scrolling to an age records it.
            holderItem.picker_age_child1.setOnItemSelectedListener(new HorizontalPicker.OnItemSelected() {
                @Override
                public void onItemSelected(int index) {
                    String[] a = context.getResources().getStringArray(R.array.child_age);
                    arrayChildAge1[pos] =Integer.parseInt(a[index]);
                    Toast.makeText(context, "Age of child 1 is " + a[index], Toast.LENGTH_SHORT).show();
                }
            });

            // Same handling as for the first child, writing arrayChildAge2.
            holderItem.picker_age_child2.setOnItemSelectedListener(new HorizontalPicker.OnItemSelected() {
                @Override
                public void onItemSelected(int index) {
                    String[] a = context.getResources().getStringArray(R.array.child_age);
                    arrayChildAge2[pos] =Integer.parseInt(a[index]);
                    Toast.makeText(context, "Age of child 2 is " + a[index], Toast.LENGTH_SHORT).show();
                }
            });
            holderItem.picker_age_child2.setOnItemClickedListener(new HorizontalPicker.OnItemClicked() {
                @Override
                public void onItemClicked(int index) {
                    String[] a = context.getResources().getStringArray(R.array.child_age);
                    arrayChildAge2[pos] =Integer.parseInt(a[index]);
                    Toast.makeText(context, "Age of child 2 is " + a[index], Toast.LENGTH_SHORT).show();
                }
            });


        }

    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        Button buttonDone;
        public FooterViewHolder(final View itemView){
            super(itemView);

            buttonDone =(Button)itemView.findViewById(R.id.room_button_done);

        }


    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView textViewNoOfGuest;
        HorizontalNumberPicker picker_adult;
        HorizontalNumberPicker picker_child;
        HorizontalPicker picker_age_child1;
        HorizontalPicker picker_age_child2;
        LinearLayout linearLayoutChild1Age;
        LinearLayout linearLayoutChild2Age;

        public ItemViewHolder(final View itemView){
            super(itemView);
            textViewNoOfGuest = (TextView) itemView.findViewById(R.id.room_textview_noofguests);
            picker_adult = (HorizontalNumberPicker) itemView.findViewById(R.id.horizontal_number_picker1);
            picker_child = (HorizontalNumberPicker) itemView.findViewById(R.id.horizontal_number_picker2);
            picker_age_child1 = (HorizontalPicker) itemView.findViewById(R.id.picker1);
            picker_age_child2 = (HorizontalPicker) itemView.findViewById(R.id.picker2);
            linearLayoutChild1Age = (LinearLayout) itemView.findViewById(R.id.linearlayout_child_age1);
            linearLayoutChild2Age = (LinearLayout) itemView.findViewById(R.id.linearlayout_child_age2);




        }


    }
    /**
     * A value of 1 shows only the first age row and 2 shows both. Any other value, including 0,
     * hides both.
     */
    public  void adjustVisibility(LinearLayout linearLayoutChild1Age, LinearLayout linearLayoutChild2Age,int pos, Integer value){

        if(value==1){
            linearLayoutChild1Age.setVisibility(View.VISIBLE);
            linearLayoutChild2Age.setVisibility(View.GONE);
        }else if(value==2){
            linearLayoutChild1Age.setVisibility(View.VISIBLE);
            linearLayoutChild2Age.setVisibility(View.VISIBLE);
        }else {
            linearLayoutChild1Age.setVisibility(View.GONE);
            linearLayoutChild2Age.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at position totalRoom, after the last room row.
        return isPositionFooter(position) ? Constants.TYPE_FOOTER : Constants.TYPE_ITEM;
    }
    private boolean isPositionFooter(final int position) {
        return position == totalRoom;
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer with the Done button.
        return totalRoom+1;
    }
}
