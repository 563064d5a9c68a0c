package com.obbevel;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the score server stand-in (stubs/ScoreServer.java, default package) on a free port of
 * 127.0.0.1 and points the obbevel.server setting at it.
 */
public class TestServer {
    private final Object server;

    private TestServer(Object server) {
        this.server = server;
    }

    public static TestServer start() throws Exception {
        Object server = Class.forName("ScoreServer").getMethod("start", int.class, int.class).invoke(null, 0, 2);
        int port = (Integer) server.getClass().getMethod("getPort").invoke(server);
        System.setProperty("obbevel.server", "http://127.0.0.1:" + port);
        return new TestServer(server);
    }

    public void stop() throws Exception {
        server.getClass().getMethod("stop").invoke(server);
        System.clearProperty("obbevel.server");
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
