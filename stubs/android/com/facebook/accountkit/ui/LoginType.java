// Stand-in for Facebook Account Kit (README: stubs/).
package com.facebook.accountkit.ui;

public enum LoginType {
    EMAIL, PHONE
}
