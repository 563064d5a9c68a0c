package com.obbevel.common.scores;

import android.os.Handler;

/**
 * Submits a score and answers its Handler with arg1 1 when the server took it, else 0.
 */
public class ScoreSubmitTask extends Thread {
    private final Handler handler;
    private final ScoreRequest request;

    public ScoreSubmitTask(Handler handler, ScoreRequest request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public void run() {
        int ok = 0;
        try {
            ok = "OK".equals(ScoreRequest.get(request.submitUrl()).trim()) ? 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendMessage(handler.obtainMessage(0, ok, 0));
    }
}
