/*
 * Drives the scrolling-text screens (the running list, the message library and the options) and
 * checks them against the local core served by MtCoreServer. Each test changes something on a
 * screen and waits until the core holds the change. It then compares the app's AppVariable copy
 * with the core's JSON. Changes the core refuses must leave the app's state as it was. Refused
 * changes give no state to wait for, so settle reaches into the app's Volley queue and waits for
 * the request itself to finish. The helpers lay out RecyclerViews so their rows can be clicked,
 * and find onClick-only buttons by their label.
 */
package com.veldelor.ScrollingText2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.rennorex.mtlite.ScrollingText.ScrollingText;
import com.rennorex.mtlite.ScrollingText.ScrollingTextItem;
import com.rennorex.mtlite.ScrollingText.ScrollingTextSettings;
import com.veldelor.R;
import com.veldelor.TestHost;
import com.veldelor.Utils.AppVariable;
import com.veldelor.VolleySingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import mtcore.MtCoreServer;

/** The scrolling-text screens against the stand-in core: every change goes to the core, the app's state changes only when it accepts. */
@RunWith(RobolectricTestRunner.class)
public class ScrollingTextTest {
    /**
     * One Gson serves three purposes: it parses the core's answers into the app's model types, it
     * builds the expected items, and it turns both sides to JSON so whole objects can be compared
     * field by field.
     */
    private static final Gson GSON = new Gson();

    /**
     * Each test starts from the core's current ScrollingText, loaded into the app exactly as the
     * core serves it, so the assertInStep comparison begins equal.
     */
    @Before
    public void load() throws IOException {
        TestHost.core();
        AppVariable.getInstance().clientconnected = true;
        // as the loader does: the core's ScrollingText JSON into the app's Gson types
        AppVariable.getInstance()._myScrollingtextData2 = GSON.fromJson(get("GetScrollingText"), ScrollingText.class);
    }

    /**
     * Some tests point the app at port 1 so that its requests fail; resetting the port here means
     * a failed assertion can't leave later tests unable to reach the core.
     */
    @After
    public void reachable() {
        AppVariable.getInstance().webserverport = MtCoreServer.WEB_SERVER_PORT;
    }

    /**
     * Adding a message goes through the popup menu's New Message entry. Text over 250 characters
     * is stopped in the app; empty text goes to the core and is refused; valid text is added with
     * the default item's colours, loops and time.
     */
    @Test
    public void addNewMessageTakesTheDefaultsAndIsRefusedWhenEmptyOrOverLong() throws IOException {
        ScrollingText2 a = Robolectric.buildActivity(ScrollingText2.class).setup().get();
        ArrayList<ScrollingTextItem> running = st().mySelelectedTextItems;
        int n = running.size();
        menu(a, R.id.newMessage);
        Dialog d = ShadowDialog.getLatestDialog();
        EditText text = d.findViewById(R.id.edit_message);
        View ok = d.findViewById(R.id.okButton);

        // 251 is one character over the limit named in the alert text.
        text.setText("x".repeat(251));
        // The request count taken before the click shows that the over-long text never left the
        // app.
        int sent = TestHost.core().requests.size();
        ok.performClick();
        assertEquals("You have reached maximum limit of  250 characters allowed", alertText());
        assertEquals(sent, TestHost.core().requests.size());

        text.setText("");
        // Empty text still sends a request, which the core refuses; settle waits for that answer
        // because no state change marks its end.
        settle(a, ok::performClick);
        assertEquals(n, running.size());
        assertTrue(d.isShowing());

        text.setText("Quiz at nine");
        ok.performClick();
        // The new item is appended at index n, the old size, and the list object is the same one
        // the app updates in place.
        TestHost.await(() -> running.size() == n + 1);
        ScrollingTextItem item = running.get(n);
        ScrollingTextItem def = st().mysetting._defaultitem;
        assertEquals("Quiz at nine", item.Messagetext);
        // Compares JSON rather than the objects, because ScrollingTextItem is compared here by its
        // fields: the text typed plus every setting copied from _defaultitem.
        assertEquals(GSON.toJson(new ScrollingTextItem("Quiz at nine", def.FontColor, def.BackgroundColor, def.MinDisplayLoop, def.MinDisplayTime)), GSON.toJson(item));
        assertFalse(d.isShowing());
        // The adapter must also show the new row, not only the model.
        assertEquals(n + 1, list(a).getAdapter().getItemCount());
        assertInStep();
    }

    /**
     * The Edit dialog opens with the selected item's loops and time. Two btn2 clicks raise the
     * loops by 2 and one btn4 click raises the time by 1; the font colour comes from the colour
     * picker. After that, a second edit with over-long text is refused and the first edit stays.
     */
    @Test
    public void editChangesTextColourLoopsAndTime() throws IOException {
        ScrollingText2 a = Robolectric.buildActivity(ScrollingText2.class).setup().get();
        select(list(a), 0);
        ScrollingTextItem old = st().mySelelectedTextItems.get(0);
        press(a, "Edit");
        Dialog d = ShadowDialog.getLatestDialog();
        TextView loops = d.findViewById(R.id.displayText);
        assertEquals("" + old.MinDisplayLoop, loops.getText().toString());
        assertEquals("" + old.MinDisplayTime, ((TextView) d.findViewById(R.id.time_displayText)).getText().toString());
        d.findViewById(R.id.btn2).performClick();
        d.findViewById(R.id.btn2).performClick();
        d.findViewById(R.id.btn4).performClick();
        String font = pick(d.findViewById(R.id.fontColorText), old.FontColor);
        ((EditText) d.findViewById(R.id.edit_message1)).setText("Edited message");
        d.findViewById(R.id.ok_editButton).performClick();
        // The dialog closes only after the core accepts, so its closing is the signal that the
        // edit is done.
        TestHost.await(() -> !d.isShowing());
        ScrollingTextItem item = st().mySelelectedTextItems.get(0);
        // Worked case: an item with loops 3 and time 30 must come back with loops 5, time 31, the
        // picked font colour and the untouched background.
        assertEquals(GSON.toJson(new ScrollingTextItem("Edited message", font, old.BackgroundColor, old.MinDisplayLoop + 2, old.MinDisplayTime + 1)), GSON.toJson(item));
        assertInStep();

        // Row 0 is selected again on the same screen before the second Edit.
        select(list(a), 0);
        press(a, "Edit");
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.edit_message1)).setText("y".repeat(251));
        again.findViewById(R.id.ok_editButton).performClick();
        assertEquals("You have reached maximum limit of  250 characters allowed", alertText());
        // The refused edit leaves the text from the first, accepted edit.
        assertEquals("Edited message", st().mySelelectedTextItems.get(0).Messagetext);
    }

    /**
     * The selection is held per screen. Picking a row on one ScrollingText2 does not let Remove on
     * a second instance act, and that second instance must ask for a row.
     */
    @Test
    public void removeNeedsASelectionOnThisScreenAndAsksFirst() throws IOException {
        // The first instance only serves to make a selection that must not carry over to the next.
        ScrollingText2 first = Robolectric.buildActivity(ScrollingText2.class).setup().get();
        ArrayList<ScrollingTextItem> running = st().mySelelectedTextItems;
        int n = running.size();
        select(list(first), n - 1);
        ScrollingText2 a = Robolectric.buildActivity(ScrollingText2.class).setup().get();
        press(a, "Remove");
        assertEquals("Please select any item.", alertText());

        select(list(a), n - 1);
        press(a, "Remove");
        assertEquals("Are you sure you want to delete this item ?", alertText());
        // btn_dialog is the confirm button of the "Are you sure" dialog; the item goes only after
        // the core answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        TestHost.await(() -> running.size() == n - 1);
        assertInStep();
    }

    /**
     * Up and Down swap the selected item with its neighbour and keep it selected. A move the core
     * can't answer leaves the order alone, and the selection stays on the same item.
     */
    @Test
    public void moveUpAndDownSwapWithTheNeighbourAndAFailedMoveKeepsTheSelection() throws IOException {
        ScrollingText2 a = Robolectric.buildActivity(ScrollingText2.class).setup().get();
        ArrayList<ScrollingTextItem> running = st().mySelelectedTextItems;
        ScrollingTextItem zero = running.get(0);
        ScrollingTextItem one = running.get(1);
        select(list(a), 1);
        press(a, "Up");
        // The wait is on identity (==): the very object that was at index 1 must now be at index
        // 0.
        TestHost.await(() -> running.get(0) == one);
        assertInStep();
        // The selection follows the moved item, so Down moves the same item back from 0 to 1.
        press(a, "Down");
        TestHost.await(() -> running.get(1) == one);
        assertInStep();

        // With the app pointed at port 1, the Up request fails.
        AppVariable.getInstance().webserverport = 1;
        settle(a, () -> press(a, "Up"));
        assertEquals(zero, running.get(0));
        assertEquals(one, running.get(1));
        AppVariable.getInstance().webserverport = MtCoreServer.WEB_SERVER_PORT;
        // Edit opening with the text of item one shows that the selection survived the failed
        // move.
        press(a, "Edit");
        assertEquals(one.Messagetext, ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_message1)).getText().toString());
    }

    /**
     * Close ends the screen only once the core answers. A failed close keeps the screen open.
     */
    @Test
    public void closeFinishesOnlyOnceTheCoreAnswers() {
        ScrollingText2 a = Robolectric.buildActivity(ScrollingText2.class).setup().get();
        AppVariable.getInstance().webserverport = 1;
        settle(a, () -> press(a, "Close"));
        assertFalse(a.isFinishing());
        AppVariable.getInstance().webserverport = MtCoreServer.WEB_SERVER_PORT;
        press(a, "Close");
        TestHost.await(a::isFinishing);
        // The core records each request as path, "?" and its parameters, here an empty set.
        assertTrue(TestHost.core().requests.contains("closeScrollingtextdata2?{}"));
    }

    /**
     * The library button opens MessageLibrary2. Its Use button appends the chosen library message
     * to the running list as an exact copy.
     */
    @Test
    public void libraryMessageIsAddedToTheRunningList() throws IOException {
        ScrollingText2 a = Robolectric.buildActivity(ScrollingText2.class).setup().get();
        menu(a, R.id.library);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageLibrary2.class.getName(), intent.getComponent().getClassName());
        // The library screen is built with the very intent the running screen started, so it sees
        // whatever that intent carries.
        MessageLibrary2 lib = Robolectric.buildActivity(MessageLibrary2.class, intent).setup().get();
        ArrayList<ScrollingTextItem> running = st().mySelelectedTextItems;
        int n = running.size();
        select(lib.findViewById(R.id.recycler_view), 0);
        press(lib, "Use");
        TestHost.await(() -> running.size() == n + 1);
        assertEquals(GSON.toJson(st().MessageLibrary.get(0)), GSON.toJson(running.get(n)));
        assertInStep();
    }

    /**
     * In the message library, Delete first needs a row. Add appends a new message. Copy opens
     * prefilled with the selected message and appends a copy that keeps that message's colours,
     * loops and time. Delete removes only the selected row.
     */
    @Test
    public void libraryAddCopyAndDelete() throws IOException {
        // Selecting a row on a separate library instance must not count as a selection on the next
        // one.
        select(Robolectric.buildActivity(MessageLibrary2.class).setup().get().findViewById(R.id.recycler_view), 0);
        MessageLibrary2 lib = Robolectric.buildActivity(MessageLibrary2.class).setup().get();
        lib.findViewById(R.id.delete).performClick();
        assertEquals("Please select any item.", alertText());
        ArrayList<ScrollingTextItem> library = st().MessageLibrary;
        int n = library.size();
        lib.findViewById(R.id.add).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_message)).setText("Raffle at ten");
        d.findViewById(R.id.okButton).performClick();
        TestHost.await(() -> library.size() == n + 1);
        // A message added from the library matches ScrollingTextItem built from its text alone.
        assertEquals(GSON.toJson(new ScrollingTextItem("Raffle at ten")), GSON.toJson(library.get(n)));

        RecyclerView list = lib.findViewById(R.id.recycler_view);
        select(list, n);
        lib.findViewById(R.id.msg_btn2).performClick();
        // One loop step is sent to the core at once, and the core then holds loops 4 for the new
        // message; the copy below inherits that 4.
        TestHost.await(() -> core().MessageLibrary.get(n).MinDisplayLoop == 4);
        lib.findViewById(R.id.copy).performClick();
        Dialog copy = ShadowDialog.getLatestDialog();
        EditText text = copy.findViewById(R.id.edit_message);
        assertEquals("Raffle at ten", text.getText().toString());
        text.setText("Raffle at eleven");
        copy.findViewById(R.id.okButton).performClick();
        TestHost.await(() -> library.size() == n + 2);
        // The copy keeps the source's black text, white background, loops 4 and time 30, and takes
        // only the new text.
        assertEquals(GSON.toJson(new ScrollingTextItem("Raffle at eleven", "#000000", "#ffffff", 4, 30)), GSON.toJson(library.get(n + 1)));
        assertInStep();

        // Deleting index n, the first message added, leaves the copy at index n.
        select(list, n);
        lib.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog).performClick();
        TestHost.await(() -> library.size() == n + 1);
        assertEquals("Raffle at eleven", library.get(n).Messagetext);
        assertInStep();
    }

    /**
     * The edit panel shows only while a row is selected. Enter commits the text box. The loop and
     * time buttons each send a change at once: loops step by 1, time by 5. An empty text is
     * refused by the core, and both the model and the text box keep the last accepted text.
     */
    @Test
    public void libraryEditSendsEachChangeAndARefusedEditIsUndone() throws IOException {
        MessageLibrary2 lib = Robolectric.buildActivity(MessageLibrary2.class).setup().get();
        assertEquals(View.GONE, lib.findViewById(R.id.pnlEdittext).getVisibility());
        select(lib.findViewById(R.id.recycler_view), 0);
        assertEquals(View.VISIBLE, lib.findViewById(R.id.pnlEdittext).getVisibility());
        ScrollingTextItem item = st().MessageLibrary.get(0);
        int loop = item.MinDisplayLoop;
        int time = item.MinDisplayTime;
        EditText text = lib.findViewById(R.id.edit_message1);

        text.setText("Doors open at six");
        // Only the Enter key sends the text; typing alone changes nothing in the core.
        enter(text);
        await(lib, "Doors open at six", loop, time);
        lib.findViewById(R.id.msg_btn2).performClick();
        await(lib, "Doors open at six", loop + 1, time);
        lib.findViewById(R.id.time_btn2).performClick();
        // time_btn2 adds 5 and time_btn1 takes 5 away, so the pair returns to the starting time.
        await(lib, "Doors open at six", loop + 1, time + 5);
        lib.findViewById(R.id.time_btn1).performClick();
        await(lib, "Doors open at six", loop + 1, time);
        // A background colour picked here goes to the core like the other changes.
        String box = pick(lib.findViewById(R.id.msg_scrollingBoxText), item.BackgroundColor);
        TestHost.await(() -> box.equals(core().MessageLibrary.get(0).BackgroundColor));
        assertEquals(box, st().MessageLibrary.get(0).BackgroundColor);

        text.setText("");
        // settle waits for the refused request, since no state change marks its end.
        settle(lib, () -> enter(text));
        assertEquals("Doors open at six", st().MessageLibrary.get(0).Messagetext);
        // The text box is put back to the last accepted text, not left empty.
        assertEquals("Doors open at six", text.getText().toString());
        assertInStep();
    }

    /**
     * Cancelling Add after a row was selected must leave nothing selected: the edit panel is
     * hidden and Delete asks for a row.
     */
    @Test
    public void libraryAddCancelledLeavesNoItemHalfSelected() {
        MessageLibrary2 lib = Robolectric.buildActivity(MessageLibrary2.class).setup().get();
        select(lib.findViewById(R.id.recycler_view), 0);
        lib.findViewById(R.id.add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancalButton).performClick();
        // no item is selected: its text box and loop and time steps are not shown, and Delete asks for one
        assertEquals(View.GONE, lib.findViewById(R.id.pnlEdittext).getVisibility());
        int n = st().MessageLibrary.size();
        lib.findViewById(R.id.delete).performClick();
        assertEquals("Please select any item.", alertText());
        assertEquals(n, st().MessageLibrary.size());
    }

    /**
     * Both screens hand their connection-check object and its thread to TestHost.destroyedKeeps,
     * which must return false for each.
     */
    @Test
    public void libraryAndOptionsDestroyedByTheSystemStopCheckingTheConnection() {
        ActivityController<MessageLibrary2> lib = Robolectric.buildActivity(MessageLibrary2.class).setup();
        assertFalse(TestHost.destroyedKeeps(lib, lib.get().customclientConnect, lib.get().clientConnectThread));
        ActivityController<ScrollingTextOptions2> options = Robolectric.buildActivity(ScrollingTextOptions2.class).setup();
        assertFalse(TestHost.destroyedKeeps(options, options.get().customclientConnect, options.get().clientConnectThread));
    }

    /**
     * Each options control sends the whole settings object. awaitSetting waits until the core's
     * settings equal the app's. The on/off toggle, the top-of-screen position, the slowest speed,
     * the loop and time steps, the default font colour and the default text (sent on Enter) are
     * each checked.
     */
    @Test
    public void optionsSendTheWholeSettingOnEachChange() throws IOException {
        ScrollingTextOptions2 o = Robolectric.buildActivity(ScrollingTextOptions2.class).setup().get();
        // s is the settings object the app holds, so the asserts on it only hold because the app
        // updates that same object once the core accepts.
        ScrollingTextSettings s = st().mysetting;
        boolean on = s.isEnabled;
        int loop = s._defaultitem.MinDisplayLoop;
        int time = s._defaultitem.MinDisplayTime;
        o.findViewById(R.id.toggleonoff).performClick();
        awaitSetting();
        assertEquals(!on, s.isEnabled);
        o.findViewById(R.id.tos).performClick();
        awaitSetting();
        assertEquals(ScrollingTextSettings.DisplayLocation.topofscreen, s._location);
        o.findViewById(R.id.btnslowest).performClick();
        awaitSetting();
        assertEquals(ScrollingTextSettings.ScrollingTextSpeed.slowest, s._speed);
        // the saved position stays shown as chosen after each change
        assertTrue(((android.widget.RadioButton) o.findViewById(R.id.tos)).isChecked());
        o.findViewById(R.id.btnhighloop).performClick();
        awaitSetting();
        o.findViewById(R.id.btnhightime).performClick();
        awaitSetting();
        assertEquals(loop + 1, s._defaultitem.MinDisplayLoop);
        // btnhighloop adds 1 and btnhightime adds 5; the time label shows the new time as well.
        assertEquals(time + 5, s._defaultitem.MinDisplayTime);
        assertEquals("" + (time + 5), ((TextView) o.findViewById(R.id.txtDisplayTime)).getText().toString());
        o.findViewById(R.id.btnlowtime).performClick();
        awaitSetting();
        assertEquals(time, s._defaultitem.MinDisplayTime);
        String font = pick(o.findViewById(R.id.btnfontcolor), s._defaultitem.FontColor);
        awaitSetting();
        assertEquals(font, s._defaultitem.FontColor);
        EditText text = o.findViewById(R.id.txtDefaulttext);
        text.setText("Welcome, enjoy the night");
        enter(text);
        awaitSetting();
        // The default text is checked on the core, since Enter sends it like the other settings.
        assertEquals("Welcome, enjoy the night", core().mysetting._defaultitem.Messagetext);
    }

    // ---- helpers

    private static ScrollingText st() {
        // The app's live scrolling-text state, which every screen reads and updates.
        return AppVariable.getInstance()._myScrollingtextData2;
    }

    /**
     * Reads a path from the core over plain HTTP on the loopback and returns the body as UTF-8.
     */
    private static String get(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + MtCoreServer.WEB_SERVER_PORT + "/" + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * A fresh parse of the core's state on each call, so waits that poll it always see the latest
     * answer.
     */
    private static ScrollingText core() {
        try {
            return GSON.fromJson(get("GetScrollingText"), ScrollingText.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's scrolling-text state is the core's. */
    private static void assertInStep() throws IOException {
        // JsonElement equality is structural, so this compares every field and list order of the
        // two states, not object identity.
        assertEquals(JsonParser.parseString(get("GetScrollingText")), GSON.toJsonTree(st()));
    }

    /**
     * Compares only the settings part, which is what the options screen changes.
     */
    private static void awaitSetting() {
        TestHost.await(() -> GSON.toJsonTree(core().mysetting).equals(GSON.toJsonTree(st().mysetting)));
    }

    /** Waits until the core holds this text, loop and time for library row 0; the app shows the same. */
    private static void await(Activity lib, String text, int loop, int time) {
        // Waits until the core and the app agree on row 0. The next assertion checks that their
        // shared value is the expected one.
        TestHost.await(() -> GSON.toJson(core().MessageLibrary.get(0)).equals(GSON.toJson(st().MessageLibrary.get(0))));
        ScrollingTextItem item = st().MessageLibrary.get(0);
        // Text, loops and time are joined into one string so a mismatch shows all three at once.
        assertEquals(text + loop + time, item.Messagetext + item.MinDisplayLoop + item.MinDisplayTime);
        assertEquals("" + loop, ((TextView) lib.findViewById(R.id.loop)).getText().toString());
    }

    /** Runs the action and waits until its request to the core has finished (answered or failed). */
    private static void settle(Activity a, Runnable action) {
        // The queue is taken from the app's VolleySingleton, so the listener sees the very
        // requests the screens send.
        RequestQueue queue = queue(a);
        AtomicInteger done = new AtomicInteger();
        RequestQueue.RequestFinishedListener<Object> l = r -> done.incrementAndGet();
        queue.addRequestFinishedListener(l);
        try {
            action.run();
            // Any finished request counts, answered or failed; the action is expected to send
            // exactly one.
            TestHost.await(() -> done.get() > 0);
        } finally {
            // The listener is removed even when the wait fails, so it can't count requests in
            // later tests.
            queue.removeRequestFinishedListener(l);
        }
    }

    private static RequestQueue queue(Activity a) {
        try {
            // VolleySingleton's queue field is found by its type rather than its name; the first
            // field of type RequestQueue is used.
            for (Field f : VolleySingleton.class.getDeclaredFields()) {
                if (f.getType() == RequestQueue.class) {
                    f.setAccessible(true);
                    return (RequestQueue) f.get(VolleySingleton.getInstance(a));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no request queue");
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.listView);
    }

    private static void select(RecyclerView list, int i) {
        // findViewHolderForAdapterPosition finds only rows that have been laid out, so the list is
        // measured and laid out at 480 by 2000 first. That is enough height for the rows these
        // tests reach.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // The click goes to the row's textView, which holds the row's click handler.
        list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textView).performClick();
    }

    private static void menu(ScrollingText2 a, int item) {
        // btnAdd opens the PopupMenu; the entry is then chosen by calling its listener with the
        // item found by id, which works without a visible menu.
        a.findViewById(R.id.btnAdd).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /** Clicks the button that shows this text (the buttons wired only by android:onClick have no id). */
    private static void press(Activity a, String label) {
        // The search starts at the decor view, so the buttons in every part of the window are
        // found.
        View v = find(a.getWindow().getDecorView(), label);
        assertTrue(label, v != null && v.performClick());
    }

    private static View find(View v, String label) {
        // Depth first, the first TextView whose text equals the label wins; buttons are TextViews,
        // and contentEquals compares CharSequence text without converting it first.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void enter(EditText text) {
        // Only the key-down event is sent. That is the event the screens act on to send the text.
        text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * The app's own alert dialogs put their message in text_dialog. This reads it from the dialog
     * shown last.
     */
    private static String alertText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog)).getText().toString();
    }

    /** Opens the AmbilWarna picker, drags to full saturation and brightness, OK; returns the colour the app should store. */
    private static String pick(View opener, String old) {
        // The picker lays out its saturation/brightness square on the looper, so the touch waits
        // until the square has a width.
        opener.performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        TestHost.await(() -> d.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri).getMeasuredWidth() > 0);
        // A touch far to the right on the top edge lands, clamped to the square, at full
        // saturation and brightness.
        d.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10000, 0, 0));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        float[] hsv = new float[3];
        Color.colorToHSV(Color.parseColor(old), hsv);
        // The picker keeps the old colour's hue, so the expected colour is that hue at full
        // saturation and value, formatted as uppercase #RRGGBB without alpha. For example, an old
        // colour of "#000000" has hue 0 and gives "#FF0000".
        return String.format("#%06X", 0xFFFFFF & Color.HSVToColor(new float[]{hsv[0], 1, 1}));
    }
}
