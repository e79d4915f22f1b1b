/*
 * Robolectric tests drive the Count flow. Items are ticked, typed or scanned on CountActivity,
 * counted on CountItemsActivity or CountItemsWithLocationActivity, and submitted into the ERP's
 * inventory/StockCounts table, which lines flattens to a sorted string. The package-visible
 * helpers row, rows and text read list rows by asking the adapter to draw each position; row then
 * scrolls to the match so the real child view can be clicked. CacheTest imports rows. scan plays
 * the barcode scanner app by registering a handler for its intent and answering the activity's
 * request.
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
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.StandIns;

import static nl.jaltetor.inventorymanagementeol.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Counting stock: choosing items, counting them with and without storage locations, and the rules. */
@RunWith(RobolectricTestRunner.class)
public class CountTest {
    /**
     * Warehouse id of the Shop, written to the Warehouseid setting by openCountItems and expected
     * as the submitted count's Warehouse.
     */
    private static final String SHOP = "a8f0b172-e938-4481-8c22-41c6f6556e13";

    @Test
    public void countsChosenItemsOfTheShop() throws Exception {
        CountItemsActivity items = openCountItems();
        type(items, "8712345000011");
        press(items, "Ballpoint pen blue", R.id.imgBullitAdd);
        ((EditText) items.findViewById(R.id.edtDescription)).setText("Shop count");
        clickText(items, items.getString(R.string.submit));
        idleUntil("the submitted count", () -> !StandIns.table("inventory/StockCounts").isEmpty());
        Map<String, Object> count = StandIns.table("inventory/StockCounts").get(0);
        assertEquals(SHOP, count.get("Warehouse"));
        assertEquals("Shop count", count.get("Description"));
        // The chair comes from the ticked row and the pen from the typed code; each is counted
        // once and has no storage location.
        assertEquals("[CHAIR-01=1.0, PEN-BL=1.0]", lines(count));
        idleUntil("Submitted", () -> screenText(items).contains(items.getString(R.string.submitted)));
    }

    @Test
    public void countsPerStorageLocationOfTheMainWarehouse() throws Exception {
        MainActivity main = startSignedIn();
        waitForCache();
        CountActivity count = openCount(main);
        // With HEADSET-01 alone the next screen shows the empty text. After going back, the same
        // row is clicked again, and HEADSET-01 is absent from the final count.
        row(count, "HEADSET-01").performClick();
        clickText(count, count.getString(R.string.countselected));
        CountItemsWithLocationActivity none = follow(count);
        idleUntil("the empty list", () -> none.findViewById(R.id.txtEmpty).isShown());
        none.onBackPressed();
        row(count, "HEADSET-01").performClick();
        scan(count, "8712345000011");
        AutoCompleteTextView search = count.findViewById(R.id.edtTraceId);
        // Typing "desk l" gives one suggestion, chosen through the dropdown's private mPopup
        // field. LAMP-01 then appears in the submitted lines, alongside the chair that came from
        // the scan.
        search.setText("desk l");
        idleUntil("the suggestion", () -> search.getAdapter().getCount() == 1);
        search.showDropDown();
        ((ListPopupWindow) ReflectionHelpers.getField(search, "mPopup")).performItemClick(0);
        clickText(count, count.getString(R.string.countselected));
        CountItemsWithLocationActivity items = follow(count);
        // Four location rows are drawn. After one add and the removal of the B-01 row, three lines
        // are submitted, and uncounted locations carry 0.0.
        idleUntil("the locations", () -> rows(items.findViewById(R.id.lvCountItems)).size() == 4);
        press(items, "In stock: 20 Piece", R.id.imgBullitAdd);
        row(items, "Location: B-01").findViewById(R.id.imgRemove).performClick();
        // Resuming must keep both the added unit and the removed row.
        resume(items);
        clickText(items, items.getString(R.string.submit));
        idleUntil("the submitted count", () -> !StandIns.table("inventory/StockCounts").isEmpty());
        assertEquals("[CHAIR-01@A-01=1.0, LAMP-01@A-01=0.0, LAMP-01@A-02=0.0]", lines(StandIns.table("inventory/StockCounts").get(0)));
    }

    @Test
    public void countQuantityRules() throws Exception {
        CountItemsActivity items = openCountItems();
        // imgBullit at zero leaves the count at 0, so it never goes below zero.
        assertTrue(press(items, "Office chair", R.id.imgBullit).contains("Counted: 0"));
        press(items, "Office chair", R.id.imgBullitAdd);
        press(items, "Office chair", R.id.imgBullitAdd);
        // Two adds and one imgBullit tap give 0 + 2 − 1 = 1.
        assertTrue(press(items, "Office chair", R.id.imgBullit).contains("Counted: 1"));
        row(items, "Ballpoint pen blue").performClick();
        // The dialog offers 50 here. The typed 7.6 is shown as a whole 8.
        assertEquals("50", enter("7.6"));
        assertTrue(text(row(items, "Ballpoint pen blue")).contains("Counted: 8"));
        row(items, "Ballpoint pen blue").performClick();
        // This time the dialog offers the current 8, and a typed −3 leaves 0.
        assertEquals("8", enter("-3"));
        assertTrue(text(row(items, "Ballpoint pen blue")).contains("Counted: 0"));
        settings().edit().putBoolean("CountScanEachItem", false).commit();
        type(items, "8712345000011");
        // With CountScanEachItem set to false, typing the chair's barcode takes it from 1 to 2.
        assertTrue(text(row(items, "Office chair")).contains("Counted: 2"));
        type(items, "8700000000000");
        assertEquals(items.getString(R.string.unknownbarcode), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingRules() throws Exception {
        MainActivity main = startSignedIn();
        waitForCache();
        CountActivity count = openCount(main);
        String listed = rows(count.findViewById(R.id.lvCountItems)).toString();
        assertTrue(listed.contains("HEADSET-01"));
        // These items are left out of the list even though they exist in the ERP data.
        assertFalse(listed.contains("LAPTOP-14") || listed.contains("GLUE-01") || listed.contains("SERV-INST"));
        clickText(count, count.getString(R.string.countselected));
        assertEquals(count.getString(R.string.noitemsselected), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity can be null, and String.valueOf turns that into "null", so the
        // check holds when no activity starts at all.
        assertFalse(String.valueOf(shadowOf(count).getNextStartedActivity()).contains("CountItems"));
        count.findViewById(R.id.checkBoxSubZeroStock).performClick();
        // After the sub-zero checkbox is clicked, HEADSET-01 drops out and CHAIR-01 stays.
        idleUntil("the filtered list", () -> !rows(count.findViewById(R.id.lvCountItems)).toString().contains("HEADSET-01"));
        assertTrue(rows(count.findViewById(R.id.lvCountItems)).toString().contains("CHAIR-01"));
    }

    @Test
    public void countClosesWithoutTheStockCountFeature() throws Exception {
        reset();
        // The ERP's feature list is edited after reset and before the app launches and signs in.
        erpRows("system/AvailableFeatures").removeIf(feature -> "StockCount".equals(feature.get("Description")));
        IntroductionActivity introduction = launch(IntroductionActivity.class);
        clickText(introduction, introduction.getString(R.string.iagree));
        MainActivity main = follow(introduction);
        signIn();
        waitForCache();
        clickText(main, main.getString(R.string.count));
        CountActivity count = follow(main);
        // Count is expected to finish by itself and toast stockcountnotavailable.
        idleUntil("the screen to close", count::isFinishing);
        assertEquals(count.getString(R.string.stockcountnotavailable), ShadowToast.getTextOfLatestToast());
    }

    /** Signs in, chooses the Shop as Settings would, opens Count, ticks the chair, types the pen's code and counts them. */
    private static CountItemsActivity openCountItems() throws Exception {
        MainActivity main = startSignedIn();
        waitForCache();
        settings().edit().putString("Warehouseid", SHOP).putString("Warehousedescription", "Shop").commit();
        CountActivity count = openCount(main);
        row(count, "Office chair").performClick();
        type(count, "pen-bl");
        clickText(count, count.getString(R.string.countselected));
        CountItemsActivity items = follow(count);
        // Two rows: the ticked chair and the pen found by the lowercase "pen-bl".
        idleUntil("the rows to count", () -> rows(items.findViewById(R.id.lvCountItems)).size() == 2);
        return items;
    }

    private static CountActivity openCount(MainActivity main) throws Exception {
        clickText(main, main.getString(R.string.count));
        CountActivity count = follow(main);
        // Waits until the list is shown and has drawn children, which row needs to click.
        idleUntil("the items", () -> count.findViewById(R.id.lvCountItems).isShown() && ((ListView) count.findViewById(R.id.lvCountItems)).getChildCount() > 0);
        return count;
    }

    private static void type(Activity activity, String code) {
        ((EditText) activity.findViewById(R.id.edtTraceId)).setText(code);
        // Clicks the view labelled OK; the same path takes both barcodes and item codes.
        clickText(activity, activity.getString(R.string.ok));
    }

    /** Presses a button of the row that shows this text; returns what the row shows then. */
    private static String press(Activity activity, String text, int button) {
        row(activity, text).findViewById(button).performClick();
        // The row is looked up again after the click, so the returned text shows the state after
        // the button acted.
        return text(row(activity, text));
    }

    /** Plays the scanner app: the scan the activity asks for returns this code. */
    private static void scan(Activity activity, String code) {
        // Camera permission and a resolver for the SCAN intent make the app's scan button find a
        // scanner to start.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new ActivityInfo();
        scanner.activityInfo.packageName = "com.google.zxing.client.android";
        scanner.activityInfo.name = "CaptureActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT), scanner);
        ArrayList<View> button = new ArrayList<>();
        // The scan button is found by its content description, the scan string.
        activity.getWindow().getDecorView().findViewsWithText(button, activity.getString(R.string.scan), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        button.get(0).performClick();
        Intent request;
        do {
            // Earlier started activities are skipped until the SCAN request is reached.
            request = shadowOf(activity).getNextStartedActivityForResult().intent;
        } while (!"com.google.zxing.client.android.SCAN".equals(request.getAction()));
        // Answers that request with RESULT_OK, the code in SCAN_RESULT and EAN_13 as the format.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
        idle();
    }

    /** Types a number in the open number dialog and presses OK; returns the number it offered. */
    private static String enter(String number) {
        idleUntil("the number dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is cast straight to EditText.
        EditText field = (EditText) shadowOf(dialog).getView();
        String offered = field.getText().toString();
        field.setText(number);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return offered;
    }

    /** The lines of a stock count as item@location=quantity, sorted. */
    @SuppressWarnings("unchecked")
    private static String lines(Map<String, Object> count) {
        List<String> lines = new ArrayList<>();
        for (Map<String, Object> line : (List<Map<String, Object>>) count.get("StockCountLines")) {
            Object location = line.get("StorageLocationCode");
            // For example, ItemCode LAMP-01, StorageLocationCode A-02 and QuantityNew 0.0 give
            // "LAMP-01@A-02=0.0", while a line without a location gives "PEN-BL=1.0". Sorting
            // makes the comparison independent of the order of submission.
            lines.add(line.get("ItemCode") + (location == null ? "" : "@" + location) + "=" + line.get("QuantityNew"));
        }
        Collections.sort(lines);
        return lines.toString();
    }

    /** The shown row of the activity's list that holds this text, scrolled to. */
    static View row(Activity activity, String text) {
        // Searches the first shown ListView found depth-first in the window.
        ListView list = listOf(activity.getWindow().getDecorView());
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                // setSelection scrolls the match into view. After idle, the child index is the
                // position minus the first visible one, so position 12 with 9 first visible gives
                // child 3.
                list.setSelection(i);
                idle();
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("no row shows " + text + " in " + rows);
    }

    private static ListView listOf(View view) {
        // Hidden ListViews are passed over; the walk returns null when no shown ListView exists.
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listOf(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The texts of every row of the list, as its adapter draws them. */
    static List<String> rows(View list) {
        List<String> rows = new ArrayList<>();
        ListView listView = (ListView) list;
        for (int i = 0; listView.getAdapter() != null && i < listView.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position, so rows
            // that are off screen are read too.
            rows.add(text(listView.getAdapter().getView(i, null, listView)));
        }
        return rows;
    }

    static String text(View view) {
        if (view instanceof TextView) {
            // A Button is a TextView, so button labels join the text. A row holding "Office chair"
            // and "Main warehouse" gives "Office chair\nMain warehouse\n".
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
