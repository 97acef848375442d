/*
 * Tests two schedule stores of the same shape: SchedulerClsDB for music playlists and AdvertClsDB
 * for advert playlists. Each keeps an on/off status, four default time slots, and rows that put a
 * playlist on a day and slot. A new row for the same day and slot replaces the old one, and day 0
 * places the playlist on every day. The advert store also maps a clock time to its slot and takes
 * playlist names from its own master table. The last test runs schedule calls after a content call
 * on the same helper.
 */
package com.rennorex.mtlite.Music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.rennorex.mtlite.DatabaseHelper.AdvertClsDB;
import com.rennorex.mtlite.DatabaseHelper.SchedulerClsDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/** The weekly playlist schedules of SchedulerClsDB (MTCore/Scheduler) and AdvertClsDB (MTCore/DB/Adverts). */
@RunWith(RobolectricTestRunner.class)
public class SchedulesTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void mtCoreFolder() {
        // Made before each test so both helpers keep their files under MTCore.
        new File(Environment.getExternalStorageDirectory(), "MTCore").mkdir();
    }

    /**
     * One row per schedule, as "day/slot=playlist:name" separated by spaces, so a single row reads
     * "3/1=44:Later".
     */
    private static String rows(ArrayList<ScheduleData> list) {
        StringBuilder b = new StringBuilder();
        for (ScheduleData d : list) b.append(d.day).append('/').append(d.slotID).append('=').append(d.PlaylistID).append(':').append(d.name).append(' ');
        return b.toString().trim();
    }

    /**
     * Each slot as "id start-end" followed by a comma, trailing comma included.
     */
    private static String slots(ArrayList<ScheduleSlots> list) {
        StringBuilder b = new StringBuilder();
        for (ScheduleSlots s : list) b.append(s.SlotID).append(' ').append(s.SlotStartTime).append('-').append(s.SlotEndTime).append(',');
        return b.toString();
    }

    @Test
    public void musicScheduler() {
        SchedulerClsDB db = new SchedulerClsDB(ctx);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "MTCore/Scheduler").isFile());
        // A fresh store reports "off" before any status is set.
        assertEquals("off", db.getSchedulerstatus());
        db.setSchedulerstatus("on");
        assertEquals("on", db.getSchedulerstatus());
        db.setSchedulerstatus("off");
        assertEquals("off", db.getSchedulerstatus());

        // Called twice, yet only four slots exist afterwards, so a repeated call does not
        // duplicate them. Slot 2 runs from 18:00 past midnight to 01:00.
        db.insertAllSlotsDefault();
        db.insertAllSlotsDefault();
        assertEquals("0 09:00-11:00,1 11:00-18:00,2 18:00-01:00,3 01:00-03:00,", slots(db.getScheduleSlots()));

        db.addSchedule("3", "1", "42", "Evening");
        db.addSchedule("3", "1", "44", "Later"); // same day and slot: replaced
        assertEquals("3/1=44:Later", rows(db.getSchedules()));
        db.addSchedule("0", "2", "43", "Week"); // day 0: every day
        // Day 0 adds eight rows, which with the single day-3 row make nine.
        assertEquals(9, db.getSchedules().size());
        db.ClearPlaylist("3", "1");
        // Clearing day 0 removes every row that day 0 added.
        db.ClearPlaylist("0", "2");
        assertEquals(0, db.getSchedules().size());

        // a second helper on the same file sees what the first stored
        db.setSchedulerstatus("on");
        assertEquals("on", new SchedulerClsDB(ctx).getSchedulerstatus());
    }

    @Test
    public void advertScheduler() {
        AdvertClsDB db = new AdvertClsDB(ctx);
        assertEquals("off", db.getAdvertSchedulerstatus());
        db.setAdvertSchedulerstatus("on");
        // The advert status also shows through getSchedulerstatus on the same helper.
        assertEquals("on", db.getSchedulerstatus());
        assertEquals("on", db.getAdvertSchedulerstatus());

        db.insertAllSlotsDefault();
        db.insertAllSlotsDefault();
        assertEquals("0 09:00-11:00,1 11:00-18:00,2 18:00-01:00,3 01:00-03:00,", slots(db.getAdvertScheduleSlots()));
        // the slot that holds a time, the evening slot running past midnight
        assertEquals(0, db.GetSlotNumber("10:15"));
        assertEquals(1, db.GetSlotNumber("12:30"));
        assertEquals(2, db.GetSlotNumber("23:00"));
        // 00:30 falls in slot 2, whose range wraps past midnight to 01:00.
        assertEquals(2, db.GetSlotNumber("00:30"));
        assertEquals(3, db.GetSlotNumber("02:00"));
        // 05:00 lies outside every slot, and text that is not a time, such as "noon", also gives
        // -1.
        assertEquals(-1, db.GetSlotNumber("05:00"));
        assertEquals(-1, db.GetSlotNumber("noon"));

        // the advert playlists come from the MT core's own rows
        db.DbHelper.getWritableDatabase().execSQL("insert into playlistadverts_master(AdvertPlaylistID, Name) values (42, 'Happy hour'), (43, 'Late')");
        db.addAdvertSchedule("5", "1", "42", "");
        db.addAdvertSchedule("5", "1", "43", ""); // same day and slot: replaced
        // getPLid returns the playlist id of a day and slot as a string.
        assertEquals("43", db.getPLid("5", "1"));
        assertEquals("5/1=43:Late", rows(db.getAdvertSchedules()));
        db.addAdvertSchedule("0", "3", "42", "");
        assertEquals(9, db.getAdvertSchedules().size());
        // A day-0 row reaches day 7 as well.
        assertEquals("42", db.getPLid("7", "3"));
        db.ClearAdvertPlaylist("5", "1");
        db.ClearAdvertPlaylist("0", "3");
        assertEquals(0, db.getAdvertSchedules().size());
        // With no row for day 5, slot 1, getPLid returns an empty string, not null.
        assertEquals("", db.getPLid("5", "1"));
    }

    @Test
    public void advertScheduleCallsWorkAfterAContentCallOnTheSameHelper() {
        AdvertClsDB db = new AdvertClsDB(ctx);
        db.getclipart_master(); // content calls close the helper's connection when done
        // The status and slot calls that follow must still succeed on the same helper.
        db.setAdvertSchedulerstatus("on");
        assertEquals("on", db.getAdvertSchedulerstatus());
        db.insertAllSlotsDefault();
        assertEquals(1, db.GetSlotNumber("12:30"));
    }
}
