/*
 * Drives the media, sync and backup screens of a paired dashboard against the core from
 * TestHost.core(), and checks that the progress the core reports shows up in the rows. It covers
 * download percentages and completion for tracks, including a track whose page is not shown, a
 * bulk sync that ends with a date, and a backup, restore and missing-backup cycle. Each test opens
 * its screen by tapping the dashboard grid and picks a row action through the row's popup menu. It
 * then polls with TestHost.await until the rows read as expected. Setup registers the media routes
 * and raises MediaRoutes.stepMillis, and teardown sets it back to 100, because that field is
 * static and shared with later test classes.
 */
package com.veldelor.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldelor.Dashboard;
import com.veldelor.R;
import com.veldelor.Smartplay.Model.ClsTrack;
import com.veldelor.MTModule;
import com.veldelor.TestHost;
import com.veldelor.Utils.AppVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;

import mtcore.MediaRoutes;
import mtcore.MtCoreServer;

/** Progress that the core pushes over the paired TCP link for what the app started, on screens opened from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class MediaProgressTest {
    MtCoreServer core;
    Dashboard dashboard;

    @Before
    public void paired() throws Exception {
        // The routes are registered on the core before pairing, and the host is closed first, so
        // each test pairs a new dashboard.
        core = TestHost.core();
        MediaRoutes.register(core);
        TestHost.close();
        dashboard = TestHost.paired();
        MediaRoutes.stepMillis = 700;
    }

    @After
    public void close() {
        MediaRoutes.stepMillis = 100;
        TestHost.close();
    }

    /** Taps the dashboard's module with this icon and returns the screen it opens. */
    private <T extends Activity> T open(String icon) throws Exception {
        GridView grid = dashboard.findViewById(R.id.mygrv);
        List<MTModule> modules = AppVariable.getInstance().mymenus;
        for (int i = 0; i < modules.size(); i++) {
            if (modules.get(i).getIcon().equals(icon)) {
                grid.performItemClick(null, i, 0);
            }
        }
        return TestHost.follow(dashboard);
    }

    private static void menu(View row, int item) {
        // The popup only exists after btnAction is clicked, so it is fetched as the latest popup.
        // Its registered item listener is then called directly with the chosen item, as a tap on
        // that item would.
        row.findViewById(R.id.btnAction).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /** Waits until the row's detail line reads the expected text. */
    private static void awaitDetail(ListView list, int row, java.util.function.Supplier<String> expected) {
        try {
            // getView with a null convertView inflates a new row from the adapter's current data
            // on every check, so the text is never read from a stale view.
            TestHost.await(() -> text(list.getAdapter().getView(row, null, list), R.id.txtdetail).equals(expected.get()));
        } catch (AssertionError e) {
            // The timeout is rethrown with the row's actual text beside the expected text, which
            // makes a mismatch readable.
            throw new AssertionError("row " + row + " reads \"" + text(list.getAdapter().getView(row, null, list), R.id.txtdetail) + "\", not \"" + expected.get() + "\"");
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void downloadProgressFillsTheRowAndTheDownloadListUntilTheTrackIsDownloaded() throws Exception {
        // This test overrides the 700 set in setup, and teardown still restores 100.
        MediaRoutes.stepMillis = 1500;
        MediaManager mm = open("mediamanager");
        TestHost.await(() -> mm.adapterTracks.arrTracks.size() == 5);
        // The ClsTrack instance is kept, so later checks read the fields the screen updates on
        // that same object.
        ClsTrack yellow = mm.adapterTracks.arrTracks.stream().filter(t -> t.TrackID.equals("105")).findFirst().get();
        ListView list = mm.findViewById(R.id.listViewTracks);
        int pos = mm.adapterTracks.arrTracks.indexOf(yellow);
        menu(mm.adapterTracks.getView(pos, null, list), R.id.addtodownloadlist);
        // Matching the exact request, including the track ID, confirms the menu reached the core
        // before the download list is opened.
        TestHost.await(() -> core.requests.contains("AddtoDM?{TrackID=105}"));
        mm.OpenDownloadList(null);
        TestHost.await(() -> mm.downloadListDialog != null && mm.downloadListDialog.isShowing());
        ListView dm = mm.downloadListDialog.findViewById(R.id.custom_list);
        // The queued track is the download list's first and only item.
        assertEquals("Yellow", ((ClsTrack) dm.getAdapter().getItem(0)).TrackName);

        // Progress is polled on the track object, then compared with the download list's item and
        // with the row's ProgressBar, so both views must show the same 50.
        TestHost.await(() -> yellow.Progress == 50);
        assertEquals(50, ((ClsTrack) dm.getAdapter().getItem(0)).Progress);
        ProgressBar bar = mm.adapterTracks.getView(pos, null, list).findViewById(R.id.progress);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(50, bar.getProgress());

        // Completion has two effects: isFileExist becomes "1" and the download list empties. Only
        // after both does Progress read 100.
        TestHost.await(() -> "1".equals(yellow.isFileExist) && dm.getAdapter().getCount() == 0);
        assertEquals(100, yellow.Progress);
    }

    @Test
    public void aDownloadCompletedOffTheShownPageIsShownOnItsPage() throws Exception {
        for (int i = 1; i <= 7; i++) {
            // IDs are built by string concatenation, so i = 1 gives "201" and i = 7 gives "207".
            MediaRoutes.addTrack("20" + i, "Band " + i, "Song " + i);
        }
        MediaManager mm = open("mediamanager");
        // arrTracks holds only the rows shown, and the track with ID 103 is looked up only after
        // pgDown has moved to the next page.
        TestHost.await(() -> mm.adapterTracks.arrTracks.size() == 10);
        mm.findViewById(R.id.pgDown).performClick();
        ClsTrack vogue = mm.adapterTracks.arrTracks.stream().filter(t -> t.TrackID.equals("103")).findFirst().get();
        menu(mm.adapterTracks.getView(mm.adapterTracks.arrTracks.indexOf(vogue), null, mm.findViewById(R.id.listViewTracks)), R.id.addtodownloadlist);
        // Paging back up before the download completes means the completion arrives while its row
        // is not shown.
        mm.findViewById(R.id.pgUp).performClick();
        TestHost.await(() -> "1".equals(vogue.isFileExist));
        mm.findViewById(R.id.pgDown).performClick();
        // contains uses equals, so this finds the track again after pgDown reloads the page, and
        // its Progress must already be 100.
        assertTrue(mm.adapterTracks.arrTracks.contains(vogue));
        assertEquals(100, vogue.Progress);
    }

    @Test
    public void bulkSyncProgressEndsWithTheSyncDate() throws Exception {
        SyncManager sm = open("syncmanager");
        ListView list = sm.findViewById(R.id.listViewsync);
        // Row 1 is the Quiz row, the one the bulk sync menu acts on.
        menu(list.getAdapter().getView(1, null, list), R.id.bulksync);
        // The double space is part of the screen's text and has to match exactly.
        awaitDetail(list, 1, () -> "Bulk syncing  please wait ...");
        // quizsyncDate stays empty until the core reports the sync done, and the final text embeds
        // that date.
        TestHost.await(() -> !AppVariable.getInstance().quizsyncDate.isEmpty());
        awaitDetail(list, 1, () -> "Syncing completed on " + AppVariable.getInstance().quizsyncDate);
    }

    @Test
    public void backupCompletesThenRestoresAndAMissingBackupIsReported() throws Exception {
        BackupManager bm = open("backuprestore");
        ListView list = bm.findViewById(R.id.listViewbackup);
        // Row 2 starts with no backup on the server.
        assertEquals("QoH", text(list.getAdapter().getView(2, null, list), R.id.txtName));
        assertEquals("No backup on server", text(list.getAdapter().getView(2, null, list), R.id.txtdetail));

        menu(list.getAdapter().getView(2, null, list), R.id.backup);
        awaitDetail(list, 2, () -> "Backup running  please wait ...");
        // The action button is disabled while the backup runs and is enabled again once
        // isQueenOfHeartBackup reaches 1.
        assertFalse(list.getAdapter().getView(2, null, list).findViewById(R.id.btnAction).isEnabled());
        TestHost.await(() -> AppVariable.getInstance().isQueenOfHeartBackup == 1);
        awaitDetail(list, 2, () -> "Backup Completed on " + AppVariable.getInstance().queenofheartsbackupDate);
        assertTrue(list.getAdapter().getView(2, null, list).findViewById(R.id.btnAction).isEnabled());

        restore(list, "SN00");
        // A serial with no backup is reported on the row, and the backup flag drops back to 0.
        awaitDetail(list, 2, () -> "Unable to restore because backup not found for Serial No: SN00");
        assertEquals(0, AppVariable.getInstance().isQueenOfHeartBackup);

        // MtCoreServer.SERIAL is the serial the backup was made under, so this restore succeeds.
        restore(list, MtCoreServer.SERIAL);
        awaitDetail(list, 2, () -> "Restore completed");
    }

    private static void restore(ListView list, String serial) {
        // Restore first asks for a serial in a dialog. The prefilled text is replaced by the given
        // serial and then confirmed with btnOk.
        menu(list.getAdapter().getView(2, null, list), R.id.restore);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.edit_message)).setText(serial);
        ask.findViewById(R.id.btnOk).performClick();
    }
}
