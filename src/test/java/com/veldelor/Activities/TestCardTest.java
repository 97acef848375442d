/*
 * Tests the test card toggle against the core. Each click asks the core to show or hide the card,
 * and the button label flips only after the core's answer arrives. Closing the screen hides the
 * card, and an unreachable core leaves the label unchanged and shows a toast. Setup resets the
 * static SysInfoRoutes.testCardShown and builds the screen; teardown restores webserverport.
 */
package com.veldelor.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import mtcore.SysInfoRoutes;

@RunWith(RobolectricTestRunner.class)
public class TestCardTest {
    ActivityController<TestCard> controller;
    TestCard screen;
    Button toggle;

    @Before
    public void open() {
        TestHost.core();
        // The flag is static on SysInfoRoutes, so it is cleared before each screen is built.
        SysInfoRoutes.testCardShown = false;
        controller = Robolectric.buildActivity(TestCard.class).setup();
        screen = controller.get();
        toggle = screen.findViewById(R.id.btnShowhide);
    }

    @After
    public void port() {
        AppVariable.getInstance().webserverport = 8801;
    }

    @Test
    public void toggleShowsAndHidesTheCardOnTheCoreAndCloseHidesIt() {
        toggle.performClick();
        // The label flips to "Hide Test Card" only once the core has answered, and the core's flag
        // is then checked.
        TestHost.await(() -> "Hide Test Card".contentEquals(toggle.getText()));
        assertTrue(SysInfoRoutes.testCardShown);
        toggle.performClick();
        TestHost.await(() -> "Show Test Card".contentEquals(toggle.getText()));
        assertFalse(SysInfoRoutes.testCardShown);

        toggle.performClick();
        // the screen knows the card is shown once the core's answer is delivered, not when the core has it
        TestHost.await(() -> SysInfoRoutes.testCardShown && "Hide Test Card".contentEquals(toggle.getText()));
        // CloseMe must both finish the screen and hide the card on the core.
        screen.CloseMe(null);
        TestHost.await(screen::isFinishing);
        assertFalse(SysInfoRoutes.testCardShown);
    }

    @Test
    public void unreachableCoreLeavesTheLabelAndSaysWhy() {
        // Port 1 makes the request fail, so the label should stay on "Show Test Card".
        AppVariable.getInstance().webserverport = 1;
        toggle.performClick();
        TestHost.await(() -> ShadowToast.getLatestToast() != null);
        String said = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtmessage)).getText().toString();
        // The toast is checked only for "Connect", so the rest of the failure message may vary.
        assertTrue(said, said.contains("Connect"));
        assertEquals("Show Test Card", toggle.getText().toString());
        assertFalse(SysInfoRoutes.testCardShown);
    }

    @Test
    public void destroyedByTheSystemItStopsCheckingTheConnection() {
        // Passes when destroyedKeeps returns false for the destroyed screen's connection client
        // and thread.
        assertFalse(TestHost.destroyedKeeps(controller, screen.customclientConnect, screen.clientConnectThread));
    }
}
