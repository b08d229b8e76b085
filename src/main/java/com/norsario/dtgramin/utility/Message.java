/*
 * Shows modal pop-up messages in two styles. Four methods build a title-less platform Dialog from
 * the alert_dialog_layout resource, choose which heading, divider, message and buttons are
 * visible, size the outer box in some cases, and attach click handlers that dismiss the dialog
 * before any further step. The listener variant instead uses the platform AlertDialog.Builder with
 * a single neutral OK button. All methods are static and show the dialog at once, so they must run
 * on the UI thread with a Context that can host a window, such as an Activity.
 */
package com.norsario.dtgramin.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsario.dtgramin.R;

public class Message {

    /**
     * Keeps no state; every method is static.
     */
    public Message(Context context) {
    }

    /**
     * Forces only the message text and OK button visible; OK just dismisses.
     */
    public static void showMessage(Context context, String header, String msg) {
        final Dialog dialog = new Dialog(context);

        // hides the title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before content is set, so this call has to stay after
        // requestWindowFeature.
        dialog.setContentView(R.layout.alert_dialog_layout);
        TextView textView = (TextView) dialog
                .findViewById(R.id.alertlayout_textview_message);
        Button button = (Button) dialog.findViewById(R.id.alertlayout_button_ok);
        button.setVisibility(View.VISIBLE);

        textView.setText(msg);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Yes/cancel prompt showing heading, divider, message and both buttons. YES ends the app and
     * CANCEL only closes the prompt. An Activity is required rather than a Context because the YES
     * handler calls finish on it.
     */
    public static void showMessage_ok_cancel(final Activity context, String heading, String msg, final Class ownclass) {
        final Dialog dialog = new Dialog(context);

        // hides the title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_layout);

        LinearLayout linearlayout = (LinearLayout) dialog
                .findViewById(R.id.alertlayout_linearlayout);
        TextView textheading = (TextView) dialog
                .findViewById(R.id.alertlayout_textview_heading);

        TextView textView = (TextView) dialog
                .findViewById(R.id.alertlayout_textview_message);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.alertlayout_linearlayout_line);
        Button button = (Button) dialog.findViewById(R.id.alertlayout_button_ok);
        Button cancelbutton = (Button) dialog.findViewById(R.id.alertlayout_button_cancel);
        // The outer box gets the box background and wraps its content in both directions.
        linearlayout.setBackgroundResource(R.drawable.box);
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearlayout.setLayoutParams(parms);
        textheading.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        button.setVisibility(View.VISIBLE);
        cancelbutton.setVisibility(View.VISIBLE);

        button.setText("YES");
        cancelbutton.setText("CANCEL");
        textheading.setText(heading);
        textView.setText(msg);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing first keeps the dialog from still being attached when the activity
                // finishes; System.exit(0) then ends the whole process, not just this activity.
                dialog.dismiss();
                context.finish();
                System.exit(0);

            }
        });
        cancelbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();

    }

    /**
     * Notice with only the message and OK button visible, in a box half the screen wide; OK
     * dismisses and then calls Utilities.goToPage with the context, ownclass and null.
     */
    public static void showMessage_ok(final Context context, String heading, String msg, final Class ownclass) {
        final Dialog dialog = new Dialog(context);

        // hides the title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_layout);

        LinearLayout linearlayout = (LinearLayout) dialog
                .findViewById(R.id.alertlayout_linearlayout);
        TextView textheading = (TextView) dialog
                .findViewById(R.id.alertlayout_textview_heading);

        TextView textView = (TextView) dialog
                .findViewById(R.id.alertlayout_textview_message);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.alertlayout_linearlayout_line);
        Button button = (Button) dialog.findViewById(R.id.alertlayout_button_ok);
        Button cancelbutton = (Button) dialog.findViewById(R.id.alertlayout_button_cancel);


        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getWidth returns the display width in pixels; halving it turns a 1080-pixel screen into
        // a 540-pixel-wide box, while the height still wraps the content.
        int width = manager.getDefaultDisplay().getWidth();

        manager.getDefaultDisplay().getHeight();
        width = width / 2;
        linearlayout.setBackgroundResource(R.drawable.box);
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                width,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearlayout.setLayoutParams(parms);
        // Heading, divider and cancel button are removed from the layout flow, leaving only the
        // message and OK.
        textheading.setVisibility(View.GONE);
        linearLayout.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        button.setVisibility(View.VISIBLE);
        cancelbutton.setVisibility(View.GONE);
        textheading.setText(heading);
        textView.setText(msg);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Utilities.goToPage(context, ownclass, null);

            }
        });
        dialog.show();

    }

    /**
     * Shows heading, divider, message and both buttons, with the box sized as the layout declares;
     * the OK handler dismisses the dialog.
     */
    public static void showMessage_ok(Context context, String header, String msg) {
        final Dialog dialog = new Dialog(context);

        // hides the title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_layout);


        TextView textheading = (TextView) dialog
                .findViewById(R.id.alertlayout_textview_heading);

        TextView textView = (TextView) dialog
                .findViewById(R.id.alertlayout_textview_message);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.alertlayout_linearlayout_line);
        Button button = (Button) dialog.findViewById(R.id.alertlayout_button_ok);
        Button cancelbutton = (Button) dialog.findViewById(R.id.alertlayout_button_cancel);

        textheading.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        button.setVisibility(View.VISIBLE);
        cancelbutton.setVisibility(View.VISIBLE);
        textheading.setText(header);
        textView.setText(msg);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Uses the platform AlertDialog instead of the custom layout: header becomes the title, msg
     * the body, and the single neutral OK button forwards its click to listener. The platform
     * closes the dialog after that button is pressed, so a null listener simply dismisses it.
     */
    public static void showMessage(Context context, String header, String msg, android.content.DialogInterface.OnClickListener listener) {

        AlertDialog.Builder altDialog = new AlertDialog.Builder(context);
        altDialog.setMessage(msg); // Set the message string for dialog
        altDialog.setTitle(header); // Set the dialog title
        altDialog.setNeutralButton("OK", listener);
        altDialog.show();

    }

}
