// Stand-in for com.google.android.libraries.places.widget.AutocompleteActivity (Places SDK 2.x/3.x);
// the served 6.x no longer has it. A plain search screen: the typed text is looked up with the
// platform's android.location.Geocoder (no Places server); the first match is returned with the
// fields asked for, or RESULT_ERROR when there is no geocoder or no match. It must be declared in
// the app's manifest, as the library's own manifest would do.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.libraries.places.api.model.Place;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AutocompleteActivity extends Activity {

    public static final int RESULT_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText query = new EditText(this);
        query.setHint("Search");
        query.setSingleLine(true);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Looks up only when the search key is pressed, with no suggestion list, unlike
                // the SDK's screen, which suggests places as the user types.
                search(v.getText().toString().trim());
                return true;
            }
        });
        setContentView(query);
    }

    private void search(final String text) {
        if (text.isEmpty()) {
            return;
        }
        if (!Geocoder.isPresent()) {
            finishWithError("No geocoder on this device");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Address> found;
                try {
                    found = new Geocoder(AutocompleteActivity.this).getFromLocationName(text, 1);
                } catch (IOException e) {
                    found = null;
                }
                final Address address = found == null || found.isEmpty() ? null : found.get(0);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (address == null) {
                            finishWithError("No place found for \"" + text + "\"");
                        } else {
                            finishWithPlace(text, address);
                        }
                    }
                });
            }
        }).start();
    }

    private void finishWithPlace(String text, Address address) {
        ArrayList<String> fields = getIntent().getStringArrayListExtra(Autocomplete.EXTRA_FIELDS);
        Intent data = new Intent().putExtra(Autocomplete.EXTRA_FOUND, true);
        if (fields == null || fields.contains(Place.Field.NAME.name())) {
            // The SDK gives the place's own name; here it is the geocoder's feature name, or the
            // typed text when there is none.
            data.putExtra(Autocomplete.EXTRA_NAME, address.getFeatureName() != null ? address.getFeatureName() : text);
        }
        if (fields == null || fields.contains(Place.Field.ADDRESS.name())) {
            StringBuilder lines = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                lines.append(i > 0 ? ", " : "").append(address.getAddressLine(i));
            }
            data.putExtra(Autocomplete.EXTRA_ADDRESS, lines.toString());
        }
        if ((fields == null || fields.contains(Place.Field.LAT_LNG.name())) && address.hasLatitude() && address.hasLongitude()) {
            data.putExtra(Autocomplete.EXTRA_LAT, address.getLatitude());
            data.putExtra(Autocomplete.EXTRA_LNG, address.getLongitude());
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private void finishWithError(String message) {
        setResult(RESULT_ERROR, new Intent()
                .putExtra(Autocomplete.EXTRA_STATUS_CODE, CommonStatusCodes.ERROR)
                .putExtra(Autocomplete.EXTRA_STATUS_MESSAGE, message));
        finish();
    }
}
