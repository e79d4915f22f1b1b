/*
 * Lets the user view and buy the two subscription plans, the monthly sku "eol_core_m" and the
 * yearly "eol_core_y". onCreate attaches a SubscriptionProvider listener whose onDataloaded turns
 * the button of each held plan green, labels it as trial or bought, then calls refreshPrices to
 * fill both price texts from sku detail JSON. The buy handlers ask the provider to buy a sku and
 * record the intention in analytics. A result with request code 1001 and RESULT_OK is parsed in
 * onActivityResult, reported to analytics, posted to the "buysubscription" endpoint through
 * WmsApi, and followed by a subscription refresh.
 */
package nl.jaltetor.inventorymanagementeol;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionActivity extends InventoryManagementBaseActivity {
    private SubscriptionActivity thisActivity;
    /**
     * Created anew for each completed purchase in onActivityResult.
     */
    private WmsApi wmsApi;
    private SubscriptionProvider subscriptionProvider;
    /**
     * Assigned near the end of onCreate and used by the buy handlers and onActivityResult.
     */
    private Tracker mTracker;
    private TextView txtPriceCoreMonth;
    private TextView txtPriceCoreYear;
    /**
     * Both buttons are looked up only inside onDataloaded when the matching plan is held, so they
     * stay null otherwise.
     */
    private Button btnBuyCoreMonth;
    private Button btnBuyCoreYear;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try{
            Log.d("SubscriptionAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");
            // Only request code 1001 with RESULT_OK is handled; a cancelled or failed purchase
            // falls through to the end log.
            if (requestCode == 1001) {
                if (resultCode == Activity.RESULT_OK) {
                    String purchaseData;
                    String sku;
                    try {
                        // With no data the parse, toast and post are skipped, but the
                        // subscriptions are still refreshed.
                        if(data != null) {
                            purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                            JSONObject jo = new JSONObject(purchaseData);
                            // getString throws JSONException when productId is missing, which
                            // lands in the inner catch and shows the parse failure toast.
                            sku = jo.getString("productId");
                            Toast.makeText(getApplicationContext(), getString(R.string.thanksforupgrading), Toast.LENGTH_LONG).show();

                            // Analytics
                            logGuiEvent("Subscriptionbought - " + purchaseData);
                            // Purchase event labelled with the bought sku and value 1.
                            mTracker.send(new HitBuilders.EventBuilder().setCategory("Subscription").setAction("Bought").setLabel(sku).setValue(1).build());

                            // Api post
                            Map<String, String> params = new HashMap<>();
                            params.put("sku", sku);
                            params.put("purchasedata", purchaseData);
                            wmsApi = new WmsApi(thisActivity);
                            // The callback only reports failures through handleApiError; a
                            // successful response is ignored.
                            wmsApi.setOnActionComplededListener(new IActionCompleted() {
                                @Override
                                public void onActionCompleted(Exception exception, String response) {
                                    if (exception != null) {
                                        handleApiError(exception);
                                    }
                                }
                            });
                            wmsApi.post("buysubscription", params);
                        }
                        subscriptionProvider.refreshSubscriptions();
                    } catch (JSONException e) {
                        // Parse failures get a toast and a log entry; the refresh above is skipped
                        // in that case.
                        Toast.makeText(getApplicationContext(), "Failed to parse purchase data.", Toast.LENGTH_LONG).show();
                        ErrorLogger.getInstance().LogException(thisActivity, e);
                    }
                }
            }
            Log.d("SubscriptionAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }catch(Exception e){
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Starts a purchase of the monthly plan; the analytics intention event is sent once
     * buySubscription returns, whatever the purchase outcome.
     */
    public void onBuyCoreMonthClick(View v){
        try{
            Log.d("SubscriptionAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");
            subscriptionProvider.buySubscription("eol_core_m");
            // Analytics
            logGuiEvent("Buy core monthly");
            mTracker.send(new HitBuilders.EventBuilder().setCategory("Subscription").setAction("Intention").setLabel("Core monthly").setValue(1).build());
            Log.d("SubscriptionAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }catch(Exception e){
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }
    /**
     * Same as the monthly handler, for the yearly sku.
     */
    public void onBuyCoreYearClick(View v){
        try{
            Log.d("SubscriptionAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");
            subscriptionProvider.buySubscription("eol_core_y");
            // Analytics
            logGuiEvent("Buy core yearly");
            mTracker.send(new HitBuilders.EventBuilder().setCategory("Subscription").setAction("Intention").setLabel("Core yearly").setValue(1).build());
            Log.d("SubscriptionAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }catch(Exception e){
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            Log.d("SubscriptionAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");
            // Assigned before super.onCreate so the catch block can log with it.
            thisActivity = this;
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_subscription);

            // Add Toolbar
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // ARGB hex, fully opaque red.
            toolbar.setBackgroundColor(Color.parseColor("#FFE1141D"));
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            txtPriceCoreMonth = (TextView) findViewById(R.id.txtPriceCoreMonth);
            txtPriceCoreYear = (TextView) findViewById(R.id.txtPriceCoreYear);

            subscriptionProvider = new SubscriptionProvider(thisActivity);
            subscriptionProvider.setSubscriptionListener(new SubscriptionProvider.SubscriptionProviderListener() {
                @Override
                public void onDataloaded() {
                    try {
                        // hasSubscription takes a list of skus; each plan is checked on its own so
                        // both buttons can be marked.
                        if(subscriptionProvider.hasSubscription(new ArrayList<>(Arrays.asList("eol_core_m")))){
                            btnBuyCoreMonth = (Button) findViewById(R.id.btnBuyCoreMonth);
                            btnBuyCoreMonth.setBackgroundResource(R.drawable.green_button);
                            // Both plans read the same SubscriptionFreeTrial flag, so during a
                            // trial a held plan shows the trial label rather than the bought
                            // label.
                            if(SettingsProvider.getInstance(thisActivity).getSettingBool("SubscriptionFreeTrial", false)) {
                                btnBuyCoreMonth.setText(getString(R.string.freetrialactive));
                            }else {
                                btnBuyCoreMonth.setText(getString(R.string.boughtmonth));
                            }
                        }
                        if(subscriptionProvider.hasSubscription(new ArrayList<>(Arrays.asList("eol_core_y")))){
                            btnBuyCoreYear = (Button) findViewById(R.id.btnBuyCoreYear);
                            btnBuyCoreYear.setBackgroundResource(R.drawable.green_button);
                            if(SettingsProvider.getInstance(thisActivity).getSettingBool("SubscriptionFreeTrial", false)) {
                                btnBuyCoreYear.setText(getString(R.string.freetrialactive));
                            }else {
                                btnBuyCoreYear.setText(getString(R.string.boughtyear));
                            }
                        }
                        // Prices are reloaded after the button labels, on every data load the
                        // provider reports.
                        refreshPrices();

                    }catch (Exception e){
                        ErrorLogger.getInstance().LogException(thisActivity, e);
                    }
                }
            });

            TextView txtFreeTrial =(TextView) findViewById(R.id.txtFreeTrial);
            // The free trial text is hidden unless the trial setting is true.
            if(!SettingsProvider.getInstance(thisActivity).getSettingBool("SubscriptionFreeTrial", false)){
                txtFreeTrial.setVisibility(View.GONE);
            } else {
                // TrialDueDate is stored in seconds; Date expects milliseconds, so 86400 becomes
                // 86400000. A stored value of 0 skips the due date line.
                Long trialDueDateSeconds = SettingsProvider.getInstance(thisActivity).getSettingLong("TrialDueDate");
                if(trialDueDateSeconds != 0) {
                    Date trialDueDate = new Date(trialDueDateSeconds * 1000);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(trialDueDate);
                    // Default-locale medium date format, appended on a new line after the existing
                    // trial text.
                    DateFormat sdf = DateFormat.getDateInstance();
                    txtFreeTrial.setText(txtFreeTrial.getText().toString() + System.getProperty("line.separator") + getString(R.string.trialduedate) + " " + sdf.format(cal.getTime()));
                }
            }

            // Analytics
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            mTracker = application.getDefaultTracker();
            mTracker.setScreenName("SubscriptionActivity");
            mTracker.enableAdvertisingIdCollection(true);
            // Send a screen view.
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            logGuiEvent("");
            Log.d("SubscriptionAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }catch(Exception e){
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    @Override
    public void onDestroy() {
        try{
            Log.d("SubscriptionAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");
            // The base class is destroyed first, then the listener is removed before the provider
            // is torn down.
            super.onDestroy();
            if (subscriptionProvider  != null) {
                subscriptionProvider.removeSubscriptionListener();
                subscriptionProvider.onDestroy();
            }
        }catch(Exception e){
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Asks the provider for details of both skus and writes each price followed by the per-month
     * or per-year label into its text view.
     */
    public void refreshPrices(){
        try{
            Log.d("SubscriptionAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");
            JSONObject jo;
            ArrayList<String> skuList = new ArrayList<>();
            skuList.add("eol_core_m");
            skuList.add("eol_core_y");
            //Get skudetails, price description
            ArrayList<String> subscriptionArrayList = subscriptionProvider.getSubscriptionInfo(skuList);
            String sku, price;
            String priceDescription;
            // A null result shows the isgoogleplayinstalled message instead of prices.
            if(subscriptionArrayList != null) {
                for (String subscription : subscriptionArrayList) {
                    // Each entry is a JSON string; a malformed one throws into the outer catch,
                    // which stops the loop for the remaining entries.
                    jo = new JSONObject(subscription);
                    sku = jo.getString("productId");
                    price = jo.getString("price");

                    if (sku.equals("eol_core_m")) {
                        priceDescription = price + " " + getString(R.string.permonth);
                        txtPriceCoreMonth.setText(priceDescription);
                    }
                    // Any sku other than the two known ones is skipped.
                    if (sku.equals("eol_core_y")) {
                        priceDescription = price + " " + getString(R.string.peryear);
                        txtPriceCoreYear.setText(priceDescription);
                    }
                }
            }else{
                Toast.makeText(thisActivity, getString(R.string.isgoogleplayinstalled), Toast.LENGTH_LONG).show();
            }
            Log.d("SubscriptionAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }catch(Exception e){
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }
}
