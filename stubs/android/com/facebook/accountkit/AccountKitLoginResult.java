// Stand-in for Facebook Account Kit (README: stubs/).
package com.facebook.accountkit;

public class AccountKitLoginResult {
    private final String authorizationCode;
    private final AccountKitError error;

    AccountKitLoginResult(String authorizationCode, AccountKitError error) {
        this.authorizationCode = authorizationCode;
        this.error = error;
    }

    public boolean wasCancelled() {
        return authorizationCode == null && error == null;
    }

    public AccountKitError getError() {
        return error;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
