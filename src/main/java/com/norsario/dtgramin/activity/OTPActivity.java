/*
 * Checks a typed one-time password against the OTP saved in preferences. On a match it marks the
 * user as logged in and opens HomeActivity.
 */
package com.norsario.dtgramin.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norsario.dtgramin.R;
import com.norsario.dtgramin.entity.LoginEntity_Travel;
import com.norsario.dtgramin.utility.LoginPrefrencesKeys;
import com.norsario.dtgramin.utility.Utilities;

public class OTPActivity extends Activity {
    EditText editTextOTP;
    Button buttonDone;
    String stringOTP = "", stringSavedOTP = "";
    Context context;
    LoginEntity_Travel userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_otp);
        editTextOTP = (EditText) findViewById(R.id.otp_edittext_otp);
        buttonDone = (Button) findViewById(R.id.otp_button_done);
        context = this;
        // The saved OTP is read once at creation, so a value stored later is not seen until the
        // activity is recreated.
        stringSavedOTP = new LoginPrefrencesKeys(context).getOTP();
        userInfo = new LoginPrefrencesKeys(context).getLoggedinUser();
        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stringOTP = editTextOTP.getText().toString().trim();
                // Input is trimmed first, so whitespace-only input counts as empty. A non-empty
                // mismatch gets a different error, and only an exact match passes.
                if (stringOTP.equals("")) {
                    editTextOTP.setError("Please enter one time password.");
                } else if (!stringOTP.equals(stringSavedOTP)) {
                    editTextOTP.setError("Please enter correct OTP.");
                } else {
                    // The logged-in flag is saved before moving on to HomeActivity.
                    new LoginPrefrencesKeys(context).setLoggedAlredy(true);
                    Utilities.goToPage(context, HomeActivity.class, null);
                }
            }


        });
    }


}
