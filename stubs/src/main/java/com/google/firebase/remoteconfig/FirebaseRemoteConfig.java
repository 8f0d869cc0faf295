// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (com.google.firebase:
// firebase-config), which no registry here serves. Only getInstance(), the defaults, fetch-and-
// activate and getString. Offline: nothing is fetched, so the values are the in-app defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, Object> defaults = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        synchronized (defaults) {
            defaults.clear();
            defaults.putAll(defaultsMap);
        }
        return Tasks.forResult(null);
    }

    /** @return a task with false: there is no server, so no new values were activated */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    /** The value for key, or "" when there is none. */
    public String getString(String key) {
        synchronized (defaults) {
            Object value = defaults.get(key);
            return value == null ? "" : String.valueOf(value);
        }
    }
}
