/*
 * Checks the world-score tab activities opened from QuazzleActivity: the menu opens ScoresDuelsTab
 * and a push intent opens ScoresTotalTab. Each tab shows a HighscoreList filled from the server
 * named by the obbevel.server property. name renders one adapter row and reads its name text.
 * shownList waits on TestServer.settle before taking the current tab's view, so the list is filled
 * first. The third test runs a small JDK HttpServer that answers every request with one record
 * lacking the selected attribute.
 */
package com.obbevel.quazzle.deluxe;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obbevel.TestServer;
import com.obbevel.common.R2;
import com.obbevel.common.activity.base.ScoresDuelsTab;
import com.obbevel.common.activity.base.ScoresTotalTab;
import com.obbevel.common.progress.GameProgress;
import com.obbevel.common.scores.HighscoreList;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.TabActivity;

import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The world tables list the server's records of each tab's category, the device's own entry
 * highlighted.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldTablesTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * getView with a null convertView builds a fresh row on every call, with the list as parent.
     */
    private static String name(ListAdapter adapter, int position, HighscoreList list) {
        return ((TextView) adapter.getView(position, null, list).findViewById(R2.IdRes.name)).getText().toString();
    }

    private static HighscoreList shownList(TabActivity tabs) throws InterruptedException {
        TestServer.settle();
        return (HighscoreList) tabs.getTabHost().getCurrentView();
    }

    @Test
    public void theMenuOpensTheWorldTablesWithTheOwnEntryHighlighted() throws Exception {
        QuazzleActivity activity = Robolectric.setupActivity(QuazzleActivity.class);
        // The device id from GameProgress ties the Me record to this device, so its row is the
        // highlighted one.
        String device = new GameProgress(activity, "quazzle").getDeviceId();
        // The addon is URL-encoded; the first row shows it as Figures: 5.
        TestServer.get("/scores/submit?game=quazzle&category=classic&device=x&name=Xena&score=70&addon=5%2B");
        TestServer.get("/scores/submit?game=quazzle&category=classic&device=" + device + "&name=Me&score=40&addon=3");
        shadowOf(activity).clickMenuItem(R2.StringRes.menu_global_scores);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoresDuelsTab.class.getName(), intent.getComponent().getClassName());

        // The intent the menu started is passed to buildActivity, so the tab activity gets exactly
        // the extras the menu set.
        ScoresDuelsTab tabs = Robolectric.buildActivity(ScoresDuelsTab.class, intent).setup().get();
        HighscoreList list = shownList(tabs);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("1.  Xena\nFigures: 5", name(adapter, 0, list));
        View own = adapter.getView(1, null, list);
        assertEquals("2.  Me\nFigures: 3", ((TextView) own.findViewById(R2.IdRes.name)).getText().toString());
        // Only the device's own row has a blue record text.
        assertEquals(Color.BLUE, ((TextView) own.findViewById(R2.IdRes.record)).getCurrentTextColor());

        // Tab index 2 holds a category with no records, so the adapter has a single placeholder
        // row with the no-records text.
        tabs.getTabHost().setCurrentTab(2);
        list = shownList(tabs);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(activity.getString(R2.StringRes.no_records_yet), name(list.getAdapter(), 0, list));
    }

    @Test
    public void theNotificationOpensTheTotalsWhichSayWhenTheyCannotBeRetrieved() throws Exception {
        // The PushRecord extra makes QuazzleActivity start ScoresTotalTab with gameName quazzle
        // right away.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), QuazzleActivity.class).putExtra("PushRecord", true);
        QuazzleActivity activity = Robolectric.buildActivity(QuazzleActivity.class, push).setup().get();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoresTotalTab.class.getName(), intent.getComponent().getClassName());
        assertEquals("quazzle", intent.getStringExtra("gameName"));

        // With the server address unreachable, the list holds one row with the could-not-retrieve
        // text.
        System.setProperty("obbevel.server", "http://127.0.0.1:1");
        ScoresTotalTab tabs = Robolectric.buildActivity(ScoresTotalTab.class, intent).setup().get();
        HighscoreList list = shownList(tabs);
        assertEquals(activity.getString(R2.StringRes.could_not_retrieve_scores), name(list.getAdapter(), 0, list));
    }

    @Test
    public void aRecordWithoutTheSelectedFlagIsListedAsAnotherPlayers() throws Exception {
        QuazzleActivity activity = Robolectric.setupActivity(QuazzleActivity.class);
        // Port 0 lets the system pick a free port, read back later through getAddress.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            // The one record has no selected attribute, so its row is drawn as another player's,
            // dark gray instead of blue.
            byte[] reply = "<records><record><position>1</position><username>Ann</username><recordvalue>9</recordvalue></record></records>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        other.start();
        try {
            System.setProperty("obbevel.server", "http://127.0.0.1:" + other.getAddress().getPort());
            Intent intent = new Intent(activity, ScoresTotalTab.class).putExtra("gameName", "quazzle");
            HighscoreList list = shownList(Robolectric.buildActivity(ScoresTotalTab.class, intent).setup().get());
            assertTrue(name(list.getAdapter(), 0, list).startsWith("1.  Ann"));
            assertEquals(Color.DKGRAY, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R2.IdRes.record)).getCurrentTextColor());
        } finally {
            other.stop(0);
        }
    }
}
