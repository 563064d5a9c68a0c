/*
 * Shows the player's score with a world rank line in a two-page ViewFlipper: the first page holds
 * the score in a padded vertical layout, the second the rank text. layoutAndShow must run first,
 * because it creates the views that setRank and updateRankText use. It also starts a fresh
 * download of ranking scores, but computes the first rank from whatever list WorldRanking already
 * holds. Tapping the score page or a rank change flips to the rank page, and the rank view's
 * animation end flips back after a pause.
 */
package com.obbevel.common.scores;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.obbevel.common.R2;
import com.obbevel.common.activity.ActivityRegistry;
import com.obbevel.common.ui.AutoResizeTextViewNew;

public class WorldRankView
{
	public static int TEXT_COLOR_WHITE = Color.WHITE;
	public static int TEXT_COLOR_BLACK = Color.BLACK;
	private ViewFlipper flipper;
	private AutoResizeTextViewNew rankTextView;
	private AutoResizeTextViewNew titleView;
	private AutoResizeTextViewNew scoreTextView;
	int rank = 0;
	/**
	 * Created with the looper of the constructing thread; carries the delayed flip back to the
	 * score page.
	 */
	private final Handler handler = new Handler();
	ActivityRegistry registry = ActivityRegistry.getInstance();
	double scale = 1;
	public int titleTextSize = 14;
	public int scoreTextSize = 69;
    boolean useCustomTypeface = true;

	public WorldRankView(int width)
	{
		// Widths over 500 scale titles by 1.5: a width of 600 gives 1.5, while exactly 500 keeps
		// 1.
		if (width > 500)
			scale = 1.5;
	}

	private void updateRankText(boolean shouldFlip)
	{
		// Ranks above 100 come from WorldRanking's fixed tier values such as 200 or 500 and use
		// the top-tier format; 1 to 100 use the numbered format, and 0 shows "-".
		if (rank > 100)
		{
			rankTextView.setText(String.format(registry.getHost().getContext().getResources().getString(R2.StringRes.worlds_top), rank) + " ");
		}
		else
		{
			rankTextView.setText(String.format(registry.getHost().getContext().getResources().getString(R2.StringRes.worlds_no), rank == 0 ? "-" : rank) + " ");
		}
		// Skips the flip while the flipper is auto-flipping, and when called only to set up the
		// text.
		if (!flipper.isFlipping() && shouldFlip)
			flipper.showNext();
	}
	
	public int getScaledBaseSize()
	{
		// 14 for normal widths, 21 with the 1.5 scale.
		return (int)(14 * scale);
	}

	public void setRank(int score)
	{		
	    // Needs layoutAndShow to have run, as the score and rank views are created there.
	    int ranking = WorldRanking.getTierForScore(score);
        scoreTextView.setText("" + score);
		// Tier 0, meaning no loaded scores, keeps the old rank; only a new positive tier flips to
		// the rank page.
		if (ranking > 0 && rank != ranking)
		{
			rank = ranking;
			updateRankText(true);
		}
	}

	public void show(ViewGroup parent, int score, int width, int height)
	{
		layoutAndShow(parent, score, width, height,0,0);
	}

	public void layoutAndShow(ViewGroup parent, int score, int width, int height,int xPadding,int yPadding)
	{
		// Zero padding means a fifth of each side: for 500 by 300 that is 100 and 60, leaving the
		// score view 300 by 180.
		if (xPadding == 0)
			xPadding = width/5;
		if (yPadding == 0)
			yPadding = height/5;
		
		// The load runs in the background, so the rank set below uses the scores held before this
		// call; on first use that list is empty and the rank is 0.
		WorldRanking.loadScores(registry.getGameName());						
		Context context = registry.getHost().getContext();
		titleView = new AutoResizeTextViewNew(context);
		scoreTextView = new AutoResizeTextViewNew(context);

		String scoreTitle = registry.getHost().getContext().getResources().getString(R2.StringRes.score2);
		flipper = new ViewFlipper(context);
		rankTextView = new AutoResizeTextViewNew(context) {
			@Override
			protected void onAnimationEnd()
			{
				// flip back to the score page after a pause, stop once it is shown
				if (!(flipper.getCurrentView() instanceof LinearLayout))
				{
					// The score page is the LinearLayout, so this branch runs while the rank page
					// is current and waits 1.5 seconds before flipping.
					handler.postDelayed(new Runnable() {

						@Override
						public void run()
						{
							flipper.showNext();
						}
					}, 1500);
				}
				else
				{
					flipper.stopFlipping();
				}
			}
		};
		flipper.setForegroundGravity(Gravity.CENTER);
        if (useCustomTypeface)
            rankTextView.setTypeface(registry.getHost().getTypeface());

		Animation inAnim = AnimationUtils.loadAnimation(registry.getHost().getContext(), R2.AnimRes.push_up_in);
		Animation outAnim = AnimationUtils.loadAnimation(registry.getHost().getContext(), R2.AnimRes.push_up_out);

		flipper.setInAnimation(inAnim);
		flipper.setOutAnimation(outAnim);

		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER);

		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) (titleTextSize*scale));
		titleView.setTextColor(TEXT_COLOR_WHITE);
        if (useCustomTypeface)
            titleView.setTypeface(registry.getHost().getTypeface());

		scoreTextView.setGravity(Gravity.CENTER);
		// Unlike the title and rank text, the score size is not scaled.
		scoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, scoreTextSize);
		scoreTextView.setTextColor(TEXT_COLOR_WHITE);
        if (useCustomTypeface)
            scoreTextView.setTypeface(registry.getHost().getTypeface());

		rankTextView.setGravity(Gravity.CENTER);
		rankTextView.setTextColor(TEXT_COLOR_BLACK);

		rank = WorldRanking.getTierForScore(score);

		titleView.setText(scoreTitle);
		scoreTextView.setText("" + score);
		ll.addView(scoreTextView, width-xPadding*2, height-yPadding*2);

		ll.setPadding(xPadding,yPadding,xPadding,yPadding);

		flipper.addView(ll, width, height);
		flipper.addView(rankTextView, width, height);


		updateRankText(false);

		ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				if (!flipper.isFlipping())
					flipper.showNext();
			}

		});

		rankTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) (titleTextSize*scale));
		// A negative width adds the flipper with default layout sizes instead of the given ones.
		if(width < 0)parent.addView(flipper);else parent.addView(flipper, width,height);
	}
}
