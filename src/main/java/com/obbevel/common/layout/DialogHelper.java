/*
 * Builds custom dialogs on the current host from ActivityRegistry, sizing every part from the
 * screen width in pixels. showErrorDialog and showAboutDialog inflate the same connecterror layout
 * and style its title, message and close button. Both can move the ad controller's banner views
 * into the dialog, and both end in showImmersive. showDuelInfo, showMessageRes and
 * showMessageResFlag only resolve text and alignment before calling showErrorDialog. showImmersive
 * shows a dialog while keeping the host's system UI visibility, and showDialogWithCallback adds
 * ad-controller notifications when a dialog closes. Every method casts the host's context to
 * Activity.
 */
package com.obbevel.common.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obbevel.common.AppHost;
import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.R2;
import com.obbevel.common.activity.ActivityRegistry;
import com.obbevel.common.ads.AdController;
import com.obbevel.common.ui.AutoResizeTextViewNew;

public class DialogHelper {

	/**
	 * Formats duel_dialog_text with the integer 50 as its argument, aligns it to START and shows
	 * no banner rows.
	 */
	public static void showDuelInfo()
	{
		AppHost hostTop = ActivityRegistry.getInstance().getHost();		
		showErrorDialog(R2.StringRes.duel_dialog_info_title, 
				String.format(hostTop.getContext().getResources().getString(R2.StringRes.duel_dialog_text), 50),
				R2.StringRes.dialog_ok, Gravity.START, false);
	}
	
	/**
	 * Shows a message dialog built from resource ids, centered, without the banner rows.
	 */
	public static void showMessageRes(int idTitle, int idText, int idButton) {
		AppHost hostTop = ActivityRegistry.getInstance().getHost();
		showErrorDialog(idTitle, hostTop.getContext().getResources().getString(idText), idButton, Gravity.CENTER, false);
	}
	
	/**
	 * Same as showMessageRes, except that showBanners decides whether the ad controller's banners
	 * are added above the message.
	 */
	public static void showMessageResFlag(int idTitle, int idText, int idButton, boolean showBanners) {
		AppHost hostTop = ActivityRegistry.getInstance().getHost();
		showErrorDialog(idTitle, hostTop.getContext().getResources().getString(idText), idButton, Gravity.CENTER, showBanners);
	}
	
	/**
	 * Builds and shows a one-button dialog from the connecterror layout. The current host must be
	 * both an Activity and a ObbevelActivity, or the casts below throw ClassCastException. showBanners
	 * adds the ad controller's banners above the content.
	 */
	public static void showErrorDialog(int idTitle, String message_text, int idButton, int align, boolean showBanners) {
		
		// The host is read once here. The typeface calls and the cast at the end ask the registry
		// again and expect the same host.
		final ActivityRegistry registry = ActivityRegistry.getInstance();
		final AppHost hostTop = registry.getHost();
		
		final Dialog errorDialog = new Dialog(hostTop.getContext());
		
		DisplayMetrics metrics = new DisplayMetrics();
		Activity activity = (Activity) hostTop.getContext();
	    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);	    
	    // Integer division happens before the float conversion, so 1080 gives 72.0. For messages
	    // other than no_hints, this size is replaced by width/20 further down.
	    float msgTextSize = metrics.widthPixels/15;
		
		errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		errorDialog.setContentView( R2.LayoutRes.connecterror);
		
		AutoResizeTextViewNew tvTitle = (AutoResizeTextViewNew)errorDialog.findViewById(R2.IdRes.error_title);
		tvTitle.setTextSize(200);
		tvTitle.setTypeface(
				registry.getHost().getBoldTypeface());
		tvTitle.setText(idTitle);
		// For 1080 px the padding is 72 left and right, 21 on top and 27 at the bottom.
		tvTitle.setPadding(metrics.widthPixels/(15), metrics.widthPixels/50, metrics.widthPixels/(15), metrics.widthPixels/40 );		
		tvTitle.setGravity(Gravity.LEFT);	


		AutoResizeTextViewNew message = (AutoResizeTextViewNew)errorDialog.findViewById(R2.IdRes.error_text);
		message.setSingleLine(false);
		// The no_hints text is matched by exact string equality and keeps a fixed size of 50
		// instead of the width-based sizes.
		boolean noHints = hostTop.getContext().getResources().getString(R2.StringRes.no_hints).equals(message_text);
		if(noHints)
		{				
			message.setTextSize(50);
		} else {
			message.setTextSize(msgTextSize);
		}
		message.setTypeface(
				registry.getHost().getBoldTypeface());
		message.setPadding(metrics.widthPixels/25, 0, metrics.widthPixels/25, 0 );
		message.setGravity(align);
		message.setShadowLayer(0, 0, 0, 0);
		message.setText(message_text);

		
		

		// For 1080 px, 1080*11/14 is 848 in int math, times 1.15 gives 975. 1080*8/11 is 785, so
		// the content block is 975 by 785.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)((metrics.widthPixels * 11/14) * 1.15f), metrics.widthPixels * 8/11);
		LinearLayout linearLayout = (LinearLayout)errorDialog.findViewById(R2.IdRes.scroll_linear);
		// Banner rows appear only when asked for and the ad controller has at least one banner. A
		// null list falls to the else branch.
		if(hostTop.getAdController().getBannerViews() != null && hostTop.getAdController().getBannerViews().size() > 0 && showBanners)
		{
			// Pushes the content down by one row height per banner. For 1080 px a row is
			// 8.8*1080/36*1.15 = 303.6, cut to 303, times the view count.
			params.setMargins(0, (int) ((8.8 * metrics.widthPixels / 36) * 1.15f)*hostTop.getAdController().getBannerViews().size(), 0, 0);	
			// Tapping the banner area closes the dialog, just as the button does.
			linearLayout.setOnClickListener(new OnClickListener(){
				public void onClick(View paramView) {
					errorDialog.cancel();
				}
			});
			
			// The window takes the full height to fit the stacked rows.
			errorDialog.getWindow().setLayout((int)((metrics.widthPixels * 11/14) * 1.15f), ViewGroup.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams((int)((metrics.widthPixels * 11/14) * 1.15f), (int) ((8.8 * metrics.widthPixels / 36) * 1.15f));		
			// A view can have only one parent, so each banner is detached from its current parent
			// first. Otherwise addView would throw IllegalStateException.
			for(int i = 0;i<hostTop.getAdController().getBannerViews().size();i++)
			{
				if(hostTop.getAdController().getBannerViews().get(i).getParent() != null)
				{
					((ViewGroup)hostTop.getAdController().getBannerViews().get(i).getParent()).removeView(hostTop.getAdController().getBannerViews().get(i));
				}
				linearLayout.addView( hostTop.getAdController().getBannerViews().get(i), bannerParams);
			}
		} else {
			// Without banner rows the window height is fixed. For 1080 px it is 8.8*1080/9*1.15 =
			// 1214.4, cut to 1214.
			errorDialog.getWindow().setLayout((int)((metrics.widthPixels * 11/14) * 1.15f), (int) ((8.8 * metrics.widthPixels / 9) * 1.15f));
		}
		params.gravity = Gravity.CENTER;
		// The content container takes the 975 by 785 block, centered, plus the banner top margin
		// when there is one.
		errorDialog.getWindow().findViewById(R2.IdRes.connect_error).setLayoutParams(params);
		
		
		// For 1080 px, 1080*11/14 is 848, times 1.07 gives 907. 1080/8 is 135, times 1.15 gives
		// 155.
		LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams((int)(metrics.widthPixels * 11/14 * 1.07), (int)(metrics.widthPixels / 8 * 1.15f));
		tvTitle.setLayoutParams( paramsTitle );
		// The params object is the one the title now holds, so gravity set after the call still
		// applies at the first layout.
		paramsTitle.gravity = Gravity.CENTER;
		tvTitle.setBackgroundResource( R2.DrawableRes.bg_header_menu1x );
		
		// Int division again: 1080/20 = 54. The no-hints message keeps its fixed size.
		float fittedTextSize = (metrics.widthPixels / 20);
		if(!noHints)
			message.setTextSize(fittedTextSize);
		
		// For 1080 px the message box is 675*1.15, which is 776 wide, and 675*1.15/2, which is 388
		// high.
		LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams((int)((metrics.widthPixels * 10/16) * 1.15f), (int) (((metrics.widthPixels / 1.6) * 1.15f) / 2));
		paramsText.gravity = Gravity.CENTER;
		message.setLayoutParams( paramsText );
		
		


		final Button closeButton = (Button)errorDialog.findViewById(R2.IdRes.error_close);
		closeButton.setText(idButton);
		closeButton.setTypeface(
				registry.getHost().getBoldTypeface());	
		closeButton.setGravity(Gravity.CENTER);
		// Like the banner area and a touch outside, the button cancels rather than just dismisses,
		// so cancel listeners run.
		closeButton.setOnClickListener(new OnClickListener(){
			public void onClick(View paramView) {
				errorDialog.cancel();
			}
		});

		closeButton.setLayoutParams( LayoutParamsFactory.createCenterParams(metrics) );

		ObbevelActivity baseActivity = (ObbevelActivity)registry.getHost();
		
		baseActivity.animateButton(closeButton);
		// The fitted size is computed after animateButton has been applied to the button.
		closeButton.setTextSize( baseActivity.getFittedTextSize( closeButton ));	
		errorDialog.setCancelable(true);
		errorDialog.setCanceledOnTouchOutside(true);

		showImmersive(errorDialog);
	}
	
	
	
	/**
	 * The window is marked non-focusable while it is shown so the host's system UI flags can be
	 * copied onto it before it takes focus. The flag is then cleared so the dialog accepts input
	 * again.
	 */
	@SuppressLint("NewApi")
	public static void showImmersive(final Dialog dialog)
	{
		Activity currentActivity = (Activity)ActivityRegistry.getInstance().getHost().getContext();
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		dialog.show();
		// setSystemUiVisibility immersive flags exist from KitKat, API 19. Older versions skip the
		// copy.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
			dialog.getWindow().getDecorView().setSystemUiVisibility(currentActivity.getWindow().getDecorView().getSystemUiVisibility());
		}
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// Dims what lies behind to half strength. The transparent background lets the layout's own
		// drawables show without the default dialog frame.
		params.dimAmount = 0.5f;
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	
	/**
	 * Shows the dialog first, then, only if ads are enabled, reports it as shown. Android's cancel
	 * also dismisses, so a cancelled dialog reaches onDialogClosed through both listeners. These
	 * setters replace any listeners the caller set earlier.
	 */
	public static void showDialogWithCallback(Dialog dialog, final AdController adController) {
		showImmersive(dialog);
		if (adController.isEnabled()) {
			adController.onDialogShown();
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					adController.onDialogClosed();											
				}
			});
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					adController.onDialogClosed();											
				}
			});
		}
	}
	
	/**
	 * Uses the same layout and banner rules as showErrorDialog with a fixed about title. The
	 * message is app_name, a blank line, then four credit strings, one per line, centered. The
	 * close button keeps the layout's own text.
	 */
	public static void showAboutDialog(boolean showBanners) {
		
		final ActivityRegistry registry = ActivityRegistry.getInstance();
		final AppHost hostTop = registry.getHost();
		
		final Dialog aboutDialog = new Dialog(hostTop.getContext());
		final String message_text = hostTop.getContext().getResources().getString(R2.StringRes.app_name) + 
									"\n\n" + hostTop.getContext().getResources().getString(R2.StringRes.about_developed_by) +
									"\n" + hostTop.getContext().getResources().getString(R2.StringRes.about_vadim) +
									"\n" + hostTop.getContext().getResources().getString(R2.StringRes.about_sasha) +
									"\n" + hostTop.getContext().getResources().getString(R2.StringRes.about_obbevel);
		
		DisplayMetrics metrics = new DisplayMetrics();
		Activity activity = (Activity) hostTop.getContext();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);	    
	    // 1080/22 is 49 in int math. This size is always replaced by width/20 below, since no
	    // no-hints case exists here.
	    float msgTextSize = metrics.widthPixels/22;
		
		aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		aboutDialog.setContentView( R2.LayoutRes.connecterror);
		
		AutoResizeTextViewNew tvTitle = (AutoResizeTextViewNew)aboutDialog.findViewById(R2.IdRes.error_title);
		tvTitle.setTextSize(200);
		tvTitle.setTypeface(
				registry.getHost().getBoldTypeface());
		tvTitle.setText(R2.StringRes.about);
		tvTitle.setPadding(metrics.widthPixels/(15), metrics.widthPixels/50, metrics.widthPixels/(15), metrics.widthPixels/40 );		
		tvTitle.setGravity(Gravity.LEFT);
		
		
		AutoResizeTextViewNew message = (AutoResizeTextViewNew)aboutDialog.findViewById(R2.IdRes.error_text);
		message.setSingleLine(false);
		message.setTextSize(msgTextSize);
		message.setShadowLayer(0, 0, 0, 0);
		message.setTypeface(
				registry.getHost().getBoldTypeface());
		// For 1080 px the side padding is 36.
		message.setPadding(metrics.widthPixels/30, 0, metrics.widthPixels/30, 0 );
		message.setGravity(Gravity.CENTER);
		message.setText(message_text);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)((metrics.widthPixels * 11/14) * 1.15f), metrics.widthPixels * 8/11);
		LinearLayout linearLayout = (LinearLayout)aboutDialog.findViewById(R2.IdRes.scroll_linear);
		if(hostTop.getAdController().getBannerViews() != null && hostTop.getAdController().getBannerViews().size() > 0 && showBanners)
		{
			params.setMargins(0, (int) ((8.8 * metrics.widthPixels / 36) * 1.15f)*hostTop.getAdController().getBannerViews().size(), 0, 0);	
			linearLayout.setOnClickListener(new OnClickListener(){
				public void onClick(View paramView) {
					aboutDialog.cancel();
				}
			});
			
			aboutDialog.getWindow().setLayout((int)((metrics.widthPixels * 11/14) * 1.15f), ViewGroup.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams((int)((metrics.widthPixels * 11/14) * 1.15f), (int) ((8.8 * metrics.widthPixels / 36) * 1.15f));		
			for(int i = 0;i<hostTop.getAdController().getBannerViews().size();i++)
			{
				if(hostTop.getAdController().getBannerViews().get(i).getParent() != null)
				{
					((ViewGroup)hostTop.getAdController().getBannerViews().get(i).getParent()).removeView(hostTop.getAdController().getBannerViews().get(i));
				}
				linearLayout.addView( hostTop.getAdController().getBannerViews().get(i), bannerParams);
			}
		} else {
			aboutDialog.getWindow().setLayout((int)((metrics.widthPixels * 11/14) * 1.15f), (int) ((8.8 * metrics.widthPixels / 9) * 1.15f));
		}
		params.gravity = Gravity.CENTER;
		aboutDialog.getWindow().findViewById(R2.IdRes.connect_error).setLayoutParams(params);
		
		
		LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams((int)(metrics.widthPixels * 11/14 * 1.07), (int)(metrics.widthPixels / 8 * 1.15f));
		tvTitle.setLayoutParams( paramsTitle );
		paramsTitle.gravity = Gravity.CENTER;
		tvTitle.setBackgroundResource( R2.DrawableRes.bg_header_menu1x );
		
		float fittedTextSize = (metrics.widthPixels / 20);
		message.setTextSize(fittedTextSize);
		
		LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams((int)((metrics.widthPixels * 10/16) * 1.15f), (int) (((metrics.widthPixels / 1.6) * 1.15f) / 2));
		paramsText.gravity = Gravity.CENTER;
		message.setLayoutParams( paramsText );


		
		final Button closeButton = (Button)aboutDialog.findViewById(R2.IdRes.error_close);
		closeButton.setTypeface(
				registry.getHost().getBoldTypeface());
		closeButton.setGravity(Gravity.CENTER);
		closeButton.setOnClickListener(new OnClickListener(){
			public void onClick(View paramView) {
				aboutDialog.cancel();
			}
		});

		closeButton.setLayoutParams( LayoutParamsFactory.createCenterParams(metrics) );

		ObbevelActivity baseActivity = (ObbevelActivity) registry.getHost();
		float textSize = baseActivity.getFittedTextSize( closeButton );
		
		baseActivity.animateButton(closeButton);
		// The fitted size is cut by 1.7, so a fitted 34 becomes 20.
		closeButton.setTextSize( textSize / 1.7f);
		aboutDialog.setCancelable(true);
		aboutDialog.setCanceledOnTouchOutside(true);

		showImmersive(aboutDialog);
	}
}
