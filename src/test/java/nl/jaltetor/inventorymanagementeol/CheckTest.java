/*
 * A single Robolectric test runs Check from the main screen. Only order 10002 is listed; a scan
 * and the row buttons set the checked quantities, and saving writes notes to the ERP's sales order
 * lines. The stored lines are then expected to come back with notes and order number 10002. notes
 * reads the Notes field of the ERP sales order line with the given item code.
 */
package nl.jaltetor.inventorymanagementeol;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.jaltetor.inventorymanagementeol.entities.SalesOrderLine;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrderLineDao;

import static nl.jaltetor.inventorymanagementeol.AppDriver.*;
import static nl.jaltetor.inventorymanagementeol.OutboundTest.*;
import static org.junit.Assert.*;

/** Check: partly delivered orders, ticking off the delivered lines, confirming the check. */
@RunWith(RobolectricTestRunner.class)
public class CheckTest {

    @Test
    public void checksThePartlyDeliveredOrderAndWritesTheNotes() throws Exception {
        MainActivity main = startSignedIn();
        waitForCache();
        clickText(main, main.getString(R.string.check));
        CheckActivity list = follow(main);
        assertEquals("10002", orderNumbers(list));
        ListView orders = list.findViewById(R.id.lvSalesOrders);
        // The first child is order 10002, the only order the assertion above allows.
        orders.performItemClick(orders.getChildAt(0), 0, 0);
        CheckSalesOrderActivity check = follow(list);
        ListView lines = check.findViewById(R.id.lvSalesOrderLines);
        idleUntil("the lines", () -> lines.isShown() && lines.getChildCount() > 0);
        scan(check, "8712345000042");
        waitPicked(check, "MON-24", "1");
        // Resuming the screen must keep the scanned quantity, as the wait after it checks.
        resume(check);
        waitPicked(check, "MON-24", "1");
        tap(check, "MON-24", R.id.imgBullitAdd);
        // From zero, MOUSE-01 gets two adds and one tap of imgBullit and ends at 1. MON-24 gets
        // one add on top of its scanned 1 and ends at 2.
        tap(check, "MOUSE-01", R.id.imgBullitAdd);
        tap(check, "MOUSE-01", R.id.imgBullitAdd);
        tap(check, "MOUSE-01", R.id.imgBullit);
        waitPicked(check, "MON-24", "2");
        waitPicked(check, "MOUSE-01", "1");
        check.findViewById(R.id.btnSave).performClick();
        idleUntil("the notes and the screen to close", () -> check.isFinishing() && notes("MON-24") != null && notes("MOUSE-01") != null);
        // Only the start and the closing counts of the notes are compared; whatever lies between
        // them is not checked.
        assertTrue(notes("MON-24"), notes("MON-24").startsWith("Checked: ") && notes("MON-24").endsWith("Ordered: 4\nDelivered: 2\nChecked: 2\n"));
        assertTrue(notes("MOUSE-01"), notes("MOUSE-01").endsWith("Ordered: 5\nDelivered: 5\nChecked: 1\n"));
        // The order's lines are reloaded with their notes and keep their order number.
        SalesOrderLineDao stored = ((AnalyticsApplication) check.getApplication()).getDaoSession().getSalesOrderLineDao();
        idleUntil("the reloaded lines", () -> stored.queryBuilder().where(SalesOrderLineDao.Properties._notes.isNotNull()).count() == 2);
        for (SalesOrderLine line : stored.queryBuilder().where(SalesOrderLineDao.Properties._notes.isNotNull()).list()) {
            assertEquals(Integer.valueOf(10002), line.getOrderNumber());
        }
    }

    private static String notes(String itemCode) {
        return (String) erp("salesorder/SalesOrderLines", "ItemCode", itemCode).get("Notes");
    }
}
