/*
 * Declares one callback that receives the tapped button's word as a string.
 */
package com.norsario.dtgramin.listener;

public interface AlertDialogButtonListener {
    void onButtontapped(String buttonword);
}
