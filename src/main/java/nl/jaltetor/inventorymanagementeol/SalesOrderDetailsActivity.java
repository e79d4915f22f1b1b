/*
 * Shows the details of one sales order whose id comes in the "salesorderid" intent extra. onCreate
 * sets up the toolbar and progress bar, stops the shared API queue from connecting and sends an
 * analytics screen view. Each onResume reads the id, closes the screen if it is missing or empty,
 * and otherwise shows the progress bar and asks a new SalesOrderProvider for the order. The
 * provider's listener passes a non-empty result to populateView, which fills the labels from the
 * first order and hides the progress bar; a null or empty result only hides the bar. The provider
 * and listener are kept in fields so a later onResume or onDestroy can detach the old listener,
 * and each of the activity's own methods sends any exception to ErrorLogger instead of throwing
 * it.
 */
package nl.jaltetor.inventorymanagementeol;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.entities.SalesOrder;
import nl.jaltetor.inventorymanagementeol.providers.SalesOrderProvider;

public class SalesOrderDetailsActivity extends InventoryManagementBaseActivity
{
    /**
     * Set in onCreate and cleared in onDestroy; the catch blocks pass it to ErrorLogger as the
     * context.
     */
    private SalesOrderDetailsActivity thisActivity;
    private ExactApiQueue _exactApiQueue;
    private SalesOrderProvider _salesOrderProvider;
    /**
     * Kept so the same instance can be passed to removeListener on the provider it was attached
     * to.
     */
    private SalesOrderProvider.SalesOrderProviderListener _salesOrderProviderListener;
    private Tracker mTracker;

    private ProgressBar pgbSalesOrderDetails;

    /**
     * Read again on every onResume, so each return to the screen loads the order anew.
     */
    private String salesOrderId;

    private void hideProgressbar()
    {
        try
        {
            // The empty anonymous Object subclass is created only to get the name of the enclosing
            // method, so this logs e.g. "hideProgressbar - Start".
            Log.d("SalesOrderDetAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");
            pgbSalesOrderDetails.setVisibility(View.GONE);
            Log.d("SalesOrderDetAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    private void showProgressBar()
    {
        try
        {
            Log.d("SalesOrderDetAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");
            pgbSalesOrderDetails.setVisibility(View.VISIBLE);
            Log.d("SalesOrderDetAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try
        {
            Log.d("SalesOrderDetAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");
            thisActivity = this;
            // Assigned before super.onCreate, so if anything below throws, the catch logs with
            // this activity rather than null.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_sales_order_details);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // An eight-digit hex string is read as ARGB, so the leading FF makes the toolbar
            // colour fully opaque.
            toolbar.setBackgroundColor(Color.parseColor("#FFFF6600"));
            setSupportActionBar(toolbar);
            // getSupportActionBar can return null; only when it doesn't is the up arrow turned on.
            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            pgbSalesOrderDetails = (ProgressBar) findViewById(R.id.pgbSalesOrderDetails);

            _exactApiQueue = ExactApiQueue.getInstance(thisActivity);
            _exactApiQueue.stopConnecting();

            // Obtain the shared Tracker instance.
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            // The cast requires the Application to be AnalyticsApplication; if it isn't, the
            // ClassCastException is caught below and analytics and logGuiEvent are skipped.
            mTracker = application.getDefaultTracker();

            //Google Analytics
            mTracker.setScreenName("SalesOrderDetails");
            mTracker.enableAdvertisingIdCollection(true);
            // The screen name set on the tracker above is carried by this screen-view hit and by
            // later hits from the same tracker.
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            // Log the event
            logGuiEvent("");
            Log.d("SalesOrderDetAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    @Override
    public void onDestroy()
    {
        try
        {
            Log.d("SalesOrderDetAct", "onDestroy - Start");
            // The provider is null if onResume finished the screen early or never got as far as
            // the request; otherwise the listener is detached before the references are dropped.
            if (_salesOrderProvider != null)
                _salesOrderProvider.removeListener(_salesOrderProviderListener);
            _salesOrderProviderListener = null;
            _salesOrderProvider = null;
            _exactApiQueue = null;
            thisActivity = null;
            super.onDestroy();
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    @Override
    public void onResume()
    {
        try
        {
            Log.d("SalesOrderDetAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");
            super.onResume();

            // Get the message from the intent
            Intent intent = thisActivity.getIntent();

            // Check if derived from Intent
            if (!intent.hasExtra("salesorderid"))
            {
                // Activity was not called from Intent, close the activity
                thisActivity.finish();
            }
            else
            {
                // With the default argument, a missing or null value becomes "", so the
                // equalsIgnoreCase check below cannot hit a null.
                salesOrderId = intent.getExtras().getString("salesorderid", "");

                //check if empty
                if (salesOrderId.equalsIgnoreCase(""))
                {
                    //Close the activity
                    thisActivity.finish();
                }
                else
                {
                    // Shown before the request; every path through the listener or populateView
                    // hides it again.
                    showProgressBar();

                    // Detaches the listener from the previous onResume's provider before both are
                    // replaced below.
                    if (_salesOrderProvider != null)
                        _salesOrderProvider.removeListener(_salesOrderProviderListener);

                    _salesOrderProviderListener = new SalesOrderProvider.SalesOrderProviderListener()
                    {
                        // A null or empty list only hides the progress bar and leaves the labels
                        // as they are; a non-empty list goes to populateView, which hides the bar
                        // itself.
                        @Override
                        public void onSucces(ArrayList<SalesOrder> salesorderList)
                        {
                            //check
                            if (salesorderList == null)
                            {
                                hideProgressbar();
                            }
                            else
                            {
                                if (salesorderList.size() > 0)
                                {
                                    //Populate the view
                                    populateView(salesorderList);
                                }
                                else
                                {
                                    hideProgressbar();
                                }
                            }
                        }
                    };

                    // A new provider is made on every resume, and the listener is set before the
                    // request so the result has somewhere to go.
                    _salesOrderProvider = new SalesOrderProvider(thisActivity);
                    _salesOrderProvider.setListener(_salesOrderProviderListener);
                    _salesOrderProvider.getSalesOrderBySalesOrderId(salesOrderId);
                    Log.d("SalesOrderDetAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
                }
            }
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Only the first order is shown, e.g. index 0 of a three-order list. A label is written only
     * when its field is non-null, so a missing field keeps the label's current text.
     */
    public void populateView(ArrayList<SalesOrder> salesorderList)
    {
        try
        {
            Log.d("SalesOrderDetAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - Start");
            SalesOrder _salesorder;
            int _intOrderNumber;

            // An empty list skips every label and goes straight to hideProgressbar.
            if (salesorderList.size() != 0)
            {
                _salesorder = salesorderList.get(0);

                if (_salesorder.getOrderNumber() != null)
                {
                    // The order number is unboxed here, so an order number of 1042 is shown as
                    // "1042" and logged as "Salesorder details: 1042".
                    _intOrderNumber = _salesorder.getOrderNumber();
                    ((TextView) findViewById(R.id.lblOrderNumber)).setText(Integer.toString(_intOrderNumber));

                    //Log the event
                    logGuiEvent("Salesorder details: " + Integer.toString(_intOrderNumber));
                }

                // The deliver-to name fills both lblCustomer and, further down, lblDelivery.
                if (_salesorder.getDeliverToName() != null)
                    ((TextView) findViewById(R.id.lblCustomer)).setText(_salesorder.getDeliverToName());

                if (_salesorder.getDescription() != null)
                    ((TextView) findViewById(R.id.lblDescription)).setText(_salesorder.getDescription());

                // The three plain dates go through tdateToReadable, while Approved below uses
                // tdateToReadableDateTime.
                if (_salesorder.getOrderDate() != null)
                    ((TextView) findViewById(R.id.lblOrderDate)).setText(Utility.tdateToReadable(_salesorder.getOrderDate()));

                if (_salesorder.getDeliveryDate() != null)
                    ((TextView) findViewById(R.id.lblDeliveryDate)).setText(Utility.tdateToReadable(_salesorder.getDeliveryDate()));

                if (_salesorder.getCreated() != null)
                    ((TextView) findViewById(R.id.lblCreated)).setText(Utility.tdateToReadable(_salesorder.getCreated()));

                if (_salesorder.getCreatorFullName() != null)
                    ((TextView) findViewById(R.id.lblCreatord)).setText(_salesorder.getCreatorFullName());

                if (_salesorder.getDeliverToName() != null)
                    ((TextView) findViewById(R.id.lblDelivery)).setText(_salesorder.getDeliverToName());

                if (_salesorder.getWarehouseDescription() != null)
                    ((TextView) findViewById(R.id.lblWarehouse)).setText(_salesorder.getWarehouseDescription());

                if (_salesorder.getYourRef() != null)
                    ((TextView) findViewById(R.id.lblYourReference)).setText(_salesorder.getYourRef());

                if (_salesorder.getApprovalStatusDescription() != null)
                    ((TextView) findViewById(R.id.lblApprovalStatus)).setText(_salesorder.getApprovalStatusDescription());

                if (_salesorder.getApproved() != null)
                    ((TextView) findViewById(R.id.lblApproved)).setText(Utility.tdateToReadableDateTime(_salesorder.getApproved()));

                if (_salesorder.getApproverFullName() != null)
                    ((TextView) findViewById(R.id.lblApprovedBy)).setText(_salesorder.getApproverFullName());
            }

            // Runs whether or not the list had an order, so the progress bar never stays visible
            // after this call.
            hideProgressbar();
            Log.d("SalesOrderDetAct", new Object() {}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception ex)
        {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }
}
