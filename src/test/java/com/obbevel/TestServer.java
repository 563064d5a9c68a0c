package com.obbevel;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the score server stand-in (stubs/ScoreServer.java, default package) on a free port of
 * 127.0.0.1 for a test, with the obbevel.server setting pointed at it.
 */
public class TestServer extends ExternalResource {
    private final int latestVersion;
    private Object server;

    /** A server that knows of version 2 of the app, one newer than this build. */
    public TestServer() {
        this(2);
    }

    public TestServer(int latestVersion) {
        this.latestVersion = latestVersion;
    }

    @Override
    public void before() throws Exception {
        server = Class.forName("ScoreServer").getMethod("start", int.class, int.class).invoke(null, 0, latestVersion);
        System.setProperty("obbevel.server", "http://127.0.0.1:" + server.getClass().getMethod("getPort").invoke(server));
    }

    @Override
    public void after() {
        try {
            server.getClass().getMethod("stop").invoke(server);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        System.clearProperty("obbevel.server");
    }

    /**
     * Sends a GET of the path (with its query) to the stand-in and returns its reply.
     */
    public static String get(String path) throws java.io.IOException {
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(System.getProperty("obbevel.server") + path).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").hasNext() ? in.next() : "";
        }
    }

    /**
     * Lets the request threads answer, then runs what they posted to the main looper.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
