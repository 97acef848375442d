/*
 * Covers the product list screen, the second page and the dashboard button. Selecting a product
 * toasts it and passes it as a Serializable extra to Page2. Page2 shows that product and loads a
 * hero list over HTTP from the path registered with WebHosts.serve. The last test checks that
 * Page2's loading dialog still closes when an entry lacks a team.
 */
package com.veldelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import mtcore.WebHosts;

@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

    @Test
    public void mainActivityListsProductsToastsTheChoiceAndOpensPage2AndDashboard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.listview1);
        // Position 1 is the product "Butter 15.99", and the same product is passed to Page2 below.
        shadowOf(list).performItemClick(1);
        assertEquals("Your favorite : Butter 15.99", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.button2).performClick();
        assertEquals("Jordan Sample", ((TextView) main.findViewById(R.id.textView)).getText().toString());

        main.findViewById(R.id.button3).performClick();
        Intent page2 = shadowOf(main).getNextStartedActivity();
        assertEquals(Page2.class.getName(), page2.getComponent().getClassName());
        // The extra is compared through toString, which reads as name then price.
        assertEquals("Butter 15.99", page2.getSerializableExtra("SelectedProduct").toString());

        main.findViewById(R.id.dashboard).performClick();
        assertEquals(Dashboard.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void page2LoadsTheHeroesFromTheListHost() throws Exception {
        // Registers the JSON Page2 fetches at this path, two heroes in this order.
        WebHosts.serve("/demos/marvel/", "application/json",
                () -> "[{\"name\":\"Captain America\",\"team\":\"Avengers\"},{\"name\":\"Iron Man\",\"team\":\"Avengers\"}]".getBytes(StandardCharsets.UTF_8));
        Page2 page = Robolectric.buildActivity(Page2.class, new Intent().putExtra("SelectedProduct", new Product(1, "Milk", 21.50))).setup().get();
        // A price of 21.50 is shown with two decimals, as "Milk 21.50".
        assertEquals("Milk 21.50", ((TextView) page.findViewById(R.id.textView2)).getText().toString());
        RecyclerView list = page.findViewById(R.id.myrecyclerView);
        // The adapter is set only after the download, so its presence ends the wait.
        TestHost.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView creates no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertNotNull(list.findViewHolderForAdapterPosition(0));
        assertEquals("Iron Man", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textViewHead)).getText().toString());
    }

    @Test
    public void page2ClosesItsLoadingDialogWhenAHeroLacksATeam() throws Exception {
        WebHosts.serve("/demos/marvel/", "application/json", () -> "[{\"name\":\"Captain America\"}]".getBytes(StandardCharsets.UTF_8));
        // No extras are given here; the test only checks that the loading dialog closes.
        Robolectric.buildActivity(Page2.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        TestHost.await(() -> !loading.isShowing());
    }
}
