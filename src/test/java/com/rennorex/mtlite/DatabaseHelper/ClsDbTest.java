/*
 * Robolectric tests that drive each local content database helper only through its public calls:
 * notices, disco bingo, fun racing, hilo, prizes, pronto, quiz, campaign adverts and adverts. The
 * tests check insert-or-update rules, the pending ("nonsynced") queries that later sync or file
 * flags empty, skipping of nameless records in bulk imports, and where the files land under
 * external storage. Most tests call core() first so the MTCore folder exists. The last test leaves
 * it out and asserts the folder is absent at its start. The exact counts assume each test begins
 * with empty databases.
 */
package com.rennorex.mtlite.DatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;

import com.google.gson.Gson;
import com.rennorex.mtlite.Advert.Adverts;
import com.rennorex.mtlite.CampaignAdvert.CampaignAdverts;
import com.rennorex.mtlite.DiscoBingo.discobingogame_master;
import com.rennorex.mtlite.Funracing;
import com.rennorex.mtlite.Hilo;
import com.rennorex.mtlite.Prize.Prize;
import com.rennorex.mtlite.Pronto.QuizInfo;
import com.rennorex.mtlite.Pronto.QuizTemplate;
import com.rennorex.mtlite.Quiz.Question;
import com.rennorex.mtlite.Quiz.Round;
import com.rennorex.mtlite.WhatsNewNotice.WhatsNewNoticeModels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The local content databases under <external>/MTCore, each through its own helper's public calls. */
@RunWith(RobolectricTestRunner.class)
public class ClsDbTest {
    /**
     * The one application context handed to every helper under test.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Root for the file and folder checks, so paths are asserted relative to it, for example
     * MTCore/DB/WhatsNew.
     */
    private final File ext = Environment.getExternalStorageDirectory();

    /**
     * Creates only <external>/MTCore and returns the context. mkdir returns false when the folder
     * already exists, and that result is ignored, so calling this repeatedly is harmless.
     */
    private Context core() {
        new File(ext, "MTCore").mkdir(); // the MT core's folder on the device
        return ctx;
    }

    /**
     * Reads the first column of the first row. The query must yield at least one row, which
     * count(*) always does, even on an empty table.
     */
    private static int count(SQLiteDatabase db, String sql) {
        Cursor c = db.rawQuery(sql, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    /**
     * Notice a is active and b is not. After both inserts only one is listed, and b only appears
     * once updateWhatsNewNotice sets its Active to "1".
     */
    @Test
    public void whatsNewNotices() {
        WhatsNewClsdb db = new WhatsNewClsdb(core());
        WhatsNewNoticeModels m = new WhatsNewNoticeModels();
        WhatsNewNoticeModels.whatsnewnotice a = m.new whatsnewnotice(), b = m.new whatsnewnotice();
        a.id = 1; a.Content = "New karaoke screen"; a.Active = "1";
        b.id = 2; b.Content = "Old"; b.Active = "0";
        db.insertWhatsNewNotice(a);
        db.insertWhatsNewNotice(b);
        // The first insert has created the database file at MTCore/DB/WhatsNew.
        assertTrue(new File(ext, "MTCore/DB/WhatsNew").isFile());
        assertEquals(1, db.getAllWhatsNewNotice().size());
        a.Content = "Changed";
        db.insertWhatsNewNotice(a); // same id: updated, not added
        b.Active = "1";
        db.updateWhatsNewNotice(b);
        ArrayList<WhatsNewNoticeModels.whatsnewnotice> all = db.getAllWhatsNewNotice();
        assertEquals(2, all.size());
        // The first entry is id 1 carrying the re-inserted content, which confirms the second
        // insert overwrote it.
        assertEquals("Changed", all.get(0).Content);
    }

    /**
     * FileName comes from the name, so "Seventies" becomes "Seventies.mp4". fileExist null or "0"
     * keeps a game pending, and "1" takes it out of the pending list.
     */
    private static discobingogame_master game(int id, String name, long created, Long modified, String fileExist) {
        discobingogame_master g = new discobingogame_master();
        g.ID = id; g.Name = name; g.FileName = name + ".mp4"; g.Active = "1";
        g.Created_Date = created; g.Modified_Date = modified; g.isFileExist = fileExist;
        return g;
    }

    @Test
    public void discoBingoGames() {
        DiscoBingoClsDB db = new DiscoBingoClsDB(core());
        db.BulkinsertDiscoBingoGames(new ArrayList<>(Arrays.asList(game(1, "Seventies", 10, null, null), game(2, "Eighties", 10, null, "1"))));
        // Only game 1 is pending, because game 2 arrived with its file flag at "1".
        ArrayList<discobingogame_master> pending = db.getnonsync_DiscoBingoGames();
        assertEquals(1, pending.size());
        assertEquals("Seventies.mp4", pending.get(0).FileName);
        // unchanged dates: kept as stored; a newer Modified_Date: replaced
        db.BulkinsertDiscoBingoGames(new ArrayList<>(Arrays.asList(game(1, "Renamed", 10, null, "1"), game(2, "Eighties", 10, 20L, "0"))));
        // Game 1 came back with the same Created_Date 10 and no Modified_Date, so the stored row,
        // with its null file flag, stays. Game 2 has Modified_Date 20, so it is replaced and its
        // flag drops to "0". Both are now pending.
        pending = db.getnonsync_DiscoBingoGames();
        assertEquals(2, pending.size());
        // The name is still "Seventies", not "Renamed", which proves the bulk import did not write
        // game 1.
        assertEquals("Seventies", pending.get(0).Name);
        // updateDiscoBingoGames writes regardless of dates, so setting game 1's flag to "1" leaves
        // only game 2 pending.
        db.updateDiscoBingoGames(game(1, "Seventies", 10, null, "1"));
        assertEquals(1, db.getnonsync_DiscoBingoGames().size());
    }

    @Test
    public void funRacing() {
        FunRacingClsDb db = new FunRacingClsDb(core());
        Funracing f = new Funracing();
        Funracing.funracingracetype type = f.new funracingracetype();
        type.id = 3; type.RaceType = "Horses"; type.NumberofRiders = "6"; type.Active = "1";
        db.insertMyRaceTypes(type);
        // The rider count is stored and read back as text.
        assertEquals("6", db.getFunRacingTypes().get(0).NumberofRiders);
        for (int i = 1; i <= 3; i++) {
            Funracing.funracingridernames r = f.new funracingridernames();
            // Riders 1 and 2 are active and rider 3 is not. All three short names are active.
            r.id = i; r.RiderName = "Rider " + i; r.Active = i < 3 ? "1" : "0";
            db.insertridernames(r);
            Funracing.funracingridershortnames s = f.new funracingridershortnames();
            s.id = i; s.RiderShortName = "R" + i; s.Active = "1";
            db.insertridershortnames(s);
        }
        assertEquals(2, db.getridercount().size()); // the inactive rider is not stored
        // getMyRiderNames(1) yields Rider 1, which is then marked as used.
        db.updateRiderIsused(db.getMyRiderNames(1).get(0), "1");
        // Even when asking for up to 5 riders, the first one returned is now Rider 2, because the
        // used rider is left out.
        assertEquals("Rider 2", db.getMyRiderNames(5).get(0).RiderName);
        // Three active short names are stored, and asking for 2 returns exactly 2.
        assertEquals(2, db.getMyRiderShortNames(2).size());

        Funracing.funracingrace race = f.new funracingrace(), todo = f.new funracingrace();
        // Derby has its file and is synced. Oaks has neither, so it is the only pending race and
        // the only one not available.
        race.id = 7; race.RaceType = "3"; race.RaceName = "Derby"; race.isFileExist = "1"; race.IsSynced = "1"; race.Active = "1";
        todo.id = 8; todo.RaceType = "3"; todo.RaceName = "Oaks"; todo.Active = "1";
        db.insertMyRace(race);
        db.insertMyRace(todo);
        assertEquals(2, db.getFunRaces("3").size());
        assertEquals(2, db.getAllFunRaces().size());
        assertEquals("Oaks", db.getNonsyncedFunRaces("3").get(0).RaceName);
        assertEquals("Derby", db.getAvailableFunRace("3").get(0).RaceName);
        // With race type 3, one race reports an existing file, namely Derby.
        assertEquals(1, db.checkFileExists(3).size());
        // Marking Derby as used empties the available list. ResetAvailableFunRace for type 3 then
        // makes it available again.
        db.updateAvailableFunRace(7, "1");
        assertEquals(0, db.getAvailableFunRace("3").size());
        db.ResetAvailableFunRace("3", null);
        assertEquals(1, db.getAvailableFunRace("3").size());
        todo.isFileExist = "1";
        db.insertMyRace(todo); // same id: updated
        // Re-inserting id 8 updated it in place, so type 3 still has two races.
        assertEquals(2, db.getFunRaces("3").size());
        // Nothing is pending for a race type that has no races.
        assertEquals(0, db.getNonsyncedFunRaces("4").size());
    }

    @Test
    public void hiloThemes() {
        HiloClsDB db = new HiloClsDB(core());
        Hilo h = new Hilo();
        Hilo.Themes t = h.new Themes();
        t.id = 1; t.Name = "Cards"; t.Active = "1";
        Hilo.BackgroundThems bg = h.new BackgroundThems();
        bg.id = 1; bg.Name = "Felt"; bg.Active = "1";
        db.insertThemes(t);
        db.insertThemes(t); // same id and name: stored once
        db.insertBGThemes(bg);
        // This database is the file MTCore/Hilo itself, not a folder under MTCore.
        assertTrue(new File(ext, "MTCore/Hilo").isFile());
        assertEquals(1, db.getAllThemes().size());
        t.FileName = "cards.zip";
        // updateThemes writes the new FileName to the row already stored under the same id.
        db.updateThemes(t);
        assertEquals("cards.zip", db.getAllThemes().get(0).FileName);
        bg.FileExist = "1";
        db.updateBGThemes(bg);
        assertEquals("1", db.getAllBGThemes().get(0).FileExist);
        t.Active = "0";
        bg.Active = "0";
        // With Active set to "0", both toggle calls hide their rows from the lists, which sum to
        // 0.
        db.ToggleDeleteThemes(t);
        db.ToggleDeleteBGThemes(bg);
        assertEquals(0, db.getAllThemes().size() + db.getAllBGThemes().size());
    }

    @Test
    public void prizes() {
        PrizeClsDB db = new PrizeClsDB(core());
        Prize p = new Prize();
        Prize.prize_master m = p.new prize_master(), off = p.new prize_master();
        m.PID = 1; m.PrizeName = "Bottle"; m.Active = "1";
        off.PID = 2; off.PrizeName = "Gone"; off.Active = "0";
        db.insertprize_master(m);
        db.insertprize_master(off); // inactive: not stored
        m.PrizeName = "Champagne";
        db.insertprize_master(m); // same PID: updated
        assertEquals(1, db.getprize_master().size());
        assertEquals("Champagne", db.getprize_master().get(0).PrizeName);

        Prize.prize_resources r = p.new prize_resources();
        r.ID = 5; r.PID = 1; r.ImageName = "bottle.png"; r.Active = "1";
        db.insertprize_resources(r);
        // Pending resources are filtered by prize PID: "1" finds the resource and "2" finds none.
        assertEquals(1, db.getNonsyncedprizeResources("1").size());
        assertEquals(0, db.getNonsyncedprizeResources("2").size());
        // The resource list stays empty until the row is both synced and has its file.
        assertEquals(0, db.getprize_resources().size());
        r.IsSynced = "1"; r.isFileExist = "1";
        // With IsSynced and isFileExist both at "1", the resource leaves the pending list and
        // shows up in getprize_resources.
        db.updateprize_resources(r);
        assertEquals(0, db.getNonsyncedprizeResources("1").size());
        assertEquals("bottle.png", db.getprize_resources().get(0).ImageName);
    }

    @Test
    public void prontoQuizTemplates() {
        ProntoClsDB db = new ProntoClsDB(core());
        for (int id : new int[]{4, 9}) {
            QuizTemplate t = new QuizTemplate();
            t.setPtQuizID(id);
            t.setQuizTemplateName("Quiz " + id);
            db.insertQuizTemplate(t);
        }
        // Template ids come back as strings in insertion order.
        assertEquals(Arrays.asList("4", "9"), db.getLocalQuizTemplates());
        ArrayList<QuizInfo> pending = db.getDownloadPendingQuizTemplate();
        // The pending list puts template 9 before template 4.
        assertEquals(9, pending.get(0).getQuizTemplateId());
        assertEquals("Quiz 4", pending.get(1).getQuizName());
        // Returns 1, the number of rows changed. Template 9 now has its file path and leaves the
        // pending list.
        assertEquals(1, db.updatequizInfoDetail(9, "/MTCore/Pronto/9.zip"));
        assertEquals(1, db.getDownloadPendingQuizTemplate().size());
        db.deleteQuizTemplate("4");
        assertEquals(Arrays.asList("9"), db.getLocalQuizTemplates());
        // The helper seeds QuestionTypeDisplayName with 16 rows when it creates the database.
        assertEquals(16, count(db.DbHelper.getReadableDatabase(), "select count(*) from QuestionTypeDisplayName"));
        db.DbHelper.getWritableDatabase().setVersion(2); // an installed older database: the upgrade keeps one set of rows
        // Closing lets a fresh helper reopen the file. The stored version 2 then makes
        // SQLiteOpenHelper run the upgrade, and the count stays at 16 rather than growing.
        db.close();
        assertEquals(16, count(new ProntoClsDB(core()).DbHelper.getReadableDatabase(), "select count(*) from QuestionTypeDisplayName"));
    }

    /**
     * QuestionID is the MT id plus 100, so MT question 2 becomes local question 102. Its media id
     * is "M2" and CreatedDate is 1.
     */
    private static Question question(int mtId, String picture, String text) {
        Question q = new Question();
        q.QuestionID = mtId + 100; q.MTQuestionID = mtId; q.QuestionText = text; q.AnswerText = "A";
        q.PathToQuestionPicture = picture; q.MTMediaItemID = "M" + mtId; q.Active = 1; q.CreatedDate = 1L;
        return q;
    }

    @Test
    public void quizQuestionsAndRounds() {
        QuizClsDB db = new QuizClsDB(core());
        db.BulkinsertQuestion(new ArrayList<>(Arrays.asList(question(1, "p1.jpg", "Who?"), question(2, "", "What?"))));
        db.insertQuestion(question(3, "p3.jpg", "Where?"));
        assertEquals(3, db.getQuestionCount());
        // Question 2 has an empty picture path, so only questions 1 and 3 count as picture
        // questions.
        assertEquals(2, db.getPictureQuestions().size());
        // The argument caps the rows returned: "1" yields one even though more questions are
        // pending.
        assertEquals(1, db.getNonsyncedQuestions("1").size());
        // same CreatedDate and no ModifiedDate: the stored row stays
        db.BulkinsertQuestion(new ArrayList<>(Arrays.asList(question(1, "p1.jpg", "Changed?"))));
        // The bulk import left the stored text "Who?" in place, because the dates did not change.
        assertEquals("Who?", db.getPictureQuestions().get(0).QuestionText);
        Question done = question(1, "p1.jpg", "Who now?");
        done.IsSynced = "1"; done.isFileExist = "1";
        // Unlike the bulk import, insertQuestion overwrites the row even though the dates did not
        // change.
        db.insertQuestion(done); // same MTQuestionID: updated
        assertEquals(1, db.getSyncedQuestionsCount());
        // With a cap of 10, only one question is still pending now that question 1 is synced.
        assertEquals(1, db.getNonsyncedQuestions("10").size());

        Round r = new Round();
        r.MTRoundID = 50; r.Name = "Round one"; r.QuestionInRoundData = "101~1,103~2";
        db.insertRound(r);
        // insertRound writes the generated key back into RoundID. The first round gets 1.
        assertEquals(1, r.RoundID);
        // Each pair is question id then position: "103~1" puts local question 103 at position 1,
        // replacing the two links "101~1,103~2" created.
        r.QuestionInRoundData = "103~1";
        db.updateRound(r);
        Round bulk = new Round();
        // Each entry has three parts separated by "~". The first is an MT question id and the last
        // is the position, so "2~x~1" links local question 102 at position 1.
        bulk.MTRoundID = 51; bulk.Name = "Round two"; bulk.QuestionInRoundData = "1~x~2,2~x~1";
        db.BulkinsertRounds(new ArrayList<>(Arrays.asList(new Round(), bulk))); // the nameless round is skipped
        assertEquals(2, count(db.DbHelper.getReadableDatabase(), "select count(*) from round"));
        // Three links in total: one left on round 1 after its update, plus the two from round 2.
        assertEquals(3, count(db.DbHelper.getReadableDatabase(), "select count(*) from questionsinround"));
        assertEquals(1, count(db.DbHelper.getReadableDatabase(), "select count(*) from questionsinround where RoundID = 2 and QuestionID = '102' and QuestionPositionInRound = 1"));
    }

    @Test
    public void campaignAdverts() {
        CampaignAdvertClsDB db = new CampaignAdvertClsDB(core());
        String json = "{\"CenterlizedAdvertCampaign\":[{\"CampaignId\":3,\"CampaignName\":\"Summer\",\"StartDate\":1,\"EndDate\":2,"
                + "\"TimeSlots\":[0,2],\"Advert\":[{\"AdvertId\":30,\"AdvertName\":\"Beer\",\"Duration\":15,\"DisplayOrder\":1,"
                + "\"AdvertResourceName\":\"beer.mp4\",\"AdvertTypeId\":2,\"AdvertType_Name\":\"Video\"},{\"AdvertId\":31,\"AdvertName\":\"Wine\"}]}]}";
        CampaignAdverts.CenterlizedAdvertCampaign c = new Gson().fromJson(json, CampaignAdverts.CenterlizedAdvert.class).getCenterlizedAdvertCampaigns().get(0);
        db.insertCenterlizedAdvertCampaign(c);
        // One campaign row plus its two time-slot rows (0 and 2) adds up to 3.
        assertEquals(3, count(db.DbHelper.getReadableDatabase(), "select (select count(*) from ca_campaign) + (select count(*) from ca_campaign_time_slot)"));
        db.insertCenterlizedAdvertCampaign(c); // the same campaign and adverts are not added again
        assertEquals(1, count(db.DbHelper.getReadableDatabase(), "select count(*) from ca_campaign"));
        ArrayList<CampaignAdverts.ca_campaign_adverts> pending = db.getNonsyncedcampaign_adverts();
        assertEquals(2, pending.size());
        assertEquals("beer.mp4", pending.get(0).advertResourceName);
        // The advert rows carry campaign id 3 from the parent campaign, and the first pending one
        // is the Beer advert.
        assertEquals(Integer.valueOf(3), pending.get(0).campaignId);
        pending.get(0).IsSynced = "1";
        db.updateca_campaign_adverts(pending.get(0));
        // Once Beer is marked synced, Wine is the first pending advert.
        assertEquals("Wine", db.getNonsyncedcampaign_adverts().get(0).advertName);
        // deletetablesData removes this campaign's advert rows, so nothing is pending.
        db.deletetablesData(c);
        assertEquals(0, db.getNonsyncedcampaign_adverts().size());
        db.insertCenterlizedAdvertCampaign(c);
        // clearAllData empties the campaign and advert tables, shown by the combined count of 0.
        db.clearAllData();
        assertEquals(0, count(db.DbHelper.getReadableDatabase(), "select (select count(*) from ca_campaign) + (select count(*) from ca_campaign_adverts)"));
    }

    @Test
    public void advertContent() {
        AdvertClsDB db = new AdvertClsDB(core());
        Adverts a = new Adverts();
        Adverts.clipart_master cm = a.new clipart_master();
        cm.CID = 1; cm.ClipartName = "Stars"; cm.Active = "1";
        db.insertclipart_master(cm);
        cm.ClipartName = "Moons";
        db.insertclipart_master(cm);
        // Re-inserting the same CID replaced the name.
        assertEquals("Moons", db.getclipart_master().get(0).ClipartName);
        Adverts.clipart_resources cr = a.new clipart_resources();
        cr.ID = 2; cr.CID = 1; cr.ImageName = "moon.png"; cr.Active = "1";
        db.insertclipart_resources(cr);
        // Pending clipart resources are looked up by master CID, passed as text.
        assertEquals(1, db.getNonsyncedClipartResources("1").size());
        cr.IsSynced = "1"; cr.isFileExist = "1";
        db.updateclipart_resources(cr);
        assertEquals(0, db.getNonsyncedClipartResources("1").size());
        assertEquals("moon.png", db.getclipart_resources().get(0).ImageName);

        Adverts.background_master bm = a.new background_master();
        bm.CID = 4; bm.BackgroundName = "Brick"; bm.Active = "1";
        db.insertbackground_master(bm);
        Adverts.background_resources br = a.new background_resources();
        br.ID = 5; br.CID = 4; br.FileName = "brick.png"; br.Active = "1";
        db.insertbackground_resources(br);
        assertEquals("Brick", db.getbackground_master().get(0).BackgroundName);
        assertEquals("brick.png", db.getNonsyncedBackgroundResources("4").get(0).FileName);
        // The background resource is not listed yet, because it is not synced and has no file.
        assertEquals(0, db.getbackground_resources().size());

        Adverts.customadvertmaster ad = a.new customadvertmaster();
        ad.ID = 6; ad.Name = "Quiz night"; ad.Created_At = 1; ad.Active = "1";
        db.BulkinsertCustomeAdverts(new ArrayList<>(Arrays.asList(ad)));
        // A bulk-imported custom advert starts out pending. Setting IsSynced through
        // updateCustomeAdvert removes it from that list.
        assertEquals("Quiz night", db.getnonsync_CustomeAdvert().get(0).Name);
        ad.IsSynced = "1";
        db.updateCustomeAdvert(ad);
        assertEquals(0, db.getnonsync_CustomeAdvert().size());

        Adverts.animatedadverts_category_master cat = a.new animatedadverts_category_master();
        cat.CID = 7; cat.CategoryName = "Sport"; cat.Active = "1";
        db.insertanimatedadverts_category_master(cat);
        assertEquals("Sport", db.getanimatedadverts_category_master().get(0).CategoryName);
        Adverts.animatedadverts_master am = a.new animatedadverts_master();
        am.ID = 8; am.CID = 7; am.Name = "Goal"; am.FileName = "goal.zip"; am.Active = "1";
        db.insertanimatedadverts_master(am);
        assertEquals(1, db.getNonsyncedanimatedadverts_master().size());
        am.IsSynced = "1";
        // Inserting the same ID again with IsSynced "1" updates the row. It moves from the pending
        // list to the synced one.
        db.insertanimatedadverts_master(am);
        assertEquals(0, db.getNonsyncedanimatedadverts_master().size());
        assertEquals("goal.zip", db.getsyncedanimatedadverts_master().get(0).FileName);
        // The animated advert can be found by its name.
        assertEquals(1, db.getanimatedadverts_master("Goal").size());
    }

    @Test
    public void bulkImportsSkipANamelessRecord() {
        DiscoBingoClsDB disco = new DiscoBingoClsDB(core());
        // Game 2 has a null name, so the import skips it but still stores game 3.
        disco.BulkinsertDiscoBingoGames(new ArrayList<>(Arrays.asList(game(1, "A", 1, null, null), game(2, null, 1, null, null), game(3, "C", 1, null, null))));
        assertEquals(2, disco.getnonsync_DiscoBingoGames().size()); // the nameless game is skipped, the next one stored
        // The MTCore folder already exists from core() above, so ctx alone works here.
        QuizClsDB quiz = new QuizClsDB(ctx);
        // Question 2 has null text, so only questions 1 and 3 are stored.
        quiz.BulkinsertQuestion(new ArrayList<>(Arrays.asList(question(1, "a", "Q"), question(2, "b", null), question(3, "c", "Q"))));
        assertEquals(2, quiz.getQuestionCount());
        AdvertClsDB adverts = new AdvertClsDB(ctx);
        // The middle advert has no Name. Only the two named ones end up pending.
        Adverts.customadvertmaster named = new Adverts().new customadvertmaster(), nameless = new Adverts().new customadvertmaster(),
                after = new Adverts().new customadvertmaster();
        named.ID = 1; named.Name = "N";
        nameless.ID = 2;
        after.ID = 3; after.Name = "M";
        adverts.BulkinsertCustomeAdverts(new ArrayList<>(Arrays.asList(named, nameless, after)));
        assertEquals(2, adverts.getnonsync_CustomeAdvert().size());
    }

    @Test
    public void withoutTheMTCoreFolderTheDbFilesCannotOpen() {
        // Android makes only the file's own folder: <external>/MTCore/DB needs <external>/MTCore
        try {
            // PrizeClsDB opens its file only when first queried, so the open failure surfaces
            // here.
            new PrizeClsDB(ctx).getprize_master();
            fail("opened without <external>/MTCore");
        } catch (SQLiteException expected) {
        }
        AdvertClsDB adverts = new AdvertClsDB(ctx); // opens in its constructor and swallows the failure
        // The failed open left database null.
        assertNull(adverts.database);
        // With no database, the status set here is not kept: it reads back as "off", and the slot
        // list is empty.
        adverts.setAdvertSchedulerstatus("on");
        assertEquals("off", adverts.getAdvertSchedulerstatus());
        assertEquals(0, adverts.getAdvertScheduleSlots().size());
        // Neither failed open created any folder.
        assertFalse(new File(ext, "MTCore").exists());
        new HiloClsDB(ctx).getAllThemes(); // MTCore/Hilo makes the MTCore folder itself
        // After the Hilo open, MTCore exists, so the prize database can create MTCore/DB and open,
        // empty, at MTCore/DB/Prizes.
        assertEquals(0, new PrizeClsDB(ctx).getprize_master().size());
        assertTrue(new File(ext, "MTCore/DB/Prizes").isFile());
    }
}
