/*
 * Builds the score server's URLs from a request's fields and fetches them. The constructor chosen
 * decides which fields are set, and submitUrl, recordsUrl and rankUrl each read only their own;
 * fields a constructor leaves unset stay null or 0. get returns the reply body as text and
 * getDocument parses it as XML, and the worker threads call these off the main thread.
 */
package com.obbevel.common.scores;

import android.app.Activity;

import com.obbevel.common.ObbevelBaseActivity;

import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * One request to the score server, which the system property obbevel.server names.
 */
public class ScoreRequest {
    private int score;
    private String game;
    private String category;
    private String deviceId;
    private String name;
    private String addon;

    /**
     * Asks for the rank of a score.
     */
    public ScoreRequest(int score, String game, String category) {
        this.score = score;
        this.game = game;
        this.category = category;
    }

    /**
     * Asks for the records of a category, the device's own marked.
     */
    public ScoreRequest(String deviceId, String game, String category) {
        this.deviceId = deviceId;
        this.game = game;
        this.category = category;
    }

    /**
     * Submits a score of the activity's game.
     */
    public ScoreRequest(Activity activity, String category, String deviceId, String name, int score, String addon) {
        // The activity must be an ObbevelBaseActivity, or the cast throws ClassCastException.
        this.game = ((ObbevelBaseActivity) activity).getGameName();
        this.category = category;
        this.deviceId = deviceId;
        this.name = name;
        this.score = score;
        this.addon = addon;
    }

    /**
     * The server for scores and updates.
     */
    public static String serverUrl() {
        // Setting the property before any request points every URL at another server.
        return System.getProperty("obbevel.server", "http://updates.example");
    }

    String submitUrl() {
        return url("/scores/submit", "game", game, "category", category, "device", deviceId, "name", name,
                "score", "" + score, "addon", addon);
    }

    String recordsUrl() {
        return url("/scores/records", "game", game, "category", category, "device", deviceId);
    }

    String rankUrl() {
        return url("/scores/rank", "game", game, "category", category, "score", "" + score);
    }

    static String listUrl(String game) {
        return url("/scores/list", "game", game);
    }

    /**
     * params alternate names and values, so their count must be even. For url("/scores/rank",
     * "game", "g", "score", "42") the result is the server, then "/scores/rank?game=g&score=42";
     * values are URL-encoded and a null value is sent as an empty one.
     */
    private static String url(String path, String... params) {
        StringBuilder url = new StringBuilder(serverUrl()).append(path);
        try {
            for (int i = 0; i < params.length; i += 2) {
                url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this is not expected to
            // happen.
            throw new IllegalStateException(e);
        }
        return url.toString();
    }

    /**
     * GETs the url and returns the reply's text; a reply other than 200 throws.
     */
    static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both waits end after 10 seconds with an exception instead of blocking the worker thread.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            // The \A delimiter matches only at the input's start, so next returns the whole body
            // as one token; an empty body has no token and yields "".
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } finally {
            // Runs on both the success and the failure path, releasing the connection.
            connection.disconnect();
        }
    }

    /**
     * GETs the url and parses the reply as XML; null when either fails.
     */
    static Document getDocument(String url) {
        // Network errors and malformed XML both end up in this catch.
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(get(url).getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
