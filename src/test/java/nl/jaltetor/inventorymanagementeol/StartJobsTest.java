/*
 * Tests the app's start and its navigation. Small helpers read started activities: next gives the
 * class name or action, chosen unwraps a chooser, and menu invokes a toolbar item found by its
 * title. Each test launches or signs in, acts, and then takes the started intent from the
 * activity's queue. Every intent is consumed as it is checked, so the next check reads the next
 * start. The last test checks the posts that the telemetry calls leave in StandIns, from the first
 * start through a relaunch.
 */
package nl.jaltetor.inventorymanagementeol;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.NavigationView;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import nl.jaltetor.inventorymanagementeol.entities.DaoSession;
import standin.StandIns;

import static nl.jaltetor.inventorymanagementeol.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the start: introduction, sign-in and log out, the main screen's navigation, About,
 * Admin and the WMS telemetry.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // An intent with no component, such as a view or send intent, is described by its action
        // instead of a class name.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    private static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared or mailed intent travels inside the chooser as its EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void menu(Activity activity, int title) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (activity.getString(title).contentEquals(menu.getItem(i).getTitle())) {
                ((MenuItemImpl) menu.getItem(i)).invoke();
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + activity.getString(title));
    }

    /** Plays a browser and a share target, so that the app's resolveActivity checks pass. */
    private static void installBrowser(Context context) throws Exception {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        // The view filter accepts only https data, and the send filter only text/plain.
        view.addDataScheme("https");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(browser, view);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(browser, send);
    }

    /** The cache, with the items' last page, which the queue fetches after the other tables. */
    private static DaoSession waitForItems(Activity activity) {
        waitForCache();
        DaoSession dao = ((AnalyticsApplication) activity.getApplication()).getDaoSession();
        // The items arrive after the other tables, so waiting for the cache alone could still find
        // no products.
        idleUntil("the items", () -> dao.getProductDao().count() > 0);
        return dao;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void introductionAgreedOnceDisagreeCloses() throws Exception {
        reset();
        IntroductionActivity first = launch(IntroductionActivity.class);
        Spinner countries = first.findViewById(R.id.sprApiCountry);
        // Selecting one of the country entries stores that country's code in the settings at once.
        assertEquals(7, countries.getCount());
        countries.setSelection(3);
        idle();
        assertEquals("de", settings().getString("ApiTld", null));
        clickText(first, first.getString(R.string.idisagree));
        assertTrue(first.isFinishing());
        // Disagreeing closes the screen and opens nothing.
        assertNull(shadowOf(first).getNextStartedActivity());

        IntroductionActivity second = launch(IntroductionActivity.class);
        // Until the user agrees, the introduction stays open. Once the user has agreed, a later
        // launch finishes it at once and goes to the main screen.
        assertFalse(second.isFinishing());
        clickText(second, second.getString(R.string.iagree));
        assertEquals(MainActivity.class.getName(), next(second));

        IntroductionActivity third = launch(IntroductionActivity.class);
        assertTrue(third.isFinishing());
        assertEquals(MainActivity.class.getName(), next(third));
    }

    @Test
    public void signInShowsUserAndLogOutForgetsIt() throws Exception {
        MainActivity main = startSignedIn();
        DaoSession dao = waitForItems(main);
        resume(main);
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Example Trading B.V.", ((TextView) header.findViewById(R.id.leftmenuCompanyName)).getText().toString());
        assertEquals("Sam Tester", ((TextView) header.findViewById(R.id.leftmenuUserName)).getText().toString());

        menu(main, R.string.logout);
        // Logging out clears the API's readiness and empties the cached products and sales orders.
        assertFalse(ExactApi.getInstance(null).isReadyToUse());
        assertEquals(0, dao.getProductDao().count());
        assertEquals(0, dao.getSalesOrderDao().count());

        // After logging out, any screen leads back to the sign-in, which signIn then completes.
        clickText(main, main.getString(R.string.inventory));
        follow(main);
        signIn();
    }

    @Test
    public void mainScreenOpensItsScreens() throws Exception {
        MainActivity main = startSignedIn();
        waitForCache();
        // The button labels and the screens below are matched by index, so both arrays must stay
        // in the same order.
        int[] buttons = {R.string.in, R.string.out, R.string.check, R.string.count, R.string.inventory, R.string.locations, R.string.transactions};
        Class<?>[] screens = {InActivity.class, OutActivity.class, CheckActivity.class, CountActivity.class, InventoryActivity.class, WarehouseActivity.class, TransactionsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            clickText(main, main.getString(buttons[i]));
            assertEquals(screens[i].getName(), next(main));
        }
        int[] items = {R.id.nav_in, R.id.nav_out, R.id.nav_inventory, R.id.nav_location, R.id.nav_transactions, R.id.nav_subscription, R.id.nav_check, R.id.nav_count};
        screens = new Class<?>[]{InActivity.class, OutActivity.class, InventoryActivity.class, WarehouseActivity.class, TransactionsActivity.class, SubscriptionActivity.class, CheckActivity.class, CountActivity.class};
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < items.length; i++) {
            drawer.performIdentifierAction(items[i], 0);
            idle();
            assertEquals(screens[i].getName(), next(main));
        }

        // Without these activities the app's resolveActivity checks would find no target for the
        // FAQ, share and support items.
        installBrowser(main);
        menu(main, R.string.settings);
        assertEquals(SettingsActivity.class.getName(), next(main));
        menu(main, R.string.about);
        assertEquals(AboutActivity.class.getName(), next(main));
        menu(main, R.string.upgrade);
        assertEquals(SubscriptionActivity.class.getName(), next(main));
        menu(main, R.string.faq);
        Intent faq = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertEquals("https://www.vendor.example/exact-online-inventory-management-app-faq/", faq.getDataString());
        menu(main, R.string.share);
        Intent share = chosen(main);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=nl.jaltetor.inventorymanagementeol"));
        menu(main, R.string.support);
        Intent mail = chosen(main);
        assertEquals("mailto:support@vendor.example", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Company code: "));
    }

    @Test
    public void aboutShowsVersionAndOpensLinks() throws Exception {
        MainActivity main = startSignedIn();
        menu(main, R.string.about);
        AboutActivity about = follow(main);
        installBrowser(about);
        assertEquals("Version: 1.0 Build: 1", text(about, R.id.version));
        String[][] links = {
                {about.getString(R.string.visitwebsite), "https://www.vendor.example"},
                {about.getString(R.string.ratethisapp), "https://play.google.com/store/apps/details?id=nl.jaltetor.inventorymanagementeol"},
                {about.getString(R.string.privacystatement), "https://www.vendor.example/exact-online-inventory-management-app-privacy-statement/"},
                {about.getString(R.string.followus), "https://www.facebook.com/examplevendor/"},
                {about.getString(R.string.latestnews), "https://twitter.com/ExampleVendor"}};
        for (String[] link : links) {
            clickText(about, link[0]);
            Intent intent = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(link[1], intent.getDataString());
        }
        clickText(about, about.getString(R.string.contactsupport));
        assertEquals("mailto:support@vendor.example", chosen(about).getDataString());

        // A long click on the version label opens the Admin screen.
        about.findViewById(R.id.version).performLongClick();
        idle();
        assertEquals(AdminActivity.class.getName(), next(about));
    }

    @Test
    public void adminShowsStateAndRunsItsTools() throws Exception {
        MainActivity main = startSignedIn();
        DaoSession dao = waitForItems(main);
        menu(main, R.string.about);
        AboutActivity about = follow(main);
        about.findViewById(R.id.version).performLongClick();
        idle();
        AdminActivity admin = follow(about);
        // The labels show the number of cached rows for each table and the refresh-token expiry,
        // which must lie in the future, counted in seconds.
        assertTrue(text(admin, R.id.lblCache).contains("\nWarehouse: 2\n"));
        assertTrue(text(admin, R.id.lblCacheAvailableFeatures).contains("Available Feature: 5"));
        assertEquals("Refresh time: " + settings().getLong("ExactAPIExpiretime", 0), text(admin, R.id.lblRefreshTokenExpireTime));
        assertTrue(settings().getLong("ExactAPIExpiretime", 0) > System.currentTimeMillis() / 1000);
        assertEquals("Queue size: 0", text(admin, R.id.lblQueueSize));
        assertEquals("Is connecting: false", text(admin, R.id.lblIsConnecting));
        assertEquals("Is ready to use: true", text(admin, R.id.lblIsReadyToUse));

        long orders = dao.getSalesOrderDao().count();
        long lines = dao.getSalesOrderLineDao().count();
        clickText(admin, admin.getString(R.string.createsalesorders));
        idleUntil("the test sales order", () -> StandIns.table("salesorder/SalesOrders").stream().anyMatch(o -> "Dummy".equals(o.get("Description"))));
        Object order = StandIns.table("salesorder/SalesOrders").stream().filter(o -> "Dummy".equals(o.get("Description"))).findFirst().get().get("OrderID");
        // The created order is found by its description, and its lines by its OrderID. The order
        // gets three lines, of quantities 12, 4 and 1.
        double[] quantities = StandIns.table("salesorder/SalesOrderLines").stream().filter(l -> order.equals(l.get("OrderID")))
                .mapToDouble(l -> (Double) l.get("Quantity")).toArray();
        assertArrayEquals(new double[]{12, 4, 1}, quantities, 0);
        // Once the cache catches up, it holds exactly one more order and three more lines.
        idleUntil("the order in the cache", () -> dao.getSalesOrderDao().count() == orders + 1 && dao.getSalesOrderLineDao().count() == lines + 3);

        clickText(admin, admin.getString(R.string.clearcache));
        // Clearing empties the product count. The features dialog then lists the five features
        // counted above, and reloading fills the cache again.
        idleUntil("the cleared counts", () -> text(admin, R.id.lblCache).contains("Products: 0"));
        clickText(admin, admin.getString(R.string.availablefeatures));
        idleUntil("the features dialog", () -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog features = ShadowDialog.getLatestDialog();
        String listed = ((TextView) features.findViewById(android.R.id.message)).getText().toString();
        for (String feature : new String[]{"PurchaseOrder", "SalesOrder", "StockCount", "Inventory", "StorageLocation"}) {
            assertTrue(listed, listed.contains(feature));
        }
        features.dismiss();
        clickText(admin, admin.getString(R.string.reloadcache));
        idleUntil("the reloaded counts", () -> !text(admin, R.id.lblCache).contains("Products: 0")
                && text(admin, R.id.lblCache).contains("ItemWarehouseStorageLocation: 14"));

        // The switch writes TestMode to the settings straight away.
        admin.findViewById(R.id.swtTestMode).performClick();
        idle();
        assertTrue(settings().getBoolean("TestMode", false));
    }

    @Test
    public void telemetryReachesTheWmsServer() throws Exception {
        MainActivity main = startSignedIn();
        waitForCache();
        // The first logged event is the start of the main screen, and a logged message is posted
        // to the exception log.
        assertEquals("MainActivity", StandIns.posts("logevent").get(0).get("name"));
        ErrorLogger.getInstance().LogMessage(main, "Telemetry test message");
        idleUntil("the error log", () -> StandIns.posts("exceptionlog").stream().anyMatch(p -> p.get("exceptionvalue").contains("Telemetry test message")));

        // The first start asked for the location; the user allows it.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The grant is sent as the permission callback with request code 100. The app then
        // registers for location updates, which the test waits for before it simulates a fix.
        main.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        idleUntil("the location request", () -> !shadowOf(locations).getLocationUpdateListeners().isEmpty());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.37);
        fix.setLongitude(4.89);
        fix.setAccuracy(20);
        shadowOf(locations).simulateLocation(fix);
        idleUntil("the device location", () -> !StandIns.posts("logdevicelocation").isEmpty());
        Map<String, String> posted = StandIns.posts("logdevicelocation").get(0);
        // The latitude is posted with six decimals, and gps is posted as "1".
        assertEquals("52.370000", posted.get("lat"));
        assertEquals("1", posted.get("gps"));

        // A new launch of the main screen posts the device login, stores a trial due date in the
        // future and posts the user login with the signed-in user's name.
        launch(MainActivity.class);
        idleUntil("the device login", () -> !StandIns.posts("devicelogin").isEmpty());
        idleUntil("the trial due date", () -> settings().getLong("TrialDueDate", 0) > System.currentTimeMillis() / 1000);
        idleUntil("the user info", () -> !StandIns.posts("userlogin").isEmpty());
        assertEquals("Sam Tester", StandIns.posts("userlogin").get(0).get("fullname"));
    }
}
