/*
 * Drives the MediaManager screen under Robolectric against an in-process MtCoreServer from
 * TestHost. MediaRoutes answers the screen's calls, and every call is recorded in core.requests as
 * "name?params". Tests click headers, search and filters, then wait with TestHost.await until the
 * shown track names match. Row checkboxes and the popup menu send flag, delete and download-list
 * calls, which the tests check by their recorded text. Setup order matters: routes are registered
 * and earlier links closed, then the dashboard and core info are set, and only then is the
 * activity built.
 */
package com.veldelor.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.rennorex.mtlite.SystemInfo.CoreSystemInfoData;
import com.veldelor.Dashboard;
import com.veldelor.R;
import com.veldelor.Smartplay.Model.ClsTrack;
import com.veldelor.TestHost;
import com.veldelor.Utils.AppVariable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import mtcore.MediaRoutes;
import mtcore.MtCoreServer;

@RunWith(RobolectricTestRunner.class)
public class MediaManagerTest {
    /**
     * Its requests list grows with each call and is never cleared within a test, so tests count
     * from a saved size.
     */
    MtCoreServer core;
    ActivityController<MediaManager> screen;
    MediaManager mm;

    @Before
    public void open() {
        core = TestHost.core();
        // the core's media state and pending progress start afresh; no link of an earlier test stays to push into this one
        MediaRoutes.register(core);
        TestHost.close();
        // Static state set before the activity is built. hideColum reads coreVersionNo, as the
        // explicit-flag test shows by changing it.
        Dashboard._mContext = TestHost.dashboard();
        AppVariable.getInstance()._myCoreSystemInfoData = new CoreSystemInfoData();
        AppVariable.getInstance()._myCoreSystemInfoData.coreVersionNo = "4.2--60";
        screen = Robolectric.buildActivity(MediaManager.class).setup();
        mm = screen.get();
        // setup() can return before the tracks arrive, so this waits for the first non-empty list.
        TestHost.await(() -> mm.adapterTracks.arrTracks.size() > 0);
    }

    /**
     * Track names in the adapter's order, which is the order on screen.
     */
    private List<String> shown() {
        List<String> names = new ArrayList<>();
        for (ClsTrack t : mm.adapterTracks.arrTracks) {
            names.add(t.TrackName);
        }
        return names;
    }

    /**
     * Runs the action, then waits for exactly this list. On timeout the error shows what was
     * listed and every request the core received, telling a wrong answer apart from a call that
     * never went out.
     */
    private void reload(Runnable action, String... expect) {
        action.run();
        try {
            TestHost.await(() -> shown().equals(List.of(expect)));
        } catch (AssertionError e) {
            throw new AssertionError("listed " + shown() + " " + core.requests);
        }
    }

    /**
     * Looks only in the current adapter list, so a track on another page or filtered out fails
     * here.
     */
    private ClsTrack track(String id) {
        for (ClsTrack t : mm.adapterTracks.arrTracks) {
            if (t.TrackID.equals(id)) {
                return t;
            }
        }
        throw new AssertionError("track " + id + " not listed");
    }

    /**
     * Builds a fresh row view for the track through the adapter's getView, bound to that track.
     */
    private View row(String id) {
        ListView list = mm.findViewById(R.id.listViewTracks);
        return mm.adapterTracks.getView(mm.adapterTracks.arrTracks.indexOf(track(id)), null, list);
    }

    /**
     * Opens the row's action popup, checks the item is visible, then calls the popup's click
     * listener with that item.
     */
    private void menu(String id, int item) {
        row(id).findViewById(R.id.btnAction).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(popup.getMenu().findItem(item).isVisible());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /** Waits for a call of the endpoint carrying all the given "key=value" parameters. */
    private void awaitRequest(String name, String... params) {
        TestHost.await(() -> core.requests.stream().anyMatch(r -> r.startsWith(name + "?") && List.of(params).stream().allMatch(r::contains)));
    }

    @Test
    public void listsSearchesSortsAndFiltersTheCoresTracks() {
        // The initial order, as the core returns it.
        assertEquals(List.of("Waterloo", "Yellow", "Lose Yourself", "Vogue", "Bohemian Rhapsody"), shown());
        // The first click on the title header sorts ascending and the second descending. The title
        // anchor shows and the artist anchor stays hidden.
        reload(() -> mm.findViewById(R.id.hdrTitle).performClick(), "Bohemian Rhapsody", "Lose Yourself", "Vogue", "Waterloo", "Yellow");
        reload(() -> mm.findViewById(R.id.hdrTitle).performClick(), "Yellow", "Waterloo", "Vogue", "Lose Yourself", "Bohemian Rhapsody");
        assertEquals(View.VISIBLE, mm.findViewById(R.id.achorTitle).getVisibility());
        assertEquals(View.INVISIBLE, mm.findViewById(R.id.achorArtist).getVisibility());
        reload(() -> mm.findViewById(R.id.hdrType).performClick(), "Waterloo", "Lose Yourself", "Vogue", "Bohemian Rhapsody", "Yellow");

        ((EditText) mm.findViewById(R.id.txtSerachBox)).setText("o");
        // The core answers the search: "o" brings back two of the five tracks.
        reload(() -> mm.SearchClick(null), "Vogue", "Yellow");
        // The title button clears the search and lists all five, still in the type order.
        reload(() -> mm.findViewById(R.id.btnTitle).performClick(), "Waterloo", "Lose Yourself", "Vogue", "Bohemian Rhapsody", "Yellow");
        ((EditText) mm.findViewById(R.id.txtSerachBox)).setText("ell");
        reload(() -> mm.SearchClick(null), "Yellow");
        ((EditText) mm.findViewById(R.id.txtSerachBox)).setText("");
        reload(() -> mm.SearchClick(null), "Waterloo", "Lose Yourself", "Vogue", "Bohemian Rhapsody", "Yellow");

        // DJ-enabled keeps two tracks, BGM-disabled keeps three, and All restores all five.
        reload(() -> mm.findViewById(R.id.chkDJEnable).performClick(), "Vogue", "Bohemian Rhapsody");
        reload(() -> mm.findViewById(R.id.chkBGMDisable).performClick(), "Lose Yourself", "Vogue", "Yellow");
        reload(() -> mm.findViewById(R.id.chkAll).performClick(), "Waterloo", "Lose Yourself", "Vogue", "Bohemian Rhapsody", "Yellow");
    }

    @Test
    public void pagesThroughALibraryLargerThanAPage() {
        // Seven more tracks make twelve, more than one page.
        for (int i = 1; i <= 7; i++) {
            MediaRoutes.addTrack("20" + i, "Band " + i, "Song " + i);
        }
        TextView page = mm.findViewById(R.id.txtPageNumber);
        View up = mm.findViewById(R.id.pgUp);
        View down = mm.findViewById(R.id.pgDown);
        mm.chkAllClick(null);
        // Twelve tracks split into pages of 10 and 2. Page 1 has no up arrow.
        TestHost.await(() -> page.getText().toString().equals("Page 1 of 2"));
        assertEquals(10, shown().size());
        assertEquals(View.INVISIBLE, up.getVisibility());
        down.performClick();
        // Checked right after the click, without waiting. The second page shows the last two
        // tracks and hides the down arrow.
        assertEquals("Page 2 of 2", page.getText().toString());
        assertEquals(List.of("Vogue", "Bohemian Rhapsody"), shown());
        assertEquals(View.VISIBLE, up.getVisibility());
        assertEquals(View.INVISIBLE, down.getVisibility());
        up.performClick();
        assertEquals("Page 1 of 2", page.getText().toString());
        assertEquals("Waterloo", shown().get(0));
        assertEquals(View.VISIBLE, down.getVisibility());

        // a search made on the last page starts again on a page that exists
        down.performClick();
        ((EditText) mm.findViewById(R.id.txtSerachBox)).setText("Band");
        mm.SearchClick(null);
        TestHost.await(() -> page.getText().toString().equals("Page 1 of 1"));
        // All seven "Band" tracks fit on page 1.
        assertEquals(7, shown().size());
    }

    @Test
    public void setsTheBgmDjAndExplicitFlagsOnTheCore() {
        // Track 104 starts so that one click on each checkbox sends BGM 1, DJ 1 and explicit
        // FALSE.
        ClsTrack t = track("104");
        // With coreVersionNo "4.2--60", the explicit column and its row checkbox are visible.
        assertEquals(View.VISIBLE, mm.findViewById(R.id.columnExplicit).getVisibility());
        assertEquals(View.VISIBLE, row("104").findViewById(R.id.chkEx).getVisibility());
        row("104").findViewById(R.id.chbgmk).performClick();
        awaitRequest("updateBGMFlag", "MediaItemID=104", "Value=1");
        row("104").findViewById(R.id.chkdj).performClick();
        awaitRequest("updateDJPlayerFlag", "MediaItemID=104", "Value=1");
        row("104").findViewById(R.id.chkEx).performClick();
        awaitRequest("updateExplicitFlag", "MediaItemID=104", "Value=FALSE");
        // The clicks change the track object itself, not only the requests sent.
        assertTrue(t.AvailableInBGM && t.AvailableInDJ && !t.Exclusive);

        // With 104's BGM flag set, the BGM-enabled filter lists three tracks, and All brings back
        // the initial five.
        reload(() -> mm.chkBGMEnableClick(null), "Waterloo", "Lose Yourself", "Bohemian Rhapsody");
        reload(() -> mm.chkAllClick(null), "Waterloo", "Yellow", "Lose Yourself", "Vogue", "Bohemian Rhapsody");
        // The second clicks reverse the flags: BGM sends 0 and explicit sends TRUE.
        row("104").findViewById(R.id.chbgmk).performClick();
        awaitRequest("updateBGMFlag", "MediaItemID=104", "Value=0");
        row("104").findViewById(R.id.chkdj).performClick();
        row("104").findViewById(R.id.chkEx).performClick();
        awaitRequest("updateExplicitFlag", "MediaItemID=104", "Value=TRUE");

        // With this coreVersionNo, hideColum removes the explicit column and its row checkbox
        // entirely (GONE).
        AppVariable.getInstance()._myCoreSystemInfoData.coreVersionNo = "4.1--58";
        mm.hideColum();
        assertEquals(View.GONE, mm.findViewById(R.id.columnExplicit).getVisibility());
        assertEquals(View.GONE, row("104").findViewById(R.id.chkEx).getVisibility());
    }

    @Test
    public void flagsOfATrackWithoutMediaAreNotSent() {
        // The first track whose media is missing, marked by isFileExist "0".
        ClsTrack missing = mm.adapterTracks.arrTracks.stream().filter(t -> t.isFileExist.equals("0")).findFirst().get();
        boolean bgm = missing.AvailableInBGM;
        row(missing.TrackID).findViewById(R.id.chbgmk).performClick();
        row(missing.TrackID).findViewById(R.id.chkdj).performClick();
        // Counted after the clicks. The reload then gives a later request to wait for, and after
        // it no update call may name this track.
        int before = core.requests.size();
        mm.chkAllClick(null);
        TestHost.await(() -> core.requests.size() > before);
        // The clicks leave the track's BGM flag as it was.
        assertEquals(bgm, missing.AvailableInBGM);
        assertTrue(core.requests.stream().noneMatch(r -> r.startsWith("update") && r.contains("MediaItemID=" + missing.TrackID)));
    }

    @Test
    public void aFlagTheCoreDoesNotTakeIsSaidAndShownAsTheCoreHasIt() {
        // Routing updateBGMFlag to null makes the core refuse that call.
        core.route("updateBGMFlag", null);
        ClsTrack t = track("104");
        row("104").findViewById(R.id.chbgmk).performClick();
        // The click flips the model at once. After the refused answer the flag is set back and a
        // toast starting "Request failed" appears.
        assertTrue(t.AvailableInBGM);
        TestHost.await(() -> !track("104").AvailableInBGM);
        assertTrue(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtmessage)).getText().toString().startsWith("Request failed"));
    }

    @Test
    public void deletesTheMediaOfATrack() {
        menu("102", R.id.delete);
        // Track 102's delete call carries MediaType Video and Value 0, and marks its media as
        // missing.
        awaitRequest("deletetrack", "MediaItemID=102", "MediaType=Video", "Value=0");
        TestHost.await(() -> track("102").isFileExist.equals("0"));
        // Keeps the old list object so the wait can tell when a reload has replaced it. The
        // missing state survives that reload.
        ArrayList<ClsTrack> before = mm.adapterTracks.arrTracks;
        mm.chkAllClick(null);
        TestHost.await(() -> mm.adapterTracks.arrTracks != before);
        assertEquals("0", track("102").isFileExist);
    }

    @Test
    public void eachFlagChangeAndDeleteReachesTheCoreOnce() {
        // Requests are counted per endpoint from here on.
        int from = core.requests.size();
        row("104").findViewById(R.id.chbgmk).performClick();
        row("104").findViewById(R.id.chkdj).performClick();
        row("104").findViewById(R.id.chkEx).performClick();
        menu("102", R.id.delete);
        awaitRequest("deletetrack", "MediaItemID=102");
        int reload = core.requests.size();
        mm.chkAllClick(null);
        // Waits for this reload's own GetTracks call, so the per-endpoint counts are taken after
        // it.
        TestHost.await(() -> core.requests.stream().skip(reload).anyMatch(r -> r.startsWith("GetTracks?")));
        for (String name : List.of("updateBGMFlag", "updateDJPlayerFlag", "updateExplicitFlag", "deletetrack")) {
            assertEquals(name, 1, core.requests.stream().skip(from).filter(r -> r.startsWith(name + "?")).count());
        }
    }

    @Test
    public void addsATrackToTheDownloadListOpensAndEmptiesTheList() {
        // MediaRoutes.stepMillis is static, so the finally block puts back 100 for later tests.
        MediaRoutes.stepMillis = 5000;
        try {
            menu("103", R.id.addtodownloadlist);
            awaitRequest("AddtoDM", "TrackID=103");
            mm.OpenDownloadList(null);
            TestHost.await(() -> mm.downloadListDialog != null && mm.downloadListDialog.isShowing());
            ListView list = mm.downloadListDialog.findViewById(R.id.custom_list);
            assertEquals(1, list.getAdapter().getCount());
            assertEquals("Vogue", ((ClsTrack) list.getAdapter().getItem(0)).TrackName);

            // Deleting from the dialog empties its adapter at once and sends RemoveFromDM.
            list.getAdapter().getView(0, null, list).findViewById(R.id.imgDeleteFromDM).performClick();
            assertEquals(0, list.getAdapter().getCount());
            awaitRequest("RemoveFromDM", "TrackID=103");
            // Dismisses the first dialog and waits for a different one. Its list is empty as well.
            Dialog first = mm.downloadListDialog;
            first.dismiss();
            mm.OpenDownloadList(null);
            TestHost.await(() -> mm.downloadListDialog != first && mm.downloadListDialog.isShowing());
            assertEquals(0, ((ListView) mm.downloadListDialog.findViewById(R.id.custom_list)).getAdapter().getCount());
        } finally {
            MediaRoutes.stepMillis = 100;
        }
    }

    @Test
    public void downloadListAnsweredAfterTheScreenStoppedStillOpens() {
        mm.OpenDownloadList(null);
        // The screen is paused and stopped before the answer arrives, and the dialog must still
        // show.
        screen.pause().stop();
        TestHost.await(() -> mm.downloadListDialog != null && mm.downloadListDialog.isShowing());
    }

    @Test
    public void destroyedByTheSystemItStopsCheckingTheConnection() {
        // TestHost.destroyedKeeps is given the screen and its two connection objects, and must
        // return false.
        assertFalse(TestHost.destroyedKeeps(screen, mm.customclientConnect, mm.clientConnectThread));
    }
}
