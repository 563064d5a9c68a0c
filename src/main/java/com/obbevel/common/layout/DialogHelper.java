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
import android.widget.RelativeLayout;

import com.obbevel.common.AppHost;
import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.R2;
import com.obbevel.common.activity.ActivityRegistry;
import com.obbevel.common.ads.AdController;
import com.obbevel.common.ui.AutoResizeTextViewNew;

/**
 * Builds the game's fixed-layout dialogs on the current host's activity. Every size below is
 * scaled from the screen width in pixels.
 */
public class DialogHelper {

	/**
	 * The duel text resource is a format string with one argument, filled here with 50. The text
	 * is left-aligned.
	 */
	public static void showDuelInfo()
	{
		AppHost hostTop = ActivityRegistry.getInstance().getCurrentHost();		
		showErrorDialog(R2.StringRes.duel_dialog_info_title, 
				String.format(hostTop.getContext().getResources().getString(R2.StringRes.duel_dialog_text), 50),
				R2.StringRes.dialog_ok, Gravity.START, false);
	}
	
	/**
	 * Shows a message dialog built from resource ids, centered, without the stats rows.
	 */
	public static void showMessageRes(int idTitle, int idText, int idButton) {
		AppHost hostTop = ActivityRegistry.getInstance().getCurrentHost();
		showErrorDialog(idTitle, hostTop.getContext().getResources().getString(idText), idButton, Gravity.CENTER, false);
	}
	
	/**
	 * Same as showMessageRes, except that flag decides whether the tracker's views are added as
	 * stats rows.
	 */
	public static void showMessageResFlag(int idTitle, int idText, int idButton, boolean flag) {
		AppHost hostTop = ActivityRegistry.getInstance().getCurrentHost();
		showErrorDialog(idTitle, hostTop.getContext().getResources().getString(idText), idButton, Gravity.CENTER, flag);
	}
	
	/**
	 * Builds and shows a one-button dialog from the connecterror layout. The current host must be
	 * both an Activity and a ObbevelActivity, or the casts below throw ClassCastException. statsBtn
	 * adds the tracker's views above the content.
	 */
	public static void showErrorDialog(int idTitle, String message_text, int idButton, int align, boolean statsBtn) {
		
		final ActivityRegistry gameContext = ActivityRegistry.getInstance();
		final AppHost hostTop = gameContext.getCurrentHost();
		
		final Dialog errorDialog = new Dialog(hostTop.getContext());
		
		DisplayMetrics metrics = new DisplayMetrics();
		Activity activity = (Activity) hostTop.getContext();
	    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);	    
	    // Integer division happens before widening to float. A width of 1080 gives 72, and 1000
	    // gives 66.
	    float msgTextSize = metrics.widthPixels/15;
		
		errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		errorDialog.setContentView( R2.LayoutRes.connecterror);
		
		AutoResizeTextViewNew tvTitle = (AutoResizeTextViewNew)errorDialog.findViewById(R2.IdRes.error_title);
		tvTitle.setTextSize(200);
		tvTitle.setTypeface(
				gameContext.getCurrentHost().getBoldTypeface());
		tvTitle.setText(idTitle);
		tvTitle.setPadding(metrics.widthPixels/(15), metrics.widthPixels/50, metrics.widthPixels/(15), metrics.widthPixels/40 );		
		tvTitle.setGravity(Gravity.LEFT);	


		AutoResizeTextViewNew message = (AutoResizeTextViewNew)errorDialog.findViewById(R2.IdRes.error_text);
		message.setSingleLine(false);
		// The no-hints message gets a fixed size of 50 instead of the width-based size.
		if(hostTop.getContext().getResources().getString(R2.StringRes.no_hints).equals(message_text))
		{				
			message.setTextSize(50);
		} else {
			message.setTextSize(msgTextSize);
		}
		message.setTypeface(
				gameContext.getCurrentHost().getBoldTypeface());
		message.setPadding(metrics.widthPixels/25, 0, metrics.widthPixels/25, 0 );
		message.setGravity(align);
		message.setShadowLayer(0, 0, 0, 0);
		message.setText(message_text);

		
		

		// Width is 11/14 of the screen in int math, then made 15% wider. For 1080 px that is 848 *
		// 1.15 = 975. Height is 1080 * 8/11 = 785.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)((metrics.widthPixels * 11/14) * 1.15f), metrics.widthPixels * 8/11);
		LinearLayout linearLayout = (LinearLayout)errorDialog.findViewById(R2.IdRes.scroll_linear);
		// Stats rows appear only when asked for and the tracker has at least one view. A null list
		// falls to the else branch.
		if(hostTop.getTracker().getViews() != null && hostTop.getTracker().getViews().size() > 0 && statsBtn)
		{
			// Pushes the content down by one row height per tracker view. For 1080 px a row is
			// 8.8*1080/36*1.15 = 303.6, cut to 303, times the view count.
			params.setMargins(0, (int) ((8.8 * metrics.widthPixels / 36) * 1.15f)*hostTop.getTracker().getViews().size(), 0, 0);	
			// Tapping the stats area closes the dialog, just as the button does.
			linearLayout.setOnClickListener(new OnClickListener(){
				public void onClick(View paramView) {
					errorDialog.cancel();
				}
			});
			
			// -1 is MATCH_PARENT, so the window takes the full height to fit the stacked rows.
			errorDialog.getWindow().setLayout((int)((metrics.widthPixels * 11/14) * 1.15f), -1);
			LinearLayout.LayoutParams paramsi = new LinearLayout.LayoutParams((int)((metrics.widthPixels * 11/14) * 1.15f), (int) ((8.8 * metrics.widthPixels / 36) * 1.15f));		
			for(int i = 0;i<hostTop.getTracker().getViews().size();i++)
			{
				// A view can have only one parent, and addView throws IllegalStateException if the
				// view is still attached to an earlier dialog. So it is detached first.
				if(hostTop.getTracker().getViews().get(i).getParent() != null)
				{
					((ViewGroup)hostTop.getTracker().getViews().get(i).getParent()).removeView(hostTop.getTracker().getViews().get(i));
				}
				linearLayout.addView( hostTop.getTracker().getViews().get(i), paramsi);
			}
		} else {
			// Without stats rows the window height is fixed. For 1080 px it is 8.8*1080/9*1.15 =
			// 1214.4, cut to 1214.
			errorDialog.getWindow().setLayout((int)((metrics.widthPixels * 11/14) * 1.15f), (int) ((8.8 * metrics.widthPixels / 9) * 1.15f));
		}
		params.gravity = Gravity.CENTER;
		errorDialog.getWindow().findViewById(R2.IdRes.connect_error).setLayoutParams(params);
		
		
		// For a 1080 px screen the title bar is 848 * 1.07 = 907 wide and 1080/8*1.15 = 155 high.
		LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams((int)(metrics.widthPixels * 11/14 * 1.07), (int)(metrics.widthPixels / 8 * 1.15f));
		tvTitle.setLayoutParams( paramsTitle );
		paramsTitle.gravity = Gravity.CENTER;
		tvTitle.setBackgroundResource( R2.DrawableRes.bg_header_menu1x );
		
		// Int division again: 1080/20 = 54. The no-hints message keeps its fixed size.
		float textSize90 = (metrics.widthPixels / 20);
		if(!hostTop.getContext().getResources().getString(R2.StringRes.no_hints).equals(message_text))
			message.setTextSize(textSize90);
		
		// For a 1080 px screen the text area is 675*1.15 = 776 wide and 675*1.15/2 = 388 high.
		LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams((int)((metrics.widthPixels * 10/16) * 1.15f), (int) (((metrics.widthPixels / 1.6) * 1.15f) / 2));
		paramsText.gravity = Gravity.CENTER;
		message.setLayoutParams( paramsText );
		
		


		final Button b3 = (Button)errorDialog.findViewById(R2.IdRes.error_close);
		b3.setText(idButton);
		b3.setTypeface(
				gameContext.getCurrentHost().getBoldTypeface());	
		b3.setGravity(Gravity.CENTER);
		b3.setOnClickListener(new OnClickListener(){
			public void onClick(View paramView) {
				errorDialog.cancel();
			}
		});

		LinearLayout.LayoutParams paramsBut;
		paramsBut = LayoutParamsFactory.createCenterParams(metrics);
		b3.setLayoutParams( paramsBut );

		ObbevelActivity baseActivity = (ObbevelActivity)gameContext.getCurrentHost();
		
		baseActivity.animateButton(b3);
		b3.setTextSize( baseActivity.computeTextSize( b3 ));	
		// Both the back key and a touch outside cancel the dialog.
		errorDialog.setCancelable(true);
		errorDialog.setCanceledOnTouchOutside(true);

		// The dialog is shown through showImmersive so that it takes on the activity's system UI
		// flags.
		showImmersive(errorDialog);
	}
	
	
	
	/**
	 * The window stays non-focusable while it is shown and while the activity's system UI
	 * visibility is copied onto it. It is made focusable only after that. The copy runs only on
	 * API 19 and up. Dim and the transparent background are applied after show.
	 */
	@SuppressLint("NewApi")
	public static void showImmersive(final Dialog errorDialog)
	{
		Activity cuActivity = (Activity)ActivityRegistry.getInstance().getCurrentHost().getContext();
		errorDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		errorDialog.show();
		if(android.os.Build.VERSION.SDK_INT >= 19){//KITKAT
			errorDialog.getWindow().getDecorView().setSystemUiVisibility(cuActivity.getWindow().getDecorView().getSystemUiVisibility());
		}
		errorDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		WindowManager.LayoutParams params = errorDialog.getWindow().getAttributes();
		params.dimAmount = 0.5f;
		errorDialog.getWindow().setAttributes(params);
		errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	
	/**
	 * Shows the dialog and, only when ads are enabled, reports its opening and closing to the
	 * controller. Both the cancel and dismiss listeners call onDialogClosed. A cancel is followed
	 * by a dismiss, so the controller may hear it twice. These listeners replace any set earlier
	 * on the dialog.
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
	 * The About dialog uses the same layout and sizing as showErrorDialog. Its title and text come
	 * from fixed resources.
	 */
	public static void showAboutDialog(boolean statsBtn) {
		
		final ActivityRegistry gameContext = ActivityRegistry.getInstance();
		final AppHost hostTop = gameContext.getCurrentHost();
		
		final Dialog errorDialog = new Dialog(hostTop.getContext());
		final String message_text = hostTop.getContext().getResources().getString(R2.StringRes.app_name) + 
									"\n\n" + hostTop.getContext().getResources().getString(R2.StringRes.about_developed_by) +
									"\n" + hostTop.getContext().getResources().getString(R2.StringRes.about_vadim) +
									"\n" + hostTop.getContext().getResources().getString(R2.StringRes.about_sasha) +
									"\n" + hostTop.getContext().getResources().getString(R2.StringRes.about_obbevel);
		
		DisplayMetrics metrics = new DisplayMetrics();
		Activity activity = (Activity) hostTop.getContext();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);	    
	    // Int division before widening: 1080/22 = 49.
	    float msgTextSize = metrics.widthPixels/22;
		
		errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		errorDialog.setContentView( R2.LayoutRes.connecterror);
		
		AutoResizeTextViewNew tvTitle = (AutoResizeTextViewNew)errorDialog.findViewById(R2.IdRes.error_title);
		tvTitle.setTextSize(200);
		tvTitle.setTypeface(
				gameContext.getCurrentHost().getBoldTypeface());
		tvTitle.setText(R2.StringRes.about);
		tvTitle.setPadding(metrics.widthPixels/(15), metrics.widthPixels/50, metrics.widthPixels/(15), metrics.widthPixels/40 );		
		tvTitle.setGravity(Gravity.LEFT);
		
		
		AutoResizeTextViewNew message = (AutoResizeTextViewNew)errorDialog.findViewById(R2.IdRes.error_text);
		message.setSingleLine(false);
		message.setTextSize(msgTextSize);
		message.setShadowLayer(0, 0, 0, 0);
		message.setTypeface(
				gameContext.getCurrentHost().getBoldTypeface());
		message.setPadding(metrics.widthPixels/30, 0, metrics.widthPixels/30, 0 );
		message.setGravity(Gravity.CENTER);
		message.setText(message_text);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)((metrics.widthPixels * 11/14) * 1.15f), metrics.widthPixels * 8/11);
		LinearLayout linearLayout = (LinearLayout)errorDialog.findViewById(R2.IdRes.scroll_linear);
		if(hostTop.getTracker().getViews() != null && hostTop.getTracker().getViews().size() > 0 && statsBtn)
		{
			params.setMargins(0, (int) ((8.8 * metrics.widthPixels / 36) * 1.15f)*hostTop.getTracker().getViews().size(), 0, 0);	
			linearLayout.setOnClickListener(new OnClickListener(){
				public void onClick(View paramView) {
					errorDialog.cancel();
				}
			});
			
			errorDialog.getWindow().setLayout((int)((metrics.widthPixels * 11/14) * 1.15f), -1);
			LinearLayout.LayoutParams paramsi = new LinearLayout.LayoutParams((int)((metrics.widthPixels * 11/14) * 1.15f), (int) ((8.8 * metrics.widthPixels / 36) * 1.15f));		
			for(int i = 0;i<hostTop.getTracker().getViews().size();i++)
			{
				if(hostTop.getTracker().getViews().get(i).getParent() != null)
				{
					((ViewGroup)hostTop.getTracker().getViews().get(i).getParent()).removeView(hostTop.getTracker().getViews().get(i));
				}
				linearLayout.addView( hostTop.getTracker().getViews().get(i), paramsi);
			}
		} else {
			errorDialog.getWindow().setLayout((int)((metrics.widthPixels * 11/14) * 1.15f), (int) ((8.8 * metrics.widthPixels / 9) * 1.15f));
		}
		params.gravity = Gravity.CENTER;
		errorDialog.getWindow().findViewById(R2.IdRes.connect_error).setLayoutParams(params);
		
		
		LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams((int)(metrics.widthPixels * 11/14 * 1.07), (int)(metrics.widthPixels / 8 * 1.15f));
		tvTitle.setLayoutParams( paramsTitle );
		paramsTitle.gravity = Gravity.CENTER;
		tvTitle.setBackgroundResource( R2.DrawableRes.bg_header_menu1x );
		
		float textSize90 = (metrics.widthPixels / 20);
		message.setTextSize(textSize90);
		
		LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams((int)((metrics.widthPixels * 10/16) * 1.15f), (int) (((metrics.widthPixels / 1.6) * 1.15f) / 2));
		paramsText.gravity = Gravity.CENTER;
		message.setLayoutParams( paramsText );


		
		// The close button keeps its text from the layout, since no text is set here.
		final Button b3 = (Button)errorDialog.findViewById(R2.IdRes.error_close);
		b3.setTypeface(
				gameContext.getCurrentHost().getBoldTypeface());
		b3.setGravity(Gravity.CENTER);
		b3.setOnClickListener(new OnClickListener(){
			public void onClick(View paramView) {
				errorDialog.cancel();
			}
		});

		LinearLayout.LayoutParams paramsBut;
		paramsBut = LayoutParamsFactory.createCenterParams(metrics);
		b3.setLayoutParams( paramsBut );

		ObbevelActivity baseActivity = (ObbevelActivity) gameContext.getCurrentHost();
		float textSize = baseActivity.computeTextSize( b3 );
		
		baseActivity.animateButton(b3);
		// The button text is the computed size divided by 1.7. For example, 34 gives 20.
		b3.setTextSize( textSize / 1.7f);
		errorDialog.setCancelable(true);
		errorDialog.setCanceledOnTouchOutside(true);

		showImmersive(errorDialog);
	}
}
