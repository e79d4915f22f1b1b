/*
 * Shows the open sales orders of the warehouse stored in settings, either all of them or only
 * those matching an id typed, picked or scanned into the text field. loadSalesOrders chooses the
 * path: an empty field asks the sales order provider directly, while a filled field goes product
 * lookup, then sales order lines for those products, then the orders holding those lines. Each
 * step is asynchronous and its listener is kept in a field, so a new search or onDestroy can
 * detach it by passing the same instance back. The refresh menu action runs a separate chain that
 * clears and reloads the product, sales order and sales order line caches one after another, each
 * cache handler starting the next stage, and ends by reloading the list on the UI thread. Three
 * visibility methods switch the screen between loading, empty and result states.
 */
package nl.jaltetor.inventorymanagementeol;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.adapters.AutocompleteAdapter;
import nl.jaltetor.inventorymanagementeol.adapters.SalesOrderListAdapter;
import nl.jaltetor.inventorymanagementeol.businesslogic.HasAvailableFeature;
import nl.jaltetor.inventorymanagementeol.cache.ProductCache;
import nl.jaltetor.inventorymanagementeol.cache.SalesOrderCache;
import nl.jaltetor.inventorymanagementeol.cache.SalesOrderLineCache;
import nl.jaltetor.inventorymanagementeol.entities.Product;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrder;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrderLine;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheHandler;
import nl.jaltetor.inventorymanagementeol.providers.ProductProvider;
import nl.jaltetor.inventorymanagementeol.providers.SalesOrderLineProvider;
import nl.jaltetor.inventorymanagementeol.providers.SalesOrderProvider;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

/**
 * Most callbacks are anonymous inner classes, so the fields below are shared state between the
 * lifecycle methods, the search chain and the refresh chain.
 */
public class CheckActivity extends InventoryManagementBaseActivity {

    /**
     * The view fields are bound in onCreate after setContentView, so any method that touches them
     * must not run before onCreate.
     */
    private AutoCompleteTextView edtTraceId;
    private ProgressBar pgbCheck;
    private TextView txtEmpty;
    private TextView lblSalesOrders;
    private ListView lvSalesOrders;
    /**
     * Taken from the application in onCreate and used for the screen view hit and for scan events.
     */
    private Tracker mTracker;
    /**
     * Checks the "SalesOrder" feature in onCreate; its listener closes the screen when the answer
     * is negative.
     */
    private HasAvailableFeature _hasAvailableFeature;
    private SalesOrderProvider _salesOrderProvider;
    private SalesOrderLineProvider _salesOrderLineProvider;
    private ProductProvider _productProvider;
    /**
     * Obtained in onCreate, where stopConnecting is called on it, and cleared in onDestroy.
     */
    private ExactApiQueue _exactApiQueue;
    /**
     * Self reference set as the first step of onCreate, so inner classes and every catch block can
     * use it; it is cleared in onDestroy.
     */
    private CheckActivity thisActivity;
    /**
     * Each cache instance carries its own handler, so the field is replaced at every stage of the
     * refresh chain.
     */
    private ProductCache _productCache;
    private SalesOrderCache _salesOrderCache;
    private SalesOrderLineCache _salesOrderLineCache;
    private HasAvailableFeature.HasAvailableFeatureListener _hasAvailableFeatureListener;
    /**
     * The listener fields hold the exact instances passed to setListener, because removeListener
     * in loadSalesOrders and onDestroy needs those same objects.
     */
    private SalesOrderProvider.SalesOrderProviderListener _salesOrderProviderListener;
    private SalesOrderLineProvider.SalesOrderLineProviderListener _salesOrderLineProviderListener;
    private ProductProvider.ProductProviderListener _productProviderListener;

    @Override
    public void onDestroy(){
        try {
            Log.d("CheckActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            // Listeners are detached before the references are dropped, so answers that arrive
            // late do not call back into a destroyed screen.
            if (_hasAvailableFeature != null) {
                _hasAvailableFeature.removeListener(_hasAvailableFeatureListener);
            }
            if (_salesOrderProvider != null) {
                _salesOrderProvider.removeListener(_salesOrderProviderListener);
            }
            if (_salesOrderLineProvider != null) {
                _salesOrderLineProvider.removeListener(_salesOrderLineProviderListener);
            }
            if (_productProvider != null) {
                _productProvider.removeListener(_productProviderListener);
            }
            _hasAvailableFeatureListener = null;
            _hasAvailableFeature = null;
            _salesOrderProviderListener = null;
            _salesOrderProvider = null;
            _salesOrderLineProviderListener = null;
            _salesOrderLineProvider = null;
            _productProviderListener = null;
            _productProvider = null;
            _exactApiQueue = null;
            thisActivity = null;
            super.onDestroy();
        }
        catch (Exception e){
            ErrorLogger.getInstance().LogException(thisActivity,e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            // Assigned before super.onCreate so that any exception from here on can be logged with
            // this activity as context.
            thisActivity = this;
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_check);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(Color.parseColor("#FF4EB3A1"));
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            subscriptionCoreRequired();
            // Only a negative answer does anything: a long toast and finish. A positive answer
            // leaves the screen as it is.
            _hasAvailableFeatureListener = new HasAvailableFeature.HasAvailableFeatureListener() {
                @Override
                public void onSucces(Boolean available) {
                    if (!available) {
                        Toast.makeText(thisActivity, getString(R.string.salesordernotavailable), Toast.LENGTH_LONG).show();
                        thisActivity.finish();
                    }
                }
            };
            _hasAvailableFeature = new HasAvailableFeature(thisActivity);
            _hasAvailableFeature.setListener(_hasAvailableFeatureListener);
            // The answer comes back through the listener set just above, not as a return value.
            _hasAvailableFeature.hasAvailableFeature("SalesOrder");
            edtTraceId = (AutoCompleteTextView) findViewById(R.id.edtTraceId);
            pgbCheck = (ProgressBar) findViewById(R.id.pgbCheck);
            lvSalesOrders = (ListView) findViewById(R.id.lvSalesOrders);
            txtEmpty = (TextView) findViewById(R.id.txtEmpty);
            lblSalesOrders = (TextView) findViewById(R.id.lblSalesOrders);
            // The empty text names the warehouse description from settings, for example a no data
            // message followed by " @ " and the description.
            txtEmpty.setText(getString(R.string.nodata) + " @ " + SettingsProvider.getInstance(thisActivity).getSettingString("Warehousedescription"));
            _exactApiQueue = ExactApiQueue.getInstance(thisActivity);
            _exactApiQueue.stopConnecting();
            // [START shared_tracker]
            // Obtain the shared Tracker instance.
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            mTracker = application.getDefaultTracker();
            // [END shared_tracker]
            mTracker.setScreenName("CheckActivity");
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            // The adapter is seeded with the field's text at creation time, which is whatever the
            // layout holds before the user types.
            edtTraceId.setAdapter(new AutocompleteAdapter(thisActivity, edtTraceId.getText().toString()));
            // Picking a suggestion starts a search at once, using the text the pick has just put
            // in the field.
            edtTraceId.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    loadSalesOrders();
                }
            });
            // Only the release of Enter starts a search and is consumed; the key down and all
            // other keys return false and keep their normal handling.
            edtTraceId.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    boolean result = false;
                    if ((keyEvent.getAction() == KeyEvent.ACTION_UP) &&
                            (i == KeyEvent.KEYCODE_ENTER)) {
                        loadSalesOrders();
                        result = true;
                    }
                    return result;
                }
            });
            logGuiEvent("");
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception e){
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            MenuInflater inflater = getMenuInflater();
            // Returns true even when inflating fails, so the menu is still displayed.
            inflater.inflate(R.menu.menu_refresh, menu);
        }
        catch (Exception e){
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // The settings item is consumed without any action; every other id is handed to the
            // base class.
            if (item.getItemId() == R.id.action_settings) {
                return true;
            }
        }
        catch (Exception e){
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
        return super.onOptionsItemSelected(item);
    }

    public void onRefreshClick(MenuItem item) {
        // Runs on a worker thread. Chain: clear product cache, its onDelete loads all products,
        // their onSucces clears the sales order cache, whose onDelete loads open orders, whose
        // onSucces clears the line cache, whose onDelete loads open lines, whose onSucces reloads
        // the list.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("CheckActivity", new Object() {
                    }.getClass().getEnclosingMethod().getName() + " - Start");
                    // Safe to call from this worker thread because showProgressBar posts its view
                    // changes to the UI thread.
                    showProgressBar();
                    // This cache instance only overrides onDelete, so it is used for the clearing
                    // step alone.
                    _productCache = new ProductCache(thisActivity, new CacheHandler() {
                        @Override
                        public void onDelete() {
                            loadAllProductsToCache();
                        }
                    });
                    _productCache.clearProductsCache();
                    Log.d("CheckActivity", new Object() {
                    }.getClass().getEnclosingMethod().getName() + " - End");
                }
                catch (Exception e){
                    ErrorLogger.getInstance().LogException(thisActivity, e);
                }
            }
        });
        thread.start();
    }

    /**
     * Overload taking a View, for use as a click handler; it only wraps the no-argument search.
     */
    public void loadSalesOrders(View view) {
        Log.d("CheckActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        loadSalesOrders();
        Log.d("CheckActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try{
            Log.d("CheckActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - Start");
            // Only request code 103, the camera request, is handled; other codes fall through and
            // only the log lines run.
            switch (requestCode) {
                // camera permission request
                case 103:
                    // grantResults can be empty when the request is interrupted, so the length is
                    // checked before reading the first entry. On grant the scan is started again.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        onScanId(edtTraceId);
                    } else {
                        Toast.makeText(thisActivity, getText(R.string.campermissionbarcode), Toast.LENGTH_LONG).show();
                    }
                    break;
            }
            Log.d("CheckActivity", new Object(){}.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch(Exception e){
            ErrorLogger.getInstance().LogException(thisActivity,e);
        }
    }

    public void onScanId(View view) {
        try {
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            // Without camera permission nothing is started here; a grant that later arrives under
            // code 103 calls back into this method.
            if (PermissionManager.hasCameraPermission(thisActivity))
                new IntentIntegrator(thisActivity).initiateScan();
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch(Exception e){
            ErrorLogger.getInstance().LogException(thisActivity,e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            // parseActivityResult gives null when the request code is not the scanner's; a
            // cancelled scan gives a result whose contents and format are null. Both cases end in
            // showUnreadableBarcode.
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (scanResult != null) {
                //get the extras that are returned from the intent
                String contents = scanResult.getContents();
                String format = scanResult.getFormatName();
                if (format != null && contents != null) {
                    // The text is set before the search because loadSalesOrders reads the field,
                    // and a non-empty field selects the barcode path.
                    edtTraceId.setText(contents);
                    // The event action joins contents and format, for example a code read as
                    // EAN_13 becomes the code followed by " - EAN_13".
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Scan Id Check")
                            .setAction(contents
                                    + " - " + format)
                            .build());
                    loadSalesOrders();
                } else {
                    showUnreadableBarcode();
                }
            } else {
                showUnreadableBarcode();
            }
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch(Exception e){
            ErrorLogger.getInstance().LogException(thisActivity,e);
        }
    }

    @Override
    public void onResume(){
        try {
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            super.onResume();
            // Runs on first display after onCreate and again each time the screen returns to the
            // front, such as coming back from an order's detail screen.
            loadSalesOrders();
            logGuiEvent("onResume");
            focusIdField();
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        }
        catch (Exception e){
            ErrorLogger.getInstance().LogException(thisActivity,e);
        }
    }

    /**
     * Second stage of the refresh chain; this cache instance only overrides onSucces, which moves
     * on to clearing the sales order cache.
     */
    private void loadAllProductsToCache() {
        try {
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            _productCache = new ProductCache(thisActivity, new CacheHandler() {
                @Override
                public void onSucces(ArrayList<?> items) {
                    clearSalesOrderCache();
                }
            });
            _productCache.loadAllProductsToCache();
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    private void clearSalesOrderCache() {
        try {
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            // The product stage is finished at this point, so removeCallBack is called on the
            // product cache before the next stage begins.
            _productCache.removeCallBack();
            _salesOrderCache = new SalesOrderCache(thisActivity, new CacheHandler() {
                @Override
                public void onDelete() {
                    loadAllOpenSalesOrdersToCache();
                }
            });
            _salesOrderCache.clearSalesOrderCache();
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Fifth stage, reached from the onSucces of the open sales order load.
     */
    private void clearSalesOrderLineCache() {
        try {
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            // The sales order stage is finished here, so removeCallBack is called on that cache
            // before the line cache is cleared.
            _salesOrderCache.removeCallBack();
            _salesOrderLineCache = new SalesOrderLineCache(thisActivity, new CacheHandler() {
                @Override
                public void onDelete() {
                    loadAllOpenSalesOrerLinesToCache();
                }
            });
            _salesOrderLineCache.clearSalesOrderLineCache();
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Fourth stage; its onSucces starts clearing the line cache.
     */
    private void loadAllOpenSalesOrdersToCache() {
        try {
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            _salesOrderCache = new SalesOrderCache(thisActivity, new CacheHandler() {
                @Override
                public void onSucces(ArrayList<?> items) {
                    clearSalesOrderLineCache();
                }
            });
            _salesOrderCache.loadAllOpenSalesOrdersToCache();
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Last stage of the refresh chain.
     */
    private void loadAllOpenSalesOrerLinesToCache() {
        try {
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            _salesOrderLineCache = new SalesOrderLineCache(thisActivity, new CacheHandler() {
                @Override
                public void onSucces(ArrayList<?> items) {
                    // The cache answer may arrive off the UI thread, and loadSalesOrders changes a
                    // label and can show a toast, so it is posted to the UI thread.
                    thisActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadSalesOrders();
                            // removeCallBack runs after loadSalesOrders has been started, inside
                            // the same UI task.
                            _salesOrderLineCache.removeCallBack();
                        }
                    });
                }
            });
            _salesOrderLineCache.loadAllOpenSalesOrderLinesToCache();
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    public void loadSalesOrders() {
        try {
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            // A new search drops the answers of any search still running.
            if (_productProvider != null) {
                _productProvider.removeListener(_productProviderListener);
            }
            if (_salesOrderLineProvider != null) {
                _salesOrderLineProvider.removeListener(_salesOrderLineProviderListener);
            }
            if (_salesOrderProvider != null) {
                _salesOrderProvider.removeListener(_salesOrderProviderListener);
            }
            focusIdField();
            showProgressBar();
            // A null warehouse id is treated as not logged in: toast, log message and the empty
            // state, with no request made.
            String warehouseid = null;
            warehouseid = SettingsProvider.getInstance(thisActivity).getSettingString("Warehouseid");
            if (warehouseid != null) {
                // An empty id still runs the search below; only the label update is skipped, so it
                // keeps its previous text.
                if (!warehouseid.equalsIgnoreCase("")) {
                    lblSalesOrders.setText(getString(R.string.salesorder) + " @ " + SettingsProvider.getInstance(thisActivity).getSettingString("Warehousedescription"));
                }
                // Empty field: all open orders of the warehouse. Any other text: the product and
                // order number lookup.
                if (edtTraceId.getText().toString().equals("")) {
                    getOpenSalesOrders();
                } else {
                    getOpenSalesOrdersWithBarcode();
                }
                Log.d("CheckActivity", new Object() {
                }.getClass().getEnclosingMethod().getName() + " - End");
            } else {
                Toast.makeText(thisActivity, getString(R.string.notloggedincorrectly), Toast.LENGTH_LONG).show();
                ErrorLogger.getInstance().LogMessage(thisActivity, getString(R.string.notloggedincorrectly));
                hideProgressBarEmpty();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    private void getOpenSalesOrders() {
        try {
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            // A fresh provider and listener are made for every search, and the fields are
            // overwritten, so loadSalesOrders always detaches the latest ones.
            _salesOrderProviderListener = new SalesOrderProvider.SalesOrderProviderListener() {
                @Override
                public void onSucces(ArrayList<SalesOrder> salesorders) {
                    processSalesOrders(salesorders);
                }

            };
            _salesOrderProvider = new SalesOrderProvider(thisActivity);
            _salesOrderProvider.setListener(_salesOrderProviderListener);
            // The id is read again here; a null value is sent on as an empty string.
            String warehouseid = SettingsProvider.getInstance(thisActivity).getSettingString("Warehouseid");
            if (warehouseid != null) {
                _salesOrderProvider.getSalesOrderByWarehouseWithStatusOpen(warehouseid);
            } else {
                _salesOrderProvider.getSalesOrderByWarehouseWithStatusOpen("");
            }
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    private void getOpenSalesOrdersWithBarcode() {
        try {
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            // Final so the listener below can still use the value for the order number fallback.
            final String barcode = edtTraceId.getText().toString();
            // loadSalesOrders only calls this with a non-empty field, so in that flow this check
            // always passes.
            if (!barcode.equalsIgnoreCase("")) {
                _productProviderListener = new ProductProvider.ProductProviderListener() {
                    @Override
                    public void onSucces(ArrayList<Product> products) {
                        // A non-empty product list goes on to the line lookup. When the provider
                        // answers null, the text is tried as an open order number instead.
                        if (products != null) {
                            if (products.size() > 0) {
                                getSalesOrderLines(products);
                            }
                        } else {
                            _salesOrderProviderListener = new SalesOrderProvider.SalesOrderProviderListener() {
                                @Override
                                public void onSucces(ArrayList<SalesOrder> salesorders) {
                                    processSalesOrders(salesorders);
                                }

                            };
                            // The fallback uses a new provider, and its listener replaces the
                            // field, so a later search detaches this one.
                            _salesOrderProvider = new SalesOrderProvider(thisActivity);
                            _salesOrderProvider.setListener(_salesOrderProviderListener);
                            _salesOrderProvider.getOpenSalesOrderByOrderNumber(barcode);
                        }
                    }
                };
                _productProvider = new ProductProvider(thisActivity);
                _productProvider.setListener(_productProviderListener);
                // The provider matches the text against a barcode or a product code.
                _productProvider.getProductsByBarcodeOrCode(barcode);
            }
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
            // On an exception the empty state is shown so the progress bar does not keep spinning.
            hideProgressBarEmpty();
        }
    }

    private void getSalesOrderLines(ArrayList<Product> products) {
        try {
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            // Lines found for the products lead to the open orders that contain them; a null or
            // empty line list shows the empty state.
            _salesOrderLineProviderListener = new SalesOrderLineProvider.SalesOrderLineProviderListener() {
                @Override
                public void onSucces(ArrayList<SalesOrderLine> salesOrderLines) {
                    try {
                        if (salesOrderLines != null) {
                            if (salesOrderLines.size() > 0) {
                                String warehouseid = SettingsProvider.getInstance(thisActivity).getSettingString("Warehouseid");
                                // The warehouse id is checked again when the answer arrives; null
                                // here gets the same not logged in handling as in loadSalesOrders.
                                if (warehouseid != null) {
                                    _salesOrderProviderListener = new SalesOrderProvider.SalesOrderProviderListener() {
                                        @Override
                                        public void onSucces(ArrayList<SalesOrder> salesorders) {
                                            processSalesOrders(salesorders);
                                        }

                                    };
                                    _salesOrderProvider = new SalesOrderProvider(thisActivity);
                                    _salesOrderProvider.setListener(_salesOrderProviderListener);
                                    // An empty id is passed through as an empty string; any other
                                    // id is passed unchanged.
                                    if (warehouseid.equalsIgnoreCase("")) {
                                        _salesOrderProvider.getOpenSalesOrderBySalesOrderLines(salesOrderLines, "");
                                    } else {
                                        _salesOrderProvider.getOpenSalesOrderBySalesOrderLines(salesOrderLines, warehouseid);
                                    }
                                } else {
                                    Toast.makeText(thisActivity, getString(R.string.notloggedincorrectly), Toast.LENGTH_LONG).show();
                                    ErrorLogger.getInstance().LogMessage(thisActivity, getString(R.string.notloggedincorrectly));
                                    hideProgressBarEmpty();
                                }
                            } else {
                                hideProgressBarEmpty();
                            }
                        } else {
                            hideProgressBarEmpty();
                        }
                    } catch (Exception e) {
                        ErrorLogger.getInstance().LogException(thisActivity, e);
                    }
                }

            };
            _salesOrderLineProvider = new SalesOrderLineProvider(thisActivity);
            _salesOrderLineProvider.setListener(_salesOrderLineProviderListener);
            _salesOrderLineProvider.getSalesOrderLinesWithProducts(products);
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * Final step of every search path: a null or empty list shows the empty state, a non-empty
     * list fills the list view.
     */
    private void processSalesOrders(ArrayList<SalesOrder> salesorders) {
        try {
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            if (salesorders == null) {
                hideProgressBarEmpty();
            } else {
                if (salesorders.size() > 0) {
                    populateListview(salesorders);
                } else {
                    hideProgressBarEmpty();
                }
                // Only reached when the list is not null; the field is focused again so the next
                // id can be entered straight away.
                focusIdField();
                Log.d("CheckActivity", new Object() {
                }.getClass().getEnclosingMethod().getName() + " - End");
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    /**
     * All three state methods post their work to the UI thread, so they can be called from
     * provider callbacks and the refresh worker thread; the change shows only once that task runs.
     */
    public void showProgressBar() {
        try {
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Loading state: only the progress bar is visible.
                    txtEmpty.setVisibility(View.GONE);
                    lvSalesOrders.setVisibility(View.GONE);
                    lblSalesOrders.setVisibility(View.GONE);
                    pgbCheck.setVisibility(View.VISIBLE);
                }
            });
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    public void hideProgressBarEmpty() {
        try {
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Empty state: only the empty text is visible; the label and list stay hidden.
                    txtEmpty.setVisibility(View.VISIBLE);
                    lvSalesOrders.setVisibility(View.GONE);
                    lblSalesOrders.setVisibility(View.GONE);
                    pgbCheck.setVisibility(View.GONE);
                }
            });
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    public void hideProgressBarWithResult() {
        try {
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Result state: label and list are visible, the empty text and progress bar
                    // are hidden.
                    txtEmpty.setVisibility(View.GONE);
                    lvSalesOrders.setVisibility(View.VISIBLE);
                    lblSalesOrders.setVisibility(View.VISIBLE);
                    pgbCheck.setVisibility(View.GONE);
                }
            });
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    private void populateListview(ArrayList<SalesOrder> salesorders) {
        try {
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            // A new adapter is made for each result, so earlier results are replaced, not merged.
            SalesOrderListAdapter adapter = new SalesOrderListAdapter(getApplicationContext(), salesorders, thisActivity);
            lvSalesOrders.setAdapter(adapter);
            // Tapping a row opens CheckSalesOrderActivity, handing over the order's id under the
            // "salesorderid" key.
            lvSalesOrders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    SalesOrder salesOrder = (SalesOrder) lvSalesOrders.getItemAtPosition(position);
                    Intent intent = new Intent(thisActivity, CheckSalesOrderActivity.class);
                    Bundle b = new Bundle();
                    b.putString("salesorderid", salesOrder.getOrderId());
                    intent.putExtras(b);
                    startActivity(intent);
                }
            });
            // Called after setAdapter, because the list's rows are only available once the adapter
            // is set.
            Utility.setListViewHeightBasedOnChildren(lvSalesOrders);
            hideProgressBarWithResult();
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    public void focusIdField() {
        try {
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            this.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // Selecting all text means the next typed or scanned id replaces the
                        // previous one instead of being appended.
                        edtTraceId.selectAll();
                        edtTraceId.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The soft keyboard is hidden and the window mode set to keep it hidden,
                        // while the field itself keeps focus for input.
                        imm.hideSoftInputFromWindow(
                                edtTraceId.getWindowToken(),
                                0);
                        getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        ErrorLogger.getInstance().LogException(thisActivity, e);
                    }
                }
            });
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    public void showUnreadableBarcode() {
        try {
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            // Sends a "Scan" event with the action "No code check", then shows a short toast that
            // the barcode was not valid.
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Scan")
                    .setAction("No code check")
                    .build());
            Toast.makeText(getApplicationContext(), getString(R.string.novalidbarcode), Toast.LENGTH_SHORT).show();
            Log.d("CheckActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

}
