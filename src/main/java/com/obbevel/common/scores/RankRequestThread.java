package com.obbevel.common.scores;

import android.os.Handler;

/**
 * Asks the rank of a score and answers its Handler with the zero-based position as the server
 * wrote it, or null when the request failed.
 */
public class RankRequestThread extends Thread {
    private final Handler handler;
    private final ScoreRequest request;

    public RankRequestThread(Handler handler, ScoreRequest request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public void run() {
        String position = null;
        try {
            position = ScoreRequest.get(request.rankUrl()).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendMessage(handler.obtainMessage(0, position));
    }
}
