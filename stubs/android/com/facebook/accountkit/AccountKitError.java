// Stand-in for Facebook Account Kit (README: stubs/).
package com.facebook.accountkit;

public class AccountKitError {
    public enum Type {
        ARGUMENT_ERROR("The sign-in screen got no configuration");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Type errorType;

    AccountKitError(Type errorType) {
        this.errorType = errorType;
    }

    public Type getErrorType() {
        return errorType;
    }
}
