/*
 * Binds to the Play Store in-app billing service on construction and, once it connects, reloads
 * the user's owned subscriptions and notifies an optional listener. A refresh saves the owned SKUs
 * to settings, posts them and the purchase data to the server, and logs an event. The other public
 * methods use the bound service to start a purchase or fetch subscription details. When the
 * service is not connected, they show a toast instead. hasSubscription combines a free-trial
 * setting with the SKUs cached by the last refresh. onDestroy releases the binding made in the
 * constructor.
 */
package nl.jaltetor.inventorymanagementeol;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

/**
 * A class that wraps the calls to the billing server
 */

public class SubscriptionProvider {
    /**
     * Called once per service connection, after the refresh has run; null means nobody is
     * notified.
     */
    private SubscriptionProviderListener listener = null;
    /**
     * Null until onServiceConnected runs, and again after a disconnect or onDestroy. Each billing
     * method checks it first.
     */
    private IInAppBillingService _service;
    private ServiceConnection _serviceConnection;
    /**
     * Static, so every instance shares the activity passed to the most recent constructor;
     * postOwnedSkus reaches it through the class name.
     */
    private static Activity _activity;
    /**
     * True only when bindService accepted the binding; onDestroy unbinds only in that case.
     */
    private Boolean _serviceIsBound = false;

    /**
     * Filled only by a refresh whose response code is 0, and read by hasSubscription; it stays
     * null until then.
     */
    private ArrayList<String> ownedSkus;
    private ArrayList<String> purchaseDataList;
    private ArrayList<String> signatureList;
    private String continuationToken;

    public SubscriptionProvider(Activity activity) {
        try {
            _activity = activity;

            _serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name,
                                               IBinder service) {

                    // The refresh runs before the listener fires, so the listener already sees the
                    // updated ownedSkus and settings.
                    _service = IInAppBillingService.Stub.asInterface(service);
                    refreshSubscriptions();
                    if (listener != null) {
                        listener.onDataloaded();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Until a reconnect, billing calls fall into their toast branch.
                    _service = null;
                }
            };

            // The action and the package together make the intent explicit for the store app; if
            // that app is missing, bindService returns false.
            Intent serviceIntent = new Intent(
                    "com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");

            // The binding is made on the application context, and onDestroy unbinds with that same
            // context.
            _serviceIsBound = _activity.getApplicationContext().bindService(serviceIntent,
                    _serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            // A failure here leaves _service null, so later calls only show the toast.
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * Log der Userinteraction und versendet dies ueber die API an Server
     */
    private void logGuiEvent(String value) {
        try {
            // Seconds since the epoch, sent as a decimal string.
            Long tsLong = System.currentTimeMillis() / 1000;

            Map<String, String> params = new HashMap<String, String>();
            params.put("name", this.getClass().getSimpleName());
            params.put("devicetime", tsLong.toString());
            // An empty value leaves the "value" key out entirely.
            if (!value.equalsIgnoreCase("")) {
                params.put("value", value);
            }
            // A new WmsApi replaces the shared field on every call.
            wmsApi = new WmsApi(_activity);
            wmsApi.post("logevent", params);
        } catch (Exception e) {
            Log.e("SubscriptionProvider", "logGuiEvent: " + e.getMessage());
            e.printStackTrace();
        }
    }

    // SubscriptionStuff
    public void buySubscription(final String identifier) {
        try {
            if (_service != null) {
                // The SKU is passed both as the item to buy and as the developer payload, the last
                // argument.
                Bundle buyIntentBundle = _service.getBuyIntent(3, _activity.getPackageName(), identifier, "subs", identifier);
                // A nonzero response code ends the call silently, with no toast or log.
                if (buyIntentBundle.getInt("RESPONSE_CODE") == 0) {
                    PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                    if (pendingIntent != null) {
                        // The purchase result goes to the activity's onActivityResult under
                        // request code 1001, not to this class.
                        _activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
                    }
                }
            } else {
                Toast.makeText(_activity, _activity.getString(R.string.isgoogleplayinstalled), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * Ask server for details of listed subscription
     *
     * @param skuList with all item Ids
     * @return a list of strings with the JSon string for each subscription
     */
    public ArrayList<String> getSubscriptionInfo(ArrayList<String> skuList) {
        // Returns the DETAILS_LIST on response code 0, and null when the service is missing, the
        // code is nonzero or an exception occurs.
        try {
            if (_service != null) {

                String base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

                IabHelper mHelper = new IabHelper(_activity, base64PublicKey);

                // Setup runs asynchronously and its result is only logged; the query below uses
                // the bound service directly and does not wait for it.
                mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                    @Override
                    public void onIabSetupFinished(IabResult result) {
                        if (!result.isSuccess()) {
                            // Oh noes, there was a problem.
                            Log.d("SubscriptionProvider", "In-app Billing setup failed: " + result);
                        } else {
                            // Hooray, IAB is fully set up!
                            Log.d("SubscriptionProvider", "In-app Billing is set up OK");
                        }
                    }
                });


                Bundle querySkus = new Bundle();
                querySkus.putStringArrayList("ITEM_ID_LIST",
                        skuList);
                Bundle skuDetails = _service.getSkuDetails(3,
                        _activity.getPackageName(), "subs", querySkus);

                int response = skuDetails.getInt("RESPONSE_CODE");

                if (response == 0) {

                    // Each entry is one JSON string describing a subscription.
                    return skuDetails.getStringArrayList("DETAILS_LIST");

                }
            } else {
                Toast.makeText(_activity, _activity.getString(R.string.isgoogleplayinstalled), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }

        return null;
    }

    /**
     * hasSubscription prueft ob Subscription vorhanden ist
     * oder die Testphase aktiv ist; ohne Testphase-Einstellung gilt true
     */
    public Boolean hasSubscription(final ArrayList<String> skuList) {
        // Returns true when no "SubscriptionFreeTrial" setting exists or when it is true. When it
        // is false, the result depends on whether ownedSkus and skuList share an element. Example:
        // ownedSkus [a, b] with skuList [b] gives true, and with [c] gives false.
        if (skuList == null) return false;
        if (SettingsProvider.getInstance(_activity).isSet("SubscriptionFreeTrial")) {
            if (SettingsProvider.getInstance(_activity).getSettingBool("SubscriptionFreeTrial", false)) {
                return true;
            } else {
                return !Collections.disjoint(ownedSkus, skuList) ? true : false;
            }
        }
        // With no trial setting stored, access is granted whatever the user owns.
        return true;
    }

    public Boolean isTrialAlmostExpired() {
        // TrialDueDate is in epoch seconds, and 0 means no trial date is stored.
        Long trialDue = SettingsProvider.getInstance(_activity).getSettingLong("TrialDueDate");
        if(trialDue != 0){
            // 1209600 seconds is 14 days. Example: a due date of 2,000,000 gives a warning start
            // of 790,400, so a current time of 1,500,000 returns true.
            Long warnDue = SettingsProvider.getInstance(_activity).getSettingLong("TrialDueDate") - 1209600;// -2 weeks
            Long timeSinceJan70 = System.currentTimeMillis() / 1000;
            // Both bounds are strict, so at or after the due date the result is false.
            if (timeSinceJan70 < trialDue && timeSinceJan70 > warnDue) {
                return true;
            }
        }
        return false;
    }

    public void onDestroy() {
        try {
            if (_serviceConnection == null)
                Log.i("SubscriptionProvider", "_serviceConnection = null");
            else
                Log.i("SubscriptionProvider", "_serviceConnection != null");

            if (_service == null)
                Log.i("SubscriptionProvider", "_service = null");
            else
                Log.i("SubscriptionProvider", "_service != null");

            if (_serviceIsBound)
                Log.i("SubscriptionProvider", "mServiceBinded = true");
            else
                Log.i("SubscriptionProvider", "mServiceBinded = false");

            // Unbinds only when the constructor's bind succeeded. Nulling the fields afterwards
            // makes later billing calls take their toast branch.
            if (_serviceIsBound) {

                _activity.getApplicationContext().unbindService(_serviceConnection);

                _serviceConnection = null;
                _service = null;

            }
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }

    }

    /**
     * posted die IDs der Subscriptionen an den server
     *
     * @param skuList wenn keine abos vorhanden sind, wird ein leerer String gesendet
     */
    public void postOwnedSkus(ArrayList<String> skuList, ArrayList<String> purchaseDataParam) {
        try {
            // SKUs are joined with a trailing semicolon each, so [a, b] becomes "a;b;"; a null or
            // empty list sends "".
            String skuStr = "";
            if (skuList != null && !skuList.isEmpty()) {
                for (String sku : skuList) {
                    skuStr += sku + ";";
                }
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("ownedskus", skuStr);
            // toString sends the bracketed list form, such as "[x, y]"; a null list throws and
            // ends up in the catch.
            params.put("purchasedatalist", purchaseDataParam.toString());
            wmsApi = new WmsApi(_activity);
            // The completion callback ignores both the response and any exception.
            wmsApi.setOnActionComplededListener(new IActionCompleted() {
                @Override
                public void onActionCompleted(Exception exception, String response) {
                }
            });
            wmsApi.post("ownedskus", params);
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(SubscriptionProvider._activity, e);
        }
    }

    /**
     * Fragt ab ob User Subscriptions hat
     */
    public void refreshSubscriptions() {
        try {
            if (_service != null) {
                // A null continuation token requests the first page of purchases.
                Bundle ownedItems = _service.getPurchases(3,
                        _activity.getPackageName(), "subs", null);
                int response = ownedItems.getInt("RESPONSE_CODE");
                if (response == 0) {
                    ownedSkus = ownedItems
                            .getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    purchaseDataList = ownedItems
                            .getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    signatureList = ownedItems
                            .getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    continuationToken = ownedItems
                            .getString("INAPP_CONTINUATION_TOKEN");

                    // Caches the SKUs under "ownedSkus" first, then posts them with the purchase
                    // data to the server, then logs.
                    SettingsProvider.getInstance(_activity).setStringArray("ownedSkus", ownedSkus);
                    postOwnedSkus(ownedSkus, purchaseDataList);

                    logGuiEvent("refreshSubscriptions INAPP_PURCHASE_DATA_LIST: " + purchaseDataList);

                }
            } else {
                Toast.makeText(_activity, _activity.getString(R.string.isgoogleplayinstalled), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    //region Event Definitions

    private WmsApi wmsApi;

    public interface SubscriptionProviderListener {
        void onDataloaded();
    }

    //endregion

    //region Event Notification Methods

    public void setSubscriptionListener(SubscriptionProviderListener listener) {
        // Set it before the service connects to receive the first onDataloaded call; a later call
        // replaces any earlier listener.
        this.listener = listener;
    }

    public void removeSubscriptionListener() {
        listener = null;
    }

    //endregion
}
