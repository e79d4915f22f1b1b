package nl.jaltetor.inventorymanagementeol;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

/**
 * Base of the app's screens (all but MainActivity and IntroductionActivity). It logs GUI events to
 * the WMS server, shows API errors and closes screens that need a subscription when none runs.
 */
public class InventoryManagementBaseActivity extends AppCompatActivity {
    private static final String TAG = "InvMgmtBaseActivity";

    /**
     * Posts a "logevent" with the screen's class name (Utility.logGuiEvent).
     */
    public void logGuiEvent(final String guiAction) {
        Utility.logGuiEvent(this, guiAction);
    }

    /**
     * API callbacks can arrive off the UI thread, so the Toast is posted to the UI thread.
     */
    public void handleApiError(final Exception e) {
        Log.d(TAG, "handleApiError - Start");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(InventoryManagementBaseActivity.this, getString(R.string.connectionerror), Toast.LENGTH_LONG).show();
            }
        });
        Log.d(TAG, "handleApiError - End");
    }

    /**
     * Keeps the screen open while the free trial runs (an unset trial flag counts as running), a
     * store subscription is held, or the server's subscription has not expired. Otherwise it opens
     * SubscriptionActivity and closes this screen. The screen also closes when the check fails.
     */
    public void subscriptionCoreRequired() {
        try {
            Log.d(TAG, "subscriptionCoreRequired - Start");
            SettingsProvider settings = SettingsProvider.getInstance(this);
            boolean freeTrial = !settings.isSet("SubscriptionFreeTrial")
                    || settings.getSettingBool("SubscriptionFreeTrial", false);
            boolean storeSubscription = settings.getSettingBool("Subscription_eol_core", false);
            // Stored as the login response sends it, in epoch seconds like the app's other times.
            boolean serverSubscription = settings.getSettingLong("IITSubscriptionExpirationTime") > System.currentTimeMillis() / 1000;
            if (!freeTrial && !storeSubscription && !serverSubscription) {
                startActivity(new Intent(this, SubscriptionActivity.class));
                finish();
            }
            Log.d(TAG, "subscriptionCoreRequired - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(this, e);
            // A check that cannot be made does not leave the screen open.
            finish();
        }
    }
}
