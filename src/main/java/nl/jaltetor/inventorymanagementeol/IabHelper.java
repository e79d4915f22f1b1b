package nl.jaltetor.inventorymanagementeol;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

/**
 * Sets up the connection to the Play in-app billing service. startSetup binds the service, asks it
 * for the user's subscriptions, reports the answer as an IabResult and unbinds again.
 */
public class IabHelper {
    private static final String TAG = "IabHelper";

    // Billing response codes used here.
    private static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    private static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    private static final String[] RESPONSE_DESCRIPTIONS = {
            "0:OK",
            "1:User Canceled",
            "2:Service Unavailable",
            "3:Billing Unavailable",
            "4:Item Unavailable",
            "5:Developer Error",
            "6:Error",
            "7:Item Already Owned",
            "8:Item Not Owned"
    };

    private Context _context;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    /**
     * The public key would check the signatures of purchases; setup does not use it.
     */
    public IabHelper(Context context, String base64PublicKey) {
        _context = context;
    }

    /**
     * Binds the billing service and reports through the listener whether it answers the
     * subscription query. The listener is called once, on the UI thread when the service
     * connects, or at once when the service cannot be bound.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        Log.d(TAG, "startSetup - Start");
        ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                IabResult result;
                try {
                    IInAppBillingService service = IInAppBillingService.Stub.asInterface(binder);
                    Bundle purchases = service.getPurchases(3, _context.getPackageName(), "subs", null);
                    int response = purchases.getInt("RESPONSE_CODE");
                    if (response == BILLING_RESPONSE_RESULT_OK) {
                        result = new IabResult(response, "Setup successful.");
                    } else {
                        result = new IabResult(response, "Subscriptions not available.");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "startSetup: " + e.getMessage());
                    result = new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Error checking for billing support.");
                }
                _context.unbindService(this);
                listener.onIabSetupFinished(result);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        boolean bound = false;
        try {
            bound = _context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            if (!bound) {
                // A failed bind still registers the connection, so it is released here.
                _context.unbindService(serviceConnection);
            }
        } catch (Exception e) {
            Log.e(TAG, "startSetup: " + e.getMessage());
        }
        if (!bound) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
        Log.d(TAG, "startSetup - End");
    }

    /**
     * The billing response code in words, e.g. "0:OK" or "1:User Canceled"; other codes give
     * "n:Unknown".
     */
    public static String getResponseDesc(int code) {
        if (code >= 0 && code < RESPONSE_DESCRIPTIONS.length) {
            return RESPONSE_DESCRIPTIONS[code];
        }
        return code + ":Unknown";
    }
}
