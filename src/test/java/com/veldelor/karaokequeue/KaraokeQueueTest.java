/*
 * Drives the karaoke queue, music queue and catalogue screens against the in-memory core in
 * KaraokeRoutes. The core starts with karaoke requests 1–3 (Mia, Leo, Ruth, all Approved), three
 * Unapproved music requests and a catalogue of 130 tracks served in pages of 100. Screens are
 * opened through open(), and next() passes along the intent each screen starts. The test reads
 * rows through the row, text and catalogueRow helpers, then checks both the UI and the request
 * strings in core.requests. Static state such as KaraokeScreen.status, selectedRequest and
 * AppVariable fields carries across screens, so the order of steps within each test matters.
 */
package com.veldelor.karaokequeue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelor.R;
import com.veldelor.Smartplay.Model.ClsTrack;
import com.veldelor.TestHost;
import com.veldelor.Utils.AppVariable;
import com.veldelor.karaokequeue.view.KaraokeAddSongSecreen;
import com.veldelor.karaokequeue.view.KaraokeScreen;
import com.veldelor.karaokequeue.view.KaraokeTrackSelectionActivity;
import com.veldelor.karaokequeue.view.MusicQueueScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.HashSet;
import java.util.Set;

import mtcore.KaraokeRoutes;
import mtcore.MtCoreServer;

@RunWith(RobolectricTestRunner.class)
public class KaraokeQueueTest {

    /** Lays the list out whole and returns the row whose text view {@code id} reads {@code text}, or null. */
    static View row(RecyclerView list, int id, String text) {
        // A height spec of 0 is UNSPECIFIED, so the RecyclerView binds every item. Without it,
        // findViewHolderForAdapterPosition would return null for rows past the first screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, list.getMeasuredHeight());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = list.findViewHolderForAdapterPosition(i).itemView;
            if (text.equals(((TextView) v.findViewById(id)).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /**
     * Reads the text of the TextView with this id inside one row.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Searches the view tree depth first for a TextView, which includes a Button, whose text is
     * exactly the label. It returns what performClick returns, which is true only when a click
     * listener ran. A matching view with no listener gives false, and the search goes on to its
     * siblings.
     */
    static boolean click(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    static Intent next(Activity a, Class<?> screen) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started screen
        // can be fetched only once. If no screen was started, it gives null and the next line
        // throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts a screen; all are closed after the test, as Android does with finished ones. */
    <T extends Activity> T open(Class<T> screen, Intent intent) {
        // The intent is optional; with none, the screen starts with Robolectric's default intent.
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(screen) : Robolectric.buildActivity(screen, intent);
        opened.add(c);
        // setup() runs the screen through create, start and resume, so its first load has begun
        // when this returns.
        return c.setup().get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            // This also runs for screens that have already finished, so every activity opened
            // during the test is destroyed.
            c.pause().stop().destroy();
        }
    }

    KaraokeScreen karaokeScreen(Intent intent) {
        KaraokeScreen k = open(KaraokeScreen.class, intent);
        RecyclerView list = k.findViewById(R.id.recyclerview_karaoke);
        // The queue loads from the core after the screen starts, so the test waits for the three
        // seeded requests to appear.
        TestHost.await(() -> list.getAdapter().getItemCount() > 0);
        return k;
    }

    static String catalogueRow(ListView list, int position) {
        // Builds a fresh row view, with a null convertView, for one position and reads its
        // txtArtistName text. The tests expect that text to read like "Amber Night 3 - MP4", track
        // name then media type.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txtArtistName)).getText().toString();
    }

    /** Scrolls the catalogue to its last row, which asks for the next page. */
    static void toBottom(ListView tracks) {
        // The selection takes effect only when the list is laid out, so measure and layout follow
        // to let the list see its last row.
        tracks.setSelection(tracks.getAdapter().getCount() - 1);
        tracks.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        tracks.layout(0, 0, 480, 800);
    }

    @Test
    public void addSongWithSingerIsQueued() {
        TestHost.core();
        KaraokeScreen queue = karaokeScreen(null);
        queue.findViewById(R.id.btn_add).performClick();
        // The Add button is expected to close the queue and start the add screen, which next()
        // then picks up.
        assertTrue(queue.isFinishing());

        KaraokeAddSongSecreen add = open(KaraokeAddSongSecreen.class, next(queue, KaraokeAddSongSecreen.class));
        ListView tracks = add.findViewById(R.id.listTracks);
        // Page 1 of the 130-track catalogue holds exactly PAGE_SIZE, 100, rows.
        TestHost.await(() -> tracks.getAdapter().getCount() == 100);
        // Sorted by name, the rows start Amber Night 1–5, so index 2 is Amber Night 3. That is
        // catalogue track 52, and 52 % 3 is 1, which gives MP4.
        assertEquals("Amber Night 3 - MP4", catalogueRow(tracks, 2));
        shadowOf(tracks).performItemClick(2);

        KaraokeTrackSelectionActivity pick = open(KaraokeTrackSelectionActivity.class, next(add, KaraokeTrackSelectionActivity.class));
        assertEquals("Amber Night 3", ((TextView) pick.findViewById(R.id.txtSongName)).getText().toString());
        ((EditText) pick.findViewById(R.id.edttxtSinger)).setText("Ruby");
        assertTrue(click(pick.getWindow().getDecorView(), "Continue"));
        TestHost.await(pick::isFinishing);
        // The pick screen sets refresh to 1 when it returns to the queue; the queue screen is then
        // expected to reset it to 0.
        assertEquals(1, AppVariable.getInstance().refresh);

        KaraokeScreen shown = karaokeScreen(next(pick, KaraokeScreen.class));
        // SaveKaraokeRequest stores the new request with the next free id, 100, as Approved.
        View ruby = row(shown.findViewById(R.id.recyclerview_karaoke), R.id.txt_SingerName, "Singer: Ruby");
        assertEquals("Track: Amber Night 3", text(ruby, R.id.txt_TrackName));
        assertEquals(0, AppVariable.getInstance().refresh);
    }

    @Test
    public void playPauseAndRejectInTheKaraokeQueue() {
        MtCoreServer core = TestHost.core();
        KaraokeScreen queue = karaokeScreen(null);
        RecyclerView list = queue.findViewById(R.id.recyclerview_karaoke);
        // With no row selected, Play starts disabled.
        assertFalse(queue.findViewById(R.id.btn_play).isEnabled());

        row(list, R.id.txt_SingerName, "Singer: Mia").performClick();
        // Mia is seeded as request 1, so selecting her row stores that id.
        assertEquals(1, KaraokeScreen.selectedRequest);
        queue.findViewById(R.id.btn_play).performClick();
        // The status changes only after the core answers, so the test polls for it.
        TestHost.await(() -> KaraokeScreen.status == MusicQueueEnums.TrackStatus.Playing);
        assertEquals("Status: Playing", text(row(list, R.id.txt_SingerName, "Singer: Mia"), R.id.txt_ApproveStatus));
        queue.findViewById(R.id.btn_pause).performClick();
        TestHost.await(() -> KaraokeScreen.status == MusicQueueEnums.TrackStatus.Paused);

        row(list, R.id.txt_SingerName, "Singer: Leo").performClick();
        queue.findViewById(R.id.btn_delete).performClick();
        Dialog reject = ShadowDialog.getLatestDialog();
        ((EditText) reject.findViewById(R.id.edt_rejectReason)).setText("Not tonight");
        reject.findViewById(R.id.btn_okay).performClick();
        TestHost.await(() -> row(list, R.id.txt_SingerName, "Singer: Leo") == null);
        // The logged form is the route name, a question mark, then its parameters; Leo is request
        // 2.
        assertTrue(core.requests.contains("RejectRequest?{RequestID=2, Reason=Not tonight}"));
        // Rejecting the selected request leaves nothing selected, so Play is expected to be
        // disabled again.
        assertFalse(queue.findViewById(R.id.btn_play).isEnabled());
    }

    @Test
    public void aSongEndingOnTheCoreClearsTheSelectionAndRefreshesTheQueue() throws Exception {
        MtCoreServer core = TestHost.core();
        // It pairs the app with the core's push link so that finishSong can reach it; the finally
        // block closes the link again.
        TestHost.paired();
        try {
            KaraokeScreen queue = karaokeScreen(null);
            RecyclerView list = queue.findViewById(R.id.recyclerview_karaoke);
            row(list, R.id.txt_SingerName, "Singer: Ruth").performClick();
            queue.findViewById(R.id.btn_play).performClick();
            TestHost.await(() -> KaraokeScreen.status == MusicQueueEnums.TrackStatus.Playing);

            // The core marks Ruth, request 3, as Played (status 1) and pushes karaokecomplete~3;
            // the push result becomes the return value.
            assertTrue(KaraokeRoutes.finishSong()); // karaokecomplete~3 over TCP
            // On the push, the app is expected to clear its selection to -1 and ask refreshlist
            // with RequestID -1.
            TestHost.await(() -> KaraokeScreen.selectedRequest == -1 && core.requests.contains("refreshlist?{RequestID=-1}"));
            TestHost.await(() -> "Status: Ready to Play".equals(text(row(list, R.id.txt_SingerName, "Singer: Ruth"), R.id.txt_ApproveStatus)));
            assertNull(KaraokeScreen.status);
            assertFalse(queue.findViewById(R.id.btn_play).isEnabled());
        } finally {
            TestHost.close();
        }
    }

    @Test
    public void refreshApiThenShowsEachQueueAsTheCoreHoldsIt() {
        MtCoreServer core = TestHost.core();
        KaraokeScreen karaoke = karaokeScreen(null);
        RecyclerView list = karaoke.findViewById(R.id.recyclerview_karaoke);
        row(list, R.id.txt_SingerName, "Singer: Mia").performClick();
        karaoke.findViewById(R.id.btn_play).performClick();
        TestHost.await(() -> "Status: Playing".equals(text(row(list, R.id.txt_SingerName, "Singer: Mia"), R.id.txt_ApproveStatus)));
        // Without TestHost.paired() the push has nowhere to go, so only the Refresh button below
        // can show the change.
        KaraokeRoutes.finishSong(); // no link: the app is not told
        karaoke.findViewById(R.id.btn_refresh).performClick();
        TestHost.await(() -> "Status: Ready to Play".equals(text(row(list, R.id.txt_SingerName, "Singer: Mia"), R.id.txt_ApproveStatus)));

        MusicQueueScreen music = open(MusicQueueScreen.class, null);
        RecyclerView songs = music.findViewById(R.id.recyclerview_musicqueue);
        TestHost.await(() -> songs.getAdapter().getItemCount() > 0);
        // Only requests logged after this point count, so the queue's first load cannot satisfy
        // the check.
        int from = core.requests.size();
        music.findViewById(R.id.btn_refresh).performClick();
        TestHost.await(() -> core.requests.stream().skip(from).anyMatch(r -> r.startsWith("GetMusicQueue?")));
    }

    @Test
    public void approveAndDeleteInTheMusicQueue() {
        TestHost.core();
        MusicQueueScreen queue = open(MusicQueueScreen.class, null);
        RecyclerView list = queue.findViewById(R.id.recyclerview_musicqueue);
        // The core seeds three music requests.
        TestHost.await(() -> list.getAdapter().getItemCount() == 3);

        View harbour = row(list, R.id.txt_TrackName, "Track: Harbour Lights");
        // Seeded music requests are Unapproved (status 2), which the row is expected to show as
        // "Approve".
        assertEquals("Status: Approve", text(harbour, R.id.txt_ApproveStatus));
        harbour.performClick();
        // approvetrack sets the request to Approved (status 3), which the row is expected to show
        // as "Accepted".
        queue.findViewById(R.id.btn_approve).performClick();
        TestHost.await(() -> "Status: Accepted".equals(text(row(list, R.id.txt_TrackName, "Track: Harbour Lights"), R.id.txt_ApproveStatus)));

        row(list, R.id.txt_TrackName, "Track: Paper Planes Home").performClick();
        queue.findViewById(R.id.btn_deleteall).performClick();
        // With a row selected, this button is expected to remove that request alone, taking the
        // list from 3 to 2.
        TestHost.await(() -> list.getAdapter().getItemCount() == 2);
        assertNull(row(list, R.id.txt_TrackName, "Track: Paper Planes Home"));
    }

    @Test
    public void catalogueSearchesByLetterAndArtistAndPagesOnce() {
        MtCoreServer core = TestHost.core();
        // The app's catalogue must open sorted by track name even when this shared field was left
        // at ArtistName.
        AppVariable.getInstance().currentSortby = "ArtistName"; // as an earlier artist search left it
        KaraokeAddSongSecreen add = open(KaraokeAddSongSecreen.class, null);
        ListView tracks = add.findViewById(R.id.listTracks);
        TestHost.await(() -> tracks.getAdapter().getCount() == 100);
        // reduce keeps the last matching request, which is the one that filled the list.
        assertTrue(core.requests.stream().filter(r -> r.startsWith("GetKaraokeTracks")).reduce((a, b) -> b).get().contains("OrderBY=TrackName"));

        // scrolled to the bottom: page 2 (the last 30) is added once
        toBottom(tracks);
        // Page 2 runs from index 100 to the end of the 130 tracks, so 30 rows. The test waits for
        // at least 130 and then asserts exactly 130.
        TestHost.await(() -> tracks.getAdapter().getCount() >= 130);
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < tracks.getAdapter().getCount(); i++) {
            ids.add(((ClsTrack) tracks.getAdapter().getItem(i)).TrackID);
        }
        assertEquals(130, tracks.getAdapter().getCount());
        // The 130 distinct TrackIDs show that page 2 was not added twice.
        assertEquals(130, ids.size());

        // A-Z bar: the top is "A"
        ((SeekBar) add.findViewById(R.id.seekBarAlpha)).setProgress(26);
        // The main looper's clock moves on 1.1 s, so work posted with a delay within that time
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Track names starting with "Amber" are tracks 0, 26, 52, 78 and 104, five in all.
        TestHost.await(() -> tracks.getAdapter().getCount() == 5);
        // The fifth, sorted by name, is Amber Night 5. That is track 104, and 104 % 3 is 2, which
        // gives MP4.
        assertEquals("Amber Night 5 - MP4", catalogueRow(tracks, 4));

        // a search that finds nothing empties the list
        EditText search = add.findViewById(R.id.edttxtSearch);
        search.setText("Qz");
        // The search runs through the keyboard's search action, as on a device.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // No track name starts with "qz", so the core sends an empty page.
        TestHost.await(() -> tracks.getAdapter().getCount() == 0);

        // the track/artist toggle switches to artists and stays there
        add.findViewById(R.id.songtype_selection).performClick();
        // The first page of the catalogue sorted by artist again holds 100 rows.
        TestHost.await(() -> tracks.getAdapter().getCount() == 100);
        assertEquals("Amber Band (Artist)", catalogueRow(tracks, 0));
        // The toggle's tag records that the artist mode is in use.
        assertEquals("artist", add.findViewById(R.id.songtype_selection).getTag());
    }

    @Test
    public void aNextPageThatFailsIsAskedForAgain() {
        TestHost.core();
        KaraokeAddSongSecreen add = open(KaraokeAddSongSecreen.class, null);
        ListView tracks = add.findViewById(R.id.listTracks);
        TestHost.await(() -> tracks.getAdapter().getCount() == 100);
        Dialog loaded = AppVariable.getInstance().myProgressDialog;
        // Port 1 is used here for a core that cannot be reached, so the next-page request fails.
        AppVariable.getInstance().webserverport = 1; // the core is out of reach
        try {
            toBottom(tracks);
            // The failing page fetch must open a new progress dialog and then dismiss it.
            assertTrue(AppVariable.getInstance().myProgressDialog != loaded);
            TestHost.await(() -> !AppVariable.getInstance().myProgressDialog.isShowing());
        } finally {
            // The port is restored in finally, so a failed assertion cannot leave the shared
            // singleton pointing at it.
            AppVariable.getInstance().webserverport = MtCoreServer.WEB_SERVER_PORT;
        }
        toBottom(tracks);
        // Reaching 130 shows that the failed page was not marked as loaded and could be asked for
        // again.
        TestHost.await(() -> tracks.getAdapter().getCount() == 130);
    }

    @Test
    public void anEmptySingerNameIsRefused() {
        TestHost.core();
        ClsTrack track = new ClsTrack();
        track.TrackID = "K1002";
        track.TrackName = "Crimson Night 1";
        track.ArtistName = "Yellow Band";
        // The track is passed as the "track" extra, so this screen opens directly without going
        // through the catalogue.
        KaraokeTrackSelectionActivity pick = open(KaraokeTrackSelectionActivity.class, new Intent().putExtra("track", track));
        assertTrue(click(pick.getWindow().getDecorView(), "Continue"));
        // The toast is shown through the main looper, so it is idled before reading.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please input singer name...", ShadowToast.getTextOfLatestToast());
        // The pick screen must stay open when no singer name is given.
        assertFalse(pick.isFinishing());
    }
}
