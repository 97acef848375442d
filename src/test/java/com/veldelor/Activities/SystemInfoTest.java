/*
 * Checks the System Info screen. It shows the core's details and the phone's address, lists the
 * core's system info rows in a fixed order, and starts one of three screens from each of its
 * buttons. The report button's visibility depends on the core's app version. When the screen is
 * built without pairing, the core's system info is fetched from its GetSystemInfo address and
 * parsed into AppVariable, in place of the data Startup would load. Teardown closes the host after
 * each test.
 */
package com.veldelor.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rennorex.mtlite.SystemInfo.CoreSystemInfoData;
import com.veldelor.R;
import com.veldelor.TestHost;
import com.veldelor.Utils.AppVariable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mtcore.MtCoreServer;

@RunWith(RobolectricTestRunner.class)
public class SystemInfoTest {

    @After
    public void close() {
        TestHost.close();
    }

    private static String text(SystemInfo screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCoresInfoAndThePhonesAddressAndOpensItsThreeScreens() throws Exception {
        // launched and paired, so Startup has loaded the core's system info and the phone knows its address
        TestHost.paired();
        SystemInfo screen = Robolectric.buildActivity(SystemInfo.class).setup().get();

        assertEquals("Core Device Ip: " + MtCoreServer.ADDRESS, text(screen, R.id.localIp));
        assertEquals("UI Device Ip: 127.0.0.1", text(screen, R.id.uilocalIp));
        assertEquals("Technical Support: 0100 000 000", text(screen, R.id.technicalsupport));
        ListView list = screen.findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.key)).getText() + "=" + ((TextView) row.findViewById(R.id.value)).getText());
        }
        // Rows are compared as key=value strings in adapter order, so a reordered row or a changed
        // key fails. The core version reads "1.66 -- 66" while the host version reads "1.66(66)".
        assertEquals(Arrays.asList("Unit ID=UNIT-1", "Server Address =" + MtCoreServer.ADDRESS + ":8801",
                "WiFi MAC Address=02:00:00:00:00:01", "Lan MAC Address=02:00:00:00:00:02", "Core Android version=9",
                "Serial Number=" + MtCoreServer.SERIAL, "Core App Version =1.66 -- 66", "Host App Version=1.66(66)"), rows);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnreport).getVisibility());
        screen.findViewById(R.id.btnreport).performClick();
        // getNextStartedActivity consumes one started intent per call, so each button's intent is
        // read right after its click.
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReportError.class.getName(), report.getComponent().getClassName());
        // The report screen is started with an empty "data" extra.
        assertEquals("", report.getStringExtra("data"));
        screen.findViewById(R.id.whatsnew).performClick();
        assertEquals(whatsnew.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.highcpuusagedetector).performClick();
        assertEquals(CpuUtilization.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reportButtonIsHiddenForCoresUpToVersion58() throws Exception {
        TestHost.core();
        // the core's system info as Startup reads it, from a core of version 58
        String json = new String(new URL("http://" + AppVariable.getInstance().serverip + ":8801/GetSystemInfo").openStream().readAllBytes());
        AppVariable.getInstance()._myCoreSystemInfoData = new Gson().fromJson(json.replace("-- 66", "-- 58"), CoreSystemInfoData.class);
        SystemInfo screen = Robolectric.buildActivity(SystemInfo.class).setup().get();
        // At version 58 the button is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btnreport).getVisibility());
    }

    @Test
    public void destroyedByTheSystemItStopsCheckingTheConnection() throws Exception {
        TestHost.core();
        String json = new String(new URL("http://" + AppVariable.getInstance().serverip + ":8801/GetSystemInfo").openStream().readAllBytes());
        // Loaded here because no pairing runs in this test to provide the core's system info.
        AppVariable.getInstance()._myCoreSystemInfoData = new Gson().fromJson(json, CoreSystemInfoData.class);
        ActivityController<SystemInfo> screen = Robolectric.buildActivity(SystemInfo.class).setup();
        assertFalse(TestHost.destroyedKeeps(screen, screen.get().customclientConnect, screen.get().clientConnectThread));
    }
}
