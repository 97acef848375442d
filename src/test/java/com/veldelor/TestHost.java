package com.veldelor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.veldelor.Activities.SplashScreen;
import com.veldelor.Activities.Startup;
import com.veldelor.Utils.AppVariable;
import com.veldelor.socket_messaging.SocketMessageHandler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import cydafen.SocketMessaging.TCP.SocketClientOnTCP;

import mtcore.MtCoreServer;

/** Shared test set-up: the stand-in MT core server on loopback, and a wait that runs the main looper. */
public final class TestHost {
    private static MtCoreServer core;

    private TestHost() {
    }

    /** The stand-in core, started once per test JVM on 127.0.0.1, with the app pointed at it. */
    public static synchronized MtCoreServer core() {
        // Created on first use and never stopped. Every test in the JVM shares this server, its
        // PIN and its received log.
        if (core == null) {
            try {
                core = new MtCoreServer();
                core.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // Set on every call, not only the first, because a test may leave serverip pointing
        // elsewhere.
        AppVariable.getInstance().serverip = "127.0.0.1";
        return core;
    }

    /** A running Dashboard, which ClsRequestmanager and the screens take as their host activity. */
    public static Dashboard dashboard() {
        core();
        return Robolectric.buildActivity(Dashboard.class).setup().get();
    }

    /** Puts the device on a connected Wi-Fi network with the address 127.0.0.1, so that discovery stays on loopback. */
    public static void loopbackNetwork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A connected Wi-Fi network is reported so the app's network check lets discovery start.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    /** Starts the app as its launcher does, on a fresh process's state: SplashScreen, then the Startup it opens. */
    public static Startup launch() throws Exception {
        core();
        loopbackNetwork();
        // close() leaves pauseUDPSocket true, which would keep discovery stopped. The other flags
        // and the menus are reset so this launch starts from nothing.
        AppVariable.getInstance().pauseUDPSocket = false;
        AppVariable.getInstance().clientconnected = false;
        AppVariable.getInstance().childapprunning = false;
        AppVariable.getInstance().mymenus.clear();
        // The empty body is intended: each call removes one queued intent. Old intents would
        // otherwise be mistaken for this launch's.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // activities the last run asked for (a reset starts SplashScreen twice: A.md 4.4)
        }
        return follow(Robolectric.buildActivity(SplashScreen.class).setup().get());
    }

    /** Launches the app and pairs it with the core's PIN; returns the Dashboard it opens. */
    public static Dashboard paired() throws Exception {
        String pin = core().pin;
        Startup startup = launch();
        pair(pin);
        return follow(startup);
    }

    /** Installs another app on the device, with the given launcher activity. */
    public static void install(ComponentName main) {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packages).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(packages).addIntentFilterForActivity(main, launcher);
    }

    /** Opens, as Android would, the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws Exception {
        // Activities are started from the main looper after socket work on other threads, so the
        // wait runs the looper until one is queued.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class comes from the intent's explicit component. The intent itself is passed so its
        // extras reach the new activity.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Waits for the core's PIN dialog, enters the PIN and taps Pair; returns the dialog. */
    public static AlertDialog pair(String pin) {
        await(() -> pinDialog() != null);
        AlertDialog dialog = pinDialog();
        ((EditText) dialog.findViewById(R.id.pairing_subhead)).setText(pin);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the Pair click posted before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** The PIN dialog on screen, if any. */
    public static AlertDialog pinDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest alert may be another dialog or a dismissed one. Only a showing dialog with
        // the PIN field counts.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.pairing_subhead) != null ? dialog : null;
    }

    /** Drops the app's link to the core and its discovery, as when the app is closed. */
    public static void close() {
        // The flag is set only for the teardown, so the disconnect is handled as an app close and
        // later tests start with it false.
        Dashboard.isClosingApp = true;
        SocketClientOnTCP.getInstance().disconnectFromServer();
        AppVariable.getInstance().pauseUDPSocket = true;
        AppVariable.getInstance().appinforeground = false;
        // The next launch gets a fresh message handler instead of this test's.
        SocketMessageHandler.DestroyInstance();
        Dashboard.isClosingApp = false;
    }

    /** Destroys a screen as rotation or the system does, not through its close button; tells whether its handler
     *  still holds the connection check that the screen had posted. */
    public static boolean destroyedKeeps(ActivityController<?> screen, Handler handler, Runnable check) {
        // Without this check, a false result would also pass when the check had never been posted.
        if (!handler.hasCallbacks(check)) {
            fail("the connection check was not posted");
        }
        screen.pause().stop().destroy();
        return handler.hasCallbacks(check);
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void await(BooleanSupplier condition) {
        // The deadline is wall-clock time because the socket threads need real time. The looper is
        // idled on each pass and sleeps 20 ms between checks.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the loop still runs until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in time");
    }
}
