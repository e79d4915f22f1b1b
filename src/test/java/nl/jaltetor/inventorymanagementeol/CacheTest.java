/*
 * Robolectric tests check the app's local database against the ERP tables after sign-in. They also
 * check that a changed stock figure in the ERP reaches the Inventory list, either after the saved
 * last-update time is moved back or after the toolbar's first menu item is performed.
 * inventoryAfterAStockChange first waits for the old figure on screen, so each later wait for 77
 * shows that a reload took place.
 */
package nl.jaltetor.inventorymanagementeol;

import android.support.v7.widget.Toolbar;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import nl.jaltetor.inventorymanagementeol.entities.DaoSession;
import standin.StandIns;

import static nl.jaltetor.inventorymanagementeol.AppDriver.*;
import static nl.jaltetor.inventorymanagementeol.CountTest.rows;
import static org.junit.Assert.*;

/** The local copy of the ERP's data: filled at the start, reloaded when stale or on Refresh. */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @Test
    public void theStartFillsTheCache() throws Exception {
        startSignedIn();
        waitForCache();
        DaoSession dao = ((AnalyticsApplication) RuntimeEnvironment.getApplication()).getDaoSession();
        idleUntil("the items", () -> dao.getProductDao().count() > 0);
        // Item and item-warehouse counts are compared with the sizes of the ERP tables that
        // StandIns.table returns, while the other tables are checked against fixed counts.
        assertEquals(StandIns.table("logistics/Items").size(), dao.getProductDao().count());
        assertEquals(StandIns.table("inventory/ItemWarehouses").size(), dao.getItemWarehouseDao().count());
        assertEquals(2, dao.getWarehouseDao().count());
        assertEquals(3, dao.getStorageLocationDao().count());
        assertEquals(4, dao.getSalesOrderDao().count());
        assertEquals(4, dao.getPurchaseOrderDao().count());
    }

    @Test
    public void staleStockIsReloadedFromTheErp() throws Exception {
        InventoryActivity inventory = inventoryAfterAStockChange();
        long loaded = settings().getLong("LastUpdateItemWarehouse", 0);
        // Moves the saved last-update time 301 earlier than it was (a saved 1000 becomes 699), so
        // the resumed activity is expected to reload the stock.
        settings().edit().putLong("LastUpdateItemWarehouse", loaded - 301).commit();
        resume(inventory);
        idleUntil("the new stock", () -> chairShows(inventory, "77 Piece"));
    }

    @Test
    public void refreshReloadsTheStock() throws Exception {
        InventoryActivity inventory = inventoryAfterAStockChange();
        Menu menu = ((Toolbar) inventory.findViewById(R.id.toolbar)).getMenu();
        // Performs the toolbar menu's first item; no setting is touched here, so the wait for 77
        // depends on this action alone.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        idleUntil("the new stock", () -> chairShows(inventory, "77 Piece"));
    }

    /** Opens Inventory after the ERP's stock of the chair in the main warehouse went from 25 to 77. */
    private static InventoryActivity inventoryAfterAStockChange() throws Exception {
        MainActivity main = startSignedIn();
        waitForCache();
        // The ERP row is changed only after the cache is filled, so the local copy still holds 25
        // until something reloads it.
        for (Map<String, Object> stock : erpRows("inventory/ItemWarehouses")) {
            if ("CHAIR-01".equals(stock.get("ItemCode")) && "Main warehouse".equals(stock.get("WarehouseDescription"))) {
                stock.put("CurrentStock", 77.0);
            }
        }
        clickText(main, main.getString(R.string.inventory));
        InventoryActivity inventory = follow(main);
        idleUntil("the stock", () -> chairShows(inventory, "25 Piece"));
        return inventory;
    }

    private static boolean chairShows(InventoryActivity inventory, String stock) {
        // CountTest.rows ends each TextView's text with a newline, so this matches description,
        // warehouse and stock as consecutive parts of one row.
        return inventory.findViewById(R.id.lvInventory).isShown()
                && rows(inventory.findViewById(R.id.lvInventory)).toString().contains("Office chair\nMain warehouse\n" + stock);
    }
}
