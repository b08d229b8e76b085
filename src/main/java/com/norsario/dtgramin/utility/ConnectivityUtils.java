/*
 * Reports network availability by delegating to Utilities.checkNetworkConnection, adding no logic
 * of its own.
 */
package com.norsario.dtgramin.utility;

import android.content.Context;

public class ConnectivityUtils {

    public static boolean isNetworkEnabled(Context context) {
        return Utilities.checkNetworkConnection(context);
    }
}
