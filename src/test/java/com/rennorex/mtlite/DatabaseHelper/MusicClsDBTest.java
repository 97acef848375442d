/*
 * Exercises MusicClsDB against a real SQLite file in external storage, under Robolectric. The
 * tests store, search, update and log tracks as downloaded or deleted. They fill, approve, play
 * and empty the karaoke and music request queues, merge core playlists through
 * ProcessPlaylistData, and check that a failing insert leaves a report in the app's log folder.
 * setUp makes the MTCore folder before it builds the helper, like a device where the core has
 * already made that folder. The static track and request builders fill every field the assertions
 * read, so each test changes only the field it checks.
 */
package com.rennorex.mtlite.DatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.rennorex.mtlite.LogMaintain;
import com.rennorex.mtlite.Music.MTPlaylist;
import com.rennorex.mtlite.Music.MT_KaraokeRequest;
import com.rennorex.mtlite.Music.MT_Trackss;
import com.rennorex.mtlite.MusicRequestQueue.MusicQueueEnums.TrackStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** MusicClsDB on <external>/MTCore/DB/Music, as the MT core leaves the device (MTCore folder present). */
@RunWith(RobolectricTestRunner.class)
public class MusicClsDBTest {
    /**
     * Rebuilt by setUp before every test.
     */
    private MusicClsDB db;

    @Before
    public void setUp() {
        // mkdir's result is ignored, so a folder that already exists is fine. It runs before the
        // helper is built, and the check that MTCore/DB/Music was created depends on this.
        new File(Environment.getExternalStorageDirectory(), "MTCore").mkdir();
        db = new MusicClsDB(RuntimeEnvironment.getApplication());
    }

    /**
     * Fixed values throughout: created 1000, modified 2000, IsDelete "N", IsSynced "0". Title and
     * artist come from the media id, so track(1, "A1", ...) is titled "Title A1", which the first
     * test reads back.
     */
    static MT_Trackss track(int id, String mediaId, int mediaType, String styles) {
        MT_Trackss t = new MT_Trackss();
        t.Id = id;
        t.MediaItemId = mediaId;
        t.Title = "Title " + mediaId;
        t.Artist = "Artist " + mediaId;
        t.MediaTypeID = mediaType;
        t.Styles = styles;
        t.IsDelete = "N";
        t.IsSynced = "0";
        t.CreatedDate = 1000L;
        t.ModifiedDate = 2000L;
        return t;
    }

    /**
     * The singer is always "Sam" and the artist "Band". The track name is "Song " plus the track
     * id, so request(10, "K2") is named "Song K2".
     */
    static MT_KaraokeRequest request(long requestId, String trackId) {
        MT_KaraokeRequest r = new MT_KaraokeRequest();
        r.Requestid = requestId;
        r.TrackID = trackId;
        r.TrackName = "Song " + trackId;
        r.ArtistName = "Band";
        r.SingerName = "Sam";
        return r;
    }

    @Test
    public void tracksAreStoredSearchedUpdatedAndLogged() {
        // Media type 0 is music and 1 is karaoke, as the LocalFile checks below show.
        db.insert_mt_trackss(track(1, "A1", 0, "POP"));
        db.insert_mt_trackss(track(2, "K1", 1, "ROCK"));
        // The first insert creates the database file at MTCore/DB/Music.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "MTCore/DB/Music").isFile());

        MT_Trackss a = db.getTrack("A1");
        assertEquals("Title A1", a.Title);
        // The builder never sets LocalFile, so the helper derives it. The folder and extension
        // follow the media type and the file name follows the media id: A1 becomes MTMusic/A1.mp3
        // and K1 becomes MTKaraoke/K1.mp4.
        assertEquals("MTMusic" + File.separator + "A1.mp3", a.LocalFile);
        assertEquals("MTKaraoke" + File.separator + "K1.mp4", db.getTrack("K1").LocalFile);
        assertEquals(2, db.getAllTracks().size());
        // style search joins mt_tracks_styles; every track also gets the ALL style
        assertEquals(1, db.getTrackssWithCondition(1, 10, "", "", "POP", "", "", "").size());
        // Ordering by Title DESC leaves the count unchanged, because the ALL style matches both
        // tracks.
        assertEquals(2, db.getTrackssWithCondition(1, 10, "", "", "ALL", "", "Title", "DESC").size());
        // "K1" appears only in the second track's id, title and artist, so one row comes back.
        assertEquals(1, db.getTrackssWithCondition(1, 10, "K1", "", "", "", "", "").size());
        // One track is listed as non-synced before any download status is set. Marking both tracks
        // downloaded below empties this list.
        assertEquals(1, db.getNonsyncedmt_trackss("0", "10").size());

        // update in place (second insert with the same Id), then the download finishes
        MT_Trackss changed = track(1, "A1", 0, "POP");
        changed.Title = "New title";
        // The same Id 1 again, so the row is replaced rather than added and the total stays 2.
        db.insert_mt_trackss(changed);
        assertEquals("New title", db.getTrack("A1").Title);
        assertEquals(2, db.getAllTracks().size());
        // Marks each track downloaded by its Id. Afterwards none is non-synced, one counts as
        // synced for the same "0" argument, and both are listed as downloaded.
        db.UpdateTrackDownloadStatus(1);
        db.UpdateTrackDownloadStatus(2);
        assertEquals(0, db.getNonsyncedmt_trackss("0", "10").size());
        assertEquals(1, db.getSyncedmt_trackssCount("0"));
        assertEquals(2, db.getAllDownloadTracks().size());
        // Only K1 has media type 1, so it is the only karaoke track.
        ArrayList<MT_Trackss> karaoke = db.getAllKarakoTracks();
        assertEquals(1, karaoke.size());
        assertEquals(1, karaoke.get(0).MediaTypeID);

        // download and delete logs
        db.UpdateTrackDownloadTable1("A1", 1);
        db.UpdateTrackDownloadTable(db.getTrack("K1"));
        // Only K1 is logged as deleted, so isTrackDeleted lists Id 2 alone.
        db.UpdateTrackDeleteTable(db.getTrack("K1"));
        assertEquals(java.util.Arrays.asList(1, 2), db.isTrackDownloaded());
        assertEquals(Collections.singletonList(2), db.isTrackDeleted());
        // A1 reports the "N" stored in its row. An unknown media id reports "Y", so a missing
        // track reads as deleted.
        assertEquals("N", db.CheckTrackDeleteStatus_mtTracks("A1"));
        assertEquals("Y", db.CheckTrackDeleteStatus_mtTracks("missing"));
    }

    @Test
    public void deleteLogTimesAreOnTheTwentyFourHourClock() {
        MT_Trackss t = track(3, "E1", 0, "POP");
        // An instant at 22:23:20 UTC. The delete log's text must keep hour 22, where a 12-hour
        // pattern would print 10.
        t.ModifiedDate = java.time.Instant.parse("2026-03-05T22:23:20Z").toEpochMilli();
        db.UpdateTrackDeleteTable(t);
        // Reads the raw localdatetime column straight from the table named by TABLE_Track_Deleted.
        android.database.Cursor c = db.DbHelper.getReadableDatabase().rawQuery("select localdatetime from " + MusicClsDB.TABLE_Track_Deleted, null);
        c.moveToFirst();
        assertEquals("2026-03-05 22:23:20", c.getString(0));
        c.close();
    }

    @Test
    public void karaokeAndMusicRequestQueues() {
        db.insert_mt_karaokerequests(request(11, "K1"));
        // Request 10 is inserted twice but kept once. With 11 and 12 that gives three queued rows.
        db.insert_mt_karaokerequests(request(10, "K2"));
        db.insert_mt_karaokerequests(request(10, "K2")); // same request id is not queued twice
        // The tab variant adds to the same queue that get_mt_karaokerequests reads.
        db.insert_mt_karaokerequestsbytab(request(12, "K3"));
        ArrayList<MT_KaraokeRequest> karaoke = db.get_mt_karaokerequests();
        assertEquals(3, karaoke.size());
        // Request 10 comes first although 11 was inserted first, so the list is not in insertion
        // order.
        assertEquals(10, karaoke.get(0).Requestid);
        assertEquals("Sam", karaoke.get(0).SingerName);
        // The singer is looked up by the row id (id), not by Requestid, and passed as a string.
        assertEquals("Sam", db.getKaraokeSinger(String.valueOf(karaoke.get(0).id)));
        // Marking the first row played and deleting the second each take a row out of the list,
        // leaving one of three.
        db.update_mt_karaokerequests(karaoke.get(0).id); // played
        db.DeleteKaraokeRequestQueue(String.valueOf(karaoke.get(1).id));
        assertEquals(1, db.get_mt_karaokerequests().size());
        // The max id matches the third row, the only one left.
        assertEquals(karaoke.get(2).id, db.get_maxIdBasedonKaraoke());
        db.DeleteAllKaraokeRequestQueue();
        assertEquals(0, db.get_mt_karaokerequests().size());

        // launchTimeMusic is static, so it is set to 0 here rather than relying on what an earlier
        // test in the same process left.
        MusicClsDB.launchTimeMusic = 0L;
        db.insert_mt_musicrequests(request(20, "M1"), TrackStatus.Unapproved.value);
        db.insert_mt_musicrequests(request(21, "M2"), TrackStatus.Approved.value);
        db.insert_mt_musicrequests(request(22, "M3"), TrackStatus.Unapproved.value);
        // All three requests are queued whatever their status. The unapproved list holds 20 and
        // 22.
        assertEquals(3, db.get_mt_musicqueuerequests().size());
        ArrayList<MT_KaraokeRequest> unapproved = db.get_mt_musicunaprovequeuerequests();
        assertEquals(2, unapproved.size());
        assertEquals(TrackStatus.Unapproved, unapproved.get(0).RequestStatus);
        // Both max getters return the highest Requestid, 22.
        assertEquals(22, db.get_maxRequestId());
        assertEquals(22, db.get_maxIdBasedonMusic());

        // Approval takes the Requestid as a string. Request 20 then shows Approved at the head of
        // the queue, and 22 is the only unapproved request left.
        db.ApproveMusicRequestQueue("20");
        assertEquals(TrackStatus.Approved, db.get_mt_musicqueuerequests().get(0).RequestStatus);
        assertEquals(1, db.get_mt_musicunaprovequeuerequests().size());
        // Takes the head row (request 20) by its row id and removes it. Deleting by the string
        // "22" then removes request 22, since 21 is what remains.
        db.update_mt_musicrequests(db.get_mt_musicqueuerequests().get(0).id); // played: leaves the queue
        db.DeleteMusicRequestQueue("22");
        ArrayList<MT_KaraokeRequest> queue = db.get_mt_musicqueuerequests();
        assertEquals(1, queue.size());
        assertEquals(21, queue.get(0).Requestid);
        db.ApproveAllMusicRequestQueue();
        assertEquals(0, db.get_mt_musicunaprovequeuerequests().size());
        db.DeleteAllMusicRequestQueue();
        assertEquals(0, db.get_mt_musicqueuerequests().size());
    }

    @Test
    public void playlistsFromTheCoreKeepTheirTracks() {
        // A1 and A2 are stored first so that the playlist's TracksData can refer to them.
        db.insert_mt_trackss(track(1, "A1", 0, "POP"));
        db.insert_mt_trackss(track(2, "A2", 0, "POP"));
        MTPlaylist p = new MTPlaylist();
        p.ID = 7;
        p.Name = "Friday";
        p.Type = 1;
        p.Active = 1;
        p.CreatedDate = 5L;
        // Two comma-separated entries, each a track Id and a media id joined by an underscore,
        // matching the tracks built above. The first pass stores both tracks.
        p.TracksData = "2_A2,1_A1";
        // "0" merges into the stored playlists. "1" is tried further down.
        p.StartOver = "0";
        ArrayList<MTPlaylist> list = new ArrayList<>(Collections.singletonList(p));
        db.ProcessPlaylistData(list);
        assertEquals(1, db.getPlaylistCount(db.DbHelper.getReadableDatabase()));
        assertEquals(2, db.getPlaylistNonSyncedTracks().size());

        // a changed playlist replaces its tracks; an inactive one loses them
        p.ModifiedDate = 6L;
        p.TracksData = "1_A1";
        db.ProcessPlaylistData(list);
        assertEquals(1, db.getPlaylistNonSyncedTracks().size());
        p.ModifiedDate = 7L;
        // Active 0 drops the playlist's tracks, but the playlist row stays, so the count is still
        // 1.
        p.Active = 0;
        db.ProcessPlaylistData(list);
        assertEquals(0, db.getPlaylistNonSyncedTracks().size());
        assertEquals(1, db.getPlaylistCount(db.DbHelper.getReadableDatabase()));

        p.StartOver = "1"; // start over clears the core's playlists first
        p.Active = 1;
        // After clearing, the same playlist is stored again with its one track, A1.
        db.ProcessPlaylistData(list);
        assertEquals(1, db.getPlaylistCount(db.DbHelper.getReadableDatabase()));
        assertEquals(1, db.getPlaylistNonSyncedTracks().size());

        // a nameless playlist is skipped, the ones after it are still stored
        p.ID = 8;
        p.Name = "Saturday";
        p.StartOver = "0";
        // The empty MTPlaylist has no name and is passed over. Playlist 8 after it is added beside
        // 7, making two.
        db.ProcessPlaylistData(new ArrayList<>(Arrays.asList(new MTPlaylist(), p)));
        assertEquals(2, db.getPlaylistCount(db.DbHelper.getReadableDatabase()));
    }

    @Test
    public void musicErrorsGoToTheAppLog() throws Exception {
        db.insert_mt_trackss(track(1, "A1", 0, null)); // no styles: the style rows fail, the track stays
        assertEquals("Title A1", db.getTrack("A1").Title);
        // Errors are written as files in a folder named after the application in external storage.
        // Exactly one file means one report.
        File[] logs = new File(Environment.getExternalStorageDirectory(), LogMaintain.getApplicationName(RuntimeEnvironment.getApplication())).listFiles();
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("CAUSE OF ERROR"));
    }
}
