package com.jalneno.customerapp.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import com.facebook.internal.FacebookInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What an installed app has before its first screen: Facebook's init provider and a signing certificate (LoginFragment logs its hash). */
public final class InstalledApp {
    private InstalledApp() {
    }

    public static void start() {
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("00")};
    }
}
