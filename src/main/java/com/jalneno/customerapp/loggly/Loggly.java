/*
 * Mirrors every d/e/i/v call to Logcat and, once with() and init() have run, also queues it as a
 * one-line JSON record for Loggly. Sticky fields set on the singleton are copied into every
 * record, and the pending lines are capped by total length by dropping the oldest. A single-thread
 * scheduler posts the joined lines every uploadIntervalSecs, and also as soon as
 * uploadIntervalLogCount records are waiting. Configure before init(): the upload period is fixed
 * when the schedule starts.
 */
package com.jalneno.customerapp.loggly;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Small Loggly client: one shared builder collects sticky fields; d/e/i/v queue a JSON record with
 * those fields and the queue is posted to the Loggly bulk endpoint by count or by time.
 */
public class Loggly {

    private static final String TAG = "Loggly";
    private static final String BULK_URL = "https://logs-01.loggly.com/bulk/%s/tag/%s/";
    /**
     * Shared by the static log methods; it is null until with() is first called, and while null,
     * logging only reaches Logcat.
     */
    private static Loggly mInstance;

    private final Map<String, String> stickyInfo = new LinkedHashMap<>();
    private final List<String> pending = new ArrayList<>();
    private String token;
    private String tag = "android";
    /**
     * With the default of 1, every queued record starts an upload at once.
     */
    private int uploadIntervalLogCount = 1;
    private int uploadIntervalSecs = 60;
    /**
     * Limit on the summed character length of the pending lines, counted in chars, not bytes.
     */
    private long maxSizeOnDisk = 500000;
    /**
     * Running total of the pending line lengths, kept in step with pending so trimming needs no
     * rescan.
     */
    private int pendingSize;
    private ScheduledExecutorService executor;

    private Loggly() {
    }

    /**
     * Creates the singleton on the first call; later calls reuse it and only replace the token, so
     * settings from earlier calls persist.
     */
    public static synchronized Loggly with(Context context, String token) {
        if (mInstance == null) {
            mInstance = new Loggly();
        }
        mInstance.token = token;
        return mInstance;
    }

    public synchronized Loggly appendDefaultInfo(boolean append) {
        if (append) {
            stickyInfo.put("deviceBrand", Build.BRAND);
            stickyInfo.put("deviceModel", Build.MODEL);
            stickyInfo.put("androidVersion", Build.VERSION.RELEASE);
        }
        return this;
    }

    public synchronized Loggly appendStickyInfo(String key, String value) {
        stickyInfo.put(key, value);
        return this;
    }

    public Loggly uploadIntervalLogCount(int count) {
        uploadIntervalLogCount = count;
        return this;
    }

    public Loggly uploadIntervalSecs(int secs) {
        uploadIntervalSecs = secs;
        return this;
    }

    public Loggly maxSizeOnDisk(long bytes) {
        maxSizeOnDisk = bytes;
        return this;
    }

    public Loggly tag(String tag) {
        this.tag = tag;
        return this;
    }

    public synchronized Loggly init() {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
            // The first run waits one full interval, and each later run starts that long after the
            // previous upload ends, so timed posts never overlap. Repeated init() calls are
            // no-ops, so the interval read here stays in force.
            executor.scheduleWithFixedDelay(this::upload, uploadIntervalSecs, uploadIntervalSecs, TimeUnit.SECONDS);
        }
        return this;
    }

    /**
     * Static so any code can log without holding the instance; the level name passed on becomes
     * the record's level field.
     */
    public static void d(String key, String message) {
        log(Log.DEBUG, "debug", key, message);
    }

    public static void i(String key, String message) {
        log(Log.INFO, "info", key, message);
    }

    public static void v(String key, String message) {
        log(Log.VERBOSE, "verbose", key, message);
    }

    public static void e(String key, String message) {
        log(Log.ERROR, "error", key, message);
    }

    private static void log(int priority, String level, String key, String message) {
        Log.println(priority, TAG, key + ": " + message);
        Loggly loggly = mInstance;
        // Records are queued only after init(), because queue() and the upload rely on executor
        // being set.
        if (loggly == null || loggly.executor == null) {
            return;
        }
        loggly.queue(level, key, message);
    }

    private synchronized void queue(String level, String key, String message) {
        try {
            JSONObject record = new JSONObject();
            for (Map.Entry<String, String> entry : stickyInfo.entrySet()) {
                record.put(entry.getKey(), entry.getValue());
            }
            record.put("level", level);
            // Put after the sticky fields and level, so a key equal to one of them overwrites that
            // value in this record.
            record.put(key, message);
            String line = record.toString();
            pending.add(line);
            pendingSize += line.length();
            // the oldest records are dropped past the size limit
            while (pendingSize > maxSizeOnDisk && pending.size() > 1) {
                // Example with the limit at 500000: two 200000-char lines total 400000, and a
                // third makes 600000, so the oldest is dropped, leaving 400000. A single line over
                // the limit is always kept.
                pendingSize -= pending.remove(0).length();
            }
        } catch (JSONException e) {
            Log.e(TAG, "" + e.getMessage());
        }
        // Count trigger; the upload runs on the same single thread as the timed ones, so the two
        // never run at once.
        if (pending.size() >= uploadIntervalLogCount) {
            executor.execute(this::upload);
        }
    }

    private void upload() {
        String body;
        // Lines are taken and the list emptied under the lock, so logging can go on while the slow
        // network post runs unlocked.
        synchronized (this) {
            if (pending.isEmpty()) {
                return;
            }
            // Records are newline-separated, one JSON object per line.
            body = TextUtils.join("\n", pending);
            pending.clear();
            pendingSize = 0;
        }
        try {
            // Token and tag fill the two placeholders at send time, so the latest token given to
            // with() is used.
            HttpURLConnection connection = (HttpURLConnection) new URL(String.format(BULK_URL, token, tag)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain");
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(body.getBytes("UTF-8"));
            outputStream.close();
            Log.d(TAG, "upload " + connection.getResponseCode());
            connection.disconnect();
        } catch (Exception e) {
            // Any failure is only logged; the lines were already removed from pending, so they are
            // not retried.
            Log.e(TAG, "upload failed: " + e.getMessage());
        }
    }
}
