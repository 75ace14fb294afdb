// Replacement for the outside library com.pheonix.commond (README: stubs/). The analytics service
// behind it is not rebuilt: each event is logged as one line with its values, under one tag.
package com.pheonix.commond.umlog;

import android.content.Context;
import android.util.Log;

public class UmFactory {
    public static final String TAG = "UmLog";
    private static UmFactory instance;
    private final Context context;

    private UmFactory(Context context) {
        this.context = context;
    }

    public static void UmFactoryInit(Context context) {
        instance = new UmFactory(context.getApplicationContext());
    }

    public static UmFactory getInstance() {
        return instance;
    }

    public void send(MULOG event, String... values) {
        Log.i(TAG, context.getPackageName() + " " + event + " " + String.join(",", values));
    }
}
