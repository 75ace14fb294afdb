// Replacement for the outside library com.pheonix.commond (README: stubs/): the analytics events.
package com.pheonix.commond.umlog;

public enum MULOG {
    INIT, PAUSE, RESUME, LEVEL, STAGE_START, STAGE_FINISH, ROULETTER, PAY
}
