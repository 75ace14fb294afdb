// Stand-in for the Facebook SDK (README: stubs/): the sign-in service is not rebuilt.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    private static Context context;

    public static void sdkInitialize(Context applicationContext) {
        context = applicationContext;
        Log.i("FacebookSdk", "initialized for " + applicationContext.getPackageName());
    }

    public static Context getApplicationContext() {
        return context;
    }
}
