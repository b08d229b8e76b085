/*
 * Activity base whose onCreate builds the content root, so subclasses must call super.onCreate
 * before adding views to frameLayout2.
 */
package com.norsario.dtgramin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.FrameLayout;

/**
 * Plain screen shell: subclasses inflate into frameLayout2; the action bar's back arrow finishes.
 */
public class BaseActivity2 extends AppCompatActivity {

    protected FrameLayout frameLayout2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        frameLayout2 = new FrameLayout(this);
        setContentView(frameLayout2);
        // getSupportActionBar returns null when the theme has no action bar, so every subclass
        // needs an action-bar theme.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Re-applies the up arrow that onCreate already set, and also turns on the home icon and the
     * title.
     */
    public void initActionBar() {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
