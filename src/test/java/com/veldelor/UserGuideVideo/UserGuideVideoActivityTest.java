/*
 * Checks the screen that lists guide videos for the installed modules and plays the one that is
 * tapped. The test loads the core's module list into the shared AppVariable menus the way app
 * start-up does, then opens the screen and reads its grid. It taps guides to play them in the
 * player view, closes the player, and steps the screen through its lifecycle.
 * SysInfoRoutes.guidesFetched records which thumbnails and videos the screen really requested.
 */
package com.veldelor.UserGuideVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.gson.Gson;
import com.veldelor.Models;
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

import mtcore.SysInfoRoutes;

@RunWith(RobolectricTestRunner.class)
public class UserGuideVideoActivityTest {

    /**
     * AppVariable is a singleton that lives on after the test, so the menus loaded here are
     * cleared to keep them out of later tests.
     */
    @After
    public void clear() {
        AppVariable.getInstance().mymenus.clear();
    }

    @Test
    public void listsTheGuidesOfModulesThatHaveOneAndPlaysTheTappedOne() throws Exception {
        TestHost.core();
        SysInfoRoutes.serveGuides();
        // the core's module list (smartplay and karaoke have a guide video), read as Startup reads it
        String json = new String(new URL("http://" + AppVariable.getInstance().serverip + ":8801/GetModules").openStream().readAllBytes());
        Models models = new Gson().fromJson(json, Models.class);
        // The singleton's list is emptied before the modules are added, so any menus already in it
        // are replaced rather than duplicated.
        AppVariable.getInstance().mymenus.clear();
        AppVariable.getInstance().mymenus.addAll(Arrays.asList(models.getMyMenus()));
        // Emptied after the module fetch, so the checks below count only the files the screen
        // itself asks for.
        SysInfoRoutes.guidesFetched.clear();

        ActivityController<UserGuideVideoActivity> controller = Robolectric.buildActivity(UserGuideVideoActivity.class).setup();
        UserGuideVideoActivity screen = controller.get();
        GridView grid = screen.findViewById(R.id.mygridview);
        List<String> titles = new ArrayList<>();
        // Titles come from the adapter's items, not the drawn rows, so the check does not depend
        // on layout.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            titles.add(((VideoItem) grid.getAdapter().getItem(i)).getTitle());
        }
        assertEquals(Arrays.asList("Custom Adverts", "Karaoke", "Main Menu", "Smart Play"), titles);
        // Thumbnails load in the background, so the test polls until every module's image has been
        // fetched.
        TestHost.await(() -> SysInfoRoutes.guidesFetched.containsAll(
                Arrays.asList("adverts.png", "karaoke.png", "MainMenu.png", "smartplayer.png")));

        // Child 3 is "Smart Play", the fourth title in the list asserted above.
        View smartPlay = grid.getChildAt(3);
        smartPlay.performClick();
        StyledPlayerView playerView = screen.findViewById(R.id.playerView);
        TextView name = screen.findViewById(R.id.tvVideoName);
        assertEquals(View.VISIBLE, playerView.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals("Smart Play", name.getText().toString());
        // This one Player is checked again after closing and after a second guide starts, so the
        // screen must keep reusing it.
        Player player = playerView.getPlayer();
        // Preparing is asynchronous; ENDED is accepted as well because a short clip can finish
        // before the poll sees READY.
        TestHost.await(() -> player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_ENDED);
        assertNull(player.getPlayerError());
        assertTrue(SysInfoRoutes.guidesFetched.contains("smartplayer.mp4"));

        screen.findViewById(R.id.btnClose).performClick();
        assertEquals(View.GONE, playerView.getVisibility());
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Closing must stop the player, not only hide it, or it would still read READY here.
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());

        // a guide whose file name has a space
        grid.getChildAt(0).performClick();
        // The player must reach READY or ENDED again, which shows it can be prepared again after
        // being stopped.
        TestHost.await(() -> player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_ENDED);
        assertNull(player.getPlayerError());
        assertTrue(SysInfoRoutes.guidesFetched.contains("Custom Adverts.mp4"));

        // leaving the screen pauses the guide, and coming back plays it on
        assertTrue(player.getPlayWhenReady());
        // Pausing and stopping the activity is what must clear playWhenReady; restarting and
        // resuming must set it again.
        controller.pause().stop();
        assertFalse(player.getPlayWhenReady());
        controller.restart().resume();
        assertTrue(player.getPlayWhenReady());
    }
}
