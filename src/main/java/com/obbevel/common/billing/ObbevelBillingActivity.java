/*
 * Connects an activity to the AppCoins in-app billing service, restores owned purchases, starts
 * the no-ads purchase and applies the results of purchase flows. onCreate binds the service on a
 * background thread. onServiceConnected stores the binder and, when settings say purchases were
 * not yet restored, runs restorePurchases on another thread. Purchase results come back through
 * onActivityResult, keyed by request code, which updates the inherited settings and the static
 * ObbevelActivity.noAds flag and asks refreshListener to redraw on the main thread. Subclasses
 * supply getDeveloperPayload and may override onPurchaseCompleted.
 */
package com.obbevel.common.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.appcoins.billing.AppcoinsBilling;
import com.appcoins.migrator.BillingUtils;
import com.appcoins.migrator.Utils;
import com.appcoins.sdk.billing.WalletBinderUtil;
import com.appcoins.sdk.billing.helpers.AppCoinsPendingIntentCaller;
import com.appcoins.sdk.billing.helpers.AppcoinsBillingStubHelper;
import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.ObbevelBaseActivity;
import com.obbevel.common.ads.AdController;
import com.obbevel.common.tracking.Analytics;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public abstract class ObbevelBillingActivity extends ObbevelBaseActivity {

	/**
	 * Product ids, filled once by the static initializer and shared by every instance; itemBundle
	 * holds this same list under "ITEM_ID_LIST".
	 */
	public static ArrayList<String> itemIds = new ArrayList<String>();
	public static Bundle itemBundle = new Bundle();
	/**
	 * Set only in onServiceConnected and cleared on disconnect, so it is null before the first
	 * connection and after a loss; every caller checks it for null first.
	 */
	AppcoinsBilling billingService;

	/**
	 * May be null; refresh() is always posted to a main-thread handler rather than called
	 * directly.
	 */
	protected AdController refreshListener;
    // 1 adds 10 extra hints to every hint pack
    public int bonusVariant = 0;

	ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			billingService = AppcoinsBillingStubHelper.Stub.asInterface(service);
			// getPurchases is a blocking remote call, so the restore runs on a new thread instead
			// of the main thread that delivers this callback.
			new Thread(
					new Runnable() {
						public void run() {
							if (settings!=null && !settings.isPurchaseRestored()) {
								restorePurchases();
							}
						};
					}
					).start();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			billingService = null;
		}
	};

	public String noAdsLabel = null;
	public String hintsNoAdsLabel = null;
	public String hints10Label = null;
	public String hints25Label = null;

	abstract public String getDeveloperPayload();

	protected void restorePurchases() {
		try {
			if (this.billingService != null) {
				// API version 3, type "inapp", and a null continuation token, so only the first
				// page of owned purchases is read.
				Bundle ownedItems = billingService.getPurchases(3, this.getPackageName(), "inapp", null);
				int response = ownedItems.getInt("RESPONSE_CODE");
				if (response == 0) {
					ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
					ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
					ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

					// Marked before the list is processed, so if parsing throws part way the
					// restore still will not repeat on the next connection.
					settings.markPurchaseRestored();

					if (purchaseDataList != null && signatureList != null && ownedSkus != null) {
						// Iterates purchaseDataList; ownedSkus and signatureList are only required
						// to be non-null.
						for (int i = 0; i < purchaseDataList.size(); ++i) {
							String purchaseData = purchaseDataList.get(i);
							JSONObject dt = new JSONObject(purchaseData);
                            final String productIdRestored = dt.getString("productId");
							// Both "no_ads" and "20hints_noads" restore ad removal; the refresh
							// goes through the main looper because this loop runs on a background
							// thread.
							if(productIdRestored.equals("no_ads")) {
								ObbevelActivity.noAds = true;
								settings.setAdsRemoved(true);
								new Handler(Looper.getMainLooper()).post(
										new Runnable() {
											public void run() {
												if (refreshListener != null) refreshListener.refresh();
											}
										}
								);
							}
                            if(productIdRestored.equals("20hints_noads")) {
                                ObbevelActivity.noAds = true;
                                settings.setAdsRemoved(true);
                                new Handler(Looper.getMainLooper()).post(
                                        new Runnable() {
                                            public void run() {
                                                if (refreshListener != null) refreshListener.refresh();
                                            }
                                        }
                                );
                            }
                            // Hint packs are consumed here without adding hints. The token comes
                            // from "token", falling back to "purchaseToken", and to an empty
                            // string when both are absent.
                            if(productIdRestored.equals("10hints")) {
                                String token = dt.optString("token", dt.optString("purchaseToken"));
                                billingService.consumePurchase(3, this.getPackageName(), token);
                            }
                            if(productIdRestored.equals("25hints")) {
                                String token = dt.optString("token", dt.optString("purchaseToken"));
                                billingService.consumePurchase(3, this.getPackageName(), token);
                            }
						}
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static {
		// Runs once when the class loads, before any instance exists.
		itemIds.add ("no_ads");
        itemIds.add ("20hints_noads");
        itemIds.add ("10hints");
        itemIds.add ("25hints");
		itemBundle.putStringArrayList("ITEM_ID_LIST", itemIds);

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1001 is the request code buyNoAds passes to the purchase flow.
		if (requestCode == 1001) {
			if (data != null) {
				int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
				final String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
				final String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

				// Only resultCode decides the outcome; the response code and signature read above
				// do not affect it.
				if (resultCode == Activity.RESULT_OK) {
					ObbevelActivity.noAds = true;
					settings.setAdsRemoved(true);
					// new Handler() binds to the looper of the calling thread, which for
					// onActivityResult is the main thread.
					new Handler().post(
							new Runnable() {
								public void run() {
									if (refreshListener != null) refreshListener.refresh();
								}
							}
							);
					// Ad removal is already applied above, so a missing field or null purchaseData
					// only prints a stack trace and does not undo the grant.
					try {
						JSONObject ptr = new JSONObject(purchaseData);
                        String purchase_id = ptr.getString("order_id");
                        String product_id = ptr.getString("productId");
                        Double priceB = Double.valueOf(Double.parseDouble(ptr.getString("price")));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
        // 1003 grants both hints and ad removal: 20 hints, or 30 when bonusVariant is 1.
        if (requestCode == 1003) {
            if (data != null) {
                int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                final String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                final String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

                if (resultCode == Activity.RESULT_OK) {
                    ObbevelActivity.noAds = true;
                    if(bonusVariant == 1) {
                        settings.setHints(settings.getHints() + 20 + 10);
                    } else {
                        settings.setHints(settings.getHints() + 20);
                    }
                    // The hook runs after the hints are stored but before setAdsRemoved, so an
                    // override sees the new hint count while the ads flag in settings may still be
                    // false.
                    onPurchaseCompleted();
                    settings.setAdsRemoved(true);
                    // The category carries the device language, for example "Hint_en"; the label
                    // is the settings tracking label and the value is 1.
                    Analytics.getInstance().trackEvent("Hint_"+ Locale.getDefault().getLanguage(), "BuyPack2",""+settings.getTrackingLabel(),1L);
                    new Handler().post(
                            new Runnable() {
                                public void run() {
                                    if (refreshListener != null) refreshListener.refresh();
                                }
                            }
                    );
                    try {
                        JSONObject ptr = new JSONObject(purchaseData);
                        String purchase_id = ptr.getString("order_id");
                        String product_id = ptr.getString("productId");
                        Double priceB = Double.valueOf(Double.parseDouble(ptr.getString("price")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // 1002 adds 10 hints (20 when bonusVariant is 1) and leaves ads and refreshListener
        // untouched.
        if (requestCode == 1002) {
            if (data != null) {
                int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                final String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                final String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

                if (resultCode == Activity.RESULT_OK) {
                    if(bonusVariant == 1) {
                        settings.setHints(settings.getHints() + 10 + 10);
                    } else {
                        settings.setHints(settings.getHints() + 10);
                    }
                    onPurchaseCompleted();
                    Analytics.getInstance().trackEvent("Hint_"+Locale.getDefault().getLanguage(), "BuyPack1",""+settings.getTrackingLabel(),1L);
                    try {
                        JSONObject ptr = new JSONObject(purchaseData);
                        String purchase_id = ptr.getString("order_id");
                        String product_id = ptr.getString("productId");
                        Double priceB = Double.valueOf(Double.parseDouble(ptr.getString("price")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // 1004 adds 25 hints (35 when bonusVariant is 1), also without removing ads.
        if (requestCode == 1004) {
            if (data != null) {
                int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                final String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                final String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

                if (resultCode == Activity.RESULT_OK) {
                    if(bonusVariant == 1) {
                        settings.setHints(settings.getHints() + 25 + 10);
                    } else {
                        settings.setHints(settings.getHints() + 25);
                    }
                    onPurchaseCompleted();
                    Analytics.getInstance().trackEvent("Hint_"+Locale.getDefault().getLanguage(), "BuyPack3",""+settings.getTrackingLabel(),1L);
                    try {
                        JSONObject ptr = new JSONObject(purchaseData);
                        String purchase_id = ptr.getString("order_id");
                        String product_id = ptr.getString("productId");
                        Double priceB = Double.valueOf(Double.parseDouble(ptr.getString("price")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
	}

    /**
     * Empty hook that runs after hints are credited for request codes 1002, 1003 and 1004, never
     * for 1001.
     */
    public void onPurchaseCompleted(){

    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The service is bound from a new thread, so billingService stays null for a short time
		// after onCreate and early purchase calls do nothing.
		new Thread (
				new Runnable(){
					public void run () {
						Intent intent = new Intent(BillingUtils.getBillingServiceActionProxy());
						intent.setPackage(BillingUtils.getBillingServicePackageProxy());
						WalletBinderUtil.bindService(ObbevelBillingActivity.this, intent, serviceConnection, Context.BIND_AUTO_CREATE);
					}
				}
				).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinds only while billingService is set, that is, after a connection was made and not
		// lost.
		if(this.billingService != null) BillingUtils.unbindServiceProxyWallet(this, this.serviceConnection);
	}

	public void buyNoAds() {
		try {
			if (this.billingService != null) {
				final String packageName = this.getPackageName();
                final String product = "no_ads";
				// Developer payload from the subclass is wrapped by BillingUtils before it is
				// sent.
				Bundle buyIntentBundle = this.billingService.getBuyIntent(3, packageName, product,
						"inapp", BillingUtils.buildIntentPayload(getDeveloperPayload()));
				// Runs before the pending intent is checked, so it fires even when the bundle
				// holds no BUY_INTENT.
				Utils.addEventPurchaseIntent(packageName, product);
				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
				if (pendingIntent != null) {
					// Request code 1001 sends the result to the no-ads branch of onActivityResult.
					AppCoinsPendingIntentCaller.startPendingAppCoinsIntent(this, pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (IntentSender.SendIntentException e) {
			e.printStackTrace();
		}
	}
}
