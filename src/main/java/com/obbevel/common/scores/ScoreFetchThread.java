package com.obbevel.common.scores;

import android.os.Handler;

/**
 * Fetches the world list of a game's classic scores and answers its Handler with the Document, or
 * null.
 */
public class ScoreFetchThread extends Thread {
    private final Handler handler;
    private final String game;

    public ScoreFetchThread(Handler handler, String game) {
        this.handler = handler;
        this.game = game;
    }

    @Override
    public void run() {
        handler.sendMessage(handler.obtainMessage(0, ScoreRequest.getDocument(ScoreRequest.listUrl(game))));
    }
}
