package com.veldelor;

import android.widget.GridView;
import android.widget.TextView;

import com.veldelor.Activities.Startup;
import com.veldelor.Utils.AppVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mtcore.MtCoreServer;

/**
 * The app's start, for the README: runs the stand-in MT core with a PIN (-Dpin=..., default 1234), then the launcher
 * hosted by Robolectric on loopback, enters the PIN and prints what the Dashboard shows. Not part of the test run
 * (its name doesn't end in Test): mvn -B -o -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dpin=1234
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MtCoreServer core = TestHost.core();
        // When -Dpin is given it replaces the core's PIN before the app connects, so the PIN
        // printed and entered is the one the core checks.
        core.pin = System.getProperty("pin", core.pin);
        System.out.println("MT core stand-in on " + MtCoreServer.ADDRESS + " (UDP " + MtCoreServer.UDP_PORT + ", TCP " + MtCoreServer.TCP_PORT
                + ", HTTP " + MtCoreServer.WEB_SERVER_PORT + "), PIN " + core.pin);
        Startup startup = TestHost.launch();
        System.out.println("SplashScreen -> Startup: device 127.0.0.1 searching for the MT core");
        // Discovery and the TCP link run off the main thread; the PIN dialog appearing is what
        // shows the core was found.
        TestHost.await(() -> TestHost.pinDialog() != null);
        System.out.println("Found the core at " + AppVariable.getInstance().serverip + ":" + AppVariable.getInstance().tcpserverport
                + "; it asks for its PIN; entering " + core.pin);
        TestHost.pair(core.pin);
        // The activity Startup opens after pairing must be a Dashboard, or this assignment fails.
        Dashboard dashboard = TestHost.follow(startup);
        System.out.println("Dashboard of " + AppVariable.getInstance()._myCoreSystemInfoData.serialNo + " (core "
                + AppVariable.getInstance()._myCoreSystemInfoData.coreVersionNo + ")");
        System.out.println("  now playing: " + ((TextView) dashboard.findViewById(R.id.txtNowPlaying)).getText());
        GridView grid = dashboard.findViewById(R.id.mygrv);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView name = grid.getAdapter().getView(i, null, grid).findViewById(R.id.icontext);
            System.out.println("  [" + AppVariable.getInstance().mymenus.get(i).getIcon() + "] " + name.getText());
        }
        // Drops the link and pauses discovery so no socket work is left running when the runner
        // ends.
        TestHost.close();
    }
}
