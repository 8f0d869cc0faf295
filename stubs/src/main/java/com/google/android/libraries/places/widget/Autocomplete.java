// Stand-in for com.google.android.libraries.places.widget.Autocomplete (Places SDK 2.x/3.x); the
// served 6.x no longer has it. Only the members the app calls: the intent for the stand-in
// AutocompleteActivity, and reading its result.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public class Autocomplete {

    static final String EXTRA_FIELDS = "places/fields";
    static final String EXTRA_FOUND = "places/found";
    static final String EXTRA_NAME = "places/name";
    static final String EXTRA_ADDRESS = "places/address";
    static final String EXTRA_LAT = "places/lat";
    static final String EXTRA_LNG = "places/lng";
    static final String EXTRA_STATUS_CODE = "places/status_code";
    static final String EXTRA_STATUS_MESSAGE = "places/status_message";

    /** The place picked in AutocompleteActivity, or null when the intent holds none. */
    public static Place getPlaceFromIntent(Intent intent) {
        if (intent == null || !intent.getBooleanExtra(EXTRA_FOUND, false)) {
            return null;
        }
        LatLng latLng = intent.hasExtra(EXTRA_LAT)
                ? new LatLng(intent.getDoubleExtra(EXTRA_LAT, 0), intent.getDoubleExtra(EXTRA_LNG, 0)) : null;
        return new Place(intent.getStringExtra(EXTRA_NAME), intent.getStringExtra(EXTRA_ADDRESS), latLng);
    }

    /** Why AutocompleteActivity ended with RESULT_ERROR. */
    public static Status getStatusFromIntent(Intent intent) {
        if (intent == null) {
            return new Status(CommonStatusCodes.ERROR, "no result");
        }
        return new Status(intent.getIntExtra(EXTRA_STATUS_CODE, CommonStatusCodes.ERROR),
                intent.getStringExtra(EXTRA_STATUS_MESSAGE));
    }

    public static class IntentBuilder {

        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public Intent build(Context context) {
            ArrayList<String> names = new ArrayList<>();
            for (Place.Field field : fields) {
                names.add(field.name());
            }
            // The mode travels as an extra, but AutocompleteActivity ignores it; in the SDK it
            // picks full-screen or overlay display.
            return new Intent(context, AutocompleteActivity.class)
                    .putExtra("places/mode", mode.name())
                    .putStringArrayListExtra(EXTRA_FIELDS, names);
        }
    }
}
