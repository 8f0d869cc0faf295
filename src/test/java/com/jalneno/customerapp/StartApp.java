/*
 * Follows the app's real start path one step at a time. It resolves the launcher activity from the
 * manifest, creates it, and advances the main looper so the splash starts its successor, which is
 * then built from the recorded intent. It then polls until the psychics list fragment has an
 * adapter with rows and prints the texts of the header and of each row. Nothing is asserted, so
 * only an exception fails the run.
 */
package com.jalneno.customerapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric the way a launcher does (the manifest's MAIN/LAUNCHER intent), lets the splash
 * hand over, and prints what the screen shows: the header and the psychics list rows. Run by tools/start-app.sh
 * against the backend stand-in; not part of the test suite (no "Test" in its name).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first resolved activity is taken, and an app with no launcher activity throws here.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        System.out.println("launcher: " + info.activityInfo.name);
        AppCompatActivity splash = (AppCompatActivity) Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(AppCompatActivity.class), launcher).setup().get();
        // Robolectric's paused looper runs delayed tasks only when its clock moves, so five
        // seconds are skipped to let the splash's timed handover run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Robolectric only records started activities, so the next screen must be built by hand
        // from this intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash hands over to: " + next.getComponent().getClassName());
        AppCompatActivity base = (AppCompatActivity) Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(AppCompatActivity.class), next).setup().get();
        RecyclerView list = null;
        long deadline = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < deadline) {
            // Each round moves the looper clock 100 ms for posted work, then sleeps 20 ms of real
            // time so background answers can arrive; the loop gives up after 20 s of wall time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            list = findList(base);
            // More than one item is needed, not just an adapter, so a list holding a single item
            // keeps the wait going.
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1) {
                break;
            }
        }
        System.out.println("header: " + texts(base.findViewById(R.id.layout_heaer)));
        if (list == null) {
            System.out.println("no psychics list shown");
            return;
        }
        RecyclerView.Adapter adapter = list.getAdapter();
        System.out.println("psychics list rows: " + adapter.getItemCount());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A holder is created and bound for every position, because the RecyclerView itself
            // lays out only the rows that fit on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            System.out.println("  row " + i + ": " + texts(holder.itemView));
        }
    }

    private static RecyclerView findList(AppCompatActivity base) {
        androidx.fragment.app.Fragment f = base.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // Null until the frame holds the psychics list fragment.
        return f instanceof com.jalneno.customerapp.fragments.PsychicsListFragment
                ? ((com.jalneno.customerapp.fragments.PsychicsListFragment) f).recyclerView : null;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Only visible views count, and a hidden group hides its whole subtree; an empty TextView
        // adds nothing.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
