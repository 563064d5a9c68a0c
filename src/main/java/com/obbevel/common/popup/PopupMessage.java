/*
 * Shows a short text message over the screen in a popup that ignores touches and closes itself
 * after a delay. The method builds a centered, shadowed TextView and wraps it in a PopupWindow
 * sized to the whole display. It shows the popup over the given view and posts a DismissTask on
 * one shared Handler. Display size is read once and cached for every later call.
 */
package com.obbevel.common.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obbevel.common.R2;

public class PopupMessage
{
	/**
	 * Created when the class loads, so it posts to the looper of that thread, and every popup's
	 * dismissal runs there.
	 */
	private static Handler handler = new Handler();
	public static int COLOR_CYAN = Color.CYAN;
	public static int COLOR_GREEN = Color.GREEN;
	public static int COLOR_BLUE = Color.BLUE;
	public static int COLOR_YELLOW = Color.YELLOW;
	public static int COLOR_WHITE = Color.WHITE;
	public static int COLOR_RED = Color.RED;

	/**
	 * Filled from the first activity passed in; later calls reuse those pixel sizes, even from
	 * another activity.
	 */
	private static DisplayMetrics cachedMetrics = null;
	
	private static DisplayMetrics getDisplayMetrics(Activity activity)
	{
		if (cachedMetrics == null)
		{
			cachedMetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(cachedMetrics);
		}
		return cachedMetrics ;
	}
	
	// Shows a full-screen, non-touchable text popup that is dismissed after the given delay.
	public static void showPopupMessage(final Activity activity, View view, String message, final int textColor, final int textSize, int duration, Typeface tf, final int gravity)
	{

		TextView tv = new TextView(activity){
			@Override
			public boolean onTouchEvent(MotionEvent event)
			{
				// Returning false lets touches fall through instead of being consumed by the text.
				return false;
			}
		};
		tv.setText(message);
		tv.setTextSize(textSize);
		tv.setTextColor(textColor);
		tv.setTypeface(tf);
		tv.setGravity(Gravity.CENTER);
		tv.setShadowLayer(3, 0, 0, Color.BLACK);

		// Any failure while creating or showing the window is swallowed; in that case nothing is
		// shown and no dismissal is posted.
		try
		{
			if (!activity.isFinishing())
			{
				// The last argument keeps the popup from taking focus, so the activity underneath
				// keeps key input.
				PopupWindow pw = new PopupWindow(tv, getDisplayMetrics(activity).widthPixels, getDisplayMetrics(activity).heightPixels, false);
				pw.setTouchInterceptor(new OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent event)
					{
						return false;
					}
				});
				pw.setTouchable(false);
				pw.setAnimationStyle(R2.StyleRes.AnimationPopup);
				pw.showAtLocation(view, Gravity.CENTER, 0, 0);
				// The duration is in milliseconds, and the popup stays up until DismissTask runs.
				handler.postDelayed(new DismissTask(pw), duration);
			}
		}
		catch (Exception e)
		{
		}

	}

	/**
	 * Holds one popup and closes it when run; a null popup is skipped and any error from dismiss
	 * is only printed.
	 */
	public static class DismissTask implements Runnable
	{
		PopupWindow pw;

		public DismissTask(PopupWindow pw)
		{
			this.pw = pw;
		}

		@Override
		public void run()
		{
			if (pw != null)
			{
				try
				{
					pw.dismiss();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
