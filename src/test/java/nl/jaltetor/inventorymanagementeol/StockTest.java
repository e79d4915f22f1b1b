/*
 * Robolectric tests drive the signed-in app from the main screen into the stock screens once its
 * cache has loaded. They check the rows each list shows and the text each Share button hands to
 * the chooser. Each test follows one path: inventory to an item to a warehouse, the warehouse list
 * to a warehouse, or the transaction list to a receipt and a sales order. The private helpers wait
 * for a list to show, tap a row by its text whether the row or its list handles the click, and
 * catch the chooser intent. The row lookups come from CountTest.
 */
package nl.jaltetor.inventorymanagementeol;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static nl.jaltetor.inventorymanagementeol.AppDriver.*;
import static nl.jaltetor.inventorymanagementeol.CountTest.row;
import static nl.jaltetor.inventorymanagementeol.CountTest.rows;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Looking up stock: per warehouse, per item, the warehouses (Locations) and the last transactions. */
@RunWith(RobolectricTestRunner.class)
public class StockTest {

    @Test
    public void inventoryOpensAnItemAndItsWarehouses() throws Exception {
        MainActivity main = startSignedIn();
        waitForCache();
        clickText(main, main.getString(R.string.inventory));
        InventoryActivity inventory = follow(main);
        // Rows join the item name, the warehouse and the quantity with its unit, each ending in a
        // newline (Office chair, Main warehouse, 25 Piece). The screen opens on the main warehouse
        // only, so Notebook A5, whose 30 are at Shop, is absent.
        String stock = shown(inventory, R.id.lvInventory).toString();
        assertTrue(screenText(inventory).contains("Inventory @ Main warehouse"));
        assertTrue(stock.contains("Office chair\nMain warehouse\n25 Piece\n"));
        assertFalse(stock.contains("Headset") || stock.contains("Notebook A5"));
        // The share text puts the same three fields on one line, separated by " - ".
        assertTrue(shared(inventory).contains("Office chair - Main warehouse - 25 Piece"));
        open(inventory, "Office chair");
        ProductInventoryActivity item = follow(inventory);
        String warehouses = shown(item, R.id.lvInventory).toString();
        assertTrue(screenText(item).contains("Inventory: Office chair"));
        // On the item screen each row puts the quantity before the warehouse, one row per
        // warehouse holding the item: 25 at the main warehouse and 2 at Shop.
        assertTrue(warehouses.contains("25 Piece\nMain warehouse") && warehouses.contains("2 Piece\nShop"));
        String itemShared = shared(item);
        // The item's share text gives each warehouse on its own line with the quantity as a
        // decimal (25.0, 2.0); the text itself is the failure message.
        assertTrue(itemShared, itemShared.contains("\nMain warehouse - 25.0 ") && itemShared.contains("\nShop - 2.0 "));
        open(item, "Shop");
        // A warehouse row here opens the same per-warehouse screen that the Locations list opens.
        StorageLocationInventoryActivity shop = follow(item);
        assertTrue(shown(shop, R.id.lvInventory).toString().contains("Notebook A5\n30 Piece\nShop"));
        assertTrue(screenText(shop).contains("Inventory: Shop"));
        // An item added at the ERP after the products were cached, the only stock left: Refresh hands on the list without it.
        for (Map<String, Object> record : erpRows("inventory/ItemWarehouses")) {
            // Zeroing every existing row leaves the added row as the only stock.
            record.put("CurrentStock", 0);
        }
        // The added row copies the first one, so it keeps that row's other fields such as its
        // warehouse; only ID, Item and CurrentStock differ, and the original row stays in the
        // list.
        Map<String, Object> added = new HashMap<>(erpRows("inventory/ItemWarehouses").get(0));
        added.put("ID", "7c1e4b52-0d3f-4a8e-9b61-2f5a8c3d9e10");
        added.put("Item", "e2b9d7a4-5c61-4f08-8a3e-91d6c0b2f7a5");
        added.put("CurrentStock", 6);
        erpRows("inventory/ItemWarehouses").add(added);
        // The item is also added to the ERP's products, but the app's product cache was filled
        // before this, so the app does not know the item.
        Map<String, Object> product = new HashMap<>(erpRows("logistics/Items").get(0));
        product.put("ID", added.get("Item"));
        erpRows("logistics/Items").add(product);
        clickText(main, main.getString(R.string.inventory));
        InventoryActivity refreshed = follow(main);
        // Before Refresh the reopened screen still shows rows.
        assertFalse(shown(refreshed, R.id.lvInventory).isEmpty());
        refreshed.onRefreshClick(null);
        assertTrue(shown(refreshed, R.id.lvInventory).isEmpty());
    }

    @Test
    public void locationsListTheWarehousesAndOpenOne() throws Exception {
        MainActivity main = startSignedIn();
        waitForCache();
        clickText(main, main.getString(R.string.locations));
        WarehouseActivity warehouses = follow(main);
        // The exact match pins the order and that only two warehouses are listed, each as its name
        // and a number on separate lines.
        assertEquals("[Main warehouse\n1\n, Shop\n2\n]", shown(warehouses, R.id.lvWarehouses).toString());
        open(warehouses, "Shop");
        StorageLocationInventoryActivity shop = follow(warehouses);
        assertTrue(shown(shop, R.id.lvInventory).toString().contains("Notebook A5\n30 Piece\nShop"));
        assertTrue(screenText(shop).contains("Inventory: Shop"));
    }

    @Test
    public void transactionsNewestFirstOpenTheirOrders() throws Exception {
        MainActivity main = startSignedIn();
        waitForCache();
        clickText(main, main.getString(R.string.transactions));
        TransactionsActivity transactions = follow(main);
        StringBuilder names = new StringBuilder();
        // Keeps only each row's first line, the item name, with its newline; a row without a
        // newline adds nothing because indexOf gives -1 and the range becomes 0 to 0.
        for (String row : shown(transactions, R.id.lvTransactions)) {
            names.append(row, 0, row.indexOf('\n') + 1);
        }
        assertEquals("Wireless mouse\nMonitor 24 inch\nDesk lamp\nStapler\nCopy paper A4\n", names.toString());
        // The share line joins the time, name, code, quantity with a short unit, and direction
        // with " - ".
        assertTrue(shared(transactions).contains("20/05/2025 14:10:00 - Desk lamp - LAMP-01 - 8 pc - In"));
        open(transactions, "Desk lamp");
        GoodsReceiptDetailsActivity receipt = follow(transactions);
        // The receipt screen shows its purchase order number only some time after it starts, hence
        // the wait.
        idleUntil("the purchase order", () -> screenText(receipt).contains("20002"));
        open(transactions, "Monitor 24 inch");
        // peekNextStartedActivity leaves the intent queued, so follow can still take it once the
        // queued intent names the sales order screen.
        idleUntil("the sales order", () -> String.valueOf(shadowOf(transactions).peekNextStartedActivity()).contains("SalesOrderDetails"));
        SalesOrderDetailsActivity order = follow(transactions);
        idleUntil("the sales order", () -> screenText(order).contains("10002"));
    }

    /** Waits until the list shows and returns its rows. */
    private static List<String> shown(Activity activity, int list) {
        // Waits for the list and all its parents to be visible before its rows are read.
        idleUntil("the list", () -> activity.findViewById(list).isShown());
        return rows(activity.findViewById(list));
    }

    /** Taps the row that shows this text. */
    private static void open(Activity activity, String text) {
        View row = row(activity, text);
        // The row must be a direct child of a ListView, or the cast fails.
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        // A row with its own click listener handles the tap itself; otherwise the tap goes through
        // the list, so its item click listener gets the row's position and id.
        if (row.hasOnClickListeners()) {
            row.performClick();
        } else {
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
        // idle runs what the tap queued, such as starting the next screen, before the caller
        // follows it.
        idle();
    }

    /** Taps Share and returns the text handed to the chooser. */
    private static String shared(Activity activity) {
        activity.findViewById(R.id.btnShare).performClick();
        // A one-element array, because the lambda can only capture effectively final locals.
        Intent[] chooser = new Intent[1];
        idleUntil("the share chooser", () -> {
            // getNextStartedActivity removes each intent it returns, so other intents started
            // before the chooser are dropped while polling.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && Intent.ACTION_CHOOSER.equals(next.getAction())) {
                chooser[0] = next;
            }
            return chooser[0] != null;
        });
        // The chooser wraps the sending intent in EXTRA_INTENT, whose EXTRA_TEXT is the shared
        // text.
        return ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }
}
