package com.obbevel.common.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obbevel.common.AppHost;
import com.obbevel.common.GameBoard;
import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.ObbevelBaseActivity;
import com.obbevel.common.R2;
import com.obbevel.common.activity.ActivityRegistry;
import com.obbevel.common.ads.AdController;
import com.obbevel.common.layout.DialogHelper;
import com.obbevel.common.layout.LayoutParamsFactory;
import com.obbevel.common.network.OnlineCheckTask;
import com.obbevel.common.purchase.PurchaseManager;
import com.obbevel.common.scores.RankRequestThread;
import com.obbevel.common.scores.ScoreRequest;
import com.obbevel.common.scores.ScoreSubmitTask;
import com.obbevel.common.scores.WorldRanking;
import com.obbevel.common.sound.MusicManager;
import com.obbevel.common.sound.SoundManager;
import com.obbevel.common.sound.SoundType;
import com.obbevel.common.progress.GameProgress;
import com.obbevel.common.tracking.Analytics;
import com.obbevel.common.tracking.TrackingEvents;
import com.obbevel.common.ui.AutoResizeTextViewNew;

import java.util.ArrayList;

public class ScoreDialogs {
    /**
     * Metrics of the host's default display, overwritten by each dialog builder before it sizes
     * views; the failure handler for the score request in sendScore reads the width stored here by
     * the previous builder before it refreshes the field.
     */
    protected DisplayMetrics displayMetrics = null;
    /**
     * Progress store shared by every flow: it supplies bests, totals, the player name and the
     * device id, and it receives the -1 submission markers and the settings toggles.
     */
    GameProgress gameState;

    /**
     * Supplies the ad view and the ad sizing flags for the game-over summary and the banners for
     * the settings dialog; the submit, error and high-score dialogs read banners through the
     * host's own ad controller instead.
     */
    AdController adController;

    /**
     * Only keeps both references; no dialog work happens until one of the show methods is called.
     */
    public ScoreDialogs(GameProgress gameState, AdController adController) {
        this.gameState = gameState;
        this.adController = adController;
    }

    // Grows the text size step by step until the text bounds exceed 80% of the
    // inner width or a third of the height of the view.
    public static float fitTextSize(TextView view) {
        // The width comes from the layout params, so the view needs explicit pixel params first.
        // Example: width 600 with 30 px padding on each side gives (600 - 60) * 0.8 = 432; a
        // height of 300 gives a limit of 100.
        int viewWidth = (int) ((view.getLayoutParams().width - view.getPaddingLeft() - view.getPaddingRight()) * 0.8);
        int viewHeight = (view.getLayoutParams().height) / 3;

        // Sizes are in scaled pixels. Counting starts from 0 and the loop increments before
        // measuring, so the first size tried is 1.
        view.setTextSize(0);
        int textWidth = 1;
        int textHeight = 1;
        int textFontSize = 0;

        // The loop stops at the first size whose bounds pass a limit and returns that size.
        // Example: if size 20 measures 430 px wide and size 21 measures 440 px against a limit of
        // 432, the result is 21. The text must be non-empty: empty text measures 0 by 0 and never
        // passes either limit.
        while ((textWidth <= viewWidth) & (textHeight <= viewHeight)) {
            ++textFontSize;

            view.setTextSize(textFontSize);
            TextPaint tp = view.getPaint();
            Rect rect = new Rect();
            // The cast requires the view's text to be a plain String; a styled CharSequence would
            // throw ClassCastException here.
            tp.getTextBounds((String) view.getText(), 0, view.getText().length(), rect);

            textHeight = rect.bottom - rect.top;
            textWidth = rect.right - rect.left;
        }

        return textFontSize;
    }

    /**
     * Looks up the world position of the stored best in the background and stores it in gameState;
     * nothing is shown, and a failure at any step leaves the stored position as it was.
     */
    private void loadWorldRank() {
        // The request is sent under category classic with the game name, and the score is read
        // from gameState at this moment, so it must run after the new best has been saved.
        final ScoreRequest score = new ScoreRequest(gameState.getSavedScore(), gameState.getGameName(), "classic");
        (new OnlineCheckTask() {
            @Override
            public void onResult(boolean success) {
                // The rank thread starts only when the online check reports success; when offline,
                // the method ends silently.
                if (success) {
                    (new RankRequestThread(new Handler() {
                        // The Handler created above binds to the Looper of the thread running
                        // onResult, so handleMessage runs on that thread.
                        @Override
                        public void handleMessage(Message msg) {
                            // A null reply is ignored; any other reply is turned into text and
                            // parsed as an integer.
                            if (msg.obj != null) {
                                String responseMessage = "" + msg.obj;
                                try {
                                    int newPos = Integer.parseInt(responseMessage);
                                    // Zero and positive replies are shifted up by one and negative
                                    // ones are kept: 0 becomes 1, 41 becomes 42, and -1 stays -1.
                                    newPos = newPos >= 0 ? newPos + 1 : newPos;
                                    gameState.setSavedPosition(newPos);
                                } catch (Exception ex) {
                                    // A reply that is not an integer is printed, and the saved
                                    // position keeps its old value.
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }, score)).start();
                }
            }
        }).execute("");
    }

    /**
     * A blank line followed by the formatted running total score, appended after the main
     * game-over message.
     */
    private String getTotalScoreAllText() {
        return "\n\n" + String.format(ActivityRegistry.getInstance().getHost().getContext().getResources().getString(R2.StringRes.total_score_all), gameState.getTotalSavedScore());
    }

    /**
     * Same layout as the total score text, but filled with the count of saved games.
     */
    private String getTotalScoreGameText() {
        return "\n\n" + String.format(ActivityRegistry.getInstance().getHost().getContext().getResources().getString(R2.StringRes.total_score_game), gameState.getTotalSavedGames());
    }

    /**
     * Shortcut for the classic mode: no win sound, category classic and totals saved.
     */
    public void showGameOver(int score, int state, final GameBoard gameBoard, String addon) {
        showGameOverDialog(score, state, gameBoard, addon, false, "classic", true);
    }

    /**
     * Updates the counters and bests for the finished board, then shows a plain retry dialog when
     * there is nothing new to save, or otherwise a summary with New game and Submit buttons. state
     * selects the best that is compared: 100 the stored best, 101 the timed best, 102 the
     * getSavedScoreTimed7x7 best; any other value never produces a new best.
     */
    public void showGameOverDialog(int score, int state, final GameBoard gameBoard, final String addon, boolean canSound, final String category, final boolean canSave) {

        // Tracking and the games counter run first, so every call counts a game even when building
        // a dialog fails later.
        TrackingEvents.trackGameOver(gameState);
        gameState.incrementGamesNum();

        if (canSound) {
            MusicManager.getInstance().playSound(SoundType.SOUND_WIN.ordinal());
        }

        final ActivityRegistry registry = ActivityRegistry.getInstance();

        // Starts as the stored best; states 101 and 102 replace it with their own best, so the
        // score message compares against the matching mode.
        int oldSavedScore = gameState.getSavedScore();
        boolean newBest = false;

        // When saving, the board score is added to the running total and the total game count
        // grows before the zero check, so a zero score still counts as a game but turns saving
        // off. Example: score 0 adds 0, adds one game and sets canSave1 to false.
        boolean canSave1 = canSave;
        if (canSave1) {
            gameState.setTotalSavedScore(gameState.getTotalSavedScore() + gameBoard.getScore());
            gameState.incrementTotalGames();
            if (gameBoard.getScore() == 0) {
                canSave1 = false;
            }
        }

        // Only a strictly higher score is a new best; an equal score is not. The addon is stored
        // with the best, and the rank lookup starts only after the best is saved because it sends
        // the stored value.
        if (state == 100 && gameBoard.getScore() > oldSavedScore) {
            gameState.setSavedScore(gameBoard.getScore());
            gameState.setSavedAddon(addon);
            // Errors while starting the lookup are printed and ignored, so the dialog still
            // appears.
            try {
                loadWorldRank();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            newBest = true;
        }

        // The timed bests update only the score and newBest; no addon is stored and no rank lookup
        // is started.
        if (state == 101) {
            oldSavedScore = gameState.getSavedScoreTimed();
            if (gameBoard.getScore() > oldSavedScore) {

                gameState.setSavedScoreTimed(gameBoard.getScore());
                newBest = true;
            }
        }

        if (state == 102) {
            oldSavedScore = gameState.getSavedScoreTimed7x7();
            if (gameBoard.getScore() > oldSavedScore) {

                gameState.setSavedScoreTimed7x7(gameBoard.getScore());
                newBest = true;
            }
        }

        // The plain dialog appears only when there is no new best and nothing to save; a new best
        // or a non-zero saved score leads to the summary with the Submit button.
        if ((!newBest && !canSave1)) {

            try {
                final AppHost host = registry.getHost();
                final Dialog dialog0 = new Dialog(host.getContext(), android.R.style.Theme_Translucent);

                // Metrics are refreshed here because the window size and every view size below are
                // fractions of the screen width.
                displayMetrics = new DisplayMetrics();
                ((Activity) host.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int screenWidth = displayMetrics.widthPixels;

                Button[] buttons = new Button[2];
                // Example at 1080 px width: the window is 1080 * 12 / 13 = 996 by 1080 * 9 / 12 =
                // 810 px.
                dialog0.getWindow().setLayout(screenWidth * 12 / 13, screenWidth * 9 / 12);
                // requestWindowFeature must come before setContentView or the platform throws;
                // every builder in this class keeps that order.
                dialog0.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog0.setContentView(R2.LayoutRes.finishgame);

                // The message shows the board score against the previous best of the mode chosen
                // by state.
                String messageScore = String.format(
                        registry.getHost().getContext().getResources().getString(R2.StringRes.your_scores),
                        gameBoard.getScore(), oldSavedScore);

                AutoResizeTextViewNew titleV = (AutoResizeTextViewNew) dialog0
                        .findViewById(R2.IdRes.finishgame_title);
                titleV.setText(R2.StringRes.game_over_moves);
                titleV.setTextSize(200);
                titleV.setTypeface(registry.getHost().getBoldTypeface());

                // Example at 1080 px: the title is 792 by 180 px, with a right padding of 54 px.
                titleV.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 11 / 15, screenWidth / 6));
                titleV.setPadding(0, 0, screenWidth / 20, 0);
                titleV.setGravity(Gravity.CENTER_HORIZONTAL);

                AutoResizeTextViewNew best = (AutoResizeTextViewNew) dialog0
                        .findViewById(R2.IdRes.finishgame_best);

                best.setText(messageScore);
                best.setTextColor(Color.WHITE);
                best.setTextSize(200);

                best.setTypeface(registry.getHost().getBoldTypeface());

                // Example at 1080 px: 108 px padding on both sides and 36 px on top.
                best.setPadding(
                        screenWidth / 10,
                        screenWidth / 30, screenWidth / 10, 0);
                // Example at 1080 px: the score text box is 792 by 360 px.
                best.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 11 / 15,
                        (screenWidth / 3)));

                Button btnOk = (Button) dialog0
                        .findViewById(R2.IdRes.finishgame_ok);
                btnOk.setText(R2.StringRes.dialog_try_again);
                btnOk.setBackgroundDrawable(host.getContext().getResources()
                        .getDrawable(R2.DrawableRes.button));
                btnOk.setTypeface(registry.getHost().getBoldTypeface());
                btnOk.setTextSize(11);
                buttons[0] = btnOk;
                btnOk.setGravity(Gravity.CENTER);

                // Closing only dismisses the dialog and turns the host sound back on; no score
                // state changes on this path.
                btnOk.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog0.dismiss();
                        registry.getHost().setSoundOn(true);
                    }
                });

                btnOk.setLayoutParams(LayoutParamsFactory.createButtonParams(displayMetrics, false));

                // The loop bound of 1 keeps it off buttons[1], which stays null in this dialog, so
                // index stays 0 and only the retry button gets the shadow.
                int maxSLength = 0, index = 0;
                for (int i = 0; i < 1; i++) {
                    if (buttons[i].getText().length() > maxSLength) {
                        maxSLength = buttons[i].getText().length();
                        index = i;
                    }
                    buttons[i].setShadowLayer(3, -1, 2, Color.BLACK);

                }

                // The host must be a ObbevelActivity, because text fitting and button animation come
                // from it.
                ObbevelActivity hostActivity = (ObbevelActivity) registry.getHost();
                // The fitted size is measured on the retry button and applied after the animation
                // is attached.
                float optimalSize = hostActivity.getFittedTextSize(buttons[index]);
                hostActivity.animateButton(btnOk);
                btnOk.setTextSize(optimalSize);
                DialogHelper.showDialogWithCallback(dialog0, adController);

            } catch (Exception e) {

                // Any exception while building is printed and the rest of the building is skipped,
                // but the counters and bests changed above stay updated.
                e.printStackTrace();
            }

        } else {
            // Captured for the listeners: noBest is true when this summary appears only because
            // saving is on.
            boolean noBest = !newBest;

            // Final copy for the Submit listener, because canSave1 is reassigned above and so
            // cannot be captured by an anonymous class.
            final boolean canSave2 = canSave1;
            final AppHost host = registry.getHost();
            final Dialog dialog0 = new Dialog(host.getContext(),
                    android.R.style.Theme_Translucent);

            String messageScore = "";

            Resources resources = registry.getHost().getContext()
                    .getResources();

            // Three message forms: saving with a new best gives the new-highscore line plus both
            // totals; saving without one gives the score against the old best plus totals; not
            // saving, which here means a new best, gives the new-highscore line alone.
            if (canSave1) {
                if (newBest) {
                    messageScore += String
                            .format(resources.getString(R2.StringRes.new_highscore),
                                    gameBoard.getScore())
                            + getTotalScoreAllText()
                            + getTotalScoreGameText();
                } else {
                    messageScore = String.format(
                            resources.getString(R2.StringRes.your_scores), gameBoard.getScore(),
                            oldSavedScore)
                            + getTotalScoreAllText()
                            + getTotalScoreGameText();
                }
            } else {
                messageScore += String.format(
                        resources.getString(R2.StringRes.new_highscore), gameBoard.getScore());
            }

            // The tier comes from the stored best, not from the current board, and is read for
            // every state, including the timed ones.
            final int position = WorldRanking.getTierForScore(gameState.getSavedScore());
            boolean canShowWorldRank = position > 0;

            // Rank text cases: above 100 the worlds_top_final format receives the tier, 1 to 100
            // print the tier itself, and 0 or below fall back to world_na. Example: 42 gives the
            // rank label followed by 42; 250 gives the label followed by the formatted 250.
            String currentRank = registry.getHost().getContext().getResources()
                    .getString(R2.StringRes.worlds_rank)
                    + " "
                    + ((position > 0) ? (position > 100) ? (String.format(
                    registry.getHost().getContext()
                            .getResources()
                            .getString(R2.StringRes.worlds_top_final), position)) : (position)
                    : (registry.getHost().getContext().getResources()
                    .getString(R2.StringRes.world_na)));

            // Only a positive tier is appended, after a blank line, so the world_na text built
            // above is never shown in this dialog.
            messageScore = canShowWorldRank ? messageScore + "\n\n" + currentRank : messageScore;

            displayMetrics = new DisplayMetrics();
            ((Activity) host.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;

            dialog0.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog0.setContentView(R2.LayoutRes.finishgame);
            // Not cancelable, so the back key and outside taps are ignored and only the two
            // buttons close the summary.
            dialog0.setCancelable(false);

            // Default window when ads are off: 792 by 900 px at 1080 px width.
            dialog0.getWindow().setLayout(screenWidth * 11 / 15, screenWidth * 10 / 12);

            RelativeLayout adL = (RelativeLayout) dialog0.findViewById(R2.IdRes.adLayout);
            // The ad container is emptied on every showing, so it stays empty when ads are off.
            adL.removeAllViews();
            if (adController.isEnabled()) {

                // Large screens get a 509 dp wide window, widths of 480 px or less keep 11/15 of
                // the width, and other screens get 342 dp. Example at 1080 px and density 3: 342
                // dp is 1026 px wide and the height is (int)(11.5 * 1080 / 12) = 1035 px.
                if (adController.isLargeScreen()) {
                    dialog0.getWindow().setLayout((int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 509, host.getContext().getResources()
                                    .getDisplayMetrics()), (int) (11.5 * screenWidth / 15));
                } else if (displayMetrics.widthPixels <= 480) {

                    dialog0.getWindow().setLayout(screenWidth * 11 / 15,
                            (int) (11.5 * screenWidth / 12));
                } else {

                    dialog0.getWindow()
                            .setLayout(
                                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                            342, host.getContext().getResources()
                                                    .getDisplayMetrics()),
                                    (int) (11.5 * screenWidth / 12));
                }
                // Example at 1080 px: 27 px padding on the left (1080 / 39) and 27 px on the right
                // (1080 / 40).
                adL.setPadding(displayMetrics.widthPixels / 39, 0,
                        displayMetrics.widthPixels / 40, 0);

                // If the ad view still sits in a former parent, that parent is emptied, because a
                // view that has a parent cannot be added to another one.
                View adView = adController.createAdView(dialog0);
                if (adView.getParent() != null
                        && adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeAllViews();
                }

                adL.addView(adView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));

                // The ad is marked as shown only after its view has been added.
                adController.markAdShown();

            }

            Button[] buttons = new Button[2];

            // The title and score text follow the same three size cases as the window above.
            AutoResizeTextViewNew titleV = (AutoResizeTextViewNew) dialog0
                    .findViewById(R2.IdRes.finishgame_title);
            titleV.setText(R2.StringRes.game_over_moves);
            titleV.setTextSize(200);
            titleV.setTypeface(registry.getHost().getBoldTypeface());
            titleV.setGravity(Gravity.CENTER_HORIZONTAL);

            AutoResizeTextViewNew best = (AutoResizeTextViewNew) dialog0
                    .findViewById(R2.IdRes.finishgame_best);

            best.setTextSize(200);
            best.setTypeface(registry.getHost().getBoldTypeface());
            best.setText(messageScore);
            // With ads on a large screen the score text is 509 dp wide and screenWidth * 5 / 16
            // high; on a 480 px screen it is 352 by 218 px; otherwise it is 342 dp wide.
            if (adController.isEnabled()) {
                if (adController.isLargeScreen()) {
                    titleV.setLayoutParams(new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            509, host.getContext().getResources().getDisplayMetrics()), screenWidth / 6));
                    titleV.setPadding(screenWidth / 20, screenWidth / 60, screenWidth / 20, screenWidth / 60);
                    best.setLayoutParams(new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            509, host.getContext().getResources().getDisplayMetrics()), (screenWidth * 5 / 16)));

                    best.setPadding(screenWidth / 8, 0, screenWidth / 8, 0);
                    best.setGravity(Gravity.CENTER);
                } else if (displayMetrics.widthPixels <= 480) {

                    titleV.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 11 / 15,
                            (screenWidth / 5)));
                    titleV.setPadding(screenWidth / 20, 0, screenWidth / 20, screenWidth / 60);
                    best.setPadding(screenWidth / 8, screenWidth / 30, screenWidth / 8, 0);
                    best.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 11 / 15,
                            (screenWidth * 5) / 11));
                } else {
                    titleV.setLayoutParams(new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            342, host.getContext().getResources().getDisplayMetrics()), screenWidth / 5));
                    titleV.setPadding(screenWidth / 20, screenWidth / 60, screenWidth / 20,
                            screenWidth / 60);

                    best.setLayoutParams(new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            342, host.getContext().getResources().getDisplayMetrics()), (screenWidth * 5) / 11));
                    best.setPadding(screenWidth / 8, 0, screenWidth / 8, 0);
                    best.setGravity(Gravity.CENTER);
                }
            } else {

                // Without ads at 1080 px: the title is 792 by 216 px and the score text 792 by 490
                // px.
                titleV.setTypeface(registry.getHost().getBoldTypeface());

                titleV.setLayoutParams(new LinearLayout.LayoutParams(
                        screenWidth * 11 / 15, (screenWidth / 5)));
                titleV.setPadding(screenWidth / 20, 0,
                        screenWidth / 20, screenWidth / 60);

                best.setPadding(
                        screenWidth / 8,
                        screenWidth / 30, screenWidth / 8, 0);
                best.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 11 / 15,
                        (screenWidth * 5) / 11));

                best.setGravity(Gravity.CENTER);
            }
            Button btnOk = (Button) dialog0.findViewById(R2.IdRes.finishgame_ok);
            btnOk.setText(R2.StringRes.new_game);
            btnOk.setBackgroundDrawable(host.getContext().getResources()
                    .getDrawable(R2.DrawableRes.button));
            btnOk.setTypeface(registry.getHost().getBoldTypeface());

            btnOk.setGravity(Gravity.CENTER);
            buttons[0] = btnOk;

            // Only a new best clears the best-score marker, while the totals marker is always
            // cleared, so the high-score dialog later offers a Submit for whatever this choice
            // skipped.
            btnOk.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (!noBest) {
                        gameState.setGlobalSavedScore(-1);
                    }
                    gameState.setTotalGlobalSavedScore(-1);
                    dialog0.dismiss();
                    registry.getHost().setSoundOn(true);
                }
            });

            Button btnSend = (Button) dialog0.findViewById(R2.IdRes.finishgame_send);

            btnSend.setText(R2.StringRes.submit_high_score);
            btnSend.setGravity(Gravity.CENTER);
            btnSend.setTypeface(registry.getHost().getBoldTypeface());
            btnSend.setBackgroundDrawable(host.getContext().getResources()
                    .getDrawable(R2.DrawableRes.button));
            buttons[1] = btnSend;

            // Submit passes on canSave2, so sendScore sends the totals only when saving is on, and
            // noBest, so the best itself is sent only for a new best.
            btnSend.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog0.dismiss();
                    // showBanners is false here, so the submit dialog opened from game over shows
                    // no banners.
                    showSubmitScoreDialog(gameBoard.getScore(), category, addon,
                            canSave2, noBest, false);
                }
            });

            // One params object is shared by both buttons; with ads on a large screen it uses the
            // large-screen variant.
            LinearLayout.LayoutParams buttonParams;
            if (adController.isEnabled()) {

                buttonParams = LayoutParamsFactory.createButtonParams(displayMetrics, adController.isLargeScreen());
            } else {

                buttonParams = LayoutParamsFactory.createButtonParams(displayMetrics, false);
            }
            btnOk.setLayoutParams(buttonParams);
            btnSend.setLayoutParams(buttonParams);

            int maxSLength = 0, index = 0;
            // The longer of the two labels sets the fitted size, and both buttons receive that
            // same size.
            for (int i = 0; i < 2; i++) {

                if (buttons[i].getText().length() > maxSLength) {
                    maxSLength = buttons[i].getText().length();
                    index = i;
                }
                buttons[i].setShadowLayer(3, -1, 2, Color.BLACK);

            }
            ObbevelActivity hostActivity = (ObbevelActivity) registry.getHost();

            float optimalSize = hostActivity.getFittedTextSize(buttons[index]);

            btnOk.setTextSize(optimalSize);

            hostActivity.animateButton(btnOk);
            hostActivity.animateButton(btnSend);
            btnSend.setTextSize(optimalSize);
            // A failure while showing is printed and ignored.
            try {
                DialogHelper.showDialogWithCallback(dialog0, adController);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Asks for a player name and passes it to sendScore. canSave and noBest are handed through
     * unchanged; showBanners decides whether the ad controller's banners are stacked above
     * the form.
     */
    public void showSubmitScoreDialog(final int score, final String category,
                                      final String addon, final boolean canSave,
                                      final boolean noBest, final boolean showBanners) {

        final ActivityRegistry registry = ActivityRegistry.getInstance();

        final AppHost host = registry.getHost();
        // A plain themed dialog, unlike the translucent game-over dialogs.
        final Dialog dialog0 = new Dialog(host.getContext());

        displayMetrics = new DisplayMetrics();
        ((Activity) host.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;

        Button[] buttons = new Button[2];

        dialog0.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog0.setContentView(R2.LayoutRes.submit_score);

        AutoResizeTextViewNew titleV = (AutoResizeTextViewNew) dialog0
                .findViewById(R2.IdRes.submit_score_title);

        titleV.setTextSize(200);
        titleV.setTypeface(registry.getHost().getBoldTypeface());
        // Example at 1080 px: 72 px on both sides, 21 px on top and 27 px at the bottom.
        titleV.setPadding(screenWidth / 15, screenWidth / 50, screenWidth / 15,
                screenWidth / 40);

        AutoResizeTextViewNew subtV = (AutoResizeTextViewNew) dialog0
                .findViewById(R2.IdRes.submit_score_name);

        subtV.setTextColor(Color.parseColor("#2b3945"));

        subtV.setShadowLayer(0, 0, 0, 0);
        subtV.setTypeface(registry.getHost().getBoldTypeface());
        subtV.setPadding(screenWidth / 8, 0, screenWidth / 8, 0);

        final EditText edit = (EditText) dialog0
                .findViewById(R2.IdRes.submit_score_edit);

        // The field is prefilled with the name saved by the last submission from this form.
        edit.setText(gameState.getScoreName());
        edit.setBackgroundResource(R2.DrawableRes.edittext_border);

        // Single-line mode keeps Enter from inserting a newline into the name.
        edit.setSingleLine(true);

        edit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    // The name is saved before sending, so it is kept whether the submission
                    // succeeds or fails; returning true consumes the Enter press, while other keys
                    // return false and reach the field.
                    dialog0.dismiss();
                    gameState.setScoreName(edit.getText().toString());
                    sendScore(edit.getText().toString(), score, category,
                            addon, canSave, noBest, showBanners);
                    return true;
                }
                return false;
            }
        });

        // Example at 1080 px: the width is (int)(848 * 1.15f) = 975 px, because 1080 * 11 / 14 is
        // integer-divided to 848 before the float factor is applied; the height is 1080 * 8 / 11 =
        // 785 px.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                (int) (screenWidth * 11 / 14 * 1.15f),
                screenWidth * 8 / 11);
        LinearLayout sl = (LinearLayout) dialog0
                .findViewById(R2.IdRes.scroll_linear);

        // Banners are stacked only when the ad controller has some and showBanners is true. The
        // form then gets a top margin of one banner height per banner, and the window fills the
        // height.
        // Example at 1080 px: banner height (int)(8.8 * 1080 / 36 * 1.15) = 303, so two banners
        // push the form down 606 px.
        if (host.getAdController().getBannerViews() != null
                && host.getAdController().getBannerViews().size() > 0 && showBanners) {

            param.setMargins(
                    0,
                    (int) (8.8 * screenWidth / 36 * 1.15f) * host.getAdController().getBannerViews().size(),
                    0, 0);

            // A tap on the banner column calls cancel, which still closes the dialog although it
            // is set not cancelable, because that setting covers only the back key and outside
            // taps.
            sl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dialog0.cancel();
                }
            });

            // A full-height window leaves room for the stacked banners and the form together.
            dialog0.getWindow().setLayout(
                    (int) (screenWidth * 11 / 14 * 1.15f),
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // Each banner gets the same box: 975 by 303 px at 1080 px.
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    (int) (screenWidth * 11 / 14 * 1.15f),
                    (int) (8.8 * screenWidth / 36 * 1.15f));

            // Each banner is removed from its previous parent first, because a view with a parent
            // cannot be added elsewhere; this lets the same banner views move from dialog to
            // dialog.
            for (int i = 0; i < host.getAdController().getBannerViews().size(); i++) {
                if (host.getAdController().getBannerViews().get(i).getParent() != null) {
                    ((ViewGroup) host.getAdController().getBannerViews().get(i).getParent())
                            .removeView(host.getAdController().getBannerViews().get(i));
                }
                sl.addView(host.getAdController().getBannerViews().get(i), params2);

            }

        } else {
            // Without banners the window is 975 by (int)(1056 * 1.15) = 1214 px at 1080 px.
            dialog0.getWindow().setLayout(
                    (int) (screenWidth * 11 / 14 * 1.15f),
                    (int) (8.8 * screenWidth / 9 * 1.15f));
        }

        param.gravity = Gravity.CENTER;
        // Gravity is set before the params are applied, so the form is centred in the column.
        dialog0.getWindow().findViewById(R2.IdRes.submit_score)
                .setLayoutParams(param);

        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                (int) (screenWidth * 11 / 14 * 1.07),
                (int) (screenWidth / 8 * 1.15f));
        // The gravity set on the next line still takes effect, because the view holds this same
        // params object and has not been laid out yet.
        titleV.setLayoutParams(param1);
        param1.gravity = Gravity.CENTER;
        titleV.setBackgroundResource(R2.DrawableRes.bg_header_menu1x);

        // Integer division gives 54 sp at 1080 px.
        subtV.setTextSize((screenWidth / 20));

        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                (int) (screenWidth * 11 / 15 * 1.15f),
                (int) (screenWidth / 6 * 1.15f / 2.0f));

        param2.gravity = Gravity.CENTER_HORIZONTAL;
        subtV.setGravity(Gravity.CENTER);
        subtV.setLayoutParams(param2);
        // topMargin is written after setLayoutParams and still applies for the same reason as the
        // title gravity: 77 px at 1080 px.
        param2.topMargin = screenWidth / 14;

        // Example at 1080 px: the field is 759 by 118 px.
        LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(
                (int) (screenWidth * 11 / 18 * 1.15f),
                (int) (screenWidth / 7 * 1.15f / 1.5));

        param4.gravity = Gravity.CENTER;
        // Example at 1080 px: 27 sp; bottom gravity places the text at the bottom of the field.
        edit.setTextSize((screenWidth / 40));
        edit.setGravity(Gravity.BOTTOM);
        edit.setLayoutParams(param4);

        // Example at 1080 px: (int)(776.25 / 2) = 388 px high.
        LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (1.15f * ((screenWidth / 1.6)) / 2));

        dialog0.findViewById(R2.IdRes.linearLayout2).setLayoutParams(param3);

        Button btnOk = (Button) dialog0.findViewById(R2.IdRes.submit_score_ok);
        btnOk.setTypeface(registry.getHost().getBoldTypeface());
        btnOk.setGravity(Gravity.CENTER);
        buttons[0] = btnOk;
        // OK follows exactly the same path as the Enter key.
        btnOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog0.dismiss();
                gameState.setScoreName(edit.getText().toString());
                sendScore(edit.getText().toString(), score, category, addon,
                        canSave, noBest, showBanners);
            }
        });

        Button btnCancel = (Button) dialog0
                .findViewById(R2.IdRes.submit_score_cancel);
        btnCancel.setTypeface(registry.getHost().getBoldTypeface());
        btnCancel.setGravity(Gravity.CENTER);
        buttons[1] = btnCancel;
        // Cancelling marks the best as not submitted, so showHighScores with canShow true offers
        // Submit again; nothing is sent.
        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                gameState.setGlobalSavedScore(-1);
                dialog0.dismiss();
                host.setSoundOn(true);
            }
        });

        LayoutParamsFactory.createButtonParams(displayMetrics, false);
        LinearLayout.LayoutParams leftParams = LayoutParamsFactory.createLeftMarginParams(displayMetrics);
        btnOk.setLayoutParams(leftParams);
        LinearLayout.LayoutParams rightParams = LayoutParamsFactory.createRightMarginParams(displayMetrics);
        btnCancel.setLayoutParams(rightParams);

        // The longer label picks the fitted size, and both buttons use it divided by 1.7. Example:
        // a fitted 34 becomes 20.
        int maxSLength = 0, index = 0;
        for (int i = 0; i < 2; i++) {

            if (buttons[i].getText().length() > maxSLength) {
                maxSLength = buttons[i].getText().length();
                index = i;
            }
            buttons[i].setShadowLayer(3, -1, 2, Color.BLACK);

        }
        ObbevelActivity hostActivity = (ObbevelActivity) registry.getHost();

        float optimalSize = hostActivity.getFittedTextSize(buttons[index]);

        btnOk.setTextSize(optimalSize / 1.7f);
        hostActivity.animateButton(btnOk);
        hostActivity.animateButton(btnCancel);
        btnCancel.setTextSize(optimalSize / 1.7f);

        // Not cancelable: only OK, Cancel, Enter or a tap on the banner column close the form.
        dialog0.setCancelable(false);
        DialogHelper.showImmersive(dialog0);
    }

    /**
     * Builds the settings dialog, and showBanners gates adController's banners above the panel.
     * The ads, notification and hint rows collapse to 0x0 when the host's music, sound and fullscreen
     * flags are off. Collapsed rows are left out of textViews so they do not drive the shared font
     * size.
     */
    public void showSettingsDialog(final ObbevelBaseActivity activity, final boolean showBanners) {

        final ActivityRegistry registry = ActivityRegistry.getInstance();

        final AppHost host = registry.getHost();
        final Dialog dialog = new Dialog(host.getContext());
        // The fullscreen flag on the dialog window keeps the status bar hidden while the dialog is
        // shown.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        displayMetrics = new DisplayMetrics();
        ((Activity) host.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // The three host flags are read once here; they decide which rows collapse and are not
        // read again while the dialog is open.
        boolean hasMusic = registry.getHost().isMusicOn();
        boolean hasSound = registry.getHost().isSoundOn();
        boolean hasFullscreen = registry.getHost().isFullscreen();

        // Visible labels are collected in order: vibration and sound are always added, and up to
        // three more follow, so at most five of the eight slots are filled.
        int countTexts = 0;
        TextView[] textViews = new TextView[8];

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R2.LayoutRes.settings);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) (screenWidth * 11 / 14 * 1.15f), screenWidth * 8 / 11);
        LinearLayout sl = (LinearLayout) dialog.findViewById(R2.IdRes.scroll_linear);

        // The same banner stacking as in the submit form, but the banners come from this class's
        // adController rather than the host's.
        if (adController.getBannerViews() != null && adController.getBannerViews().size() > 0 && showBanners) {
            param.setMargins(0, adController.getBannerViews().size() * (int) (8.8 * screenWidth / 36 * 1.15f), 0, 0);
            dialog.getWindow().setLayout((int) (screenWidth * 11 / 14 * 1.15f), LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((int) (screenWidth * 11 / 14 * 1.15f), (int) (8.8 * screenWidth / 36 * 1.15f));

            for (int i = 0; i < adController.getBannerViews().size(); i++) {
                if (adController.getBannerViews().get(i).getParent() != null) {
                    ((ViewGroup) adController.getBannerViews().get(i).getParent()).removeView(adController.getBannerViews().get(i));
                }
                sl.addView(adController.getBannerViews().get(i), params2);

            }

        } else {
            // Without banners the window is 975 by 1214 px at 1080 px.
            dialog.getWindow().setLayout((int) (screenWidth * 11 / 14 * 1.15f), (int) (8.8 * screenWidth / 9 * 1.15f));
        }

        param.gravity = Gravity.CENTER;
        dialog.getWindow().findViewById(R2.IdRes.setting_layout).setLayoutParams(param);

        // Example at 1080 px: the button strip is 388 px high.
        dialog.findViewById(R2.IdRes.linearLayout2).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (1.15f * ((screenWidth / 1.6)) / 2)));

        AutoResizeTextViewNew titleV = (AutoResizeTextViewNew) dialog.findViewById(R2.IdRes.setting_title);
        titleV.setTextSize(200);

        titleV.setTypeface(registry.getHost().getBoldTypeface());
        titleV.setTextColor(Color.WHITE);

        // Example at 1080 px: the title is 907 by 155 px; the gravity set after assignment still
        // applies because the view holds this params object.
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams((int) (screenWidth * 11 / 14 * 1.07), (int) (screenWidth / 8 * 1.15f));
        titleV.setLayoutParams(param1);
        param1.gravity = Gravity.CENTER;
        titleV.setBackgroundResource(R2.DrawableRes.bg_header_menu1x);

        titleV.setPadding(screenWidth / 15, screenWidth / 50, screenWidth / 15, screenWidth / 40);
        titleV.setGravity(Gravity.LEFT);

        TextView vibroV = (TextView) dialog.findViewById(R2.IdRes.textView_vibro);
        textViews[countTexts++] = vibroV;
        vibroV.setTypeface(registry.getHost().getBoldTypeface());
        vibroV.setTextColor(Color.parseColor("#2e6fba"));
        // The 30 sp start size is replaced at the end by the fitted size shared by all rows.
        vibroV.setTextSize(30);
        vibroV.setPadding(screenWidth / 20, 0, 0, 0);

        // Example at 1080 px: each row is 763 by 124 px; fitTextSize later reads these params, so
        // every counted row needs them.
        LinearLayout.LayoutParams paramVibro = new LinearLayout.LayoutParams((int) (screenWidth * 8 / 13 * 1.15f), (int) (1.15f * (screenWidth / 10)));
        paramVibro.gravity = Gravity.TOP;
        vibroV.setLayoutParams(paramVibro);
        CheckBox vibroC = (CheckBox) dialog.findViewById(R2.IdRes.checkBox_vibro);
        // The vibration box starts from PurchaseManager's enabled state, while toggling it writes
        // only gameState's vibration flag.
        if (PurchaseManager.getInstance().isEnabled()) {
            vibroC.setChecked(true);
        } else {
            vibroC.setChecked(false);
        }
        // The listener is attached after the initial setChecked, so setting the start state does
        // not write back to gameState.
        vibroC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gameState.setCanVibrate(true);

                } else {
                    gameState.setCanVibrate(false);
                }
            }
        });

        TextView soundV = (TextView) dialog.findViewById(R2.IdRes.textView_sound);
        textViews[countTexts++] = soundV;
        soundV.setTypeface(registry.getHost().getBoldTypeface());
        soundV.setTextColor(Color.parseColor("#2e6fba"));
        soundV.setTextSize(30);
        soundV.setPadding(screenWidth / 20, 0, 0, 0);
        LinearLayout.LayoutParams paramSound = new LinearLayout.LayoutParams((int) (screenWidth * 8 / 13 * 1.15f), (int) (1.15f * (screenWidth / 10)));
        paramSound.gravity = Gravity.TOP;
        soundV.setLayoutParams(paramSound);

        CheckBox soundC = (CheckBox) dialog.findViewById(R2.IdRes.checkBox_sound);
        // The sound box starts from MusicManager's state; a toggle stores the flag and resumes or
        // pauses SoundManager at once.
        if (MusicManager.getInstance().isEnabled()) {
            soundC.setChecked(true);
        } else {
            soundC.setChecked(false);
        }
        soundC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gameState.setCanSound(true);
                    SoundManager.getInstance().resume();
                } else {
                    gameState.setCanSound(false);
                    SoundManager.getInstance().pause();
                }
            }
        });

        TextView adsV = (TextView) dialog.findViewById(R2.IdRes.textView_ads);
        adsV.setTypeface(registry.getHost().getBoldTypeface());
        adsV.setTextColor(Color.parseColor("#2e6fba"));
        adsV.setTextSize(30);
        adsV.setPadding(screenWidth / 20, 0, 0, 0);

        // Without host music the label shrinks to 0x0 and is left out of textViews; its checkbox
        // keeps its layout.
        if (!hasMusic) {
            adsV.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        } else {
            textViews[countTexts++] = adsV;
            LinearLayout.LayoutParams paramAds = new LinearLayout.LayoutParams((int) (screenWidth * 8 / 13 * 1.15f), (int) (1.15f * (screenWidth / 10)));
            paramAds.gravity = Gravity.TOP;
            adsV.setLayoutParams(paramAds);
        }

        CheckBox adsC = (CheckBox) dialog.findViewById(R2.IdRes.checkBox_ads);
        // This box starts from the video offer flag and writes the same flag back.
        if (gameState.isVideoOffer()) {
            adsC.setChecked(true);
        } else {
            adsC.setChecked(false);
        }
        adsC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gameState.setVideoOffer(true);
                } else {
                    gameState.setVideoOffer(false);
                }
            }
        });

        TextView pushV = (TextView) dialog.findViewById(R2.IdRes.textView_notif);
        pushV.setTypeface(registry.getHost().getBoldTypeface());
        pushV.setTextColor(Color.parseColor("#2e6fba"));
        pushV.setTextSize(30);
        pushV.setPadding(screenWidth / 20, 0, 0, 0);

        // Collapses on the host's sound flag, in the same way as the ads row.
        if (!hasSound) {
            pushV.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        } else {
            textViews[countTexts++] = pushV;
            LinearLayout.LayoutParams paramPush = new LinearLayout.LayoutParams((int) (screenWidth * 8 / 13 * 1.15f), (int) (1.15f * (screenWidth / 10)));
            paramPush.gravity = Gravity.TOP;
            pushV.setLayoutParams(paramPush);
        }

        CheckBox pushC = (CheckBox) dialog.findViewById(R2.IdRes.checkBox_notif);
        // This box starts from the push flag and writes the same flag back.
        if (gameState.isPushNotif()) {
            pushC.setChecked(true);
        } else {
            pushC.setChecked(false);
        }
        pushC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gameState.setPushNotif(true);
                } else {
                    gameState.setPushNotif(false);
                }
            }
        });

        TextView hintV = (TextView) dialog.findViewById(R2.IdRes.textView_hint);
        hintV.setTypeface(registry.getHost().getBoldTypeface());
        hintV.setTextColor(Color.parseColor("#2e6fba"));
        hintV.setTextSize(30);
        hintV.setPadding(screenWidth / 20, 0, 0, 0);

        // Collapses on the host's fullscreen flag.
        if (!hasFullscreen) {
            hintV.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        } else {
            textViews[countTexts++] = hintV;
            LinearLayout.LayoutParams paramHint = new LinearLayout.LayoutParams((int) (screenWidth * 8 / 13 * 1.15f), (int) (1.15f * (screenWidth / 10)));
            paramHint.gravity = Gravity.TOP;
            hintV.setLayoutParams(paramHint);
        }

        CheckBox hintC = (CheckBox) dialog.findViewById(R2.IdRes.checkBox_hint);
        // This box starts from the show-hint flag and writes the same flag back.
        if (gameState.isShowHint()) {
            hintC.setChecked(true);
        } else {
            hintC.setChecked(false);
        }
        hintC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gameState.setShowHint(true);
                } else {
                    gameState.setShowHint(false);
                }
            }
        });

        Button moreGamesB = (Button) dialog.findViewById(R2.IdRes.settings_more);
        moreGamesB.setTypeface(registry.getHost().getBoldTypeface());
        moreGamesB.setPadding(screenWidth / 30, 0,
                screenWidth / 30, 0);
        moreGamesB.setGravity(Gravity.CENTER);
        // Cancels the dialog first, logs a MoreGames event, then starts a VIEW intent for the
        // fixed listing address on the passed activity.
        moreGamesB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.cancel();
                Analytics.getInstance().sendEvent("MoreGames");
                Intent moreGamesIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                activity.startActivity(moreGamesIntent);
            }
        });
        // More games goes on the right and Close on the left, using the factory's margin params.
        LinearLayout.LayoutParams rightParams = LayoutParamsFactory.createRightMarginParams(displayMetrics);
        moreGamesB.setLayoutParams(rightParams);

        Button closeB = (Button) dialog.findViewById(R2.IdRes.setting_close);
        closeB.setTypeface(registry.getHost().getBoldTypeface());
        closeB.setPadding(screenWidth / 30, 0,
                screenWidth / 30, 0);
        closeB.setGravity(Gravity.CENTER);
        closeB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.cancel();
            }
        });
        LinearLayout.LayoutParams leftParams = LayoutParamsFactory.createLeftMarginParams(displayMetrics);
        closeB.setLayoutParams(leftParams);

        ObbevelActivity hostActivity = (ObbevelActivity) registry.getHost();
        // The size is fitted on the More games label only and shared with Close.
        float optimalSize = hostActivity.getFittedTextSize(moreGamesB);

        hostActivity.animateButton(closeB);
        hostActivity.animateButton(moreGamesB);
        closeB.setTextSize(optimalSize);
        moreGamesB.setTextSize(optimalSize);

        int maxSLength = 0, index = 0;
        // Picks the longest visible label and clears the shadows; collapsed rows are absent, so a
        // hidden long label cannot set the size. countTexts is at least 2, so index always points
        // at a filled slot.
        for (int i = 0; i < countTexts; i++) {
            if (textViews[i].getText().length() > maxSLength) {
                maxSLength = textViews[i].getText().length();
                index = i;
            }
            textViews[i].setShadowLayer(0, 0, 0, 0);
        }

        // Fitted on that row's params: (763 - 54) * 0.8 = 567 px wide and 124 / 3 = 41 px high at
        // 1080 px.
        optimalSize = fitTextSize(textViews[index]);

        // All five labels take the size, collapsed ones included, which has no visible effect on a
        // 0x0 view.
        vibroV.setTextSize(optimalSize);
        soundV.setTextSize(optimalSize);
        adsV.setTextSize(optimalSize);
        pushV.setTextSize(optimalSize);
        hintV.setTextSize(optimalSize);
        DialogHelper.showImmersive(dialog);
    }

    /**
     * Sends the totals when canSave is true and the score itself when noBest is false, each on its
     * own ScoreSubmitTask; each result updates a gameState marker and shows either a message or a
     * connection-error dialog.
     */
    public void sendScore(final String name, final int score, final String category,
                          String addon, final boolean canSave,
                          final boolean noBest, final boolean showBanners) {
        final ActivityRegistry registry = ActivityRegistry.getInstance();

        final AppHost host = registry.getHost();

        // Indeterminate progress dialog with an empty title; with noBest the totals handler
        // dismisses it, otherwise the score handler does.
        final ProgressDialog progress = ProgressDialog.show(host.getContext(),
                "", host.getContext().getResources()
                        .getString(R2.StringRes.wait_for_service_reply), true);

        // The score request carries the category, device id, name, score and addon.
        final ScoreRequest scoreRequest = new ScoreRequest(registry.getActivity(), category,
                gameState.getDeviceId(), name, score, addon);
        // The totals use category total, with the running total score and the games count as the
        // addon text.
        final ScoreRequest totalScore = new ScoreRequest(registry.getActivity(),
                "total", gameState.getDeviceId(), name, gameState.getTotalSavedScore(),
                "" + gameState.getTotalSavedGames());
        // The totals are sent only when saving is on.
        if (canSave) {

            (new ScoreSubmitTask(new Handler() {
                // Handlers created here bind to the Looper of the thread calling sendScore, so
                // results are handled on that thread and may build dialogs there.
                @Override
                public void handleMessage(Message msg) {

                    if (noBest) {
                        progress.dismiss();
                    }
                    // An arg1 of 1 means success and any other value means failure. On success the
                    // totals marker takes the current total, and the message appears only when no
                    // score request follows.
                    if (msg.arg1 == 1) {

                        gameState.setTotalGlobalSavedScore(gameState.getTotalSavedScore());

                        if (noBest) {
                            host.showMessage("total", true);
                        }
                    } else {

                        // Failure stores -1 so showHighScores offers a resend; the error dialog
                        // appears only when this is the only request.
                        gameState.setTotalGlobalSavedScore(-1);
                        if (noBest) {
                            final Dialog dialog0 = new Dialog(host.getContext());

                            // Metrics are refreshed because this dialog is built later, when the
                            // reply arrives.
                            displayMetrics = new DisplayMetrics();
                            ((Activity) host.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            int screenWidth = displayMetrics.widthPixels;

                            dialog0.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog0.setContentView(R2.LayoutRes.connecterror);
                            AutoResizeTextViewNew titleV = (AutoResizeTextViewNew) dialog0
                                    .findViewById(R2.IdRes.error_title);

                            titleV.setTextSize(200);

                            titleV.setTypeface(registry.getHost().getBoldTypeface());

                            // These title params and the width / 15 text size below are replaced
                            // by param1 and a width / 20 size before showing.
                            titleV.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth * 11 / 14 * 1.15f), (int) (screenWidth / 8 * 1.15f)));
                            titleV.setPadding(screenWidth / 15, screenWidth / 50, screenWidth / 15, screenWidth / 40);
                            titleV.setGravity(Gravity.LEFT);

                            AutoResizeTextViewNew textV = (AutoResizeTextViewNew) dialog0.findViewById(R2.IdRes.error_text);
                            textV.setTextSize((screenWidth / 15));

                            textV.setTypeface(registry.getHost().getBoldTypeface());

                            // param0 is replaced by param2 further down.
                            LinearLayout.LayoutParams param0 = new LinearLayout.LayoutParams((int) (screenWidth * 10 / 13 * 1.15f), (int) (1.15f * (screenWidth / 1.6)));
                            textV.setPadding(screenWidth / 25, 0, screenWidth / 25, 0);
                            textV.setLayoutParams(param0);
                            textV.setGravity(Gravity.CENTER);
                            textV.setShadowLayer(0, 0, 0, 0);

                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) (screenWidth * 11 / 14 * 1.15f), screenWidth * 8 / 11);
                            param.gravity = Gravity.CENTER;
                            LinearLayout sl = (LinearLayout) dialog0.findViewById(R2.IdRes.scroll_linear);
                            // The same banner stacking as in the submit form; a tap on the banner
                            // column cancels.
                            if (host.getAdController().getBannerViews() != null && host.getAdController().getBannerViews().size() > 0 && showBanners) {

                                param.setMargins(0, (int) (8.8 * screenWidth / 36 * 1.15f) * host.getAdController().getBannerViews().size(), 0, 0);

                                sl.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        dialog0.cancel();
                                    }
                                });

                                dialog0.getWindow().setLayout((int) (screenWidth * 11 / 14 * 1.15f), LinearLayout.LayoutParams.MATCH_PARENT);
                                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((int) (screenWidth * 11 / 14 * 1.15f), (int) (8.8 * screenWidth / 36 * 1.15f));

                                for (int i = 0; i < host.getAdController().getBannerViews().size(); i++) {
                                    if (host.getAdController().getBannerViews().get(i).getParent() != null) {
                                        ((ViewGroup) host.getAdController().getBannerViews().get(i).getParent()).removeView(host.getAdController().getBannerViews().get(i));
                                    }
                                    sl.addView(host.getAdController().getBannerViews().get(i), params2);

                                }

                            } else {
                                dialog0.getWindow().setLayout((int) (screenWidth * 11 / 14 * 1.15f), (int) (8.8 * screenWidth / 9 * 1.15f));
                            }

                            param.gravity = Gravity.CENTER;
                            // Example at 1080 px: the panel is 975 by 785 px, pushed down by 303
                            // px for each banner.
                            dialog0.getWindow().findViewById(R2.IdRes.connect_error).setLayoutParams(param);

                            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams((int) (screenWidth * 11 / 14 * 1.07), (int) (screenWidth / 8 * 1.15f));
                            titleV.setLayoutParams(param1);
                            param1.gravity = Gravity.CENTER;
                            titleV.setBackgroundResource(R2.DrawableRes.bg_header_menu1x);
                            textV.setTextSize((screenWidth / 20));

                            // The final text box is 776 by 388 px at 1080 px.
                            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams((int) (screenWidth * 10 / 16 * 1.15f), (int) (screenWidth / 1.6 * 1.15f / 2.0));
                            param2.gravity = Gravity.CENTER;
                            textV.setLayoutParams(param2);

                            Button btnOk = (Button) dialog0.findViewById(R2.IdRes.error_close);
                            btnOk.setTypeface(registry.getHost().getBoldTypeface());
                            btnOk.setGravity(Gravity.CENTER);
                            btnOk.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog0.dismiss();
                                    host.setSoundOn(true);
                                }
                            });

                            // A single centred close button.
                            btnOk.setLayoutParams(LayoutParamsFactory.createCenterParams(displayMetrics));

                            ObbevelActivity hostActivity = (ObbevelActivity) registry.getHost();

                            float optimalSize = hostActivity.getFittedTextSize(btnOk);

                            hostActivity.animateButton(btnOk);
                            // The fitted size is divided by 1.7.
                            btnOk.setTextSize(optimalSize / 1.7f);

                            DialogHelper.showImmersive(dialog0);
                        }
                    }
                }
            }, totalScore)).start();
        }

        // The best is sent only for a new best, and its handler then owns the progress dialog.
        if (!noBest) {

            (new ScoreSubmitTask(new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    // The progress dialog is dismissed on any result.
                    progress.dismiss();
                    if (msg.arg1 == 1) {
                        // Success stores the submitted score as the global best and shows the
                        // category message.
                        gameState.setGlobalSavedScore(score);
                        host.showMessage(category, true);
                    } else {

                        // Failure clears the best marker, so showHighScores offers this score
                        // again.
                        gameState.setGlobalSavedScore(-1);

                        // The width is read before the refresh below, from the metrics stored by
                        // the previous builder; in the game-over flow that is the submit form.
                        final int width = displayMetrics.widthPixels;
                        final Dialog dialog0 = new Dialog(host.getContext());

                        // The refreshed metrics are used only by createCenterParams further down;
                        // every other size here comes from width.
                        displayMetrics = new DisplayMetrics();
                        ((Activity) host.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                        dialog0.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog0.setContentView(R2.LayoutRes.connecterror);
                        AutoResizeTextViewNew titleV = (AutoResizeTextViewNew) dialog0
                                .findViewById(R2.IdRes.error_title);

                        titleV.setTextSize(200);

                        titleV.setTypeface(registry.getHost().getBoldTypeface());

                        titleV.setLayoutParams(new LinearLayout.LayoutParams((int) (width * 11 / 14 * 1.15f), (int) (width / 8 * 1.15f)));
                        titleV.setPadding(width / 15, width / 50, width / 15, width / 40);
                        titleV.setGravity(Gravity.LEFT);

                        AutoResizeTextViewNew textV = (AutoResizeTextViewNew) dialog0.findViewById(R2.IdRes.error_text);
                        textV.setTextSize((width / 15));

                        textV.setTypeface(registry.getHost().getBoldTypeface());

                        // param0 is replaced by param2 further down.
                        LinearLayout.LayoutParams param0 = new LinearLayout.LayoutParams((int) (width * 10 / 16 * 1.15f), (int) (width / 1.6 * 1.15f));
                        param0.gravity = Gravity.CENTER;
                        textV.setPadding(width / 25, 0, width / 25, 0);
                        textV.setLayoutParams(param0);

                        textV.setGravity(Gravity.CENTER);
                        textV.setShadowLayer(0, 0, 0, 0);

                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) (width * 11 / 14 * 1.15f), width * 8 / 11);
                        param.gravity = Gravity.CENTER;
                        LinearLayout sl = (LinearLayout) dialog0.findViewById(R2.IdRes.scroll_linear);
                        if (host.getAdController().getBannerViews() != null && host.getAdController().getBannerViews().size() > 0 && showBanners) {

                            // The same banner stacking as above, sized from width.
                            param.setMargins(0, (int) (8.8 * width / 36 * 1.15f) * host.getAdController().getBannerViews().size(), 0, 0);

                            sl.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    dialog0.cancel();
                                }
                            });

                            dialog0.getWindow().setLayout((int) (width * 11 / 14 * 1.15f), LinearLayout.LayoutParams.MATCH_PARENT);
                            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((int) (width * 11 / 14 * 1.15f), (int) (8.8 * width / 36 * 1.15f));

                            for (int i = 0; i < host.getAdController().getBannerViews().size(); i++) {
                                if (host.getAdController().getBannerViews().get(i).getParent() != null) {
                                    ((ViewGroup) host.getAdController().getBannerViews().get(i).getParent()).removeView(host.getAdController().getBannerViews().get(i));
                                }
                                sl.addView(host.getAdController().getBannerViews().get(i), params2);

                            }

                        } else {
                            dialog0.getWindow().setLayout((int) (width * 11 / 14 * 1.15f), (int) (8.8 * width / 9 * 1.15f));
                        }

                        param.gravity = Gravity.CENTER;
                        dialog0.getWindow().findViewById(R2.IdRes.connect_error).setLayoutParams(param);

                        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams((int) (width * 11 / 14 * 1.07), (int) (width / 8 * 1.15f));
                        titleV.setLayoutParams(param1);
                        param1.gravity = Gravity.CENTER;

                        titleV.setBackgroundResource(R2.DrawableRes.bg_header_menu1x);
                        textV.setTextSize((width / 20));

                        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams((int) (width * 10 / 16 * 1.15f), (int) (width / 1.6 * 1.15f / 2.0));
                        param2.gravity = Gravity.CENTER;
                        textV.setLayoutParams(param2);

                        Button btnOk = (Button) dialog0.findViewById(R2.IdRes.error_close);
                        btnOk.setTypeface(registry.getHost().getBoldTypeface());
                        btnOk.setGravity(Gravity.CENTER);
                        btnOk.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog0.dismiss();
                                host.setSoundOn(true);
                            }
                        });

                        // A single centred close button, fitted and then divided by 1.7.
                        btnOk.setLayoutParams(LayoutParamsFactory.createCenterParams(displayMetrics));
                        ObbevelActivity hostActivity = (ObbevelActivity) registry.getHost();
                        float optimalSize = hostActivity.getFittedTextSize(btnOk);
                        hostActivity.animateButton(btnOk);
                        btnOk.setTextSize(optimalSize / 1.7f);
                        DialogHelper.showImmersive(dialog0);
                    }
                }
            }, scoreRequest)).start();
        }

    }

    /**
     * canShow says whether the best score counts towards the pending check. showBanners gates
     * banners in this dialog and in any submit dialog opened from it.
     */
    public void showHighScores(String category, final boolean canShow, final boolean showBanners) {
        // noRecord is true when the totals were submitted and, if canShow is true, the best was
        // submitted too. Example: totals marker 500, canShow true and best marker -1 give noRecord
        // false, so the dialog offers Submit.
        if (gameState.getTotalGlobalSavedScore() != -1 && (!canShow || gameState.getGlobalSavedScore() != -1)) {

            buildHighScoresDialog(category, canShow, true, showBanners);
        } else {
            buildHighScoresDialog(category, canShow, false, showBanners);
        }

    }

    /**
     * Shows the stored best, the totals and an optional world tier in a table, with OK alone when
     * noRecord is true or both markers are set, and otherwise OK plus a Submit button that
     * re-enters showSubmitScoreDialog.
     */
    public void buildHighScoresDialog(final String category, final boolean canShow, final boolean noRecord, final boolean showBanners) {
        final ActivityRegistry registry = ActivityRegistry.getInstance();

        final AppHost host = registry.getHost();
        final Dialog dialog = new Dialog(host.getContext());
        // The fullscreen flag keeps the status bar hidden while the table is shown.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Resources resources = registry.getHost().getContext().getResources();

        // A positive tier adds the fourth row and selects the taller layout.
        final int position = WorldRanking.getTierForScore(gameState.getSavedScore());
        boolean hasWorldRank = position > 0;

        displayMetrics = new DisplayMetrics();
        ((Activity) host.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Button[] buttons = new Button[2];
        final int width = displayMetrics.widthPixels;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content is set before the ad container is looked up; that container is emptied, and
        // this method adds nothing to it.
        dialog.setContentView(R2.LayoutRes.showhighscores);

        ((RelativeLayout) dialog.findViewById(R2.IdRes.adLayout)).removeAllViews();

        AutoResizeTextViewNew titleV0 = (AutoResizeTextViewNew) dialog
                .findViewById(R2.IdRes.highscores_title);

        titleV0.setTextSize(200);

        titleV0.setTypeface(registry.getHost().getBoldTypeface());

        // Example at 1080 px: 72 px on both sides, 21 px on top and 27 px at the bottom.
        titleV0.setPadding(width / 15, width / 50, width / 15, width / 40);
        titleV0.setGravity(Gravity.LEFT);

        // Each label is its format string with a single space in the value slot; the numbers go in
        // a separate column.
        ArrayList<String> labels = new ArrayList<String>();
        labels.add(String.format(
                resources.getString(R2.StringRes.best_result), " "));
        labels.add(String.format(host.getContext().getResources()
                .getString(R2.StringRes.total_score_all), " "));
        labels.add(String.format(host.getContext().getResources()
                .getString(R2.StringRes.total_score_game), " "));

        // The values line up with the labels by index.
        ArrayList<String> resultsList = new ArrayList<String>();
        resultsList.add(String.valueOf(gameState.getSavedScore()));
        resultsList.add(String.valueOf(gameState.getTotalSavedScore()));
        resultsList.add(String.valueOf(gameState.getTotalSavedGames()));

        // The fourth row is added only for a positive tier; above 100 the label takes the
        // worlds_top_final format with a space, and the tier itself is the value.
        if (hasWorldRank) {
            labels.add(host.getContext().getResources()
                    .getString(R2.StringRes.worlds_rank)
                    + " "
                    + ((position > 100) ? (String.format(host
                    .getContext().getResources()
                    .getString(R2.StringRes.worlds_top_final), " "))
                    : (" ")));
            // Inside hasWorldRank the tier is always positive, so this adds the tier number.
            resultsList.add(String.valueOf((position > 0) ? (position)
                    : (host.getContext().getResources()
                    .getString(R2.StringRes.world_na))));

        }

        TableLayout bestResult = (TableLayout) dialog
                .findViewById(R2.IdRes.bestResult);

        // Each index becomes one table row with a label cell and a value cell.
        for (int i = 0; i < labels.size(); i++) {

            TableRow row = new TableRow(registry.getHost().getContext());

            AutoResizeTextViewNew labelView = new AutoResizeTextViewNew(registry.getHost().getContext());
            labelView.setTypeface(registry.getHost().getBoldTypeface());

            labelView.setGravity(Gravity.CENTER_VERTICAL);
            labelView.setShadowLayer(0, 0, 0, 0);
            labelView.setTextColor(Color.BLACK);
            labelView.setText(labels.get(i));
            labelView.setPadding(
                    width / 15,
                    0,
                    0, width / 15);

            AutoResizeTextViewNew valueView = new AutoResizeTextViewNew(registry.getHost().getContext());
            valueView.setTypeface(registry.getHost().getBoldTypeface());
            valueView.setShadowLayer(0, 0, 0, 0);
            valueView.setTextColor(Color.BLACK);

            valueView.setGravity(Gravity.CENTER_VERTICAL);
            valueView.setText(resultsList.get(i));

            valueView.setPadding(
                    width / 15,
                    0,
                    0, width / 15);

            // With a rank at 1080 px: 690 px label and 264 px value columns, 155 px rows and 60 sp
            // text; without a rank: 54 sp centred labels and 110 px rows.
            if (hasWorldRank) {
                labelView.setTextSize((width / 18));
                valueView.setTextSize((width / 18));
                row.addView(labelView, (int) (width * 10 / 18 * 1.15f), (int) (1.15f * (width / 8)));
                row.addView(valueView, (int) ((width * 10 / 13 - width * 10 / 18) * 1.15f), (int) (1.15f * (width / 8)));
                bestResult.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, (int) (1.15f * (width / 8)));
            } else {
                labelView.setTextSize(width / 20);
                labelView.setGravity(Gravity.CENTER);
                valueView.setTextSize(width / 20);
                row.addView(labelView, (int) (width * 10 / 18 * 1.15f), (int) (1.15f * (width / 8) / 1.4));
                row.addView(valueView, (int) ((width * 10 / 13 - width * 10 / 18) * 1.15f), (int) (1.15f * (width / 8) / 1.4));
                bestResult.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, (int) (1.15f * (width / 8) / 1.4));

            }

        }

        // With a rank the panel is 975 by 1214 px at 1080 px; without one it is 975 by 785 px and
        // the table is half as high.
        if (hasWorldRank) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) (width * 11 / 14 * 1.15f), (int) (8.8 * width / 9 * 1.15f));
            LinearLayout sl = (LinearLayout) dialog.findViewById(R2.IdRes.scroll_linear);
            if (host.getAdController().getBannerViews() != null && host.getAdController().getBannerViews().size() > 0 && showBanners) {

                param.setMargins(0, (int) (8.8 * width / 36 * 1.15f) * host.getAdController().getBannerViews().size(), 0, 0);

                sl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                    }
                });

                dialog.getWindow().setLayout((int) (width * 11 / 14 * 1.15f), LinearLayout.LayoutParams.MATCH_PARENT);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((int) (width * 11 / 14 * 1.15f), (int) (8.8 * width / 36 * 1.15f));

                for (int i = 0; i < host.getAdController().getBannerViews().size(); i++) {
                    if (host.getAdController().getBannerViews().get(i).getParent() != null) {
                        ((ViewGroup) host.getAdController().getBannerViews().get(i).getParent()).removeView(host.getAdController().getBannerViews().get(i));
                    }
                    sl.addView(host.getAdController().getBannerViews().get(i), params2);

                }

            } else {
                dialog.getWindow().setLayout((int) (width * 11 / 14 * 1.15f), (int) (8.8 * width / 9 * 1.15f));
            }

            param.gravity = Gravity.CENTER;
            dialog.getWindow().findViewById(R2.IdRes.highscores).setLayoutParams(param);

            titleV0.setLayoutParams(new LinearLayout.LayoutParams((int) (width * 11 / 14 * 1.15f), (int) (width / 8 * 1.15f)));
            // Example at 1080 px: the table is 954 by 730 px with a 54 px top margin.
            LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams((int) (width * 10 / 13 * 1.15f), (int) (1.15f * (width / 1.7)));
            param4.gravity = Gravity.CENTER;
            param4.setMargins(0, width / 20, 0, 0);
            bestResult.setLayoutParams(param4);
        } else {
            // This size is overwritten by one of the two branches just below.
            dialog.getWindow().setLayout((int) (width * 11 / 14 * 1.15f), width * 8 / 11);

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) (width * 11 / 14 * 1.15f), width * 8 / 11);

            LinearLayout sl = (LinearLayout) dialog.findViewById(R2.IdRes.scroll_linear);
            if (host.getAdController().getBannerViews() != null && host.getAdController().getBannerViews().size() > 0 && showBanners) {

                param.setMargins(0, (int) (8.8 * width / 36 * 1.15f) * host.getAdController().getBannerViews().size(), 0, 0);

                sl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                    }
                });

                dialog.getWindow().setLayout((int) (width * 11 / 14 * 1.15f), LinearLayout.LayoutParams.MATCH_PARENT);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((int) (width * 11 / 14 * 1.15f), (int) (8.8 * width / 36 * 1.15f));

                for (int i = 0; i < host.getAdController().getBannerViews().size(); i++) {
                    if (host.getAdController().getBannerViews().get(i).getParent() != null) {
                        ((ViewGroup) host.getAdController().getBannerViews().get(i).getParent()).removeView(host.getAdController().getBannerViews().get(i));
                    }
                    sl.addView(host.getAdController().getBannerViews().get(i), params2);

                }

            } else {
                dialog.getWindow().setLayout((int) (width * 11 / 14 * 1.15f), (int) (8.8 * width / 9 * 1.15f));
            }

            param.gravity = Gravity.CENTER;
            dialog.getWindow().findViewById(R2.IdRes.highscores).setLayoutParams(param);

            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams((int) (width * 11 / 14 * 1.07), (int) (width / 8 * 1.15f));
            titleV0.setLayoutParams(param1);
            param1.gravity = Gravity.CENTER;
            titleV0.setBackgroundResource(R2.DrawableRes.bg_header_menu1x);
            // Example at 1080 px: the table is 954 by 365 px.
            LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams((int) (width * 10 / 13 * 1.15f), (int) ((1.15f * (width / 1.7)) / 2));
            param4.gravity = Gravity.CENTER;
            param4.setMargins(0, width / 20, 0, 0);
            bestResult.setLayoutParams(param4);
        }

        Button btnOk = (Button) dialog.findViewById(R2.IdRes.highscores_ok);
        btnOk.setBackgroundDrawable(host.getContext().getResources()
                .getDrawable(R2.DrawableRes.b_menu_fill2));
        btnOk.setTypeface(registry.getHost().getBoldTypeface());
        btnOk.setGravity(Gravity.CENTER);
        buttons[0] = btnOk;
        // OK only cancels the dialog; no score state changes.
        btnOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.cancel();
            }
        });

        // With noRecord false the same check is repeated; when called from showHighScores it is
        // then false, so the Submit layout below is used.
        if (!noRecord) {
            if (gameState.getTotalGlobalSavedScore() != -1
                    && (!canShow || gameState.getGlobalSavedScore() != -1)) {
                // Reached only when the method is called directly with noRecord false while both
                // markers are set; it then matches the noRecord layout.
                btnOk.setLayoutParams(LayoutParamsFactory.createCenterParams(displayMetrics));
                ObbevelActivity hostActivity = (ObbevelActivity) registry.getHost();
                float optimalSize = hostActivity.getFittedTextSize(btnOk);
                hostActivity.animateButton(btnOk);
                btnOk.setTextSize(optimalSize / 1.5f);

            } else {

                if (adController.isEnabled()) {
                    LayoutParamsFactory.createButtonParams(displayMetrics, adController.isLargeScreen());
                } else {
                    LayoutParamsFactory.createButtonParams(displayMetrics, false);
                }
                Button btnSend = (Button) dialog.findViewById(R2.IdRes.highscores_send);
                btnSend.setBackgroundDrawable(host.getContext().getResources()
                        .getDrawable(R2.DrawableRes.b_menu_fill2));
                btnSend.setTypeface(registry.getHost().getBoldTypeface());
                buttons[1] = btnSend;

                btnSend.setGravity(Gravity.CENTER);
                // noBest is true when the best's marker is set, so in that case only the totals
                // are resent, and only when canShow is true.
                btnSend.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        // Resends the stored best and addon. canShow becomes canSave, and
                        // showBanners is handed on, so banners follow the same gate as this dialog.
                        showSubmitScoreDialog(gameState.getSavedScore(), category,
                                gameState.getSavedAddon(), canShow,
                                gameState.getGlobalSavedScore() != -1, showBanners);
                    }
                });

                // Submit goes on the left and OK on the right.
                LinearLayout.LayoutParams leftParams = LayoutParamsFactory.createLeftMarginParams(displayMetrics);
                btnSend.setLayoutParams(leftParams);
                LinearLayout.LayoutParams rightParams = LayoutParamsFactory.createRightMarginParams(displayMetrics);
                btnOk.setLayoutParams(rightParams);

                int maxSLength = 0, index = 0;
                // Both slots are filled on this path, so the loop over the whole array reads no
                // null.
                for (int i = 0; i < buttons.length; i++) {
                    if (buttons[i].getText().length() > maxSLength) {
                        maxSLength = buttons[i].getText().length();
                        index = i;
                    }
                }

                ObbevelActivity hostActivity = (ObbevelActivity) registry.getHost();

                float optimalSize = hostActivity.getFittedTextSize(buttons[index]);
                hostActivity.animateButton(btnOk);
                hostActivity.animateButton(btnSend);
                // Example at 1080 px: 2 px of top padding on each button.
                btnSend.setPadding(0, width / 480, 0, 0);
                btnOk.setPadding(0, width / 480, 0, 0);

                btnOk.setTextSize(optimalSize);
                btnSend.setTextSize(optimalSize);
            }
        } else {

            // noRecord: only OK is shown, centred, with its fitted size divided by 1.5.
            btnOk.setLayoutParams(LayoutParamsFactory.createCenterParams(displayMetrics));
            ObbevelActivity hostActivity = (ObbevelActivity) registry.getHost();
            float optimalSize = hostActivity.getFittedTextSize(btnOk);
            hostActivity.animateButton(btnOk);
            btnOk.setTextSize(optimalSize / 1.5f);
        }

        // Every path through the method ends at this single show call.
        DialogHelper.showDialogWithCallback(dialog, adController);

    }

    /**
     * The classic table, with the best included in the submitted check.
     */
    public void showClassicHighScores(boolean showBanners) {
        showHighScores("classic", true, showBanners);
    }

}
