/*
 * Runs the settings screen through an ActivityController, so the test controls its lifecycle up to
 * destroy. It checks the values that the ERP lists and the device fill in, picks a warehouse,
 * flips two switches and reads the results back from the app's settings. A
 * LastUpdateSalesOrderLine of 1 serves as a marker: the cache is taken as rebuilt once that value
 * grows. The marker covers both the clear-cache button and leaving the screen.
 */
package nl.jaltetor.inventorymanagementeol;

import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import nl.jaltetor.inventorymanagementeol.entities.Warehouse;

import static nl.jaltetor.inventorymanagementeol.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: ERP lists, switches, clearing the cache. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsAreShownChosenAndKept() throws Exception {
        MainActivity main = startSignedIn();
        waitForCache();
        // The device id is set before the screen opens, so the screen shows it.
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // setup takes the screen through create, start and resume, and the test then waits on the
        // progress bar before it reads anything.
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        SettingsActivity s = screen.get();
        Spinner warehouses = (Spinner) s.findViewById(R.id.sprWarehousefilter);
        idleUntil("the lists", () -> s.findViewById(R.id.pgbSettings).getVisibility() == View.GONE);
        String shown = screenText(s);
        for (String text : new String[]{"Example Trading B.V.", "Main warehouse", "The Netherlands", "device-7", "100200"}) {
            // Each value is wrapped in newlines, so it must fill a whole line of the screen text.
            assertTrue(shown, shown.contains("\n" + text + "\n"));
        }
        assertEquals(2, warehouses.getCount());

        for (int i = 0; i < warehouses.getCount(); i++) {
            // The warehouse is chosen by its description, not by its position in the list.
            if (((Warehouse) warehouses.getItemAtPosition(i)).getDescription().equals("Shop")) {
                warehouses.setSelection(i);
            }
        }
        s.findViewById(R.id.scanEachItemIn).performClick();
        s.findViewById(R.id.swtSuggestionUseCode).performClick();
        idle();
        assertEquals("a8f0b172-e938-4481-8c22-41c6f6556e13", settings().getString("Warehouseid", null));
        assertEquals("Shop", settings().getString("Warehousedescription", null));
        assertFalse(settings().getBoolean("InScanEachItem", true));
        assertFalse(settings().getBoolean("SuggestionsUseCode", true));

        ViewGroup list = (ViewGroup) s.findViewById(R.id.lblDeviceId).getParent();
        // The clear-cache button is the last child of the group that holds the device-id label.
        View clear = list.getChildAt(list.getChildCount() - 1);
        settings().edit().putLong("LastUpdateSalesOrderLine", 1).commit();
        clickText(s, s.getString(R.string.clearcache));
        // The button turns green at once, before any idle, while the cache rebuild finishes later.
        assertEquals(R.drawable.green_button, shadowOf(clear.getBackground()).getCreatedFromResId());
        idleUntil("the cache rebuilt", () -> settings().getLong("LastUpdateSalesOrderLine", 0) > 1);

        settings().edit().putLong("LastUpdateSalesOrderLine", 1).commit();
        // Pausing, stopping and destroying the screen also rebuilds the cache, as the reset marker
        // shows.
        screen.pause().stop().destroy();
        idleUntil("the cache rebuilt on leaving", () -> settings().getLong("LastUpdateSalesOrderLine", 0) > 1);
    }
}
