package com.obbevel.common.scores;

import android.os.Handler;

/**
 * Fetches the records of a category and answers its Handler with the Document, or null.
 */
public class ScoreSubmitThread extends Thread {
    private final Handler handler;
    private final ScoreRequest request;

    public ScoreSubmitThread(Handler handler, ScoreRequest request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public void run() {
        handler.sendMessage(handler.obtainMessage(0, ScoreRequest.getDocument(request.recordsUrl())));
    }
}
