/*
 * Covers the banner and in-app purchases of the game screen on a 360 dp wide screen, with owned
 * items held by the billing library's local implementation. The banner moves into the game-over
 * and message dialogs and is dropped when no-ads is bought. A narrow screen loads no banner. An
 * unpaid restore or a menu purchase changes nothing. Owned items are restored and hint packs
 * consumed. Each purchase request code changes the hint count and the no-ads flag in its own way.
 */
package com.obbevel.common.billing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.appcoins.sdk.billing.LocalBilling;
import com.obbevel.TestServer;
import com.obbevel.common.GameBoard;
import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.R2;
import com.obbevel.common.ads.AdController;
import com.obbevel.common.dialogs.ScoreDialogs;
import com.obbevel.common.layout.DialogHelper;
import com.obbevel.common.progress.GameProgress;
import com.obbevel.quazzle.deluxe.QuazzleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The banner on a wide screen, and purchases through the billing stand-in, which answers unpaid
 * unless a test gives it an owned item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdsAndPurchasesTest {
    /**
     * A server reporting version 1, the current one, so no update dialog appears among the dialogs
     * these tests read.
     */
    @Rule
    public TestServer server = new TestServer(1);

    /**
     * Runs before and after every test, since owned items and the static noAds flag would
     * otherwise carry over between tests.
     */
    @Before
    @After
    public void unpaid() {
        LocalBilling.reset();
        ObbevelActivity.noAds = false;
    }

    private QuazzleActivity start() throws InterruptedException {
        QuazzleActivity activity = Robolectric.setupActivity(QuazzleActivity.class);
        // Lets the start-up requests finish before the test looks at ads or purchases.
        TestServer.settle();
        return activity;
    }

    @Test
    public void theBannerRidesInTheGameOverDialogAndDialogsUntilNoAdsIsBought() throws Exception {
        QuazzleActivity activity = start();
        AdController ads = activity.getAdController();
        assertTrue(ads.isEnabled());
        View banner = ads.getBannerViews().get(0);
        GameProgress progress = new GameProgress(activity, "quazzle");
        GameBoard board = new GameBoard(activity);
        board.setScore(5);
        // A fresh board with score 5 is enough for showGameOver. The banner view must become the
        // first child of the dialog's ad layout, and getStartAdShow reads 1 afterwards.
        new ScoreDialogs(progress, ads).showGameOver(5, 100, board, "1");
        Dialog over = ShadowDialog.getLatestDialog();
        assertSame(banner, ((ViewGroup) over.findViewById(R2.IdRes.adLayout)).getChildAt(0));
        assertEquals(1, progress.getStartAdShow());

        DialogHelper.showMessageResFlag(R2.StringRes.help, R2.StringRes.help_content, R2.StringRes.dialog_ok, true);
        // A later dialog shown with the flag set takes the banner over, so its parent becomes that
        // dialog's scroll layout.
        assertSame(ShadowDialog.getLatestDialog().findViewById(R2.IdRes.scroll_linear), banner.getParent());

        ((ObbevelBillingActivity) activity).onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"order_id\":\"1\",\"productId\":\"no_ads\",\"price\":\"0.99\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ObbevelActivity.noAds);
        // shouldShowAds still reads true after the purchase, while the banner is detached and the
        // controller's banner list is emptied.
        assertTrue(progress.shouldShowAds());
        assertNull(banner.getParent());
        assertTrue(ads.getBannerViews().isEmpty());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp-mdpi")
    public void aNarrowScreenLoadsNoBanner() throws Exception {
        // At 320 dp wide the controller stays disabled.
        assertFalse(start().getAdController().isEnabled());
    }

    @Test
    public void unpaidNothingIsRestoredAndNoAdsFromTheMenuChangesNothing() throws Exception {
        QuazzleActivity activity = start();
        // With nothing owned, the restore still counts as done; the no-ads menu item then starts
        // no activity and leaves ads on.
        assertTrue(new GameProgress(activity, "quazzle").isPurchaseRestored());
        shadowOf(activity).clickMenuItem(R2.StringRes.menu_no_ads);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ObbevelActivity.noAds);
        assertTrue(activity.getAdController().isEnabled());
    }

    @Test
    public void ownedItemsAreRestoredAndHintPacksConsumed() throws Exception {
        LocalBilling.addOwnedItem("no_ads");
        LocalBilling.addOwnedItem("10hints");
        QuazzleActivity activity = start();
        assertTrue(ObbevelActivity.noAds);
        assertFalse(activity.getAdController().isEnabled());
        // Of the two owned items only one is left after start: the hint pack has been consumed and
        // no_ads kept, which also switched ads off.
        assertEquals(1, LocalBilling.getInstance().getPurchases(3, activity.getPackageName(), "inapp", null)
                .getStringArrayList("INAPP_PURCHASE_ITEM_LIST").size());
    }

    @Test
    public void eachPurchaseResultDoesItsPart() throws Exception {
        ObbevelBillingActivity activity = start();
        GameProgress progress = new GameProgress(activity, "quazzle");
        Intent data = new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"order_id\":\"1\",\"productId\":\"p\",\"price\":\"0.99\"}");
        // Hint totals traced: 1002 OK adds 10 (total 10); 1004 OK with bonusVariant 1 adds 35
        // (45). A cancelled 1003 and an OK 1002 without data add nothing (45) and leave noAds off.
        // 1003 OK with bonusVariant 0 adds 20 (65) and turns noAds on.
        activity.onActivityResult(1002, Activity.RESULT_OK, data);
        assertEquals(10, progress.getHints());
        activity.bonusVariant = 1;
        activity.onActivityResult(1004, Activity.RESULT_OK, data);
        assertEquals(45, progress.getHints());
        activity.onActivityResult(1003, Activity.RESULT_CANCELED, data);
        activity.onActivityResult(1002, Activity.RESULT_OK, null);
        assertEquals(45, progress.getHints());
        assertFalse(ObbevelActivity.noAds);
        activity.bonusVariant = 0;
        activity.onActivityResult(1003, Activity.RESULT_OK, data);
        assertEquals(65, progress.getHints());
        assertTrue(ObbevelActivity.noAds);
    }
}
