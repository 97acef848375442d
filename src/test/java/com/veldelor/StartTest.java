/*
 * Checks the app's start chain end to end against the MT core server that TestHost runs on
 * loopback: launch through SplashScreen and Startup, UDP discovery, TCP pairing with the core's
 * PIN, loading, and the Dashboard grid with the screens its cells open. Each test builds its state
 * through TestHost (launch, pair, paired, follow), and TestHost.await runs the main looper until a
 * condition holds or ten seconds pass. The core and the AppVariable singleton live for the whole
 * JVM, so tests read the core's received messages and menus from shared state. Every test is
 * followed by close, which drops the link so the next launch pairs afresh.
 */
package com.veldelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldelor.Activities.SplashScreen;
import com.veldelor.Activities.Startup;
import com.veldelor.Smartplay.View.SmartplayActivity;
import com.veldelor.Utils.AppVariable;
import com.veldelor.Utils.PairingHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import cydafen.SocketMessaging.TCP.SocketClientOnTCP;
import mtcore.MtCoreServer;
import mtcore.SmartplayRoutes;
import mtcore.StartRoutes;

/** The start chain: launcher, UDP discovery, TCP pairing with the core's PIN, loading, Dashboard, and its modules. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs after each test, pass or fail, so that a link or discovery left open cannot carry into
     * the next test's launch.
     */
    @After
    public void close() {
        TestHost.close();
    }

    /**
     * Builds each cell afresh (null convertView) and reads its label, giving the labels in grid
     * position order.
     */
    private static List<String> cells(Dashboard dashboard) {
        GridView grid = dashboard.findViewById(R.id.mygrv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.icontext)).getText().toString());
        }
        return names;
    }

    @Test
    public void theRightPinPairsAndTheDashboardShowsTheCoresModules() throws Exception {
        MtCoreServer core = TestHost.core();
        Dashboard dashboard = TestHost.paired();

        List<String> expected = new ArrayList<>();
        // The expected labels are the core's module names in its order, except that the module
        // named smartplay is shown as Smart Play.
        for (java.util.Map<String, Object> module : StartRoutes.modules) {
            expected.add(module.get("name").equals("smartplay") ? "Smart Play" : (String) module.get("name"));
        }
        assertEquals(expected, cells(dashboard));
        assertTrue(core.received.stream().anyMatch(m -> m.startsWith("JoinMeIn~")));
        // The pair message must carry the core's PIN and the device's loopback address.
        assertTrue(core.received.stream().anyMatch(m -> m.startsWith("pair^" + core.pin + "^") && m.contains("^127.0.0.1^")));
        assertEquals(MtCoreServer.SERIAL, AppVariable.getInstance()._myCoreSystemInfoData.serialNo);
        assertFalse(AppVariable.getInstance()._myScrollingtextData2.mySelelectedTextItems.isEmpty());
        assertTrue(AppVariable.getInstance().IsKaraokeEnabled);

        // once paired, the pair timeout no longer drops the link
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertTrue(AppVariable.getInstance().clientconnected && core.connected());

        // another device on the network announcing a TCP server doesn't move the paired app off its core
        try (DatagramSocket other = new DatagramSocket(new InetSocketAddress("127.0.0.5", 0))) {
            for (String announce : new String[]{"TcpServerStarted~8802", "IAmServer~8802~MTCORE-0002"}) {
                // Both announcements go to the app's UDP discovery port; the byte count uses the
                // string length, which matches for these ASCII strings.
                other.send(new DatagramPacket(announce.getBytes(), announce.length(), InetAddress.getByName("127.0.0.1"), AppVariable.getInstance().udpserverport));
            }
        }
        // Waiting until discovery records the second server proves the packets were handled before
        // the checks that serverip and the link did not change.
        TestHost.await(() -> PairingHandler.getInstance().arrMTCoreServers.containsKey("MTCORE-0002"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MtCoreServer.ADDRESS, AppVariable.getInstance().serverip);
        assertTrue(AppVariable.getInstance().clientconnected);

        // messages sent one after another reach the core in that order
        List<String> sent = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            sent.add("message " + i);
            SocketClientOnTCP.getInstance().sendMessage("message " + i);
        }
        // Waits until all ten messages have arrived, then compares them in order, so a reordering
        // fails even when the count is right.
        TestHost.await(() -> core.received.stream().filter(m -> m.startsWith("message ")).count() == sent.size());
        assertEquals(sent, core.received.stream().filter(m -> m.startsWith("message ")).collect(Collectors.toList()));
    }

    @Test
    public void aRecycledDashboardCellTakesTheIconAndColourOfItsNewModule() throws Exception {
        // a module that is not installed on the core and has a resource problem
        Map<String, Object> bingo = new LinkedHashMap<>(StartRoutes.modules.get(1));
        bingo.put("ModuleID", 98);
        bingo.put("name", "Bingo");
        bingo.put("isInstalledOnCore", "0");
        bingo.put("ProblemWithResource", true);
        StartRoutes.modules.add(bingo);
        try {
            GridView grid = TestHost.paired().findViewById(R.id.mygrv);
            View cell = grid.getAdapter().getView(0, null, grid);
            ImageView icon = cell.findViewById(R.id.iconimage);
            TextView name = cell.findViewById(R.id.icontext);
            int colour = name.getCurrentTextColor();
            assertNotNull(icon.getDrawable());
            // Reusing the first cell's view for the last position, the Bingo module, must clear
            // its icon; reusing it again for position 0 must bring back the original text colour.
            grid.getAdapter().getView(grid.getAdapter().getCount() - 1, cell, grid);
            assertNull(icon.getDrawable());
            grid.getAdapter().getView(0, cell, grid);
            assertEquals(colour, name.getCurrentTextColor());
        } finally {
            // StartRoutes.modules is static and shared, so the extra module is removed even when
            // an assertion fails.
            StartRoutes.modules.remove(bingo);
        }
    }

    @Test
    public void aWrongPinIsRefusedAndPairingCanBeTriedAgain() throws Exception {
        // Reads the right PIN before the wrong one is tried.
        String pin = TestHost.core().pin;
        Startup startup = TestHost.launch();
        AlertDialog first = TestHost.pair("9999");
        // A refused PIN shows a new PIN dialog; waiting for one that is not the first shows the
        // app is ready to try again.
        TestHost.await(() -> TestHost.pinDialog() != null && TestHost.pinDialog() != first);
        assertEquals("Couldn't connect because of an incorrect PIN or passkey.", ShadowToast.getTextOfLatestToast());

        TestHost.pair(pin);
        Dashboard dashboard = TestHost.follow(startup);
        assertEquals(StartRoutes.modules.size(), cells(dashboard).size());
    }

    @Test
    public void tappingAModuleOpensItsScreenOrHasTheCoreLaunchItsApp() throws Exception {
        ComponentName queen = new ComponentName("com.rennorex.queenofhearts", "com.rennorex.queenofhearts.Main");
        TestHost.install(queen);
        Dashboard dashboard = TestHost.paired();
        GridView grid = dashboard.findViewById(R.id.mygrv);

        String[][] screens = {{"smartplayer", "Smartplay.View.SmartplayActivity"}, {"scheduler", "Smartplay.View.Scheduler"},
                {"advscheduler", "Smartplay.View.AdvertScheduler"}, {"karaoke", "karaokequeue.view.KaraokeScreen"},
                {"musicrequest", "karaokequeue.view.MusicQueueScreen"}, {"mediamanager", "Activities.MediaManager"},
                {"syncmanager", "Activities.SyncManager"}, {"backuprestore", "Activities.BackupManager"}, {"systeminfo", "Activities.SystemInfo"},
                {"testcard", "Activities.TestCard"}, {"userguide", "UserGuideVideo.UserGuideVideoActivity"},
                {"scrollingtext2", "ScrollingText2.ScrollingText2"}};
        for (String[] screen : screens) {
            // Finds a menu's grid position by its icon name, assuming the grid lists the cells in
            // the order of mymenus.
            int position = AppVariable.getInstance().mymenus.indexOf(AppVariable.getInstance().mymenus.stream()
                    .filter(m -> m.getIcon().equals(screen[0])).findFirst().get());
            // Each click must start the screen named in the table; the first argument of the
            // assertion names the failing module.
            grid.performItemClick(null, position, 0);
            assertEquals(screen[0], "com.veldelor." + screen[1], shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }

        // another app's module: the core starts it and names it back (corelaunched), then the app opens that app
        grid.performItemClick(null, AppVariable.getInstance().mymenus.size() - 1, 0);
        // The dialog is shown while the core starts the other app; the launch intent comes later,
        // after the core names the app back.
        assertTrue(dashboard.dialogOpeningApp.isShowing());
        TestHost.await(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        Intent launched = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(queen, launched.getComponent());
        assertEquals("rennorex", launched.getStringExtra("launch"));
        assertEquals(MtCoreServer.ADDRESS, launched.getStringExtra("MTcoreIp"));
        assertEquals(MtCoreServer.REGION, launched.getStringExtra("productregion"));
        assertEquals("Queen of Hearts", AppVariable.getInstance().currentPlayingApp);
    }

    @Test
    public void theDashboardShowsWhatTheCorePlaysWhenItOpensAndWhenTheUserComesBack() throws Exception {
        MtCoreServer core = TestHost.core();
        SmartplayRoutes.register(core);
        try {
            // Asks the core over HTTP to start playing before launch, so the Dashboard has
            // something to show as it opens.
            new URL("http://127.0.0.1:" + MtCoreServer.WEB_SERVER_PORT + "/playsmartplay").openStream().close();
            Startup startup = TestHost.launch();
            TestHost.pair(core.pin);
            TestHost.await(() -> shadowOf(startup).peekNextStartedActivity() != null);
            // Built through an ActivityController rather than follow, so the test can later pause
            // and resume the same Dashboard.
            ActivityController<Dashboard> dashboard = Robolectric.buildActivity(Dashboard.class, shadowOf(startup).getNextStartedActivity()).setup();
            TextView now = dashboard.get().findViewById(R.id.txtNowPlaying);
            TestHost.await(() -> now.getText().toString().equals("Now playing: Dancing Queen - Abba"));

            List<MTModule> menus = AppVariable.getInstance().mymenus;
            ((GridView) dashboard.get().findViewById(R.id.mygrv)).performItemClick(null,
                    menus.indexOf(menus.stream().filter(m -> m.getIcon().equals("smartplayer")).findFirst().get()), 0);
            // Pausing the Dashboard before the player opens mirrors Android's lifecycle, so the
            // resume below goes through the path a user returning would.
            dashboard.pause();
            ActivityController<SmartplayActivity> player = Robolectric.buildActivity(SmartplayActivity.class,
                    shadowOf(dashboard.get()).getNextStartedActivity()).setup();
            TextView playing = player.get().findViewById(R.id.txtNowPlaying);
            player.get().findViewById(R.id.btnnext).performClick();
            // Each Next click moves the core one track on, and the player shows the new title.
            TestHost.await(() -> playing.getText().toString().equals("Thriller - Michael Jackson"));
            player.get().findViewById(R.id.btnnext).performClick();
            TestHost.await(() -> playing.getText().toString().equals("Back in Black - AC DC"));
            player.get().CloseMe(null);
            player.pause().stop().destroy();
            dashboard.resume();
            // On resume the Dashboard must show the last track chosen in the player, not the one
            // it showed at first.
            TestHost.await(() -> now.getText().toString().equals("Now playing: Back in Black - AC DC"));
        } finally {
            // Runs on success or failure, calling register on the same core again once the test
            // ends.
            SmartplayRoutes.register(core);
        }
    }

    @Test
    public void pinErrorsAndCancelDropTheLinkAndALaterLaunchPairsAgain() throws Exception {
        MtCoreServer core = TestHost.core();
        Startup startup = TestHost.launch();
        // a PIN under four digits is not sent; the pair timeout then drops the link and restarts from the splash screen
        int sent = core.received.size();
        // Two digits are fewer than four, so the app shows a toast and sends nothing.
        TestHost.pair("12");
        assertEquals("Please input valid pin", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(SplashScreen.class.getName(), shadowOf(startup).getNextStartedActivity().getComponent().getClassName());
        // a discovery broadcast sent just before the PIN dialog paused it may still arrive; no pair message may
        assertTrue(core.received.stream().skip(sent).noneMatch(m -> m.startsWith("pair^")));

        // Cancel drops the link too; the old link's reader, ending later, must leave the new link alone
        Startup second = TestHost.launch();
        TestHost.await(() -> TestHost.pinDialog() != null);
        // The reader thread of the first link is read by reflection so the test can wait until it
        // has ended.
        Field field = SocketClientOnTCP.class.getDeclaredField("clientThread");
        field.setAccessible(true);
        Thread oldLink = (Thread) field.get(SocketClientOnTCP.getInstance());
        TestHost.pinDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppVariable.getInstance().clientconnected);
        assertEquals(SplashScreen.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        Dashboard dashboard = TestHost.paired();
        // Only after the old reader has ended, and its end handled on the main looper, is the new
        // link checked to still be connected with no restart started.
        TestHost.await(() -> !oldLink.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppVariable.getInstance().clientconnected && core.connected());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }
}
