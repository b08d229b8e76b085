/*
 * Static checks: an email must match the platform's address pattern, a phone must be exactly ten
 * digits with nothing else around them, and a user counts as logged in when the stored user id is
 * non-empty.
 */
package com.norsario.dtgramin.utility;

import android.content.Context;
import android.util.Patterns;

public class Validations {

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPhoneNumber(String phone) {
        return phone.matches("\\d{10}");
    }

    public static boolean isLoggedIn_travel(Context context) {
        String userId = new LoginPrefrencesKeys(context).getLoggedinUser().getUserID();
        return userId != null && userId.length() > 0;
    }
}
