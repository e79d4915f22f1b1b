/*
 * Tests the barcode hand-over from the inbound screens, reusing InboundTest's helpers to open
 * screens and read orders and receipt lines. scanner() makes the SCAN intent resolvable. The scan
 * button is then clicked, and answer() reads the request the activity started and returns the
 * scanner's result for it. The first test goes through the camera-permission request before the
 * hand-over, and the second grants the camera up front and counts scanned items on a receipt.
 */
package nl.jaltetor.inventorymanagementeol;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static java.util.Arrays.asList;
import static nl.jaltetor.inventorymanagementeol.AppDriver.*;
import static nl.jaltetor.inventorymanagementeol.InboundTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Barcode scanning: the camera permission, the hand-over to the scanner app and its result. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * The intent action that the scan button starts and that answer() expects in the request.
     */
    private static final String SCAN = "com.google.zxing.client.android.SCAN";

    @Test
    public void scanAsksForTheCameraHandsOverAndListsTheOrdersOfTheItem() throws Exception {
        InActivity in = openIn();
        scanner(in);
        scanButton(in).performClick();
        idle();
        // Without the camera permission, the click requests it with code 103 and starts no
        // scanner.
        assertEquals(103, shadowOf(in).getLastRequestedPermission().requestCode);
        assertNotEquals(SCAN, shadowOf(in).getNextStartedActivityForResult().intent.getAction());
        shadowOf(in.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The test grants the permission and calls the permission callback itself, with the same
        // request code, which then starts the scanner.
        in.onRequestPermissionsResult(103, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        answer(in, "8712345000097");
        idleUntil("the orders with GLUE-01", () -> orders(in).equals(asList("20004")));
        // The scanned barcode is also put into the trace-id field that filters the orders.
        assertEquals("8712345000097", text(in, R.id.edtTraceId));
        int toasts = ShadowToast.shownToastCount();
        // A result with no barcode shows no toast and leaves the list unchanged.
        scan(in, null);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(asList("20004"), orders(in));
    }

    @Test
    public void receiptScansCountEachItemUpToWhatIsLeft() throws Exception {
        InActivity in = openIn();
        scanner(in);
        shadowOf(in.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        GoodsReceiptsActivity receipts = open(in, 1);
        scan(receipts, "8712345000103");
        expect(receipts, "LAMP-01 12/0", "WIRE-CU 50.5/1", "SERV-INST 1/1");
        // WIRE-CU is set to 50 by typing. The next scan tops it up to 50.5, not 51, and the scan
        // after that finds nothing left for that barcode, so it shows the unknown-barcode message
        // and changes no line.
        type(receipts, 1, "50");
        scan(receipts, "8712345000103");
        expect(receipts, "LAMP-01 12/0", "WIRE-CU 50.5/50.5", "SERV-INST 1/1");
        scan(receipts, "8712345000103");
        idleUntil("the unknown barcode message", () -> receipts.getString(R.string.unknownbarcode).equals(ShadowToast.getTextOfLatestToast()));
        expect(receipts, "LAMP-01 12/0", "WIRE-CU 50.5/50.5", "SERV-INST 1/1");
    }

    /** Installs the scanner app, so that IntentIntegrator hands over to it. */
    private static void scanner(Activity activity) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.google.zxing.client.android";
        // Both the package and the activity name are filled in, so the resolved entry names a full
        // component.
        info.activityInfo.name = "com.google.zxing.client.android.CaptureActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(SCAN).addCategory(Intent.CATEGORY_DEFAULT), info);
    }

    private static View scanButton(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.scan), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Takes the first view whose content description is the scan label, and throws when there
        // is none.
        return found.get(0);
    }

    private static void scan(Activity activity, String barcode) {
        scanButton(activity).performClick();
        idle();
        answer(activity, barcode);
    }

    /** Plays the scanner app the activity started: it reads the barcode, or nothing when null. */
    private static void answer(Activity activity, String barcode) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Fails when the activity started anything other than the scanner.
        assertEquals(SCAN, request.getAction());
        Intent result = new Intent();
        if (barcode != null) {
            result.putExtra("SCAN_RESULT", barcode).putExtra("SCAN_RESULT_FORMAT", "EAN_13");
        }
        // The result is always RESULT_OK. A missing barcode only leaves the extras out.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        idle();
    }
}
