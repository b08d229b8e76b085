/*
 * Binds hotel search results to a RecyclerView: each non-null entry becomes a hotel row, and each
 * null entry becomes a spinning loading row. setData installs the list. With a
 * LinearLayoutManager, it also adds a scroll listener that calls onLoadMore once the last visible
 * row comes within visibleThreshold of the end. The loading flag then blocks further calls until
 * setLoaded runs, so the owner must call setLoaded after adding the next page. Tapping a row or
 * its view-details button stores that hotel in SharedValues.HotelSelected and then starts
 * HotelDetailActivity.
 */
package com.norsario.dtgramin.adapter.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.activity.hotel.HotelDetailActivity;
import com.norsario.dtgramin.constant.Constants;
import com.norsario.dtgramin.constant.SharedValues;
import com.norsario.dtgramin.entity.Flight.FlightSearchPostEntity;
import com.norsario.dtgramin.entity.Hotel.HotelEntity;
import com.norsario.dtgramin.lazylist.ImageLoaderProgressBar;
import com.norsario.dtgramin.listener.OnLoadMoreListener;

import java.util.ArrayList;

public class HotelSearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, so later changes the caller makes to this list show up here.
     * getItemCount calls size() on it, so setData must run before the RecyclerView asks for items.
     */
    ArrayList<HotelEntity> mDataList;
    FlightSearchPostEntity postFlight = new FlightSearchPostEntity();

    ImageLoaderProgressBar imageLoaderProgressBar;
    private int lastVisibleItem, totalItemCount;
    /**
     * True from the moment a load-more request fires until setLoaded clears it; while it is true
     * the scroll listener triggers nothing.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private int visibleThreshold = 5;
    Context context;

    public HotelSearchResultAdapter(Context context) {
        this.context = context;
        this.imageLoaderProgressBar = new com.norsario.dtgramin.lazylist.ImageLoaderProgressBar(context);
    }

    /**
     * Replaces the list, takes the shared flight search post, redraws every row and attaches the
     * load-more scroll listener.
     */
    public void setData(ArrayList<HotelEntity> mDataList, RecyclerView recyclerView) {
        this.mDataList = mDataList;
        postFlight = SharedValues.getInstance().PostSearchFlight;
        this.notifyDataSetChanged();
        // Only a LinearLayoutManager or a subclass of it gets the load-more listener; with any
        // other layout manager this adapter never triggers onLoadMore.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView,
                                               int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();
                            // With 20 items and the last visible position at 15, 20 <= 15 + 5
                            // holds and the next page is requested. At position 14, 20 <= 19 fails
                            // and nothing happens.
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                // Near the end of the list: request the next page
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                }
                                // Set even when no listener is registered, so the check stays off
                                // until setLoaded is called.
                                loading = true;
                            }
                        }
                    });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int
            viewType) {
        RecyclerView.ViewHolder vh;
        // Every type other than TYPE_ITEM, including TYPE_LOADING, inflates the loading row.
        if (viewType == Constants.TYPE_ITEM) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hotel_search_result_item_layout, viewGroup, false);
            // On API 11 and above the item row is drawn in a hardware layer; earlier versions skip
            // the call because setLayerType first appeared in API 11.
            if (Build.VERSION.SDK_INT >= 11)
                v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            vh = new ItemViewHolder(v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_loading_item, viewGroup, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    private HotelEntity getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * Null or blank text counts as 0. Anything else goes to Double.parseDouble, which allows
     * surrounding whitespace but throws NumberFormatException for non-numeric text, so " 250.5 "
     * gives 250.5 and "abc" throws.
     */
    private static double parseAmount(String value) {
        return (value == null || value.trim().isEmpty()) ? 0d : Double.parseDouble(value);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Null list entries get a ProgressViewHolder through getItemViewType, so only real hotels
        // reach this branch.
        if (viewHolder instanceof ItemViewHolder) {
            final ItemViewHolder holder = (ItemViewHolder) viewHolder;

            final HotelEntity listItem = getItem(position);
            if (listItem.getHoteldetail().getImages().getImage().getImagepath() != null && !listItem.getHoteldetail().getImages().getImage().getImagepath().equals("")) {
                holder.imageViewHotelImage.setTag("http://" + listItem.getHoteldetail().getImages().getImage().getImagepath().replace("\\", "/").toString());
                imageLoaderProgressBar.displayImage("http://" + listItem.getHoteldetail().getImages().getImage().getImagepath().replace("\\", "/").toString(), holder.imageViewHotelImage, holder.progressBar);
            } else {
                // A recycled holder keeps its old picture unless one is set here, so a hotel
                // without a path shows the launcher icon instead of a previous row's image.
                holder.imageViewHotelImage.setImageResource(R.drawable.ic_launcher);
            }

            holder.textViewHotelName.setText(listItem.getHoteldetail().getHotelname());
            // The star rating is parsed from its string form; a non-numeric value throws
            // NumberFormatException.
            holder.ratingBar.setRating(Float.parseFloat(listItem.getHoteldetail().getStarrating().toString()));
            holder.textViewAddress.setText(listItem.getHoteldetail().getContactinfo().getAddress());

            // Only the first rate's bands are used. For example, an original total of "1000", an
            // empty discount and a service tax of "180" sum to 1180.0.
            final Double Nettfare = parseAmount(listItem.getRatedetail().getRate()[0].getRatebands().getOriginalRoomTotal()) + parseAmount(listItem.getRatedetail().getRate()[0].getRatebands().getDiscount()) + parseAmount(listItem.getRatedetail().getRate()[0].getRatebands().getServicetaxTotal());
            // The shown fare is the raw RoomTotal text behind the currency symbol string, not the
            // sum computed above.
            holder.textViewFare.setText(context.getResources().getString(R.string.rs_symbol) + listItem.getRatedetail().getRate()[0].getRatebands().getRoomTotal());

            holder.buttonViewDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedValues.getInstance().HotelSelected = mDataList.get(position);
                    context.startActivity(new Intent(context, HotelDetailActivity.class));
                }
            });
            // Stores the position as the row's tag so the shared mItemClickListener can find which
            // hotel was tapped.
            holder.itemView.setTag(position);
        } else {
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position) != null ? Constants.TYPE_ITEM : Constants.TYPE_LOADING;
    }

    /**
     * Call after the next page has been added so that further scrolling can request another one.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * An inner, non-static class, so its constructor can attach the adapter's mItemClickListener
     * to each row.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ImageView imageViewHotelImage;
        public TextView textViewHotelName;
        public RatingBar ratingBar;
        public TextView textViewAddress;
        public TextView textViewFare;
        public Button buttonViewDetails;

        public ItemViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            imageViewHotelImage = (ImageView) itemView.findViewById(R.id.hotel_layout_item_hotel_image);
            textViewHotelName = (TextView) itemView.findViewById(R.id.hotel_layout_item_hotel_name);
            ratingBar = (RatingBar) itemView.findViewById(R.id.hotel_layout_item_rating);
            textViewAddress = (TextView) itemView.findViewById(R.id.hotel_layout_item_hotel_address);
            textViewFare = (TextView) itemView.findViewById(R.id.hotel_layout_item_hotel_fare);
            buttonViewDetails = (Button) itemView.findViewById(R.id.hotel_layout_item_button_viewdetail);

            itemView.setOnClickListener(mItemClickListener);
        }
    }

    private View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads and unboxes the Integer position set by onBindViewHolder; one listener
            // instance serves every row.
            int rowIndex = (int) v.getTag();
            SharedValues.getInstance().HotelSelected = mDataList.get(rowIndex);
            context.startActivity(new Intent(context, HotelDetailActivity.class));
        }
    };
}
