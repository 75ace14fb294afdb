// Stand-in for Facebook Account Kit (README: stubs/): the phone sign-in service is not rebuilt.
package com.facebook.accountkit;

import android.content.Intent;

import com.facebook.accountkit.ui.AccountKitActivity;

public class AccountKit {
    /** With ResponseType.CODE the kit keeps no access token: the server trades the code. */
    public static String getCurrentAccessToken() {
        return null;
    }

    /** The sign-in screen's answer; null when the screen gave none. */
    public static AccountKitLoginResult loginResultWithIntent(Intent data) {
        if (data == null) {
            return null;
        }
        String error = data.getStringExtra(AccountKitActivity.EXTRA_ERROR);
        return new AccountKitLoginResult(data.getStringExtra(AccountKitActivity.EXTRA_CODE),
                error == null ? null : new AccountKitError());
    }
}
