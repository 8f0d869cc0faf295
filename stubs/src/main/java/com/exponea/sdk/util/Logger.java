// Stand-in for com.exponea.sdk.util.Logger of the Exponea (Bloomreach) SDK, which no registry here
// serves. Only the level enum the app uses.
package com.exponea.sdk.util;

public class Logger {

    /** From quietest to most verbose. */
    public enum Level {
        OFF,
        ERROR,
        WARN,
        INFO,
        DEBUG,
        VERBOSE
    }
}
