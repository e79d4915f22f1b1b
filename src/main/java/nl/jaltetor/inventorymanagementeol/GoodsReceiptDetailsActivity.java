/*
 * Shows the header details of one purchase order, chosen by the purchaseorderid intent extra.
 * onCreate sets up the toolbar and progress bar, takes the shared ExactApiQueue and stops its
 * connecting, and records a screen view in Google Analytics. On every onResume the screen reads
 * the id, finishing when it is missing or empty, and asks a new PurchaseOrderProvider for that
 * order while the progress bar shows. The provider's listener passes the result to populateView,
 * which fills the labels from the first order and hides the bar. onDestroy detaches the listener
 * and drops the references it holds.
 */
package nl.jaltetor.inventorymanagementeol;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.entities.PurchaseOrder;
import nl.jaltetor.inventorymanagementeol.providers.PurchaseOrderProvider;

/**
 *
 * This activity shows the details of the purchase order.
 *
 *
 */
public class GoodsReceiptDetailsActivity extends InventoryManagementBaseActivity {

    /**
     * Set in onResume from the intent; it is never empty when loadPurchaseOrder runs.
     */
    private String _purchaseOrderId;
    /**
     * Recreated on each load, after the listener is removed from the previous one.
     */
    private PurchaseOrderProvider _purchaseOrderProvider;
    private PurchaseOrderProvider.PurchaseOrderProviderListener _purchaseOrderProviderListener;
    private ProgressBar pgbGoodsReceiptDetails;
    /**
     * Same object as this. It is set first in onCreate so error logging has an activity, and it is
     * nulled in onDestroy.
     */
    private GoodsReceiptDetailsActivity thisActivity;
    private ExactApiQueue _exactApiQueue;
    private Tracker mTracker;

    /**
     * Hide Progressbar
     */
    private void hideProgressbar(){
        try {
            // The anonymous Object's enclosing method supplies the current method name for the log
            // text, for example "hideProgressbar - Start".
            Log.d("GoodsRecDetActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            // GONE also removes the bar from the layout, unlike INVISIBLE.
            pgbGoodsReceiptDetails.setVisibility(ProgressBar.GONE);
            Log.d("GoodsRecDetActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Start api call to retrieve the full entity of the purchaseorder with the OrderId of the chosen purchaseorder.
     */
    private void loadPurchaseOrder() {
        try {
            Log.d("GoodsRecDetActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            showProgressBar();

            // Detaches the listener from the provider made by an earlier load before both are
            // replaced.
            if (_purchaseOrderProvider != null) {
                _purchaseOrderProvider.removeListener(_purchaseOrderProviderListener);
            }
            _purchaseOrderProviderListener = new PurchaseOrderProvider.PurchaseOrderProviderListener() {
                @Override
                public void onSucces(ArrayList<PurchaseOrder> purchaseOrders) {
                    // A null or empty result only hides the bar and leaves the labels as they
                    // were. A non-empty result goes to populateView, which hides the bar itself.
                    if (purchaseOrders == null) {
                        hideProgressbar();
                    } else {
                        if (purchaseOrders.size() > 0) {
                            populateView(purchaseOrders);

                        } else {
                            hideProgressbar();
                        }
                    }
                }
            };

            _purchaseOrderProvider = new PurchaseOrderProvider(thisActivity);
            // The listener is set before the request starts, so the answer to the request below
            // reaches it.
            _purchaseOrderProvider.setListener(_purchaseOrderProviderListener);
            _purchaseOrderProvider.getOpenPurchaseOrderByPurchaseOrderId(_purchaseOrderId);
            Log.d("GoodsRecDetActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    private void showProgressBar(){
        try {
            Log.d("GoodsRecDetActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            pgbGoodsReceiptDetails.setVisibility(ProgressBar.VISIBLE);
            Log.d("GoodsRecDetActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Log.d("GoodsRecDetActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            // Assigned before super.onCreate so the catch below can log against this activity even
            // if setup fails.
            thisActivity = this;
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_goods_receipt_details);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(Color.parseColor("#FF17A31C"));
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            pgbGoodsReceiptDetails = (ProgressBar) findViewById(R.id.pgbGoodsReceiptDetails);

            _exactApiQueue = ExactApiQueue.getInstance(thisActivity);
            // getInstance rebinds the shared queue to this activity, and then its ExactApi is told
            // to stop connecting.
            _exactApiQueue.stopConnecting();

            //GA -Obtain the shared Tracker instance.
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            mTracker = application.getDefaultTracker();
            mTracker.setScreenName("GoodsReceiptsDetails");
            // Advertising-id collection is switched on for this tracker before the screen view is
            // sent.
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            // An empty GUI event is logged on entry; populateView logs a second one with the order
            // number.
            logGuiEvent("");
            Log.d("GoodsRecDetActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    @Override
    public void onDestroy() {
        try {
            Log.d("GoodsRecDetActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            //Remove provider event listener
            if (_purchaseOrderProvider != null){
                // The listener is detached before the fields are cleared, because afterwards no
                // reference to the provider or listener would be left to detach with.
                _purchaseOrderProvider.removeListener(_purchaseOrderProviderListener);
            }

            //Dereferance objects
            _purchaseOrderProviderListener = null;
            _purchaseOrderProvider = null;
            _exactApiQueue = null;
            // thisActivity is nulled before super.onDestroy, so a failure there is logged without
            // an activity and takes ErrorLogger's background-thread path.
            thisActivity = null;
            super.onDestroy();
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    @Override
    public void onResume() {
        try {
            Log.d("GoodsRecDetActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            // Runs on every return to the screen, so the order is fetched again each time.
            super.onResume();

            //Get activity intent extras
            final Intent intent = thisActivity.getIntent();
            // A missing extra, or one that resolves to the empty string (getString falls back to
            // "" when the stored value is null), closes the screen without loading.
            if (!intent.hasExtra("purchaseorderid")) {
                thisActivity.finish();
            } else {
                _purchaseOrderId = intent.getExtras().getString("purchaseorderid","");

                if(_purchaseOrderId.equalsIgnoreCase("")) {
                    thisActivity.finish();
                }
                else {
                    //Retrieve and populate selected purchaseorder
                    loadPurchaseOrder();
                    Log.d("GoodsRecDetActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
                }
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }

    /**
     * Populate the list view on the screen with the purchase order(s) retrieved from the API
     * @param purchaseOrders
     */
    public void populateView(ArrayList<PurchaseOrder> purchaseOrders) {
        try {
            Log.d("GoodsRecDetActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            // Only the first order is shown, and each label is set only when its value is
            // non-null; otherwise the label keeps whatever it showed before. An empty list only
            // hides the bar.
            if (purchaseOrders.size() != 0) {

                //Fill Labels and Texts
                PurchaseOrder purchaseOrder = purchaseOrders.get(0);

                if (purchaseOrder.getOrderNumber() != null){
                    ((TextView) findViewById(R.id.lblOrderNumber)).setText(Integer.toString(purchaseOrder.getOrderNumber()));
                    // The order number is also sent as a GUI event.
                    logGuiEvent("Goodreceipt details: " + Integer.toString(purchaseOrder.getOrderNumber()));
                }

                if (purchaseOrder.getSupplierName() != null){
                    ((TextView) findViewById(R.id.lblSupplier)).setText(purchaseOrder.getSupplierName());
                }

                if (purchaseOrder.getDescription() != null){
                    ((TextView) findViewById(R.id.lblDescription)).setText(purchaseOrder.getDescription());
                }

                // Order and receipt dates are shown as dates only and the creation time as date
                // and time, both formatted by Utility.
                if (purchaseOrder.getOrderDate() != null){
                    ((TextView) findViewById(R.id.lblOrderdate)).setText(Utility.tdateToReadable(purchaseOrder.getOrderDate()));
                }

                if (purchaseOrder.getReceiptDate() != null){
                    ((TextView) findViewById(R.id.lblReceiptDate)).setText(Utility.tdateToReadable(purchaseOrder.getReceiptDate()));
                }

                if (purchaseOrder.getCreated() != null){
                    ((TextView) findViewById(R.id.lblCreated)).setText(Utility.tdateToReadableDateTime(purchaseOrder.getCreated()));
                }

                if (purchaseOrder.getCreatorFullName() != null){
                    ((TextView) findViewById(R.id.lblCreatord)).setText(purchaseOrder.getCreatorFullName());
                }

                if (purchaseOrder.getDeliveryContactPersonFullName() != null){
                    ((TextView) findViewById(R.id.lblDelivery)).setText(purchaseOrder.getDeliveryContactPersonFullName());
                }

                if (purchaseOrder.getWarehouseDescription() != null){
                    ((TextView) findViewById(R.id.lblWarehouse)).setText(purchaseOrder.getWarehouseDescription());
                }

                if (purchaseOrder.getYourRef() != null) {
                    ((TextView) findViewById(R.id.lblYourReference)).setText(purchaseOrder.getYourRef());
                }
            }
            // Runs for empty lists too; only an exception thrown before this line leaves the bar
            // visible.
            hideProgressbar();
            Log.d("GoodsRecDetActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(thisActivity, ex);
        }
    }
}
