// Stand-in for Facebook Account Kit (README: stubs/).
package com.facebook.accountkit;

public class AccountKitError {
}
