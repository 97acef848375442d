/*
 * Drives the Smartplay screens against the local core and checks both what they show and the exact
 * requests the core records. Covered are playback from the dashboard, the music and advert
 * schedule grids, the on/off switches of both schedulers, the three locks, music and video styles,
 * tempo and mix, playlists, and a styles screen whose core request fails. until pumps the main
 * looper in 20 ms steps, so timers and frames run while waiting. pickFor and deliver share the
 * static requested intent: a slot spinner starts a picker for a result, and deliver hands that
 * picker's result back to the grid screen. Each test starts with an empty SmartplayState, and the
 * core's routes are registered again afterwards because a test may replace one.
 */
package com.veldelor.Smartplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.veldelor.Activities.ActivityAdvertPlaylistScheduler;
import com.veldelor.MTModule;
import com.veldelor.Utils.AppVariable;
import com.veldelor.Dashboard;
import com.veldelor.R;
import com.veldelor.Smartplay.Callbacks.IRequestStringCallback;
import com.veldelor.Smartplay.Model.SmartplayState;
import com.veldelor.Smartplay.View.ActivityPlaylistsScheduler;
import com.veldelor.Smartplay.View.AdvertScheduler;
import com.veldelor.Smartplay.View.Scheduler;
import com.veldelor.Smartplay.View.SmartplayActivity;
import com.veldelor.Smartplay.View.SmartplayMusicStyles;
import com.veldelor.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import mtcore.MtCoreServer;
import mtcore.SmartplayRoutes;

/**
 * Shares one core across its tests. Each test's requests are checked by content or counted from a
 * starting index.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartplayTest {
    MtCoreServer core;

    @Before
    public void open() {
        core = TestHost.core();
        Dashboard._mContext = TestHost.dashboard();
        // An empty saved state makes each screen load from the core rather than from a previous
        // test's state.
        SmartplayCommons.savedState = new SmartplayState();
    }

    @After
    public void reset() {
        // Undoes a route replaced by a test, such as the failing music-styles route.
        SmartplayRoutes.register(core);
    }

    /** Runs the main looper, frames included, until the condition holds. */
    static void until(BooleanSupplier condition) {
        // Each check advances the looper's clock by 20 ms, so posted delays and progress updates
        // get to run.
        TestHost.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent);
        return c.setup().get();
    }

    /** The spinner of a grid cell: column = slot, row = day (0 = every day). */
    static Spinner cell(ViewGroup grid, int slot, int day) {
        // Each grid child is one time slot. Its layoutSpinnersNew holds one row per day, and the
        // spinner is the row's first child.
        ViewGroup rows = grid.getChildAt(slot).findViewById(R.id.layoutSpinnersNew);
        return (Spinner) ((ViewGroup) rows.getChildAt(day)).getChildAt(0);
    }

    static String cellName(ViewGroup grid, int slot, int day) {
        // Returns null until the grid has its four slot columns. Otherwise it returns the
        // spinner's first adapter item, which is the name shown for the cell ("" when empty).
        return grid.getChildCount() < 4 ? null : (String) cell(grid, slot, day).getAdapter().getItem(0);
    }

    /** Picks "Select Playlist" in a cell, lets the picker choose, and hands its result back to the grid screen. */
    static Intent requested;

    /**
     * Spinner position 2 is the "Select Playlist" entry, which starts the picker for a result. Its
     * intent is kept in requested for deliver.
     */
    static <P extends Activity> P pickFor(Activity grid, Spinner spinner, Class<P> picker) {
        spinner.setSelection(2);
        until(() -> shadowOf(grid).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(grid).getNextStartedActivityForResult();
        requested = started.intent;
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        return start(picker, started.intent);
    }

    static void deliver(Activity grid, Activity picker) {
        // The picker must have finished itself. Its result code and intent are then handed to the
        // grid as the answer to the request stored by pickFor.
        assertTrue(picker.isFinishing());
        shadowOf(grid).receiveResult(requested, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The requests made from the given index on, copied first: the core's HTTP thread may be adding one. */
    private List<String> since(int from) {
        // Copies the list first so the sublist is cut from a fixed snapshot.
        List<String> all = new ArrayList<>(core.requests);
        return all.subList(from, all.size());
    }

    /**
     * Opens the player from the paired dashboard's smartplayer module. Play shows "Dancing Queen -
     * Abba" with pause showing and play hidden, and the remaining time counts to -3:51. Next shows
     * "Thriller - Michael Jackson" and stores only the title in the saved state. Pause and Stop
     * follow. Of the control requests, only these four are sent, in this order.
     */
    @Test
    public void playATrackAndSeeNowPlayingChange() throws Exception {
        try {
            Dashboard dashboard = TestHost.paired();
            GridView modules = dashboard.findViewById(R.id.mygrv);
            List<MTModule> menus = AppVariable.getInstance().mymenus;
            // The module is clicked by its position among the menus, found through its
            // "smartplayer" icon, because the grid order follows the menu list.
            modules.performItemClick(null, menus.indexOf(menus.stream().filter(m -> m.getIcon().equals("smartplayer")).findFirst().get()), 0);
            SmartplayActivity player = TestHost.follow(dashboard);
            TextView now = player.findViewById(R.id.txtNowPlaying);
            View play = player.findViewById(R.id.btnplay);
            View pause = player.findViewById(R.id.btnpause);
            int from = core.requests.size();

            play.performClick();
            until(() -> now.getText().toString().equals("Dancing Queen - Abba") && pause.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, play.getVisibility());
            until(() -> ((TextView) player.findViewById(R.id.txtProgressRemaining)).getText().toString().equals("-3:51"));

            player.findViewById(R.id.btnnext).performClick();
            until(() -> now.getText().toString().equals("Thriller - Michael Jackson"));
            assertEquals("Thriller", SmartplayCommons.savedState.currentlyPlayingTrackName);

            pause.performClick();
            until(() -> play.getVisibility() == View.VISIBLE);
            player.findViewById(R.id.btnstop).performClick();
            until(() -> since(from).contains("stopsmartplay?{}"));
            assertEquals(List.of("playsmartplay?{}", "playnextsmartplay?{}", "pausesmartplay?{}", "stopsmartplay?{}"),
                    since(from).stream().filter(r -> r.endsWith("smartplay?{}") && !r.startsWith("get")).collect(Collectors.toList()));
        } finally {
            // Closes what TestHost.paired opened, even when an assertion fails.
            TestHost.close();
        }
    }

    /**
     * An advert slot is set through the picker and cleared by spinner position 1. Setting hour 1
     * on day 3 sends one AddAdvertSchedule for that day only. A picker closed without a choice
     * sends none, which the count of 1 below proves.
     */
    @Test
    public void setAndClearAdvertScheduleSlot() {
        AdvertScheduler screen = start(AdvertScheduler.class, null);
        ViewGroup grid = screen.findViewById(R.id.listViewAdvertSlots);
        until(() -> grid.getChildCount() == 4);
        assertEquals("", cellName(grid, 1, 3));

        // closing the picker without a choice schedules nothing
        ActivityAdvertPlaylistScheduler picker = pickFor(screen, cell(grid, 1, 3), ActivityAdvertPlaylistScheduler.class);
        // CloseMe finishes the picker without a choice.
        picker.CloseMe(null);
        deliver(screen, picker);

        picker = pickFor(screen, cell(grid, 1, 3), ActivityAdvertPlaylistScheduler.class);
        ListView list = picker.findViewById(R.id.listAdvertPlaylist);
        until(() -> list.getAdapter().getCount() == 2);
        // Position 1 of the two advert playlists is Quiz Night, sent with PlaylistId 12.
        list.performItemClick(null, 1, 1);
        deliver(screen, picker);
        until(() -> "Quiz Night".equals(cellName(grid, 1, 3)));
        assertTrue(core.requests.contains("AddAdvertSchedule?{day=3, hour=1, PlaylistId=12, PlaylistName=Quiz Night}"));
        assertEquals(1, core.requests.stream().filter(r -> r.startsWith("AddAdvertSchedule")).count());
        // Day 4 of the same hour stays empty, so the choice applied to one day only.
        assertEquals("", cellName(grid, 1, 4));

        // Spinner position 1 clears the cell and sends ClearAdvertPlaylist for that day and hour.
        cell(grid, 1, 3).setSelection(1);
        until(() -> "".equals(cellName(grid, 1, 3)));
        assertTrue(core.requests.contains("ClearAdvertPlaylist?{day=3, hour=1}"));
    }

    /**
     * Picking a playlist on day row 0 fills the slot on every day with one AddSchedule for day 0.
     * Clearing day 5 afterwards sends ClearPlaylist for that day, and row 0 keeps its name.
     */
    @Test
    public void setAndClearMusicScheduleSlot() {
        Scheduler screen = start(Scheduler.class, null);
        ViewGroup grid = screen.findViewById(R.id.listViewSlots);
        until(() -> grid.getChildCount() == 4);

        // day 0 sets the slot on every day
        ActivityPlaylistsScheduler picker = pickFor(screen, cell(grid, 2, 0), ActivityPlaylistsScheduler.class);
        ListView list = picker.findViewById(R.id.listviewPlaylists);
        until(() -> list.getAdapter().getCount() == 2);
        // The row's txtPlaylistName holds the click handler, so the view for position 1, Lunch
        // Time, is built and its name clicked.
        list.getAdapter().getView(1, null, list).findViewById(R.id.txtPlaylistName).performClick();
        deliver(screen, picker);
        // Day 5 showing Lunch Time proves the day-0 choice spread to other days.
        until(() -> "Lunch Time".equals(cellName(grid, 2, 5)));
        assertEquals("Lunch Time", cellName(grid, 2, 0));
        assertTrue(core.requests.contains("AddSchedule?{day=0, hour=2, PlaylistId=2, PlaylistName=Lunch Time}"));

        cell(grid, 2, 5).setSelection(1);
        until(() -> "".equals(cellName(grid, 2, 5)));
        assertEquals("Lunch Time", cellName(grid, 2, 0));
        assertTrue(core.requests.contains("ClearPlaylist?{day=5, hour=2}"));
    }

    /**
     * Both schedulers open Off. Turning each On sends its own SetSchedulerStatus or
     * SetAdvertSchedulerStatus. New instances load On from the core, and turning music Off again
     * is also loaded by the next instance.
     */
    @Test
    public void schedulersOnAndOff() {
        Scheduler music = start(Scheduler.class, null);
        until(() -> music.<android.widget.RadioButton>findViewById(R.id.radiobuttonOff).isChecked());
        music.findViewById(R.id.radiobuttonOn).performClick();
        until(() -> core.requests.contains("SetSchedulerStatus?{status=on}"));
        AdvertScheduler adverts = start(AdvertScheduler.class, null);
        until(() -> adverts.<android.widget.RadioButton>findViewById(R.id.radiobuttonOff).isChecked());
        adverts.findViewById(R.id.radiobuttonOn).performClick();
        until(() -> core.requests.contains("SetAdvertSchedulerStatus?{status=on}"));

        // reopened, each shows what the core now holds
        Scheduler music2 = start(Scheduler.class, null);
        AdvertScheduler adverts2 = start(AdvertScheduler.class, null);
        until(() -> music2.<android.widget.RadioButton>findViewById(R.id.radiobuttonOn).isChecked()
                && adverts2.<android.widget.RadioButton>findViewById(R.id.radiobuttonOn).isChecked());
        assertFalse(music2.<android.widget.RadioButton>findViewById(R.id.radiobuttonOff).isChecked());

        music2.findViewById(R.id.radiobuttonOff).performClick();
        until(() -> core.requests.contains("SetSchedulerStatus?{status=off}"));
        Scheduler music3 = start(Scheduler.class, null);
        until(() -> music3.<android.widget.RadioButton>findViewById(R.id.radiobuttonOff).isChecked());
    }

    /**
     * Each lock setter sends its own request name and parameter, and answers the callback with its
     * own request type. The answers are sorted before comparing because the three requests may
     * finish in any order.
     */
    @Test
    public void eachLockIsSetOnTheCoreByItsOwnName() {
        List<String> answered = new ArrayList<>();
        IRequestStringCallback callback = new IRequestStringCallback() {
            // Records each answer as type=response so the type and the core's reply are checked
            // together.
            public void success(String response, Enums.RequestType type) {
                answered.add(type + "=" + response);
            }

            public void error(com.android.volley.VolleyError error, Enums.RequestType type) {
                answered.add(type + " failed");
            }

            public void PostRequest(String url, Enums.RequestType type, java.util.HashMap<String, String> params) {
            }
        };
        ClsRequestmanager.getInstance().setLockMainMenu(callback, true);
        ClsRequestmanager.getInstance().setLockSmartPlay(callback, false);
        ClsRequestmanager.getInstance().setLockQoH(callback, true);
        until(() -> answered.size() == 3);
        assertEquals(List.of("LMM=true", "LMS=false", "LQoH=true"), answered.stream().sorted().collect(Collectors.toList()));
        assertTrue(core.requests.containsAll(List.of("changeLockMainMenu?{LockMainMenu=true}",
                "changeLockMainSmartPlay?{LockMainSmartPlay=false}", "changeLockQoH?{LockQoH=true}")));
    }

    /**
     * The styles screen lists the core's one style, Rock. Picking it shows it on the player and
     * saves it to the core in the saved-state JSON. A player opened afterwards with an empty saved
     * state loads Rock from the core.
     */
    @Test
    public void pickMusicStyle() {
        SmartplayActivity player = start(SmartplayActivity.class, null);
        player.findViewById(R.id.btnMusicStyles).performClick();
        // Clicking btnMusicStyles starts the styles screen for a result. The intent is kept in
        // requested so deliver can answer it.
        ShadowActivity.IntentForResult started = shadowOf(player).getNextStartedActivityForResult();
        requested = started.intent;
        assertEquals(SmartplayMusicStyles.class.getName(), started.intent.getComponent().getClassName());
        SmartplayMusicStyles styles = start(SmartplayMusicStyles.class, started.intent);
        ListView list = styles.findViewById(R.id.listViewMusicStyles);
        until(() -> list.getAdapter().getCount() == 1);
        TextView rock = list.getAdapter().getView(0, null, list).findViewById(R.id.txtmusicstyle2);
        assertEquals("Rock", rock.getText().toString());
        rock.performClick();
        deliver(player, styles);
        assertEquals("Rock", ((TextView) player.findViewById(R.id.txtStyleName)).getText().toString());
        until(() -> core.requests.stream().anyMatch(r -> r.startsWith("saveNewStatesmartplay?") && r.contains("\"musicStyle\":\"Rock\"")));

        // the core keeps it: a fresh player shows the saved style
        SmartplayCommons.savedState = new SmartplayState();
        SmartplayActivity again = start(SmartplayActivity.class, null);
        until(() -> ((TextView) again.findViewById(R.id.txtStyleName)).getText().toString().equals("Rock"));
    }

    /**
     * Tempo and mix are picked in dialogs, and a video style from a dialog list that closes on the
     * tap. The video style is saved to the core. The second playlist type lists one playlist;
     * tapping it sends savePlaylistState with that playlist's id and the chosen tempo and mix.
     */
    @Test
    public void playerSavesTempoMixVideoStyleAndPlaylist() {
        SmartplayActivity player = start(SmartplayActivity.class, null);
        player.findViewById(R.id.btnTempo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtSlow).performClick();
        player.findViewById(R.id.btnMixOptions).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtMainlyMusic).performClick();
        player.findViewById(R.id.btnVideoStyles).performClick();
        ListView videoStyles = ShadowDialog.getLatestDialog().findViewById(R.id.listViewVideoStyles);
        until(() -> videoStyles.getAdapter().getCount() == 1);
        videoStyles.getAdapter().getView(0, null, videoStyles).findViewById(R.id.txtvideostyle3).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        until(() -> core.requests.stream().anyMatch(r -> r.contains("\"videoStyle\":\"Nature\"")));
        assertEquals("Slow", ((TextView) player.findViewById(R.id.txtTempo)).getText().toString());
        assertEquals("MainlyMusic", ((TextView) player.findViewById(R.id.txtMixOptions)).getText().toString());

        // the second playlist type lists the core's other playlists; a tap plays that playlist
        ListView playlists = player.findViewById(R.id.listviewPlaylists);
        until(() -> playlists.getAdapter().getCount() == 2);
        ((Spinner) player.findViewById(R.id.spinnerPlaylistType)).setSelection(1);
        // Changing the type reloads the list from two playlists to one.
        until(() -> playlists.getAdapter().getCount() == 1);
        playlists.getAdapter().getView(0, null, playlists).findViewById(R.id.txtPlaylistName).performClick();
        until(() -> core.requests.stream().anyMatch(r -> r.startsWith("savePlaylistState?") && r.contains("\"currentPlaylistID\":\"3\"")
                && r.contains("\"tempo\":\"Slow\"") && r.contains("\"mixOption\":\"MainlyMusic\"")));
    }

    /**
     * The core's getmusicstyles route is replaced with one that throws. The styles screen then
     * closes without setting a result intent; reset puts the route back.
     */
    @Test
    public void musicStylesScreenClosesWhenTheCoreFails() {
        core.route("getmusicstyles", p -> {
            throw new IllegalStateException("core down");
        });
        SmartplayMusicStyles styles = start(SmartplayMusicStyles.class, null);
        until(styles::isFinishing);
        assertNull(shadowOf(styles).getResultIntent());
    }
}
