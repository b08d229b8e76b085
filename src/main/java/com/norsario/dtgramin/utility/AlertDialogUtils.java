/*
 * Builds and shows platform AlertDialogs in three forms: a plain message, one acknowledged button,
 * and two labelled choices. The last two forms report taps to an AlertDialogButtonListener as a
 * string. Each method shows its dialog and returns at once; the listener fires later, on tap.
 */
package com.norsario.dtgramin.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.norsario.dtgramin.listener.AlertDialogButtonListener;

public class AlertDialogUtils {

    /**
     * With a null click listener, OK only dismisses the dialog. The dialog stays cancelable, so
     * the back button also closes it.
     */
    public static void showDialog(Context context, String title, String msg) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * The single button reports "YES" to the listener.
     */
    public static void showDialogWithOneButton(Context context, String title, String msg,
                                               final AlertDialogButtonListener listener) {
        // The dialog is not cancelable, so back presses and outside taps cannot dismiss it; the
        // user can close it only through the button that notifies the listener.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onButtontapped("YES");
                    }
                })
                .show();
    }

    /**
     * Reports the text of the tapped button.
     */
    public static void showDialogWithTwoButton(Context context, final AlertDialogButtonListener listener,
                                               String title, String msg, final String positive, final String negative) {
        // The dialog is cancelable by default, so dismissing it with back reports nothing to the
        // listener. If positive and negative are equal, for example "Retry" and "Retry", the
        // listener cannot tell the two taps apart.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onButtontapped(positive);
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onButtontapped(negative);
                    }
                })
                .show();
    }
}
