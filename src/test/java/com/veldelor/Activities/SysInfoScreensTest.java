/*
 * Exercises the three screens reached from System Info against the core started before each test.
 * These are the error report posted to the core, the notice list the core serves, and the CPU
 * usage check that runs off the UI thread. The unreachable-core cases set webserverport to 1, and
 * teardown restores 8801 because the AppVariable instance carries over into later tests. Toast
 * text is read from the app's custom toast view.
 */
package com.veldelor.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veldelor.R;
import com.veldelor.TestHost;
import com.veldelor.Utils.AppVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import mtcore.SysInfoRoutes;

/** The three screens that System Info opens: report an error, what's new, CPU utilization. */
@RunWith(RobolectricTestRunner.class)
public class SysInfoScreensTest {

    @Before
    public void host() {
        // Only the core is needed; these screens are built directly without pairing a dashboard.
        TestHost.core();
    }

    @After
    public void port() {
        AppVariable.getInstance().webserverport = 8801;
    }

    private static String toast() {
        // Throws NullPointerException if no toast exists yet, so callers whose toast arrives later
        // wait for one first.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtmessage)).getText().toString();
    }

    @Test
    public void reportErrorSendsTheTextToTheCoreAndShowsItsAnswer() {
        ReportError screen = Robolectric.buildActivity(ReportError.class,
                new Intent().putExtra("data", "")).setup().get();
        EditText message = screen.findViewById(R.id.editText_message);
        // Submitting empty text is rejected at once with a toast, and the size check below shows
        // nothing was sent.
        screen.findViewById(R.id.buttonSubmit).performClick();
        assertEquals("Please describe the error.", toast());

        message.setText("Quiz screen froze after round 2");
        screen.findViewById(R.id.buttonSubmit).performClick();
        TextView answer = screen.findViewById(R.id.tv_response);
        // tv_response stays empty until the core answers, so any text ends the wait.
        TestHost.await(() -> answer.length() > 0);
        assertEquals("Report received. Thank you.", answer.getText().toString());
        assertTrue(SysInfoRoutes.reports.contains("Quiz screen froze after round 2"));
        // A count of one confirms the empty submission never reached the core.
        assertEquals(1, SysInfoRoutes.reports.size());
    }

    @Test
    public void whatsNewListsTheCoresActiveNotices() {
        whatsnew screen = Robolectric.buildActivity(whatsnew.class, new Intent().putExtra("data", "")).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        // The adapter is set only once the notices arrive, and the core returns two of them.
        TestHost.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("2024-05-02", ((TextView) first.findViewById(R.id.key)).getText().toString());
        assertEquals("Backup & Restore now backs up Take Your Pick.", ((TextView) first.findViewById(R.id.value)).getText().toString());
    }

    @Test
    public void whatsNewSaysSoWhenTheCoreCannotBeReached() {
        // With port 1 the request fails, so the screen toasts the failure and never sets an
        // adapter on the list.
        AppVariable.getInstance().webserverport = 1;
        whatsnew screen = Robolectric.buildActivity(whatsnew.class).setup().get();
        TestHost.await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(toast(), toast().startsWith("What's new could not be loaded"));
        assertEquals(null, ((ListView) screen.findViewById(R.id.listView)).getAdapter());
    }

    @Test
    public void cpuUtilizationFindsTheBusiestProcessOffTheUiThread() throws Exception {
        CpuUtilization screen = Robolectric.buildActivity(CpuUtilization.class).setup().get();
        int pid = (int) ProcessHandle.current().pid();
        ActivityManager.RunningAppProcessInfo self = new ActivityManager.RunningAppProcessInfo("com.veldelor", pid, null);
        ActivityManager.RunningAppProcessInfo gone = new ActivityManager.RunningAppProcessInfo("com.gone", Integer.MAX_VALUE, null);
        // The entry with pid Integer.MAX_VALUE is listed first, so a first row naming this process
        // shows the detector went past that entry.
        shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(gone, self));
        // Spins on its own thread to give this process CPU time to measure. The finally block
        // interrupts it even when an assertion fails.
        Thread busy = new Thread(() -> {
            long x = 0;
            while (!Thread.currentThread().isInterrupted()) {
                x += System.nanoTime() % 7;
            }
        });
        busy.start();
        try {
            screen.findViewById(R.id.checkusage).performClick();
            // Right after the click, the button is disabled and the spinner is shown, which shows
            // the click returned before measuring finished.
            assertFalse(screen.findViewById(R.id.checkusage).isEnabled());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.loading).getVisibility());
            ListView list = screen.findViewById(R.id.listView);
            long end = System.currentTimeMillis() + 20000;   // the detector measures over 10 s
            // Each pass calls await with an always-true condition and then sleeps 50 ms, so
            // results posted back to the UI can arrive, and the 20 s limit bounds the loop.
            while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
                TestHost.await(() -> true);
                Thread.sleep(50);
            }
            String row = (String) list.getAdapter().getItem(0);
            assertTrue(row, row.contains("Process: com.veldelor (PID: " + pid + "), CPU Time: "));
            // Once the result is shown, the spinner is gone and the button is enabled again.
            assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());
            assertTrue(screen.findViewById(R.id.checkusage).isEnabled());
        } finally {
            busy.interrupt();
        }
    }
}
