/*
 * Android screen for checking a sales order line by line against scanned barcodes, then writing a
 * check note back to each line through ExactApi. On resume it reads the "salesorderid" extra and
 * runs a callback chain: the order, then its lines, then the delivered quantities, then non-stock
 * removal, and finally the list adapter. Scans come from the Enter key, the select button or the
 * ZXing camera result. Each scan goes through ProductProvider to processItemsWithBarcode, which
 * raises a per-line checked count. Saving starts one posting thread per row and counts the answers
 * down in _pendingSaves. After that it clears and reloads the cached order in a background
 * delete/reload chain, then either closes the screen or loads it again.
 */
package nl.jaltetor.inventorymanagementeol;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import nl.jaltetor.inventorymanagementeol.adapters.CheckSalesOrderLineListAdapter;
import nl.jaltetor.inventorymanagementeol.businesslogic.SalesOrderLineCollector;
import nl.jaltetor.inventorymanagementeol.businesslogic.SalesOrderLineDeliveredNonStockRemover;
import nl.jaltetor.inventorymanagementeol.cache.SalesOrderCache;
import nl.jaltetor.inventorymanagementeol.cache.SalesOrderLineCache;
import nl.jaltetor.inventorymanagementeol.entities.Product;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrder;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrderLine;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrderLineDelivered;
import nl.jaltetor.inventorymanagementeol.interfaces.CacheHandler;
import nl.jaltetor.inventorymanagementeol.providers.ProductProvider;
import nl.jaltetor.inventorymanagementeol.providers.SalesOrderLineProvider;
import nl.jaltetor.inventorymanagementeol.providers.SalesOrderProvider;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

/**
 * Each provider or collector below is paired with the listener field it was given, so onDestroy
 * can detach that exact listener before dropping both references.
 */
public class CheckSalesOrderActivity extends InventoryManagementBaseActivity {
    /**
     * Kept so the anonymous callbacks can reach the activity; onDestroy sets it to null, and the
     * delayed finish in saveSuccesfull checks for that.
     */
    private CheckSalesOrderActivity thisActivity;
    private EditText edtTraceId;
    private TextView lblSalesOrderId;
    private TextView lblDetails;
    private ListView lvSalesOrderLines;
    private ProgressBar pgbCheclSalesOrder;
    private Button btnSave;
    private Tracker mTracker;

    /**
     * Lines shown in the list, after non-stock removal; null until the load chain finishes, which
     * also tells onResume whether to load again.
     */
    private ArrayList<SalesOrderLineDelivered> salesOrderLineDelivereds;
    private SalesOrderLineDeliveredNonStockRemover _salesOrderLineDeliveredNonStockRemover;
    private SalesOrderLineDeliveredNonStockRemover.SalesOrderLineDeliverdNonStockRemoverListener _salesOrderLineDeliverdNonStockRemoverListener;
    /**
     * Sales order id from the intent extra; the load chain, the cache refresh chains and the
     * details screen all use it.
     */
    private String _salesOrderId;
    private ProductProvider _productProvider;
    private ProductProvider.ProductProviderListener _productProviderListener;
    private SalesOrderProvider.SalesOrderProviderListener _salesOrderProviderListener;
    private SalesOrderProvider _salesOrderProvider;
    private SalesOrderLineProvider.SalesOrderLineProviderListener _salesOrderLineProviderListener;
    private SalesOrderLineProvider _salesOrderLineProvider;
    private SalesOrderLineCollector.SalesOrderLineCollectorListener _salesOrderLineCollectorListener;
    private SalesOrderLineCollector _salesOrderLineCollector;
    private CheckSalesOrderLineListAdapter salesOrderLineListAdapter;
    /**
     * First order returned for the id; processSalesOrder fills the header from it once its lines
     * have arrived.
     */
    private SalesOrder _salesOrder;

    private ExactApi _exactApi;
    private ExactApiQueue _exactApiQueue;
    /**
     * Number of save posts still unanswered; set to the row count in onSaveClick and lowered by
     * saveAnswered.
     */
    private int _pendingSaves;
    /**
     * Set by any failed post in a save round; _saveError keeps the response of the last failure
     * reported.
     */
    private boolean _saveHasFailed;
    private String _saveError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The method name in each log line comes from the enclosing method of an empty anonymous
        // class, so the tag stays right when code is moved between methods.
        Log.d(String.valueOf(CheckSalesOrderActivity.this.getClass().getSimpleName()), new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        try {
            thisActivity = this;
            // setContentView must run before any findViewById below, or every view field would be
            // null.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_check_sales_order);

            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(Color.parseColor("#FF4EB3A1"));
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            edtTraceId = findViewById(R.id.edtTraceId);
            lblSalesOrderId = findViewById(R.id.lblSalesOrderId);
            lblDetails = findViewById(R.id.lblDetails);
            lvSalesOrderLines = findViewById(R.id.lvSalesOrderLines);
            pgbCheclSalesOrder = findViewById(R.id.pgbCheclSalesOrder);
            btnSave = findViewById(R.id.btnSave);

            // The shared queue is fetched and told to stop connecting; onDestroy only drops this
            // reference and never restarts the queue.
            _exactApiQueue = ExactApiQueue.getInstance(thisActivity);
            _exactApiQueue.stopConnecting();

            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            mTracker = application.getDefaultTracker();
            mTracker.setScreenName("CheckSalesOrder");
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            // A lookup fires only on ACTION_UP of Enter, so one press gives one lookup. Any other
            // key returns false, so the field still takes normal typing.
            edtTraceId.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean handeled = false;
                    if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                        barcodeScanned(edtTraceId.getText().toString());
                        handeled = true;
                    } else {
                        handeled = false;
                    }
                    return handeled;
                }
            });

            // Focuses the trace-id field with the soft keyboard hidden, so the next input goes
            // straight into it.
            focusIdField();

            // Initialize/Reset the logevent with String.Empty
            logGuiEvent("");
            Log.d(String.valueOf(CheckSalesOrderActivity.this.getClass().getSimpleName()), new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
        Log.d(String.valueOf(CheckSalesOrderActivity.this.getClass().getSimpleName()), new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");

    }

    @Override
    public void onDestroy() {
        try {
            Log.d("CheckSalesOrderActivity", "onDestroy - Start");
            if (_salesOrderProvider != null) {
                _salesOrderProvider.removeListener(_salesOrderProviderListener);
            }

            if (_salesOrderLineProvider != null) {
                _salesOrderLineProvider.removeListener(_salesOrderLineProviderListener);
            }

            if (_salesOrderLineCollector != null) {
                _salesOrderLineCollector.removeListener(_salesOrderLineCollectorListener);
            }

            if (_salesOrderLineDeliveredNonStockRemover != null) {
                _salesOrderLineDeliveredNonStockRemover.removeListener(_salesOrderLineDeliverdNonStockRemoverListener);
            }

            if (_productProvider != null) {
                _productProvider.removeListener(_productProviderListener);
            }

            _salesOrderProviderListener = null;
            _salesOrderProvider = null;
            _salesOrderLineProviderListener = null;
            _salesOrderLineProvider = null;
            _salesOrderLineCollectorListener = null;
            _salesOrderLineCollector = null;
            _salesOrderLineDeliverdNonStockRemoverListener = null;
            _salesOrderLineDeliveredNonStockRemover = null;
            _productProviderListener = null;
            _productProvider = null;

            // The ExactApi listener is set inside updateSalesOrderLineNote, so _exactApi is null
            // if no save was ever made.
            if (_exactApi != null) {
                _exactApi.removeListener();
            }
            _exactApiQueue = null;

            thisActivity = null;

            super.onDestroy();
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    @Override
    public void onResume() {
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        try {
            super.onResume();

            // A missing extra and an empty id both close the screen at once, before any loading
            // starts.
            Intent intent = thisActivity.getIntent();

            if (!intent.hasExtra("salesorderid")) {
                thisActivity.finish();
                return;
            } else {
                _salesOrderId = intent.getExtras().getString("salesorderid", "");
                if (_salesOrderId.equalsIgnoreCase("")) {
                    thisActivity.finish();
                    return;
                }
            }

            // Loading runs on resume only while no lines are kept yet. The chain is: order by id, its
            // lines, the delivered quantities per line, non-stock removal, then the adapter.
            if (salesOrderLineDelivereds != null) {
                return;
            }
            // Hides the list and the save button until the load chain ends in hideProgressbar or
            // hideProgressbarNoResults.
            this.showProgressBar();

            _salesOrderProviderListener = new SalesOrderProvider.SalesOrderProviderListener() {
                @Override
                public void onSucces(ArrayList<SalesOrder> salesOrders) {
                    // The whole result list is handed on; getSalesOrderLines uses only its first
                    // element.
                    getSalesOrderLines(salesOrders);
                }
            };
            _salesOrderProvider = new SalesOrderProvider(thisActivity);
            _salesOrderProvider.setListener(_salesOrderProviderListener);
            _salesOrderProvider.getSalesOrderBySalesOrderId(_salesOrderId);
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    public void populateListview(ArrayList<SalesOrderLine> salesOrderLines) {
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        try {
            _salesOrderLineCollectorListener = new SalesOrderLineCollector.SalesOrderLineCollectorListener() {
                @Override
                public void onSucces(ArrayList<SalesOrderLineDelivered> linesDelivereds) {
                    removeNonStockItems(linesDelivereds);
                }
            };
            _salesOrderLineCollector = new SalesOrderLineCollector(thisActivity);
            _salesOrderLineCollector.setListener(_salesOrderLineCollectorListener);
            _salesOrderLineCollector.getSalesOrderLinesDeliverd(salesOrderLines);
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    private void getSalesOrderLines(ArrayList<SalesOrder> salesOrders) {
        try {
            Log.d("CheckSalesOrderActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            // With a null or empty order list no line request is made, and the progress bar stays
            // as showProgressBar left it.
            if (salesOrders != null && salesOrders.size() > 0) {
                _salesOrder = salesOrders.get(0);
                _salesOrderLineProviderListener = new SalesOrderLineProvider.SalesOrderLineProviderListener() {
                    @Override
                    public void onSucces(ArrayList<SalesOrderLine> salesOrderLines) {
                        // A null line list leads to the no-results state (list hidden, save
                        // disabled). An empty list leads to the normal state with save enabled.
                        // Only a non-empty list fills the header and goes on to collect delivered
                        // quantities.
                        if (salesOrderLines == null) {
                            hideProgressbarNoResults();
                        } else if (salesOrderLines.size() > 0) {
                            // The header is filled before the lines are collected, so it shows
                            // while the delivered quantities are still loading.
                            processSalesOrder(_salesOrder);
                            populateListview(salesOrderLines);
                        } else {
                            hideProgressbar();
                        }
                    }
                };
                _salesOrderLineProvider = new SalesOrderLineProvider(thisActivity);
                _salesOrderLineProvider.setListener(_salesOrderLineProviderListener);
                _salesOrderLineProvider.getSalesOrderLinesBySalesOrderId(_salesOrderId);
            }
            Log.d("CheckSalesOrderActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    public void processSalesOrder(SalesOrder salesOrder) {
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        try {
            // Each header part is set only when its value is non-null; a missing order number
            // leaves the label text unchanged.
            if (salesOrder.getOrderNumber() != null) {
                lblSalesOrderId.setText(getText(R.string.salesordernumber) + ": " + salesOrder.getOrderNumber().toString());
            }

            // With a deliver-to name "A" and description "B" the text is the deliverto label, ":
            // A", a line break, then the description label and ": B". Without a name the text
            // starts with the line break.
            String details = "";
            if (salesOrder.getDeliverToName() != null) {
                details = getString(R.string.deliverto) + ": " + salesOrder.getDeliverToName();
            }

            if (salesOrder.getDescription() != null) {
                details += System.getProperty("line.separator") + getString(R.string.description) + ": " + salesOrder.getDescription();
            }
            lblDetails.setText(details);
            // String.valueOf makes a missing order number appear as "null" in the log event.
            logGuiEvent("Salesordernr: " + String.valueOf(salesOrder.getOrderNumber()) + " Details: " + details);
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    /**
     * The parameter shadows the field of the same name; the field is set only inside the remover
     * callback, through CheckSalesOrderActivity.this.
     */
    private void removeNonStockItems(ArrayList<SalesOrderLineDelivered> salesOrderLineDelivereds) {
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        try {
            _salesOrderLineDeliverdNonStockRemoverListener = new SalesOrderLineDeliveredNonStockRemover.SalesOrderLineDeliverdNonStockRemoverListener() {
                @Override
                public void onSucces(ArrayList<SalesOrderLineDelivered> salesOrderLineDelivereds) {
                    try {
                        // An empty result after non-stock removal leaves the field null and the
                        // list without a new adapter, and shows the no-results state.
                        if (salesOrderLineDelivereds.size() > 0) {
                            // Keep the shown lines so scanned barcodes can be matched against them
                            CheckSalesOrderActivity.this.salesOrderLineDelivereds = salesOrderLineDelivereds;
                            // The adapter takes the same list object that scans change, so
                            // notifyDataSetChanged in processItemsWithBarcode is enough to redraw
                            // counts.
                            salesOrderLineListAdapter = new CheckSalesOrderLineListAdapter(getApplicationContext(), salesOrderLineDelivereds, thisActivity);
                            lvSalesOrderLines.setAdapter(salesOrderLineListAdapter);
                            // The list height is set from its rows after setAdapter; calling it
                            // earlier would measure the old rows or none.
                            Utility.setListViewHeightBasedOnChildren(lvSalesOrderLines);
                            hideProgressbar();
                        } else {
                            hideProgressbarNoResults();
                        }

                    } catch (Exception ee) {
                        ErrorLogger.getInstance().LogException(thisActivity, ee);
                    }
                }
            };

            _salesOrderLineDeliveredNonStockRemover = new SalesOrderLineDeliveredNonStockRemover(thisActivity);
            _salesOrderLineDeliveredNonStockRemover.setListener(_salesOrderLineDeliverdNonStockRemoverListener);
            _salesOrderLineDeliveredNonStockRemover.removeNonStockItems(salesOrderLineDelivereds);

        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    private void barcodeScanned(String barcode) {
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        try {
            // Each scan makes a new provider and listener and overwrites both fields, so onDestroy
            // detaches only the most recent pair.
            _productProviderListener = new ProductProvider.ProductProviderListener() {
                @Override
                public void onSucces(ArrayList<Product> products) {
                    processItemsWithBarcode(products);
                }
            };
            _productProvider = new ProductProvider(thisActivity);
            _productProvider.setListener(_productProviderListener);
            _productProvider.getProductsByBarcode(barcode);
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    private void processItemsWithBarcode(ArrayList<Product> products) {
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        try {
            // Refocuses and selects the field text first, so the next scan replaces the previous
            // code.
            focusIdField();
            // A null result shows the unknown-barcode toast. An empty result only restores the
            // normal view state, with no toast.
            if (products != null) {
                if (products.size() != 0) {
                    // Each returned product is matched against the line items by id, ignoring
                    // case. The first matching line is updated and the method returns, so one scan
                    // changes at most one line.
                    for (Product product : products) {
                        if (salesOrderLineDelivereds != null) {
                            for (int i = 0; i < salesOrderLineDelivereds.size(); i++) {
                                if (salesOrderLineDelivereds.get(i).getItem().equalsIgnoreCase(product.getId())) {
                                    synchronized (salesOrderLineDelivereds) {
                                        // With CheckScanEachItem on (the default), each scan adds
                                        // one, capped at the delivered quantity: delivered 3 and
                                        // checked 2 gives 3, and a further scan stays at 3. With
                                        // it off, one scan sets checked to the full delivered
                                        // quantity.
                                        Boolean checked = SettingsProvider.getInstance(thisActivity).getSettingBool("CheckScanEachItem", true);
                                        if (checked) {
                                            if (salesOrderLineDelivereds.get(i).getDeliverdTemp() < salesOrderLineDelivereds.get(i).getQuantityDelivered()) {
                                                salesOrderLineDelivereds.get(i).setDeliverdTemp(salesOrderLineDelivereds.get(i).getDeliverdTemp() + 1);
                                            }
                                        } else {
                                            salesOrderLineDelivereds.get(i).setDeliverdTemp(salesOrderLineDelivereds.get(i).getQuantityDelivered());
                                        }

                                        salesOrderLineListAdapter.notifyDataSetChanged();
                                    }
                                    return;
                                }
                            }
                        }
                        // Reached once for each product that matched no line, or when no lines are
                        // loaded yet.
                        Toast.makeText(thisActivity, getString(R.string.unknownbarcode), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hideProgressbar();
                }
            } else {
                Toast.makeText(thisActivity, getString(R.string.unknownbarcode), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    private void showProgressBar() {
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        try {
            // The save button is hidden as well as the list, so no save can start while loading or
            // saving.
            pgbCheclSalesOrder.setVisibility(View.VISIBLE);
            lvSalesOrderLines.setVisibility(View.GONE);
            btnSave.setVisibility(View.GONE);
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    private void hideProgressbar() {
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        try {
            pgbCheclSalesOrder.setVisibility(View.GONE);
            lvSalesOrderLines.setVisibility(View.VISIBLE);
            // The save button is re-enabled here. hideProgressbarNoResults leaves it visible but
            // disabled.
            btnSave.setEnabled(true);
            btnSave.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    private void hideProgressbarNoResults() {
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        try {
            pgbCheclSalesOrder.setVisibility(View.GONE);
            lvSalesOrderLines.setVisibility(View.GONE);
            btnSave.setEnabled(false);
            btnSave.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    public void onSelectButtonClick(View v) {
        try {
            Log.d("CheckSalesOrderActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - Start");
            // Same lookup as the Enter key, using whatever text the field holds.
            barcodeScanned(edtTraceId.getText().toString());
            Log.d("CheckSalesOrderActivity", new Object() {
            }.getClass().getEnclosingMethod().getName() + " - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
    }

    private void updateSalesOrderLineNote(final SalesOrderLine salesOrderLine, final String Guid) {
        // The post runs on a new thread for each row. Its answer comes back through the listener
        // and is moved to the UI thread before it touches the counters or the views.
        final Thread th = new Thread(new Runnable() {
            public void run() {
                Log.d("CheckSalesOrderActivity", new Object() {
                }.getClass().getEnclosingMethod().getName() + " - Start");
                try {
                    // JSON names drop every underscore and capitalise the first character, so a
                    // field "_notes" is sent as "Notes" and "_deliverdTemp" as "DeliverdTemp".
                    FieldNamingStrategy fns = new FieldNamingStrategy() {
                        public String translateName(Field f) {
                            StringBuilder translation = new StringBuilder(f.getName().replace("_", ""));
                            translation.setCharAt(0, Character.toUpperCase(translation.charAt(0)));
                            return translation.toString();
                        }
                    };

                    Gson json = new GsonBuilder().setFieldNamingStrategy(fns).create();

                    // Gson leaves out null fields by default, so the body carries the notes set in
                    // onSaveClick and only those other fields that have non-null values.
                    String data = json.toJson(salesOrderLine);
                    _exactApi = ExactApi.getInstance(thisActivity);
                    // Every row thread sets an equivalent listener. Each answer, success or
                    // failure, calls saveAnswered exactly once on the UI thread, so _pendingSaves
                    // is only changed from one thread.
                    _exactApi.setExactApiListener(new ExactApi.ExactApiListener() {
                        @Override
                        public void onCallFailed(final String strErrorResponse, final Integer callId) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("CheckSalesOrderActivity", "updateSalesOrderLineNote - onCallFailed - ErrorResponse: " + strErrorResponse + " - CallId: " + String.valueOf(callId));
                                    ResponseEvaluaterExactOnline responseEvaluater = new ResponseEvaluaterExactOnline(thisActivity, strErrorResponse, callId);
                                    // The error message is shown for each failed call. The failure
                                    // flag and error text are kept until the round ends, and a
                                    // later failure overwrites the stored text.
                                    responseEvaluater.DisplayErrorMessage();
                                    _saveHasFailed = true;
                                    _saveError = strErrorResponse;
                                    saveAnswered();
                                    ErrorLogger.getInstance().LogMessage(thisActivity, "No valid response from the server" + ": " + strErrorResponse);
                                }
                            });
                        }

                        @Override
                        public void onCallSucces(final String response, final Integer callId) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    saveAnswered();
                                }
                            });
                        }
                    });

                    // The line is addressed by the guid passed in, which onSaveClick takes from
                    // the row's id.
                    ExactApi.getInstance(thisActivity).apiCallPost("salesorder/SalesOrderLines(guid'" + Guid + "')", data, 0, false);
                } catch (Exception e) {
                    ErrorLogger.getInstance().LogException(thisActivity, e);
                }
                Log.d("CheckSalesOrderActivity", new Object() {
                }.getClass().getEnclosingMethod().getName() + " - End");
            }
        });

        th.start();
    }

    private void saveSuccesfull() {
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        try {
            // Starts the background cache delete/reload for this order before the button changes,
            // so the reload runs while the green state is shown.
            deleteSalesOrder();
            Button button = findViewById(R.id.btnSave);
            button.setBackground(ContextCompat.getDrawable(thisActivity, R.drawable.green_button));
            button.setEnabled(false);
            button.setClickable(false);
            button.setText(getString(R.string.checked));

            // Closes the screen 2000 ms later. The null check covers an activity that onDestroy
            // has already cleared.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (thisActivity != null) {
                        thisActivity.finish();
                    }
                }
            }, 2000);
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    private void saveFailed(String errorResponse) {
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        try {
            // Reloads the cached order and then calls onResume again through refreshSalesOrder, so
            // the list shows the server state after a failed round.
            refreshSalesOrder();
            Button button = findViewById(R.id.btnSave);
            button.setBackground(ContextCompat.getDrawable(thisActivity, R.drawable.red_button));
            // The error text logged is the last failure stored by the listener.
            logGuiEvent("Save failed: " + errorResponse);
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    private void saveAnswered() {
        // Example with 3 rows: answers fail, ok, ok bring the counter to 2, 1, 0, and at 0
        // saveFailed runs with the stored error. Any failure in the round makes the outcome
        // failed.
        _pendingSaves--;
        if (_pendingSaves == 0) {
            if (_saveHasFailed) {
                saveFailed(_saveError);
            } else {
                saveSuccesfull();
            }
        }
    }

    public void onSaveClick(View v) {
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        try {
            // Without an adapter no lines were loaded and there is nothing to save.
            if (lvSalesOrderLines.getAdapter() == null) {
                return;
            }
            showProgressBar();
            // The counter must be set before any thread starts, or an early answer could bring it
            // to 0 before the other rows are posted. With 0 rows no thread starts and no answer
            // ever arrives.
            _pendingSaves = lvSalesOrderLines.getAdapter().getCount();
            _saveHasFailed = false;
            _saveError = null;
            // Builds one note per list row and starts one update thread per row. saveSuccesfull or
            // saveFailed runs once, after every call has been answered.
            for (int i = 0; i < lvSalesOrderLines.getAdapter().getCount(); i++) {
                SalesOrderLineDelivered item = (SalesOrderLineDelivered) lvSalesOrderLines.getAdapter().getItem(i);
                SalesOrderLine salesOrderLine = new SalesOrderLine();

                String notes = item.getNotes();
                String notePrefix = "";
                // Existing notes are kept above a "---" divider line, and the new check block is
                // appended below them.
                if (notes != null) {
                    notePrefix = notes + System.getProperty("line.separator") + "---" + System.getProperty("line.separator");
                }

                notePrefix += getString(R.string.checked) + ": ";

                // Falls back to "Unknown user" when no MeFullName setting is stored.
                if (SettingsProvider.getInstance(thisActivity).getSettingString("MeFullName") == null) {
                    notePrefix += "Unknown user";
                } else {
                    notePrefix += SettingsProvider.getInstance(thisActivity).getSettingString("MeFullName");
                }

                // Hours, minutes and seconds are not zero-padded, so a time prints as 9:5:3,
                // followed by the time zone.
                notePrefix += " @ " + new SimpleDateFormat("yyyy-MM-dd H:m:s z").format(new Date()) + System.getProperty("line.separator");
                // Each quantity text is passed with ".0" to Utility.removeFromEnd before it is
                // written into the note. The last line holds the count checked by scanning.
                notePrefix += getString(R.string.orderd) + ": " + Utility.removeFromEnd(item.getQuantity().toString(), ".0") + System.getProperty("line.separator");
                notePrefix += getString(R.string.deliverd) + ": " + Utility.removeFromEnd(item.getQuantityDelivered().toString(), ".0") + System.getProperty("line.separator");
                notePrefix += getString(R.string.checked) + ": " + Utility.removeFromEnd(item.get_deliverdTemp().toString(), ".0") + System.getProperty("line.separator");

                // Only the notes are set on the new SalesOrderLine, so the posted body carries the
                // note built here.
                salesOrderLine.setNotes(notePrefix);
                updateSalesOrderLineNote(salesOrderLine, item.getId());
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    public void onScanId(View v) {
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        try {
            // No scan starts while the permission check reports false. onRequestPermissionsResult
            // with request code 103 calls onScanId again once permission is granted.
            if (PermissionManager.hasCameraPermission(thisActivity) == true) {
                new IntentIntegrator(thisActivity).initiateScan();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    public void onSalesOrderDetailsClick(View v) {
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        try {
            Intent intent = new Intent(thisActivity, SalesOrderDetailsActivity.class);
            Bundle bundle = new Bundle();
            // The details screen gets the same extra key this screen reads in onResume.
            bundle.putString("salesorderid", _salesOrderId);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }


    public void focusIdField() {
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        try {
            // Posted to the UI thread, so provider callbacks may call it from any thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    edtTraceId.selectAll();
                    edtTraceId.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edtTraceId.getWindowToken(), 0);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            });
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    // Get the results
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        try {
            // parseActivityResult gives null for results that are not a scan, which is treated the
            // same as an unreadable code.
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (scanResult != null) {
                String scannedToken = scanResult.getContents();
                String barcodeType = scanResult.getFormatName();

                // Both the scanned text and the format name are needed. The text is put into the
                // field and then looked up as if it had been typed.
                if (barcodeType != null && scannedToken != null) {
                    edtTraceId.setText(scannedToken);

                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Scan Id")
                            .setAction(scannedToken + " - " + barcodeType)
                            .build());

                    barcodeScanned(scannedToken);
                } else {
                    // Only an analytics event is sent; the user sees no message.
                    showUnreadableBarcode();
                }
            } else {
                showUnreadableBarcode();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        switch (requestCode) {
            case 103:
                try {
                    // Permission granted leads to a new scan attempt, with the trace-id field
                    // passed as the view. Denied or empty results show a long toast. Both paths
                    // return before the end log.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        onScanId(edtTraceId);
                        return;
                    }
                    Toast.makeText(thisActivity, getText(R.string.campermissionbarcode), Toast.LENGTH_LONG).show();
                    return;
                } catch (Exception e) {
                    ErrorLogger.getInstance().LogException(thisActivity, e);
                }
                break;

            default:
                break;
        }
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    private void deleteSalesOrder() {
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        try {
            showProgressBar();
            // Runs a strictly ordered chain off the UI thread. Delete the cached order, reload it,
            // then delete the cached lines and reload them. Each step starts only from the
            // previous step's callback.
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {
                    SalesOrderCache salesOrderCache = new SalesOrderCache(thisActivity, new CacheHandler() {
                        @Override
                        public void onDelete() {
                            SalesOrderCache salesOrderCache = new SalesOrderCache(thisActivity, new CacheHandler() {
                                @Override
                                public void onSucces(ArrayList<?> items) {
                                    SalesOrderLineCache salesOrderLineCache = new SalesOrderLineCache(thisActivity, new CacheHandler() {
                                        @Override
                                        public void onDelete() {
                                            SalesOrderLineCache salesOrderLineCache = new SalesOrderLineCache(thisActivity, new CacheHandler() {
                                                @Override
                                                public void onSucces(ArrayList<?> items) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // On the UI thread: hides the progress bar and shows
                                                            // the save button again, then hides the list.
                                                            hideProgressbar();
                                                            lvSalesOrderLines.setVisibility(View.GONE);
                                                        }
                                                    });
                                                }
                                            });
                                            salesOrderLineCache.loadSalesOrderLinesToCacheBySalesOrderId(thisActivity._salesOrderId);
                                        }
                                    });
                                    salesOrderLineCache.deleteSalesOrderLinesBySalesOrderId(thisActivity._salesOrderId);
                                }
                            });
                            salesOrderCache.loadSalesOrderToCacheBySalesOrderId(thisActivity._salesOrderId);
                        }
                    });
                    salesOrderCache.deleteSalesOrderBySalesOrderId(thisActivity._salesOrderId);
                }
            });
            th.start();
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    private void refreshSalesOrder() {
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        try {
            showProgressBar();
            // Same delete/reload order as deleteSalesOrder, but it ends by loading the screen
            // again.
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {
                    SalesOrderCache salesOrderCache = new SalesOrderCache(thisActivity, new CacheHandler() {
                        @Override
                        public void onDelete() {
                            SalesOrderCache salesOrderCache = new SalesOrderCache(thisActivity, new CacheHandler() {
                                @Override
                                public void onSucces(ArrayList<?> items) {
                                    SalesOrderLineCache salesOrderLineCache = new SalesOrderLineCache(thisActivity, new CacheHandler() {
                                        @Override
                                        public void onDelete() {
                                            SalesOrderLineCache salesOrderLineCache = new SalesOrderLineCache(thisActivity, new CacheHandler() {
                                                @Override
                                                public void onSucces(ArrayList<?> items) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Clearing the kept lines is what lets onResume pass
                                                            // its guard and run the load chain again.
                                                            salesOrderLineDelivereds = null;
                                                            onResume();
                                                        }
                                                    });
                                                }
                                            });
                                            salesOrderLineCache.loadSalesOrderLinesToCacheBySalesOrderId(thisActivity._salesOrderId);
                                        }
                                    });
                                    salesOrderLineCache.deleteSalesOrderLinesBySalesOrderId(thisActivity._salesOrderId);
                                }
                            });
                            salesOrderCache.loadSalesOrderToCacheBySalesOrderId(thisActivity._salesOrderId);
                        }
                    });
                    salesOrderCache.deleteSalesOrderBySalesOrderId(thisActivity._salesOrderId);
                }
            });
            th.start();
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }

    public void showUnreadableBarcode() {
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - Start");
        try {
            // Records only an analytics event for a scan with no readable code.
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Scan")
                    .setAction("No code")
                    .build());
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(thisActivity, e);
        }
        Log.d("CheckSalesOrderActivity", new Object() {
        }.getClass().getEnclosingMethod().getName() + " - End");
    }
}
