// Replacement for the outside library com.pheonix.commond (README: stubs/): the pay channels.
package com.pheonix.commond.umlog;

public enum UMPAY {
    GOOGLEPAY("GooglePay");

    private final String sValue;

    UMPAY(String sValue) {
        this.sValue = sValue;
    }

    public String getSValue() {
        return sValue;
    }
}
