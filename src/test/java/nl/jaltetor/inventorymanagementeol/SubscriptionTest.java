/*
 * Robolectric tests cover the free trial and the subscription gate: how the device login's answer
 * sets the trial and its due date, when the warning shows, and which work screens close and send
 * to the subscription screen. They also check what that screen shows and does with a billing
 * service that owns nothing. reopened signs in, can date the company's first login back, and waits
 * for the device login before resuming the main screen. openGated then opens each gated screen and
 * checks whether it finishes. Other tests call the gate, SubscriptionProvider and WmsApi directly
 * on an activity that was never created, changing the stored values between calls; all times are
 * epoch seconds.
 */
package nl.jaltetor.inventorymanagementeol;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.vending.billing.IInAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import standin.StandIns;

import static nl.jaltetor.inventorymanagementeol.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The free trial, the subscription gate of the work screens and the subscription screen. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    /**
     * Seconds in a day, 86400, since every time here is in epoch seconds, as now() gives.
     */
    private static final long DAY = 24 * 60 * 60;
    /**
     * The six screens reachable from the main screen that the gate guards, in the order openGated
     * taps them.
     */
    private static final int[] GATED = {R.string.in, R.string.out, R.string.check, R.string.count,
            R.string.inventory, R.string.transactions};

    /** A store account holding the monthly subscription. */
    static class Paid extends IInAppBillingService.Unpaid {
        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            // Starts from Unpaid's answer, with response code 0 and empty lists, and adds only the
            // monthly subscription's id; the purchase data and signature lists stay empty.
            Bundle bundle = super.getPurchases(apiVersion, packageName, type, continuationToken);
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(Collections.singletonList("eol_core_m")));
            return bundle;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static boolean trial() {
        // A missing flag counts as no trial.
        return settings().getBoolean("SubscriptionFreeTrial", false);
    }

    /**
     * Signs in, then the user opens the app again (the WMS first saw the company daysAgo days back,
     * 0: never) and, after the device login's answer, comes back to the main screen, whose resume
     * checks the store again with the trial as the WMS gave it.
     */
    private static MainActivity reopened(long daysAgo) throws Exception {
        startSignedIn();
        waitForCache();
        // With 0 no first login is set, and newCompanyHasTrialAndOpensGatedScreens shows that such
        // a company gets the trial.
        if (daysAgo > 0) {
            StandIns.setFirstCompanyLogin("100200", now() - daysAgo * DAY);
        }
        MainActivity main = launch(MainActivity.class);
        // A positive TrialDueDate shows that the device login's answer has been processed;
        // resuming before then would check the store without the trial the WMS gave.
        idleUntil("the device login", () -> settings().getLong("TrialDueDate", 0) > 0);
        resume(main);
        return main;
    }

    /** Opens each gated screen from the main screen; returns the last one. */
    private static Activity openGated(MainActivity main, boolean open) throws Exception {
        Activity screen = null;
        for (int text : GATED) {
            clickText(main, main.getString(text));
            screen = follow(main);
            // A closed screen is already finishing; the message names the screen that broke the
            // expectation.
            assertEquals(screen.getClass().getSimpleName(), !open, screen.isFinishing());
        }
        // When the screens close, the last one has started the subscription screen, which the
        // caller follows.
        return screen;
    }

    @Test
    public void newCompanyHasTrialAndOpensGatedScreens() throws Exception {
        MainActivity main = reopened(0);
        assertTrue(trial());
        openGated(main, true);
    }

    @Test
    public void endedTrialSendsToSubscriptionWhereBuyingLeavesAppUnpaid() throws Exception {
        // 40 days back is past the 31-day trial that deviceLoginAnswerSetsTrial shows.
        MainActivity main = reopened(40);
        assertFalse(trial());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnSubscribeNow).getVisibility());
        Activity last = openGated(main, false);
        SubscriptionActivity subscription = follow(last);
        // Prices come from Unpaid.getSkuDetails, which gives 49,99 to ids ending in _y and 4,99 to
        // the rest, followed by the per-month or per-year text.
        idleUntil("the prices", () -> screenText(subscription).contains("€ 4,99 " + subscription.getString(R.string.permonth)));
        String shown = screenText(subscription);
        assertTrue(shown, shown.contains("€ 49,99 " + subscription.getString(R.string.peryear)));
        assertFalse(shown, shown.contains(subscription.getString(R.string.freetrial)));

        clickText(subscription, subscription.getString(R.string.buymonthly));
        clickText(subscription, subscription.getString(R.string.buyyearly));
        // Unpaid.getBuyIntent answers response code 1, so no purchase flow starts and no
        // buysubscription post is sent. The flag must be stored as false, since the default true
        // passed here would otherwise make the check pass.
        assertNull(shadowOf(subscription).getLastIntentSenderRequest());
        assertTrue(StandIns.posts("buysubscription").isEmpty());
        assertFalse(settings().getBoolean("Subscription_eol_core", true));
    }

    @Test
    public void almostEndedTrialWarnsAndShowsItsEnd() throws Exception {
        // 20 days back leaves 11 of the 31 days, inside the 14-day warning window tested below.
        MainActivity main = reopened(20);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnSubscriptionAlmostExpired).getVisibility());
        clickText(main, main.getString(R.string.subscriptionalmostexpired));
        SubscriptionActivity subscription = follow(main);
        idleUntil("the prices", () -> screenText(subscription).contains("€ 4,99"));
        // TrialDueDate holds seconds while Date takes milliseconds; the screen shows the default
        // date format.
        String due = DateFormat.getDateInstance().format(new Date(settings().getLong("TrialDueDate", 0) * 1000));
        String shown = screenText(subscription);
        assertTrue(shown, shown.contains(subscription.getString(R.string.trialduedate) + " " + due));
        assertTrue(shown, shown.contains(subscription.getString(R.string.freetrialactive)));
    }

    @Test
    public void heldSubscriptionKeepsGatedScreensOpenAfterTrial() throws Exception {
        // Binding the billing intent hands the app Paid, and asInterface uses a binder whose local
        // interface is a billing service as it is.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "Billing"), new Paid());
        MainActivity main = reopened(40);
        assertFalse(trial());
        // The store's answer alone sets the subscription flag, so the gate stays open though the
        // trial has ended.
        assertTrue(settings().getBoolean("Subscription_eol_core", false));
        assertEquals(View.GONE, main.findViewById(R.id.btnSubscribeNow).getVisibility());
        openGated(main, true);
    }

    private static boolean gateCloses() {
        // get() returns the activity without running its lifecycle, so only
        // subscriptionCoreRequired acts on it.
        InventoryManagementBaseActivity screen = Robolectric.buildActivity(InventoryManagementBaseActivity.class).get();
        screen.subscriptionCoreRequired();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The screen must be finishing exactly when it has started the subscription screen.
        assertEquals(screen.isFinishing(), next != null && next.getComponent().getClassName().equals(SubscriptionActivity.class.getName()));
        return screen.isFinishing();
    }

    @Test
    public void gateClosesOnlyWithoutTrialOrSubscription() {
        // With nothing stored the gate stays open. Of the five cases, only the one with no trial,
        // no subscription flag and an expiration time a minute in the past closes it.
        assertFalse(gateCloses());
        settings().edit().putBoolean("SubscriptionFreeTrial", true).commit();
        assertFalse(gateCloses());
        settings().edit().putBoolean("SubscriptionFreeTrial", false).putLong("IITSubscriptionExpirationTime", now() - 60).commit();
        assertTrue(gateCloses());
        settings().edit().putLong("IITSubscriptionExpirationTime", now() + 60).commit();
        assertFalse(gateCloses());
        settings().edit().putLong("IITSubscriptionExpirationTime", 0).putBoolean("Subscription_eol_core", true).commit();
        assertFalse(gateCloses());
    }

    @Test
    public void trialWarningAndSubscriptionEdges() {
        // Built on an activity that was never created; idle lets what the constructor queued run
        // before the provider is asked.
        SubscriptionProvider provider = new SubscriptionProvider(Robolectric.buildActivity(InventoryManagementBaseActivity.class).get());
        idle();
        assertFalse(provider.isTrialAlmostExpired());
        // Each pair is a due time relative to now and whether the warning shows. 14 days less a
        // minute warns and 14 days and a minute does not; a minute ahead warns, while a minute
        // past does not.
        long[][] dueAndWarned = {{14 * DAY - 60, 1}, {14 * DAY + 60, 0}, {60, 1}, {-60, 0}};
        for (long[] due : dueAndWarned) {
            settings().edit().putLong("TrialDueDate", now() + due[0]).commit();
            assertEquals(due[1] == 1, provider.isTrialAlmostExpired());
        }
        ArrayList<String> monthly = new ArrayList<>(Arrays.asList("eol_core_m"));
        assertFalse(provider.hasSubscription(null));
        // The same monthly list counts as a subscription while SubscriptionFreeTrial is unset or
        // true, and not once it is stored as false.
        assertTrue(provider.hasSubscription(monthly));
        settings().edit().putBoolean("SubscriptionFreeTrial", true).commit();
        assertTrue(provider.hasSubscription(monthly));
        settings().edit().putBoolean("SubscriptionFreeTrial", false).commit();
        assertFalse(provider.hasSubscription(monthly));
    }

    private static String deviceLoginAnswer(String status, long firstLogin) {
        // Builds the device login's JSON: null error and warning, the status, and the first
        // company login in epoch seconds.
        return "{\"error\":null,\"warning\":null,\"status\":\"" + status + "\",\"firstcompanylogin\":" + firstLogin + "}";
    }

    @Test
    public void deviceLoginAnswerSetsTrial() throws Exception {
        reset();
        MainActivity main = launch(MainActivity.class);
        long first = now() - 10 * DAY;
        main.processMeasurements(deviceLoginAnswer("ok", first));
        // The due date is the first login plus 31 days; 10 days back gives 21 days ahead, so the
        // trial is on.
        assertEquals(first + 31 * DAY, settings().getLong("TrialDueDate", 0));
        assertTrue(trial());
        // 32 days back is past the 31 days, so the trial ends.
        main.processMeasurements(deviceLoginAnswer("ok", now() - 32 * DAY));
        assertFalse(trial());
        main.processMeasurements(deviceLoginAnswer("ok", first));
        // A first login of 0 ends the trial but leaves the due date set from the earlier answer.
        main.processMeasurements(deviceLoginAnswer("ok", 0));
        assertFalse(trial());
        assertEquals(first + 31 * DAY, settings().getLong("TrialDueDate", 0));
        // A status other than ok gives no trial.
        main.processMeasurements(deviceLoginAnswer("nok", first));
        assertFalse(trial());
    }

    @Test
    public void wmsSilenceBeyondItsDeadlineEndsTrial() {
        WmsApi api = new WmsApi(Robolectric.buildActivity(InventoryManagementBaseActivity.class).get());
        settings().edit().putBoolean("SubscriptionFreeTrial", true).commit();
        // The first failed call sets a deadline a week ahead; the minute's margin allows for the
        // clock moving during the call.
        api.jalteTorApiUnSuccessful();
        assertTrue(settings().getLong("IITApiCallInvalidateTrial", 0) >= now() + 7 * DAY - 60);
        // Failing again before the deadline keeps the trial.
        api.jalteTorApiUnSuccessful();
        assertTrue(trial());
        // With the deadline moved a minute into the past, the next failure ends the trial.
        settings().edit().putLong("IITApiCallInvalidateTrial", now() - 60).commit();
        api.jalteTorApiUnSuccessful();
        assertFalse(trial());
    }
}
