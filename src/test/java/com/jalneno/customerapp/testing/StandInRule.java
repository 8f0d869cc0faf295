/*
 * A JUnit rule that makes BackendStandIn reachable and gives each test fresh server state and a
 * fresh app request queue. start() acts once per JVM: its static fields and synchronized method
 * guard the single launch, and a file lock shared across processes serialises use of port 443.
 * before() then drops VolleyHelper's queue and calls BackendStandIn.reset().
 */
package com.jalneno.customerapp.testing;

import com.sun.net.httpserver.HttpsServer;

import com.android.volley.RequestQueue;
import com.jalneno.customerapp.network_utils.VolleyHelper;

import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import standin.BackendStandIn;

/**
 * Starts the backend stand-in (stubs/server, BackendStandIn) in this JVM on port 443 of the address that the
 * hosts file gives its name (127.0.0.1) once, and
 * resets its store before each test. Use as {@code @Rule public StandInRule standIn = new StandInRule();}
 * (or {@code @ClassRule}). The JVM flags that make the app's https URLs reach it come from the pom
 * (surefire argLine: hosts file, trust store).
 *
 * <p>Port 443 is one per machine: a second test JVM waits here (file lock standin-&lt;address&gt;-443.lock in the JVM's temp dir) until the first
 * exits. If 443 is held by a stand-in started as its own process ({@code java BackendStandIn.java ...}),
 * that one is used: then reset() has no effect on it.
 */
public class StandInRule extends ExternalResource {
    /**
     * The server running in this JVM; it stays null when another process already holds the port.
     */
    private static HttpsServer server;
    /**
     * Held for the rest of the JVM's life while this JVM serves the port; its release when the JVM
     * exits lets a waiting JVM go on.
     */
    private static FileLock lock;
    /**
     * Set when another process owns the port, after which start only loads the catalogue data.
     */
    private static boolean external;

    @Override
    protected void before() throws Throwable {
        // start runs first, so the reset below acts on a store whose catalogue data is already
        // loaded.
        start();
        // a test's requests are its own: the app's one request queue (VolleyHelper's, static) still holds what an earlier
        // test's screens asked; it is dropped, as a new process would, and this test's app makes its own
        Object helper = ReflectionHelpers.getStaticField(VolleyHelper.class, "mInstance");
        if (helper != null) {
            RequestQueue queue = ReflectionHelpers.getField(helper, "mRequestQueue");
            // Cancelling before stopping keeps answers to an earlier test's requests from reaching
            // this test's screens.
            queue.cancelAll(request -> true);
            queue.stop();
            // With mInstance null, Session.awaitAnswers treats the queue as having nothing pending
            // until the app creates a new one.
            ReflectionHelpers.setStaticField(VolleyHelper.class, "mInstance", null);
        }
        BackendStandIn.reset();
    }

    public static synchronized void start() throws Exception {
        // Checking both fields makes every later call a no-op, whichever way the first call ended.
        if (server != null || external) {
            return;
        }
        String keystore = System.getProperty("standin.keystore", BackendStandIn.DEFAULT_KEYSTORE);
        String data = System.getProperty("standin.data", BackendStandIn.DEFAULT_DATA);
        // the address the hosts file gives the backend's name (127.0.0.1 in src/test/standin/hosts)
        InetAddress address = InetAddress.getByName(BackendStandIn.API_HOST);
        FileChannel channel = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"),
                "standin-" + address.getHostAddress() + "-443.lock"),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE);
        // Blocks until another JVM holding the same lock exits; the address in the file name keeps
        // different addresses from blocking each other.
        lock = channel.lock();
        try {
            server = BackendStandIn.start(new InetSocketAddress(address, 443), Paths.get(keystore),
                    BackendStandIn.DEFAULT_PASSWORD.toCharArray(), Paths.get(data));
            // Stops the server when the JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> server.stop(0)));
        } catch (BindException taken) {
            lock.release();
            channel.close();
            external = true;
            // The catalogue is still loaded here because the helpers tests call in this JVM, such
            // as createAccount's birth date, read it.
            BackendStandIn.loadData(Paths.get(data));
        }
    }
}
