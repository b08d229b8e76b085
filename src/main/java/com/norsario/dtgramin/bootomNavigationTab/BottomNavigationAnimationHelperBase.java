/*
 * Base animation helper whose beginDelayedTransition does nothing.
 */
package com.norsario.dtgramin.bootomNavigationTab;

import android.view.ViewGroup;

class BottomNavigationAnimationHelperBase {
    void beginDelayedTransition(ViewGroup bottomNavigationView) {
    }
}
