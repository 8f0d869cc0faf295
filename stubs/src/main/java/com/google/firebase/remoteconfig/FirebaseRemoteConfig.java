// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (com.google.firebase:
// firebase-config), which no registry here serves. Only getInstance(), fetch-and-activate and
// getString. Offline: nothing is fetched and the app sets no defaults, so every value is "".
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** @return a task with false: there is no server, so no new values were activated */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    /** "": no value was fetched and none has a default. */
    public String getString(String key) {
        return "";
    }
}
