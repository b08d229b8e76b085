/*
 * Shows a spinner while Picasso fetches an image into a view, and hides it once the load ends
 * either way.
 */
package com.norsario.dtgramin.lazylist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Loads a remote image into an ImageView through Picasso, showing the progress bar meanwhile.
 */
public class ImageLoaderProgressBar {

    /**
     * Kept so that each call can obtain Picasso's instance through Picasso.with.
     */
    Context context;

    public ImageLoaderProgressBar(Context context) {
        this.context = context;
    }

    public void displayImage(String url, ImageView imageView, final ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        Picasso.with(context).load(url).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                // Errors also hide the bar, so a failed load does not leave the spinner showing.
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
