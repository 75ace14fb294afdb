// Stand-in for the Facebook SDK's sign-in (README: stubs/): starts the stand-in sign-in screen for
// a result; the result reaches the callback through CallbackManager.onActivityResult.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    public static final int REQUEST_CODE = 0xface;
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                String userId = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_USER_ID);
                if (resultCode == Activity.RESULT_OK && userId != null) {
                    AccessToken accessToken = new AccessToken(userId);
                    AccessToken.setCurrentAccessToken(accessToken);
                    callback.onSuccess(new LoginResult(accessToken));
                } else {
                    // Failures never reach onError here, unlike the SDK; any result that is not OK
                    // with a user id becomes onCancel.
                    callback.onCancel();
                }
                return true;
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * permissions is ignored here, whereas the SDK asks the user to grant them.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class), REQUEST_CODE);
    }
}
