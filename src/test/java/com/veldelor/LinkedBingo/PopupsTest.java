/*
 * Pairs a dashboard with the core and exercises three links. The core's command~ pushes become
 * overlays shown by FloatingWidgetService, and the button pressed returns to the core.
 * corelaunched~ and the child apps' broadcasts open, reopen or close module apps. The internet
 * monitor, ConnectionService, sets the online flag while overlays stay up. Service starts are
 * taken from the shadow application's queue and handed to the service by hand. runFloating keeps
 * one FloatingWidgetService per test, so its overlays persist between commands. Setup adds a
 * second module to the core's static module list before pairing, and teardown removes it.
 */
package com.veldelor.LinkedBingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.veldelor.Dashboard;
import com.veldelor.LinkedBingo.PopupManager.FloatingWidgetService;
import com.veldelor.MTModule;
import com.veldelor.R;
import com.veldelor.TestHost;
import com.veldelor.Utils.AppVariable;
import com.veldelor.Utils.ConnectionService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mtcore.MtCoreServer;
import mtcore.PopupRoutes;
import mtcore.StartRoutes;

/**
 * Server popups (the core's command~ over TCP becomes an overlay; the button pressed goes back as commandaction~),
 * child apps (corelaunched opens the module's app; the child's broadcasts reopen a module) and the internet monitor.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {
    /**
     * Component names the tests install and expect in launch intents: QUEEN for the existing
     * module, KEYS for the module added in setup.
     */
    static final ComponentName QUEEN = new ComponentName("com.rennorex.queenofhearts", "com.rennorex.queenofhearts.Main");
    static final ComponentName KEYS = new ComponentName("com.rennorex.luckykeys", "com.rennorex.luckykeys.Main");
    final Application app = RuntimeEnvironment.getApplication();
    final AppVariable vars = AppVariable.getInstance();
    MtCoreServer core;
    Dashboard dashboard;
    FloatingWidgetService floating;
    /**
     * Kept so teardown can remove this exact map from the shared StartRoutes.modules list.
     */
    Map<String, Object> luckyKeys;

    @Before
    public void paired() throws Exception {
        core = TestHost.core();
        // a second app module on the core, beside Queen of Hearts
        luckyKeys = new LinkedHashMap<>(StartRoutes.modules.stream().filter(m -> m.get("name").equals("Queen of Hearts")).findFirst().get());
        luckyKeys.put("ModuleID", 99);
        luckyKeys.put("name", "Lucky Keys");
        luckyKeys.put("icon", "luckykeys");
        luckyKeys.put("namespace", KEYS.getPackageName());
        StartRoutes.modules.add(luckyKeys);
        // The module is added before pairing so the dashboard's menu includes it. received is
        // cleared so tests see only the messages sent after pairing.
        dashboard = TestHost.paired();
        core.received.clear();
    }

    @After
    public void close() {
        StartRoutes.modules.remove(luckyKeys);
        TestHost.close();
    }

    /** The next start of the given service, passing over starts of others. */
    private Intent nextService(Class<?> service) {
        // Each poll discards one queued start of another service. Only when the head of the queue
        // matches is it consumed by the return below.
        TestHost.await(() -> {
            Intent next = shadowOf(app).peekNextStartedService();
            if (next != null && !next.getComponent().getClassName().equals(service.getName())) {
                shadowOf(app).getNextStartedService();
            }
            return next != null && next.getComponent().getClassName().equals(service.getName());
        });
        return shadowOf(app).getNextStartedService();
    }

    /** Hands FloatingWidgetService the start the app made, as Android would. */
    private void runFloating() {
        Intent started = nextService(FloatingWidgetService.class);
        // The service is created once per test and reused, so overlays added by earlier commands
        // stay on screen. Each call consumes one start.
        if (floating == null) {
            floating = Robolectric.buildService(FloatingWidgetService.class, started).create().get();
        }
        floating.onStartCommand(started, 0, 1);
    }

    /** The overlay windows on screen. */
    private List<View> overlays() {
        List<View> overlays = new ArrayList<>();
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            // Only views added as TYPE_APPLICATION_OVERLAY are counted, so other windows do not
            // count as popups.
            if (((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                overlays.add(v);
            }
        }
        return overlays;
    }

    private void tap(String module) {
        List<MTModule> menus = vars.mymenus;
        // The grid position is the module's index in mymenus. A name that is missing throws
        // NoSuchElementException from get().
        int position = menus.indexOf(menus.stream().filter(m -> m.getName().equals(module)).findFirst().get());
        ((GridView) dashboard.findViewById(R.id.mygrv)).performItemClick(null, position, 0);
    }

    private Intent nextActivity() {
        TestHost.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** A child app's broadcast to this app. */
    private void fromChild(String key, String appName) {
        app.sendBroadcast(new Intent("com.rennorex.BroadcastReceiverUI").putExtra("KeyName", key).putExtra("AppName", appName));
        // Idling the main looper runs the receivers before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages this app broadcast to the given child app. */
    private List<String> toChild(ComponentName child) {
        List<String> keys = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            // Filters by action and by package, so messages to other children or with other
            // actions are ignored. Order is the order sent.
            if ("com.rennorex.BroadcastReceiverChild".equals(i.getAction()) && child.getPackageName().equals(i.getPackage())) {
                keys.add(i.getStringExtra("KeyName"));
            }
        }
        return keys;
    }

    @Test
    public void anInvitationIsShownAndTheButtonPressedGoesBackToTheCore() {
        PopupRoutes.invite(core, "join", "decline", "later");
        runFloating();
        assertEquals(1, overlays().size());
        overlays().get(0).findViewById(R.id.btnnegative).performClick();
        // Pressing a button removes the overlay at once, before the core's reply.
        assertTrue(overlays().isEmpty());
        TestHost.await(() -> PopupRoutes.actionsTaken(core).equals(List.of("decline")));
    }

    @Test
    public void anInvitationOutlastsTheInternetMonitorsTicksUntilItsButtonIsPressed() throws Exception {
        PopupRoutes.pingHost(true);
        // The monitor is built from the start the app itself made, so it runs with that intent.
        ServiceController<ConnectionService> monitor = Robolectric.buildService(ConnectionService.class, nextService(ConnectionService.class)).create().startCommand(0, 1);
        try {
            PopupRoutes.invite(core, "join", "decline", "later");
            // The invitation may arrive on a later start, so runFloating runs on each poll until
            // an overlay with btnnegative appears.
            TestHost.await(() -> {
                runFloating();
                return invitation() != null;
            });
            // Three more starts, as the monitor's ticks, must leave the invitation on screen.
            for (int tick = 0; tick < 3; tick++) {
                runFloating();
            }
            // the ticks still set the online flag while the invitation stays
            vars.IsOnline = true;
            // The flag is forced true and the ping host turned off, so the wait below ends only
            // when a tick sets it false while the invitation is still up.
            PopupRoutes.pingHost(false);
            TestHost.await(() -> {
                runFloating();
                return !vars.IsOnline;
            });
            invitation().findViewById(R.id.btnpositive).performClick();
            TestHost.await(() -> PopupRoutes.actionsTaken(core).equals(List.of("join")));
        } finally {
            monitor.destroy();
        }
    }

    private View invitation() {
        // The invitation is the only overlay here with btnnegative; null means none is shown.
        return overlays().stream().filter(v -> v.findViewById(R.id.btnnegative) != null).findFirst().orElse(null);
    }

    @Test
    public void alertsAndToastsShowTheirTextAndBadCommandsShowNothing() {
        PopupRoutes.alert(core, "Game starts in 5 minutes", "ok");
        runFloating();
        View alert = overlays().get(0);
        assertEquals("Game starts in 5 minutes", ((TextView) alert.findViewById(R.id.textmsg1)).getText().toString());
        alert.findViewById(R.id.btnpositive).performClick();
        TestHost.await(() -> PopupRoutes.actionsTaken(core).equals(List.of("ok")));

        // a popup type the app does not know, and data that is not Base64 JSON, reach the service without data: no popup
        core.push("command~" + Base64.getEncoder().encodeToString("{\"PopupData\":{\"CLASSNAME\":\"PopupSurvey\",\"INSTANCE\":{}}}".getBytes()));
        core.push("command~%%%");
        runFloating();
        runFloating();
        assertTrue(overlays().isEmpty());
        PopupRoutes.toast(core, "Linked game joined");
        // A toast command shows a toast in the custom view and adds no overlay.
        runFloating();
        assertTrue(overlays().isEmpty());
        assertEquals("Linked game joined", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtmessage)).getText().toString());
    }

    @Test
    public void theCoreLaunchingAModuleOpensThatModulesAppWithItsExtras() {
        TestHost.install(QUEEN);
        // the module tapped last is one of this app's screens; then the core starts Queen of Hearts
        tap("Scrolling Text");
        nextActivity();
        // The push format is corelaunched~, then the module name, then the region.
        core.push("corelaunched~Queen of Hearts~" + MtCoreServer.REGION);
        Intent launched = nextActivity();
        assertEquals(QUEEN, launched.getComponent());
        assertEquals("rennorex", launched.getStringExtra("launch"));
        assertEquals(MtCoreServer.ADDRESS, launched.getStringExtra("MTcoreIp"));
        assertEquals("8810", launched.getStringExtra("coreapptcpport"));
        assertEquals("8811", launched.getStringExtra("coreappwebserverport"));
        assertEquals(MtCoreServer.REGION, launched.getStringExtra("productregion"));
        // Each default is the opposite of the expected value, so these pass only if the extras are
        // present with those values.
        assertTrue(launched.getBooleanExtra("IsVideoEnabled", false) && launched.getBooleanExtra("IsKaraokeEnabled", false));
        assertFalse(launched.getBooleanExtra("IsExplicitContentAllowed", true) || launched.getBooleanExtra("UseIPC", true));
        // childapprunning turns true once the child app is launched.
        TestHost.await(() -> vars.childapprunning);
    }

    @Test
    public void aModuleNotInstalledHereOrNotOnTheCoresListOpensNothing() {
        TestHost.install(QUEEN);
        // tapped, Lucky Keys is launched by the core (corelaunched) but is not on this device: the Dashboard stays usable
        tap("Lucky Keys");
        // The opening dialog shows right after the tap and then closes, since KEYS is not
        // installed.
        assertTrue(dashboard.dialogOpeningApp.isShowing());
        TestHost.await(() -> !dashboard.dialogOpeningApp.isShowing());
        // A module not on the core's list opens nothing, so the first activity started is QUEEN's.
        core.push("corelaunched~Bingo Classic~" + MtCoreServer.REGION);
        core.push("corelaunched~Queen of Hearts~" + MtCoreServer.REGION);
        assertEquals(QUEEN, nextActivity().getComponent());
    }

    @Test
    public void aChildAppClosingToOpenLuckyKeysHasTheDashboardReopenIt() {
        TestHost.install(QUEEN);
        TestHost.install(KEYS);
        tap("Queen of Hearts");
        assertEquals(QUEEN, nextActivity().getComponent());
        fromChild("UIChildAppIsClosingOpenLuckyKeys", "Queen of Hearts");
        // Before the dashboard opens KEYS, the running child QUEEN is told to close.
        assertEquals(List.of("CloseRunningChildApp"), toChild(QUEEN));
        assertEquals(KEYS, nextActivity().getComponent());
        assertEquals("Lucky Keys", vars.currentPlayingApp);
        // The core gets a JSON message naming the module now playing.
        assertTrue(core.received.stream().anyMatch(m -> m.startsWith("{") && m.contains("\"name\":\"Lucky Keys\"")));
    }

    @Test
    public void childAppsSayWhetherTheRunningAppIsAliveOrClosing() {
        TestHost.install(QUEEN);
        tap("Queen of Hearts");
        nextActivity();
        TestHost.await(() -> vars.childapprunning);
        vars.childapprunning = false;
        // A running signal from an app that is not the current one leaves the flag false.
        fromChild("UIChildAppRunning", "Lucky Keys");
        assertFalse(vars.childapprunning);
        fromChild("UIChildAppRunning", "Queen of Hearts");
        assertTrue(vars.childapprunning);
        fromChild("BingoUILaunched", "Queen of Hearts");
        // BingoUILaunched sends nothing back to the child.
        assertTrue(toChild(QUEEN).isEmpty());

        fromChild("UIChildAppIsClosing", "Queen of Hearts");
        assertEquals(List.of("CloseRunningChildApp"), toChild(QUEEN));
        // A closing child clears the running flag, the selected module and the current app name.
        assertFalse(vars.childapprunning);
        assertNull(vars.SelectedModule);
        assertEquals("", vars.currentPlayingApp);
    }

    @Test
    public void theInternetMonitorTellsTheDashboardWhetherThePingHostAnswers() throws Exception {
        PopupRoutes.pingHost(true);
        vars.IsOnline = false;
        // The flag starts false, so only the monitor's first tick can set it.
        ServiceController<ConnectionService> monitor = Robolectric.buildService(ConnectionService.class, nextService(ConnectionService.class)).create().startCommand(0, 1);
        try {
            runFloating();
            assertTrue(vars.IsOnline);
            // The monitor's tick starts FloatingWidgetService, and that start produces one
            // overlay.
            assertEquals(1, overlays().size());

            PopupRoutes.pingHost(false);
            TestHost.await(() -> {
                // Each tick of the monitor starts the floating service again, so every queued
                // start is handed over until the flag drops.
                Intent tick = shadowOf(app).getNextStartedService();
                if (tick != null) {
                    floating.onStartCommand(tick, 0, 1);
                }
                return !vars.IsOnline;
            });
            assertEquals(1, overlays().size());
        } finally {
            monitor.destroy();
        }

        // started again, as each Dashboard does, and then destroyed: the monitor stops ticking
        monitor = Robolectric.buildService(ConnectionService.class).create().startCommand(0, 1).startCommand(0, 2);
        monitor.destroy();
        Thread.sleep(1500);
        // Drains starts queued before the destroy; after a further wait, no new start may appear.
        while (shadowOf(app).getNextStartedService() != null) {
            // ticks made before the destroy
        }
        Thread.sleep(1500);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
