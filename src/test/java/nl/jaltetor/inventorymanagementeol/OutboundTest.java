/*
 * Drives the outbound screens under Robolectric, from the order list to one order's lines, and
 * then checks what reached the ERP tables that StandIns holds. Every test signs in through
 * AppDriver and waits for the local cache. It then reaches its order by tapping, as a user would.
 * Picking uses the row buttons, the quantity dialog, typed barcodes and a played scanner result,
 * and finishes with a save or a refused save. The helpers keep no state of their own and look
 * views up again on every call by item code or text, so they always read rows as the list now
 * draws them. Most steps end in idle or idleUntil, because the screens fill and save only some
 * time after the click.
 */
package nl.jaltetor.inventorymanagementeol;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandIns;

import static nl.jaltetor.inventorymanagementeol.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Outbound: open sales orders, picking, storage locations, saving the delivery, order details. */
@RunWith(RobolectricTestRunner.class)
public class OutboundTest {
    /**
     * Barcode that the waits show resolving to CHAIR-01. It is both scanned and typed into the
     * trace-id field, so both ways of entering a barcode are covered.
     */
    private static final String CHAIR = "8712345000011";
    /**
     * Resource paths of the ERP tables read through erp() and StandIns.table: LINES holds the
     * order lines, and DELIVERED holds the delivery lines that a save writes.
     */
    private static final String LINES = "salesorder/SalesOrderLines";
    private static final String DELIVERED = "salesorder/GoodsDeliveryLines";

    @Test
    public void listsOpenOrdersAndFindsThemByNumberItemCodeAndScan() throws Exception {
        MainActivity main = startSignedIn();
        waitForCache();
        clickText(main, main.getString(R.string.out));
        OutActivity out = follow(main);
        // orderNumbers keeps the list's order, so this also checks the order in which the screen
        // shows the open orders.
        assertEquals("10001 10002 10004", orderNumbers(out));
        // The three searches filter by order number, then by an item code found on only one order,
        // then by a scanned barcode. Each search replaces the previous filter and does not narrow
        // it further.
        search(out, "10004");
        assertEquals("10004", orderNumbers(out));
        search(out, "LAMP-01");
        assertEquals("10001", orderNumbers(out));
        scan(out, "8712345000042");
        assertEquals("10002", orderNumbers(out));
        // Every order delivered at the ERP: Refresh shows the empty list.
        for (Map<String, Object> order : erpRows("salesorder/SalesOrders")) {
            // The row maps are changed in place, so the next refresh reads the new status from the
            // same table.
            order.put("Status", 21);
        }
        // The click handler is called directly with a null view, so it must not depend on its
        // argument.
        out.onRefreshClick(null);
        // The refresh finishes later, so the test waits for the empty-list label to appear instead
        // of checking it at once.
        idleUntil("the empty list", () -> out.findViewById(R.id.txtEmpty).isShown());
    }

    @Test
    public void picksByScanTypedBarcodePlusMinusAndDialogAndSavesTheDelivery() throws Exception {
        // Trace of the picks. A scan gives CHAIR-01 a count of 1, and typing the barcode then
        // pressing OK adds one more, for 2. For LAMP-01, plus, plus, then minus gives 1, and the
        // dialog then sets 3.
        SalesOrderActivity order = open(main(), "10001");
        scan(order, CHAIR);
        waitPicked(order, "CHAIR-01", "1");
        ((EditText) order.findViewById(R.id.edtTraceId)).setText(CHAIR);
        clickText(order, order.getString(R.string.ok));
        waitPicked(order, "CHAIR-01", "2");
        tap(order, "LAMP-01", R.id.imgBullitAdd);
        tap(order, "LAMP-01", R.id.imgBullitAdd);
        tap(order, "LAMP-01", R.id.imgBullit);
        waitPicked(order, "LAMP-01", "1");
        enter(order, "LAMP-01", "3");
        waitPicked(order, "LAMP-01", "3");
        save(order);
        assertEquals(6, StandIns.table(DELIVERED).size());
        assertEquals("A-01", erp(DELIVERED, "ItemCode", "CHAIR-01").get("StorageLocationCode"));
        // QuantityDelivered on each ERP order line rises by exactly the picked amount. The notes
        // checked below show that nothing of CHAIR-01 had been delivered before.
        assertEquals(2.0, erp(LINES, "ItemCode", "CHAIR-01").get("QuantityDelivered"));
        assertEquals(3.0, erp(LINES, "ItemCode", "LAMP-01").get("QuantityDelivered"));
        assertEquals(23.0, erp("inventory/ItemWarehouses", "ID", "6f083d57-33d8-4492-a366-35efe2c176a5").get("CurrentStock"));
        String notes = (String) erp(LINES, "ItemCode", "CHAIR-01").get("Notes");
        // The line's Notes start with "Picked: " and then give ordered, already delivered and
        // delivered, one per line.
        assertTrue(notes, notes.startsWith("Picked: ") && notes.contains("Ordered: 2\nAlready delivered: 0\nDelivered: 2"));
    }

    @Test
    public void splitLineIsDeliveredFromTwoStorageLocations() throws Exception {
        SalesOrderActivity order = open(main(), "10001");
        // Splitting asks for confirmation in a dialog. The positive button accepts the split, and
        // the scanner hand-over that follows is ended by resuming the screen.
        row(order, "LAMP-01").findViewById(R.id.imgSplit).performClick();
        idleUntil("the split dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Back from the scanner, the screen resumes with both rows.
        resume(order);
        // The second LAMP-01 row is the split copy. Focus is taken before the text is set, the way
        // a user typing into the field would do it.
        TextView location = rows(order, "LAMP-01").get(1).findViewById(R.id.edtLocation);
        location.requestFocus();
        location.setText("A-02");
        idle();
        // This adds 1 to the first LAMP-01 row, at A-01. The loop below adds 2 to the copy at
        // A-02, and two units of CHAIR-01 along the way. The save must then write one delivery
        // line per storage location.
        tap(order, "LAMP-01", R.id.imgBullitAdd);
        for (int i = 0; i < 2; i++) {
            tap(order, "CHAIR-01", R.id.imgBullitAdd);
            rows(order, "LAMP-01").get(1).findViewById(R.id.imgBullitAdd).performClick();
            idle();
        }
        waitPicked(order, "LAMP-01", "1");
        save(order);
        // erp matches on several field pairs, so it tells apart the two delivery lines of the same
        // item by their storage location.
        assertEquals(1.0, erp(DELIVERED, "ItemCode", "LAMP-01", "StorageLocationCode", "A-01").get("QuantityDelivered"));
        assertEquals(2.0, erp(DELIVERED, "ItemCode", "LAMP-01", "StorageLocationCode", "A-02").get("QuantityDelivered"));
        assertEquals(8.0, erp("inventory/ItemWarehouseStorageLocations", "ID", "05b89670-fb62-4e3e-b59a-9c759b79f6e6").get("Stock"));
    }

    @Test
    public void detailsShowTheOrder() throws Exception {
        SalesOrderActivity order = open(main(), "10001");
        order.findViewById(R.id.lblDetails).performClick();
        SalesOrderDetailsActivity details = follow(order);
        // The details screen fills in later, so the test waits until the order number is shown
        // before it reads the screen.
        idleUntil("the details", () -> "10001".contentEquals(((TextView) details.findViewById(R.id.lblOrderNumber)).getText()));
        // screenText puts each label and value on its own line, which is why the expected text
        // joins them with newlines.
        String text = screenText(details);
        assertTrue(text, text.contains("Customer\nExample Retail Ltd\nDescription\nChairs and lamps\nOrder date\nMay 6, 2025\n"));
        assertTrue(text, text.contains("Warehouse\nMain warehouse\nYour reference\nPO-C1001-10001\nApproval status\nApproved\n"));
    }

    @Test
    public void pickQuantityIsCappedByStockAndByWhatIsLeftToDeliver() throws Exception {
        MainActivity main = startSignedIn();
        // The app loads the stock only after the sign-in.
        live("inventory/ItemWarehouses", "6f083d57-33d8-4492-a366-35efe2c176a5", "CurrentStock", 1.0);
        waitForCache();
        SalesOrderActivity order = open(main, "10001");
        // Trace of the caps. For CHAIR-01, two plus taps stop at 1, the stock. Two minus taps stop
        // at 0. A long click fills the row to 1. For LAMP-01, four plus taps stop at 3, what is
        // left to deliver. A minus tap then a long click return to 3. A minus tap then typing 9 in
        // the dialog is also held to 3.
        tap(order, "CHAIR-01", R.id.imgBullitAdd);
        tap(order, "CHAIR-01", R.id.imgBullitAdd);
        waitPicked(order, "CHAIR-01", "1");
        tap(order, "CHAIR-01", R.id.imgBullit);
        tap(order, "CHAIR-01", R.id.imgBullit);
        waitPicked(order, "CHAIR-01", "0");
        row(order, "CHAIR-01").performLongClick();
        waitPicked(order, "CHAIR-01", "1");
        for (int i = 0; i < 4; i++) {
            tap(order, "LAMP-01", R.id.imgBullitAdd);
        }
        waitPicked(order, "LAMP-01", "3");
        tap(order, "LAMP-01", R.id.imgBullit);
        row(order, "LAMP-01").performLongClick();
        waitPicked(order, "LAMP-01", "3");
        tap(order, "LAMP-01", R.id.imgBullit);
        enter(order, "LAMP-01", "9");
        waitPicked(order, "LAMP-01", "3");
    }

    @Test
    public void saveRefusesNothingToSaveAndALocationUsedTwice() throws Exception {
        SalesOrderActivity order = open(main(), "10002");
        // With nothing picked, the save shows a toast and keeps the screen open. The test waits
        // for the lines again before it splits a row.
        order.findViewById(R.id.btnSave).performClick();
        idleUntil("the toast", () -> order.getString(R.string.nothingtosave).equals(ShadowToast.getTextOfLatestToast()));
        ListView lines = order.findViewById(R.id.lvSalesOrderLines);
        idleUntil("the lines", () -> lines.isShown() && lines.getChildCount() > 0);
        row(order, "MON-24").findViewById(R.id.imgSplit).performClick();
        idle();
        // 4 ordered, 2 delivered: the copy holds the 1 left after the unit split off.
        for (int i = 0; i < 2; i++) {
            // Two taps on the copy still show 1, so the copy cannot go above what is left.
            rows(order, "MON-24").get(1).findViewById(R.id.imgBullitAdd).performClick();
            idle();
        }
        assertEquals("Delivered: 1 Piece", ((TextView) rows(order, "MON-24").get(1).findViewById(R.id.lblAmountDeliverd)).getText().toString());
        // Picking on the first row as well puts two rows of MON-24 at the same location. The error
        // then sits on the save button itself, and the button is disabled.
        tap(order, "MON-24", R.id.imgBullitAdd);
        TextView save = order.findViewById(R.id.btnSave);
        assertEquals(order.getString(R.string.locationusedtwice), save.getError());
        assertFalse(save.isEnabled());
    }

    @Test
    public void deliveryTheErpRefusesShowsItsMessage() throws Exception {
        SalesOrderActivity order = open(main(), "10002");
        tap(order, "MON-24", R.id.imgBullitAdd);
        tap(order, "MON-24", R.id.imgBullitAdd);
        waitPicked(order, "MON-24", "2");
        // The ERP line now counts 3 of the 4 ordered as delivered, so only 1 is open while the app
        // still sends the 2 it picked. The expected error message gives these same numbers.
        live(LINES, "3098f072-dd58-4d5e-beb1-b830aa1eef8c", "QuantityDelivered", 3.0);
        order.findViewById(R.id.btnSave).performClick();
        idleUntil("the ERP's message", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error"));
        assertEquals("Error: Quantity delivered (2) is more than the open quantity (1) of sales order line 1 (MON-24)", ShadowToast.getTextOfLatestToast());
        // The table still has the rows it had before the refused save, so the refusal wrote no
        // delivery line.
        assertEquals(3, StandIns.table(DELIVERED).size());
    }

    @Test
    public void serialAndBatchDialogsCheckNumbersAtTheLinesLocationAndReturnThem() throws Exception {
        MainActivity main = main();
        // TestMode is committed before the order screen opens, so that screen reads the new value.
        settings().edit().putBoolean("TestMode", true).commit();
        SalesOrderActivity order = open(main, "10004");
        tap(order, "LAPTOP-14", R.id.imgBullitAdd);
        tap(order, "GLUE-01", R.id.imgBullitAdd);
        checkNumbers(order, "LAPTOP-14", R.id.btnSerialNumber, R.id.edtSerialNumber, "LT14-0099", "LT14-0002", R.string.serialnumbernotavailableonlocation);
        checkNumbers(order, "GLUE-01", R.id.btnBatchNumber, R.id.edtBatchNumber, "GL-2499", "GL-2401", R.string.batchnumbernotavailableonlocation);
        // Taken off, then scanned again: a unit without its serial number can't be saved.
        tap(order, "LAPTOP-14", R.id.imgBullit);
        // With the serial-numbered unit taken off, no picked unit lacks its number, so saving is
        // allowed again.
        idleUntil("save allowed", () -> order.findViewById(R.id.btnSave).isEnabled());
        scan(order, "8712345000080");
        waitPicked(order, "LAPTOP-14", "1");
        tap(order, "GLUE-01", R.id.imgBullit);
        idleUntil("save refused", () -> !order.findViewById(R.id.btnSave).isEnabled());
    }

    /**
     * The common start of most tests: sign in, then wait until the local cache is filled.
     */
    private static MainActivity main() throws Exception {
        MainActivity main = startSignedIn();
        waitForCache();
        return main;
    }

    /**
     * Clicks every visible order row whose lblAmount text contains the number. Because this is a
     * "contains" match, a number that is part of another order's text would click that row too.
     * The position is also passed as the row id. follow then takes the SalesOrderActivity that the
     * click started, and the method returns only once its lines are drawn.
     */
    private static SalesOrderActivity open(MainActivity main, String number) throws Exception {
        clickText(main, main.getString(R.string.out));
        OutActivity out = follow(main);
        ListView orders = out.findViewById(R.id.lvSalesOrders);
        idleUntil("the orders", () -> orders.isShown() && orders.getChildCount() > 0);
        for (int i = 0; i < orders.getChildCount(); i++) {
            if (((TextView) orders.getChildAt(i).findViewById(R.id.lblAmount)).getText().toString().contains(number)) {
                orders.performItemClick(orders.getChildAt(i), i, i);
            }
        }
        SalesOrderActivity order = follow(out);
        ListView lines = order.findViewById(R.id.lvSalesOrderLines);
        idleUntil("the lines", () -> lines.isShown() && lines.getChildCount() > 0);
        return order;
    }

    /**
     * Collects every "Sales order: N" in the screen text, in screen order, joined by single
     * spaces, for example "10001 10002 10004". It returns an empty string when no order is shown.
     * The extra idle lets the list finish filtering after it becomes visible.
     */
    static String orderNumbers(Activity screen) {
        idleUntil("the orders", () -> screen.findViewById(R.id.lvSalesOrders).isShown());
        idle();
        Matcher number = Pattern.compile("Sales order: (\\d+)").matcher(screenText(screen));
        StringBuilder numbers = new StringBuilder();
        while (number.find()) {
            numbers.append(numbers.length() > 0 ? " " : "").append(number.group(1));
        }
        return numbers.toString();
    }

    /**
     * Types the text into the trace-id field and presses the button labelled Search. The filtering
     * itself happens later, and orderNumbers waits for it.
     */
    private static void search(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.edtTraceId)).setText(text);
        clickText(screen, screen.getString(R.string.search));
    }

    /** Plays the scanner app: the scan button starts it and it hands back the code. */
    static void scan(Activity screen, String code) {
        // The camera is granted first, so the click goes straight to the scanner instead of asking
        // for the permission.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent scan = new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT);
        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new ActivityInfo();
        scanner.activityInfo.packageName = "com.google.zxing.client.android";
        // Registers an activity for the SCAN intent, so that the app finds a scanner to hand over
        // to.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(scan, scanner);
        ArrayList<View> buttons = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(buttons, screen.getString(R.string.scan), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Uses the first view whose content description is the scan label.
        buttons.get(0).performClick();
        // The result is delivered for the same intent with the scanner's package set, and with
        // RESULT_OK, the code as SCAN_RESULT and EAN_13 as its format.
        shadowOf(screen).receiveResult(scan.setPackage(scanner.activityInfo.packageName), Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
        idle();
    }

    /**
     * Returns all visible line rows whose product code equals the item code, in list order. A
     * split line therefore gives more than one row, and an unknown code gives an empty list.
     */
    static List<View> rows(Activity screen, String itemCode) {
        ListView lines = screen.findViewById(R.id.lvSalesOrderLines);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < lines.getChildCount(); i++) {
            if (itemCode.contentEquals(((TextView) lines.getChildAt(i).findViewById(R.id.lblProductCode)).getText())) {
                rows.add(lines.getChildAt(i));
            }
        }
        return rows;
    }

    /**
     * The first row of the item. It throws IndexOutOfBoundsException when no row shows that item.
     */
    static View row(Activity screen, String itemCode) {
        return rows(screen, itemCode).get(0);
    }

    /**
     * Clicks one button inside the item's first row, then idles so the list redraws before the
     * next lookup.
     */
    static void tap(Activity screen, String itemCode, int button) {
        row(screen, itemCode).findViewById(button).performClick();
        idle();
    }

    /** Taps the row and types the quantity into the dialog it opens. */
    static void enter(Activity screen, String itemCode, String quantity) {
        row(screen, itemCode).performClick();
        idleUntil("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(quantity);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void waitPicked(Activity screen, String itemCode, String quantity) {
        // Waits until the row's label reads "<word>: <quantity> <unit>". The space after the
        // quantity keeps "1" from matching a label such as "Delivered: 12 Piece".
        idleUntil(itemCode + " at " + quantity, () -> ((TextView) row(screen, itemCode).findViewById(R.id.lblAmountDeliverd)).getText().toString().matches("\\w+: " + quantity + " .*"));
    }

    private static void save(SalesOrderActivity order) {
        order.findViewById(R.id.btnSave).performClick();
        View save = order.findViewById(R.id.btnSave);
        // The save is done only when the progress bar is hidden and the save button is shown again
        // with the "saved" text.
        idleUntil("the save", () -> save.isShown() && !order.findViewById(R.id.pgbSalesOrder).isShown()
                && order.getString(R.string.saved).contentEquals(((TextView) save).getText()));
    }

    /** In the line's serial or batch dialog: an unknown number is refused, a stocked one taken, and OK returns it. */
    private static void checkNumbers(SalesOrderActivity order, String itemCode, int button, int field, String unknown, String stocked, int error) {
        // The button must start out showing an error, since no number has been entered yet.
        assertTrue(row(order, itemCode).findViewById(button).isShown() && ((Button) row(order, itemCode).findViewById(button)).getError() != null);
        tap(order, itemCode, button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view holds a list as its first child, and the number field sits in that
        // list's first row.
        EditText number = ((ListView) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).getChildAt(0).findViewById(field);
        number.setText(unknown);
        // The number is checked only after it is typed, so the test waits for the error to appear
        // and then for it to clear.
        idleUntil("the check of " + unknown, () -> number.getError() != null);
        assertEquals(order.getString(error), number.getError().toString());
        number.setText(stocked);
        idleUntil("the check of " + stocked, () -> number.getError() == null);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Pressing OK hands the number back to the line, which clears the error on the line's
        // button.
        assertNull(((Button) row(order, itemCode).findViewById(button)).getError());
    }

    /**
     * fieldsAndValues alternates field names and values, and a row matches only when every value
     * is equal to its field under equals. The types must therefore match too: 2.0 does not equal
     * an Integer 2. It returns the first matching row. An empty list of pairs matches the first
     * row, and an odd-length list throws an index error.
     */
    static Map<String, Object> erp(String resource, Object... fieldsAndValues) {
        for (Map<String, Object> row : StandIns.table(resource)) {
            boolean all = true;
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                all &= fieldsAndValues[i + 1].equals(row.get((String) fieldsAndValues[i]));
            }
            if (all) {
                return row;
            }
        }
        throw new AssertionError("no " + resource + " row with " + Arrays.toString(fieldsAndValues));
    }

    /** Changes the stand-in's live data, as another user of the ERP would. */
    private static void live(String resource, String id, String field, Object value) {
        // Holds the lock on the object stored under the "standin.state" system property, so this
        // write does not interleave with other code that locks the same object. Every row with the
        // given ID is updated.
        synchronized (System.getProperties().get("standin.state")) {
            for (Map<String, Object> row : erpRows(resource)) {
                if (id.equals(row.get("ID"))) {
                    row.put(field, value);
                }
            }
        }
    }
}
