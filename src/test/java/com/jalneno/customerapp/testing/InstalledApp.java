/*
 * Prepares the Robolectric application the way an installed app would be before any screen opens;
 * call start() before launching a screen.
 */
package com.jalneno.customerapp.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * What an installed app has before its first screen: Facebook's init provider and a signing certificate (LoginFragment logs
 * its hash). The SDK initialises once per sandbox and keeps the first test's application; settings reads the tokens
 * through it, so it is pointed at this test's application.
 */
public final class InstalledApp {
    private InstalledApp() {
    }

    public static void start() {
        // Creates the provider and runs its onCreate, which is the step that initialises the
        // Facebook SDK.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        Context app = RuntimeEnvironment.getApplication();
        // Writes the SDK's static field by name through reflection.
        ReflectionHelpers.setStaticField(FacebookSdk.class, "applicationContext", app);
        // Patches the shadow package manager's package info in place, so a signatures lookup for
        // this package finds exactly one certificate.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("00")};
    }
}
