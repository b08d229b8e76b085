/*
 * Subclass of the support BottomNavigationView that adds no behavior. Its three constructors only
 * forward, so XML layouts can inflate it exactly like the parent.
 */
package com.norsario.dtgramin.bootomNavigationTab;

import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;

public class BottomNavigationViewNew extends BottomNavigationView {

    public BottomNavigationViewNew(Context context) {
        super(context);
    }

    public BottomNavigationViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
