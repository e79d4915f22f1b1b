/*
 * Robolectric tests run the In flow. Opening In lists the warehouse's open purchase orders;
 * opening one shows its receipt lines in GoodsReceiptsActivity. There the tests change received
 * quantities by barcode, buttons, typed dialogs, splits and serial or batch dialogs before saving.
 * Screens are compared as "code to-receive/received" strings read from the drawn rows. table reads
 * ERP records through StandIns.table to check what a save wrote. openIn, orders, open, lines,
 * expect, row, tap, type and text are package-visible for other tests.
 */
package nl.jaltetor.inventorymanagementeol;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import nl.jaltetor.inventorymanagementeol.entities.ReceiveLine;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandIns;

import static java.util.Arrays.asList;
import static nl.jaltetor.inventorymanagementeol.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Inbound: purchase orders, receiving, goods receipts, serial and batch numbers. */
@RunWith(RobolectricTestRunner.class)
public class InboundTest {
    /**
     * Warehouse id matched against ItemWarehouses records after a save.
     */
    private static final String MAIN = "0a96f6ab-5816-419a-877c-3904e6a3fb1b";

    @Test
    public void listsFindsAndOpensTheWarehousesOpenOrders() throws Exception {
        InActivity in = openIn();
        assertEquals(asList("20001", "20002", "20004"), orders(in));
        // A search matches an order number, an item code on a line (MON-24 finds 20001) or a
        // barcode.
        search(in, "20002", "20002");
        search(in, "MON-24", "20001");
        search(in, "8712345000097", "20004");
        // After the barcode search 20004 is the only order left, so it sits at position 0.
        GoodsReceiptsActivity receipts = open(in, 0);
        assertEquals(receipts.getString(R.string.purchaseordernumber) + ": 20004", text(receipts, R.id.lblPurchaseOrderId));
        expect(receipts, "LAPTOP-14 2/0", "GLUE-01 10/0");
        // Every order received at the ERP: Refresh shows the empty list.
        for (Map<String, Object> order : erpRows("purchaseorder/PurchaseOrders")) {
            order.put("ReceiptStatus", 30);
        }
        // Called directly with a null view instead of through the toolbar.
        in.onRefreshClick(null);
        idleUntil("the empty list", () -> in.findViewById(R.id.txtEmpty).isShown());
    }

    @Test
    public void receivesByBarcodeButtonsAndTypedQuantityAndSaves() throws Exception {
        GoodsReceiptsActivity receipts = open(openIn(), 0);
        expect(receipts, "CHAIR-01 10/0", "MON-24 5/0");
        ((EditText) receipts.findViewById(R.id.edtTraceId)).setText("8712345000011");
        clickText(receipts, receipts.getString(R.string.ok));
        // The chair's barcode adds one unit to the chair's line.
        expect(receipts, "CHAIR-01 10/1", "MON-24 5/0");
        tap(receipts, 1, R.id.imgBullitAdd);
        tap(receipts, 1, R.id.imgBullitAdd);
        tap(receipts, 1, R.id.imgBullit);
        expect(receipts, "CHAIR-01 10/1", "MON-24 5/1");
        // A long click fills MON-24 to its full 5, and typing 4 on the chair sets it to 4.
        row(receipts, 1).performLongClick();
        type(receipts, 0, "4");
        expect(receipts, "CHAIR-01 10/4", "MON-24 5/5");
        resume(receipts);
        expect(receipts, "CHAIR-01 10/4", "MON-24 5/5");
        save(receipts);
        // After the save the chair shows 10 − 4 = 6 still open, and MON-24 is gone because all 5
        // were received.
        expect(receipts, "CHAIR-01 6/0");
        // Order numbers are stored as doubles, and table compares String.valueOf, hence "20001.0".
        assertEquals(asList("CHAIR-01 4.0 A-01", "MON-24 5.0 A-02"), table("purchaseorder/GoodsReceiptLines", "PurchaseOrderNumber", "20001.0", "ItemCode", "QuantityReceived", "LocationCode"));
        assertEquals(asList("CHAIR-01 4.0", "MON-24 5.0"), table("purchaseorder/PurchaseOrderLines", "PurchaseOrderID", "dce7d014-0a4e-43db-8f34-b72807dc8d8f", "ItemCode", "ReceivedQuantity"));
        // The chair's stock goes from 25 to 25 + 4 = 29.
        assertTrue(table("inventory/ItemWarehouses", "Warehouse", MAIN, "ItemCode", "CurrentStock").containsAll(asList("CHAIR-01 29.0", "MON-24 17.0")));
    }

    @Test
    public void splitsALineOverTwoStorageLocations() throws Exception {
        GoodsReceiptsActivity receipts = open(openIn(), 0);
        tap(receipts, 0, R.id.imgSplit);
        AlertDialog split = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) ((ViewGroup) shadowOf(split).getView()).getChildAt(0)).setProgress(4);
        ok(split);
        expect(receipts, "CHAIR-01 4/0", "CHAIR-01 6/0", "MON-24 5/0");
        EditText location = row(receipts, 1).findViewById(R.id.edtLocation);
        location.requestFocus();
        location.setText("Z-99");
        idleUntil("the location check", () -> location.getError() != null);
        assertEquals(receipts.getString(R.string.novalidlocation), location.getError().toString());
        // Lowercase b-01 clears the error, and the saved line carries B-01.
        location.setText("b-01");
        idleUntil("the location", () -> location.getError() == null);
        // Long clicks fill both split rows, to 4 and 6.
        row(receipts, 0).performLongClick();
        row(receipts, 1).performLongClick();
        save(receipts);
        assertEquals(asList("CHAIR-01 4.0 A-01", "CHAIR-01 6.0 B-01"), table("purchaseorder/GoodsReceiptLines", "PurchaseOrderNumber", "20001.0", "ItemCode", "QuantityReceived", "LocationCode"));
    }

    @Test
    public void detailsShowTheOrdersFields() throws Exception {
        GoodsReceiptsActivity receipts = open(openIn(), 0);
        receipts.findViewById(R.id.lblDetails).performClick();
        GoodsReceiptDetailsActivity details = follow(receipts);
        // GregorianCalendar counts months from zero, so month 4 is the fifth month. Dates use the
        // default date and date-time formats.
        idleUntil("the details", () -> text(details, R.id.lblOrderNumber).equals("20001"));
        DateFormat date = DateFormat.getDateInstance();
        assertEquals(asList("Office Supplies Wholesale", "Office furniture restock", date.format(new GregorianCalendar(2025, 4, 5).getTime()),
                date.format(new GregorianCalendar(2025, 4, 28).getTime()), DateFormat.getDateTimeInstance().format(new GregorianCalendar(2025, 4, 5, 8, 15).getTime()),
                "Sam Tester", "Sam Tester", "Main warehouse", "REF-20001"),
                asList(text(details, R.id.lblSupplier), text(details, R.id.lblDescription), text(details, R.id.lblOrderdate), text(details, R.id.lblReceiptDate),
                        text(details, R.id.lblCreated), text(details, R.id.lblCreatord), text(details, R.id.lblDelivery), text(details, R.id.lblWarehouse),
                        text(details, R.id.lblYourReference)));
    }

    @Test
    public void serialAndBatchDialogsTakeCheckAndReturnNumbers() throws Exception {
        InActivity in = openIn();
        settings().edit().putBoolean("TestMode", true).commit();
        // Position 2 is order 20004 in the three-order list.
        GoodsReceiptsActivity receipts = open(in, 2);
        ((EditText) receipts.findViewById(R.id.edtTraceId)).setText("8712345000080");
        clickText(receipts, receipts.getString(R.string.ok));
        expect(receipts, "LAPTOP-14 2/1", "GLUE-01 10/0");
        row(receipts, 0).findViewById(R.id.btnSerialNumber).performClick();
        idle();
        // One received laptop gives one serial field in the dialog.
        assertEquals(1, dialogList().getCount());
        ShadowDialog.getLatestDialog().dismiss();
        type(receipts, 0, "2");
        ListView lines = receipts.findViewById(R.id.lvPurchaseOrderLines);
        // GLUE-01 is still at 0 here and has no serial numbers.
        assertNull(((ReceiveLine) lines.getItemAtPosition(1)).getGoodsReceiptLine().getSerialNumbers());
        tap(receipts, 1, R.id.imgBullitAdd);
        Button serial = row(receipts, 0).findViewById(R.id.btnSerialNumber);
        Button batch = row(receipts, 1).findViewById(R.id.btnBatchNumber);
        // Both buttons show an error: the laptop has 2 units without serial numbers, and the glue
        // has 1 unit without a batch number.
        assertTrue(serial.isShown() && batch.isShown() && serial.getError() != null && batch.getError() != null);
        serial.performClick();
        idle();
        ListView numbers = dialogList();
        assertEquals(2, numbers.getCount());
        EditText used = numbers.getChildAt(0).findViewById(R.id.edtSerialNumber);
        used.setText("LT14-0001");
        ((EditText) numbers.getChildAt(1).findViewById(R.id.edtSerialNumber)).setText("LT14-0099");
        idleUntil("the serial number check", () -> used.getError() != null);
        assertEquals(receipts.getString(R.string.serialinuse), used.getError().toString());
        // OK is pressed despite the in-use error, and the serial button's error is expected to
        // clear.
        ok(ShadowDialog.getLatestDialog());
        assertNull(((Button) row(receipts, 0).findViewById(R.id.btnSerialNumber)).getError());
        batch.performClick();
        idle();
        ((EditText) dialogList().getChildAt(0).findViewById(R.id.edtBatchNumber)).setText("GL-2499");
        ok(ShadowDialog.getLatestDialog());
        assertNull(((Button) row(receipts, 1).findViewById(R.id.btnBatchNumber)).getError());
        // One unit less, then scanned again: two units with one serial number can't be saved.
        tap(receipts, 0, R.id.imgBullit);
        // Save becomes enabled once the laptop drops to 1; the same barcode then raises it back to
        // 2.
        idleUntil("save allowed", () -> receipts.findViewById(R.id.btnSave).isEnabled());
        ((EditText) receipts.findViewById(R.id.edtTraceId)).setText("8712345000080");
        clickText(receipts, receipts.getString(R.string.ok));
        expect(receipts, "LAPTOP-14 2/2", "GLUE-01 10/1");
        idleUntil("save refused", () -> !receipts.findViewById(R.id.btnSave).isEnabled());
    }

    @Test
    public void receivedQuantityStaysBetweenZeroAndWhatIsLeft() throws Exception {
        GoodsReceiptsActivity receipts = open(openIn(), 1);
        // SERV-INST opens already at 1/1.
        expect(receipts, "LAMP-01 12/0", "WIRE-CU 50.5/0", "SERV-INST 1/1");
        tap(receipts, 0, R.id.imgBullit);
        // 60 is more than the 50.5 left, so the line ends at 50.5.
        type(receipts, 1, "60");
        expect(receipts, "LAMP-01 12/0", "WIRE-CU 50.5/50.5", "SERV-INST 1/1");
        type(receipts, 0, "99");
        tap(receipts, 0, R.id.imgBullitAdd);
        // 50 plus one add would be 51, and the add stops at the open 50.5.
        type(receipts, 1, "50");
        tap(receipts, 1, R.id.imgBullitAdd);
        expect(receipts, "LAMP-01 12/12", "WIRE-CU 50.5/50.5", "SERV-INST 1/1");
        type(receipts, 1, "0.5");
        // From 0.5 a subtract gives 0, not −0.5.
        tap(receipts, 1, R.id.imgBullit);
        expect(receipts, "LAMP-01 12/12", "WIRE-CU 50.5/0", "SERV-INST 1/1");
    }

    @Test
    public void saveRefusesNothingReceivedAndSerialOrBatchItems() throws Exception {
        GoodsReceiptsActivity receipts = open(openIn(), 2);
        clickText(receipts, receipts.getString(R.string.save));
        idleUntil("the nothing-to-save message", () -> receipts.getString(R.string.nothingtosave).equals(ShadowToast.getTextOfLatestToast()));
        expect(receipts, "LAPTOP-14 2/0", "GLUE-01 10/0");
        // Filling GLUE-01, a batch item, turns the second save attempt into the serial/batch
        // refusal.
        row(receipts, 1).performLongClick();
        clickText(receipts, receipts.getString(R.string.save));
        idleUntil("the serial/batch message", () -> receipts.getString(R.string.serialbatchnotsupported).equals(ShadowToast.getTextOfLatestToast()));
        // The table still holds 2 receipts, so neither refused save wrote one.
        assertEquals(2, StandIns.table("purchaseorder/GoodsReceipts").size());
    }

    @Test
    public void erpRefusalShowsItsMessageAndMarksSaveRed() throws Exception {
        InActivity in = openIn();
        GoodsReceiptsActivity first = open(in, 0);
        GoodsReceiptsActivity second = open(in, 0);
        row(first, 1).performLongClick();
        // The first screen saves MON-24's 5, so the second screen's 5 exceed the open quantity of
        // 0 and the ERP refuses them.
        save(first);
        row(second, 1).performLongClick();
        clickText(second, second.getString(R.string.save));
        idleUntil("the ERP's message", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(second.getString(R.string.error) + ": Quantity received (5) is more than the open quantity (0)"));
        // After the refusal the second screen shows only the chair, as the first save left the
        // order.
        expect(second, "CHAIR-01 10/0");
        assertEquals(R.drawable.red_button, shadowOf(second.findViewById(R.id.btnSave).getBackground()).getCreatedFromResId());
        // MON-24 is received once, 5.0, and the chair stays at 0.0.
        assertEquals(asList("CHAIR-01 0.0", "MON-24 5.0"), table("purchaseorder/PurchaseOrderLines", "PurchaseOrderID", "dce7d014-0a4e-43db-8f34-b72807dc8d8f", "ItemCode", "ReceivedQuantity"));
    }

    static InActivity openIn() throws Exception {
        MainActivity main = startSignedIn();
        waitForCache();
        clickText(main, main.getString(R.string.in));
        InActivity in = follow(main);
        idleUntil("the orders", () -> !orders(in).isEmpty());
        return in;
    }

    /** The order numbers the list shows. */
    static List<String> orders(Activity activity) {
        List<String> found = new ArrayList<>();
        // Collects the digits after "<purchaseorder label>: " anywhere in the screen text, in the
        // order they appear.
        Matcher matcher = Pattern.compile(activity.getString(R.string.purchaseorder) + ": (\\d+)").matcher(screenText(activity));
        while (matcher.find()) {
            found.add(matcher.group(1));
        }
        return found;
    }

    private static void search(InActivity in, String text, String... found) {
        ((EditText) in.findViewById(R.id.edtTraceId)).setText(text);
        clickText(in, in.getString(R.string.search));
        idleUntil("the orders found by " + text, () -> orders(in).equals(asList(found)));
    }

    static GoodsReceiptsActivity open(InActivity in, int position) throws Exception {
        ListView list = in.findViewById(R.id.lvPurchaseOrders);
        // Clicks the drawn child at that position, so the position must be on screen.
        list.performItemClick(list.getChildAt(position), position, position);
        GoodsReceiptsActivity receipts = follow(in);
        idleUntil("the lines", () -> !lines(receipts).isEmpty());
        return receipts;
    }

    /** The receipt lines shown, as "code to-receive/received". */
    static List<String> lines(Activity activity) {
        ListView list = activity.findViewById(R.id.lvPurchaseOrderLines);
        List<String> lines = new ArrayList<>();
        // Reads only drawn children, and a list that is not shown gives an empty result, which
        // callers wait past.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            lines.add(text(row, R.id.lblProductCode) + " " + number(row, R.id.lblAmount) + "/" + number(row, R.id.lblAmountReceived));
        }
        return lines;
    }

    static void expect(Activity activity, String... lines) {
        try {
            idleUntil("the lines " + Arrays.toString(lines), () -> lines(activity).equals(asList(lines)));
        } catch (AssertionError e) {
            // On timeout the list equality is compared again to report expected against actual.
            // The original error is rethrown only if they match by then.
            assertEquals(asList(lines), lines(activity));
            throw e;
        }
    }

    static View row(Activity activity, int position) {
        return ((ListView) activity.findViewById(R.id.lvPurchaseOrderLines)).getChildAt(position);
    }

    static void tap(Activity activity, int position, int id) {
        row(activity, position).findViewById(id).performClick();
        idle();
    }

    /** Taps the row and types the quantity in its dialog. */
    static void type(Activity activity, int position, String quantity) {
        row(activity, position).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(quantity);
        ok(dialog);
    }

    private static void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static ListView dialogList() {
        return (ListView) ((ViewGroup) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView()).getChildAt(0);
    }

    private static void save(GoodsReceiptsActivity receipts) {
        clickText(receipts, receipts.getString(R.string.save));
        // Waits until the button reads saved and the reloaded lines are not empty.
        idleUntil("the receipt saved", () -> text(receipts, R.id.btnSave).equals(receipts.getString(R.string.saved)) && !lines(receipts).isEmpty());
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String number(View row, int id) {
        // Keeps the first non-blank word after the first ": ", so "Label: 50.5 m" gives "50.5". A
        // text without ": " comes back unchanged.
        return text(row, id).replaceAll("^[^:]*: (\\S+).*$", "$1");
    }

    /** The given fields of the stand-in's records whose field equals the value, one string a record. */
    private static List<String> table(String resource, String field, String value, String... shown) {
        List<String> rows = new ArrayList<>();
        for (Map<String, Object> record : StandIns.table(resource)) {
            // Fields are compared and shown through String.valueOf, so numbers read as "20001.0"
            // and missing fields as "null". Shown fields are joined by single spaces.
            if (value.equals(String.valueOf(record.get(field)))) {
                StringBuilder row = new StringBuilder();
                for (String name : shown) {
                    row.append(row.length() > 0 ? " " : "").append(record.get(name));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }
}
