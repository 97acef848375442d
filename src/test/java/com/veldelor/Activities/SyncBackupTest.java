/*
 * Builds the sync and backup screens directly with Robolectric, with no dashboard launched. It
 * checks that each row action reaches the core as a request with the expected parameters and that
 * the core's answer is toasted. It also checks that the screens give up their connection checking
 * when destroyed. Requests are matched by prefix against core.requests. Dashboard._mContext is
 * pointed at a host dashboard before each screen is built.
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

import com.veldelor.Dashboard;
import com.veldelor.R;
import com.veldelor.TestHost;
import com.veldelor.Utils.AppVariable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import mtcore.MediaRoutes;
import mtcore.MtCoreServer;

@RunWith(RobolectricTestRunner.class)
public class SyncBackupTest {
    MtCoreServer core;

    @Before
    public void host() {
        core = TestHost.core();
        MediaRoutes.register(core);
        // Set before any screen is built, because these tests never open the screens from a
        // dashboard.
        Dashboard._mContext = TestHost.dashboard();
    }

    private static void menu(View row, int item) {
        // Same popup handling as the media test: the btnAction menu is opened and its listener is
        // fired for the given item.
        row.findViewById(R.id.btnAction).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    private void awaitRequest(String prefix) {
        // The whole request list is rescanned on each poll. startsWith lets the given text match a
        // request without relying on anything that follows it.
        TestHost.await(() -> core.requests.stream().anyMatch(r -> r.startsWith(prefix)));
    }

    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Returns null while no toast has been shown, so awaits can poll it. The text comes from
        // the custom toast view's txtmessage.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.txtmessage)).getText().toString();
    }

    @Test
    public void bulkAndIncrementalSyncStartOnTheCoreAndToastItsAnswer() {
        SyncManager sm = Robolectric.buildActivity(SyncManager.class).setup().get();
        ListView list = sm.findViewById(R.id.listViewsync);
        // Row 0 is used for incremental sync (Adverts) and row 1 for bulk sync (Quiz), as the
        // requests below show.
        assertEquals(2, list.getAdapter().getCount());
        menu(list.getAdapter().getView(1, null, list), R.id.bulksync);
        awaitRequest("BulkInsertion?{Name=Quiz}");
        TestHost.await(() -> "Bulk syncing of Quiz started".equals(toast()));
        menu(list.getAdapter().getView(0, null, list), R.id.incrementsync);
        awaitRequest("IncrementInsertion?{Name=Adverts}");
        TestHost.await(() -> "Incremental syncing of Adverts started".equals(toast()));
    }

    @Test
    public void backupRestoreAndAutoBackupGoToTheCoreWithTheSerial() {
        // The serial is set before the screen is built. Backup and auto-backup requests carry
        // SN77, and the restore dialog is prefilled with it.
        AppVariable.getInstance()._myCoreSystemInfoData = new com.rennorex.mtlite.SystemInfo.CoreSystemInfoData();
        AppVariable.getInstance()._myCoreSystemInfoData.serialNo = "SN77";
        BackupManager bm = Robolectric.buildActivity(BackupManager.class).setup().get();
        ListView list = bm.findViewById(R.id.listViewbackup);
        // Four backup rows, and row 0 is Advert.
        assertEquals(4, list.getAdapter().getCount());
        View advert = list.getAdapter().getView(0, null, list);
        assertEquals("Advert", ((TextView) advert.findViewById(R.id.txtName)).getText().toString());

        menu(advert, R.id.backup);
        awaitRequest("backupResource?{Name=Advert, action=Backup, serial=SN77}");

        menu(advert, R.id.restore);
        Dialog ask = ShadowDialog.getLatestDialog();
        // The dialog shows the configured serial, but the restore request uses whatever was typed,
        // so SN12 is sent and not SN77.
        assertEquals("SN77", ((EditText) ask.findViewById(R.id.edit_message)).getText().toString());
        ((EditText) ask.findViewById(R.id.edit_message)).setText("SN12");
        ask.findViewById(R.id.btnOk).performClick();
        awaitRequest("restoreResource?{Name=Advert, action=Restore, serial=SN12}");
        assertTrue(!ask.isShowing());

        // Each click toggles the checkbox. The first click sets isAdvertAuto to 1 and sends
        // Auto=1, the second sends Auto=0, and both keep serial SN77.
        advert.findViewById(R.id.chk_auto).performClick();
        assertEquals(1, AppVariable.getInstance().isAdvertAuto);
        awaitRequest("autobackup?{Name=Advert, Auto=1, Serial=SN77}");
        advert.findViewById(R.id.chk_auto).performClick();
        awaitRequest("autobackup?{Name=Advert, Auto=0, Serial=SN77}");
    }

    @Test
    public void syncAndBackupDestroyedByTheSystemStopCheckingTheConnection() {
        ActivityController<SyncManager> sync = Robolectric.buildActivity(SyncManager.class).setup();
        // destroyedKeeps gets the controller and the screen's connection client and thread, and
        // false is the passing result.
        assertFalse(TestHost.destroyedKeeps(sync, sync.get().customclientConnect, sync.get().clientConnectThread));
        ActivityController<BackupManager> backup = Robolectric.buildActivity(BackupManager.class).setup();
        assertFalse(TestHost.destroyedKeeps(backup, backup.get().customclientConnect, backup.get().clientConnectThread));
    }
}
