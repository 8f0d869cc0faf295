// Stand-in for com.google.android.libraries.places.widget.model.AutocompleteActivityMode (Places
// SDK 2.x/3.x); the served 6.x no longer has it. Only the value the app uses.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    /**
     * The SDK also has OVERLAY.
     */
    FULLSCREEN
}
