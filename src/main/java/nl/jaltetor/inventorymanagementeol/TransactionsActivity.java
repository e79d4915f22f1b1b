/*
 * Shows a list of recent stock transactions built from goods delivery lines and goods receipt
 * lines, and offers a share action and a refresh menu. A load starts in onResume or on refresh:
 * loadTransactions shows the progress bar and requests delivery lines. The delivery callback
 * stores its lines and then requests receipt lines, so the two fetches run one after the other and
 * never in parallel. The receipt callback calls populateListview, whose TransactionListCreator
 * callback sets the adapter and picks the list view or the empty view. onCreate builds the views
 * and checks the "Inventory" feature, and onDestroy detaches every listener the activity
 * registered.
 */
package nl.jaltetor.inventorymanagementeol;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.adapters.TransactionListAdapter;
import nl.jaltetor.inventorymanagementeol.businesslogic.HasAvailableFeature;
import nl.jaltetor.inventorymanagementeol.businesslogic.TransactionListCreator;
import nl.jaltetor.inventorymanagementeol.entities.GoodsDeliveryLine;
import nl.jaltetor.inventorymanagementeol.entities.GoodsReceiptLine;
import nl.jaltetor.inventorymanagementeol.entities.Transaction;
import nl.jaltetor.inventorymanagementeol.providers.GoodsDeliveryLineProvider;
import nl.jaltetor.inventorymanagementeol.providers.GoodsReceiptLineProvider;

public class TransactionsActivity extends InventoryManagementBaseActivity {
	private static String TAG = "TransactionsActivity";

	/**
	 * Obtained in onCreate, where stopConnecting is called on it; set to null in onDestroy.
	 */
	private ExactApiQueue _exactApiQueue;

	private GoodsDeliveryLineProvider _goodsDeliveryLineProvider;
	private GoodsDeliveryLineProvider.GoodsDeliveryLineProviderListener _goodsDeliveryLineProviderListener;
	/**
	 * Starts empty and is replaced by the delivery provider's callback; populateListview passes it
	 * to the creator.
	 */
	private ArrayList<GoodsDeliveryLine> _goodsDeliveryLines = new ArrayList<GoodsDeliveryLine>();

	private GoodsReceiptLineProvider _goodsReceiptLineProvider;
	private GoodsReceiptLineProvider.GoodsReceiptLineProviderListener _goodsReceiptLineProviderListener;
	/**
	 * Replaced by the receipt provider's callback just before populateListview runs, so both lists
	 * are current when the creator is called.
	 */
	private ArrayList<GoodsReceiptLine> _goodsReceiptLines = new ArrayList<GoodsReceiptLine>();

	private TextView txtEmpty;
	private ListView lvTransactions;

	private ProgressBar _pgbTransactions;

	private TransactionListAdapter _transactionListAdapter;
	/**
	 * Null until the first populateListview, then reset to an empty list at each rebuild; the
	 * share thread reads it, and getShareString accepts null.
	 */
	private ArrayList<Transaction> _transactions;

	private TransactionListCreator _transactionListCreator;
	private TransactionListCreator.TransactionListCreatorListener _transactionListCreatorListener;
	private ImageButton btnShare;

	private HasAvailableFeature.HasAvailableFeatureListener _hasAvailableFeatureListener;
	private HasAvailableFeature _hasAvailableFeature;

	/**
	 * Set at the start of onCreate and cleared in onDestroy; callbacks and error logging use it as
	 * the context.
	 */
	private TransactionsActivity thisActivity;

	private void loadGoodsDeliveryLines() {
		// Creating an anonymous class inside the method lets getEnclosingMethod() return the
		// current method's name for the log tag; the same pattern appears in every logged method.
		Log.d(TAG, new Object() {
		}.getClass().getEnclosingMethod().getName() + " - Start");

		try {

			_goodsDeliveryLineProviderListener = new GoodsDeliveryLineProvider.GoodsDeliveryLineProviderListener() {

				@Override
				public void onSucces(ArrayList<GoodsDeliveryLine> goodsdeliveryLines) {
					_goodsDeliveryLines = goodsdeliveryLines;

					// Chains the second fetch here, so receipt lines are requested only after
					// delivery lines have arrived.
					loadGoodsReceiptLines();
				}

			};

			_goodsDeliveryLineProvider = new GoodsDeliveryLineProvider(thisActivity);
			_goodsDeliveryLineProvider.setListener(_goodsDeliveryLineProviderListener);
			// Results arrive asynchronously through the listener set just above.
			_goodsDeliveryLineProvider.getLast50DeliveryLines();
		} catch (Exception e) {
			ErrorLogger.getInstance().LogException(thisActivity, e);
		}

		Log.d(TAG, new Object() {
		}.getClass().getEnclosingMethod().getName() + " - End");

	}

	private void loadGoodsReceiptLines() {
		Log.d(TAG, new Object() {
		}.getClass().getEnclosingMethod().getName() + " - Start");

		try {

			_goodsReceiptLineProviderListener = new GoodsReceiptLineProvider.GoodsReceiptLineProviderListener() {

				@Override
				public void onSucces(ArrayList<GoodsReceiptLine> goodsreceiptLines) {
					_goodsReceiptLines = goodsreceiptLines;

					// Both line lists are now filled, so the merged transaction list can be built.
					populateListview();

				}

			};

			_goodsReceiptLineProvider = new GoodsReceiptLineProvider(thisActivity);
			_goodsReceiptLineProvider.setListener(_goodsReceiptLineProviderListener);
			_goodsReceiptLineProvider.getLast50ReceiptLines();
		} catch (Exception e) {
			ErrorLogger.getInstance().LogException(thisActivity, e);
		}
		Log.d(TAG, new Object() {
		}.getClass().getEnclosingMethod().getName() + " - End");
	}

	private void loadTransactions() {
		Log.d(TAG, new Object() {
		}.getClass().getEnclosingMethod().getName() + " - Start");
		try {
			// Hides the list and disables share until one of the hide methods runs in the
			// creator's callback.
			showProgressBar();
			loadGoodsDeliveryLines();
		} catch (Exception e) {
			ErrorLogger.getInstance().LogException(thisActivity, e);
		}
		Log.d(TAG, new Object() {
		}.getClass().getEnclosingMethod().getName() + " - End");
	}

	private void populateListview() {
		Log.d(TAG, new Object() {
		}.getClass().getEnclosingMethod().getName() + " - Start");
		try {
			// Reset before rebuilding, so a share tapped during the rebuild finds no transactions
			// and shows the toast instead of stale data.
			_transactions = new ArrayList<Transaction>();

			_transactionListCreatorListener = new TransactionListCreator.TransactionListCreatorListener() {

				@Override
				public void onSucces(ArrayList<Transaction> transactions) {
					_transactions = transactions;

					// A null result hides the progress bar and shows the list but keeps the
					// previous adapter. A non-empty result gets a new adapter. An empty list shows
					// the empty view and disables share.
					if (_transactions == null) {
						hideProgressbar();
					} else if (_transactions.size() > 0) {

						_transactionListAdapter = new TransactionListAdapter(getApplicationContext(), _transactions,
								thisActivity);
						lvTransactions.setAdapter(_transactionListAdapter);

						hideProgressbar();
					} else {
						hideProgressBarEmpty();
					}
				}

			};

			_transactionListCreator = new TransactionListCreator(thisActivity);
			_transactionListCreator.setListener(_transactionListCreatorListener);
			// Receipt lines are passed first and delivery lines second.
			_transactionListCreator.createTransactionsList(_goodsReceiptLines, _goodsDeliveryLines);
		} catch (Exception e) {
			ErrorLogger.getInstance().LogException(thisActivity, e);
		}
		Log.d(TAG, new Object() {
		}.getClass().getEnclosingMethod().getName() + " - End");
	}

	public void btnShareClick(View view) {
		Log.d(TAG, new Object() {
		}.getClass().getEnclosingMethod().getName() + " - Start");

		try {
			// Builds the share text off the UI thread; the toast below has to go back through
			// runOnUiThread.
			new Thread(new Runnable() {
				public void run() {
					String text = getShareString(_transactions);

					// An empty string means no transactions, or that building the text failed.
					if (!text.equalsIgnoreCase("")) {

						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent.setType("text/plain");
						sendIntent.putExtra(Intent.EXTRA_TEXT, text);
						startActivity(Intent.createChooser(sendIntent, getString(R.string.share)));

					} else {
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(thisActivity, getString(R.string.notransactionsrecorderd),
										Toast.LENGTH_LONG).show();
							}
						});

					}

				}
			}).start();

		} catch (Exception e) {
			ErrorLogger.getInstance().LogException(thisActivity, e);
		}
		Log.d(TAG, new Object() {
		}.getClass().getEnclosingMethod().getName() + " - End");
	}

	/**
	 * The parameter shadows the field of the same name. Each transaction becomes one line: date -
	 * name - description - amount unit - type, then the system line separator.
	 */
	public String getShareString(ArrayList<Transaction> _transactions) {
		Log.d(TAG, new Object() {
		}.getClass().getEnclosingMethod().getName() + " - Start");

		String text = "";

		try {

			if (_transactions != null) {
				int amountTransactions = _transactions.size();
				for (int i = 0; i < amountTransactions; i++) {
					Transaction transaction = _transactions.get(i);

					// Date
					text += new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(transaction.getCreated());
					// Name
					text += " - " + transaction.getName();
					// Description
					if (transaction.getDescription() != null) {
						text += " - " + transaction.getDescription();
					} else {
						// Keeps the column layout when there is no description, giving "name -  -
						// amount".
						text += " - ";
					}
					// amount
					text += " - " + Utility.removeFromEnd(transaction.getAmountReceived().toString(), ".0");
					text += " " + transaction.getUnit();
					// Type
					if (transaction.getType() == 1) {
						text += " - " + getString(R.string.in);
					} else if (transaction.getType() == 2) {
						text += " - " + getString(R.string.out);
					} else if (transaction.getType() == 3) {
						text += " - " + getString(R.string.move);
					}

					// new line
					text += System.getProperty("line.separator");
				}
			}

			Log.d(TAG, new Object() {
			}.getClass().getEnclosingMethod().getName() + " - End: Return: " + text);
		} catch (Exception e) {
			ErrorLogger.getInstance().LogException(thisActivity, e);
			// Any failure drops the partial text, so the share click falls through to the
			// no-transactions toast.
			text = "";
		}

		return text;
	}

	/**
	 * Final state after this runs: progress bar gone, empty text shown, list hidden (it is briefly
	 * set visible and then gone), share disabled.
	 */
	public void hideProgressBarEmpty() {
		Log.d(TAG, new Object() {
		}.getClass().getEnclosingMethod().getName() + " - Start");
		try {
			runOnUiThread(new Runnable() {
				public void run() {
					Log.d(TAG, "hideProgressBarEmpty - " + android.os.Process.myTid());

					_pgbTransactions.setVisibility(View.GONE);
					lvTransactions.setVisibility(View.VISIBLE);
					txtEmpty.setVisibility(View.VISIBLE);

					lvTransactions.setVisibility(View.GONE);
					btnShare.setEnabled(false);

				}
			});
		} catch (Exception e) {
			ErrorLogger.getInstance().LogException(thisActivity, e);
		}
		Log.d(TAG, new Object() {
		}.getClass().getEnclosingMethod().getName() + " - End");
	}

	public void hideProgressbar() {
		Log.d(TAG, new Object() {
		}.getClass().getEnclosingMethod().getName() + " - Start");
		try {
			runOnUiThread(new Runnable() {
				public void run() {
					Log.d(TAG, "hideProgressbar - " + android.os.Process.myTid());

					// Looks up the progress bar again before hiding it, instead of relying only on
					// the field set in onCreate.
					_pgbTransactions = (ProgressBar) findViewById(R.id.pgbTransactions);
					_pgbTransactions.clearAnimation();
					_pgbTransactions.setVisibility(View.GONE);

					lvTransactions.setVisibility(View.VISIBLE);
					// Share is enabled only here, so it can be used only after a load has
					// completed with a non-null result.
					btnShare.setEnabled(true);

					txtEmpty.setVisibility(View.GONE);
					lvTransactions.setVisibility(View.VISIBLE);
				}
			});
		} catch (Exception e) {
			ErrorLogger.getInstance().LogException(thisActivity, e);
		}

		Log.d(TAG, new Object() {
		}.getClass().getEnclosingMethod().getName() + " - End");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, new Object() {
		}.getClass().getEnclosingMethod().getName() + " - Start");
		thisActivity = this;
		try {
			super.onCreate(savedInstanceState);

			// onCreate already runs on the UI thread, so runOnUiThread executes this block
			// immediately, and the views exist before onResume starts loading.
			runOnUiThread(new Runnable() {
				public void run() {
					try {

						setContentView(R.layout.activity_transactions);

						Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
						toolbar.setBackgroundColor(Color.parseColor("#FF0090E3"));
						setSupportActionBar(toolbar);
						if (getSupportActionBar() != null) {
							getSupportActionBar().setDisplayHomeAsUpEnabled(true);
						}

						subscriptionCoreRequired();

						_hasAvailableFeatureListener = new HasAvailableFeature.HasAvailableFeatureListener() {

							@Override
							public void onSucces(Boolean available) {
								// When the feature is not available, a toast is shown and the
								// activity finishes.
								if (!available) {
									Toast.makeText(thisActivity, getString(R.string.inventorynotavailable),
											Toast.LENGTH_LONG).show();
									thisActivity.finish();
								}
							}

						};

						_hasAvailableFeature = new HasAvailableFeature(thisActivity);
						_hasAvailableFeature.setListener(_hasAvailableFeatureListener);
						_hasAvailableFeature.hasAvailableFeature("Inventory");

						Log.d(TAG, "onCreate - " + android.os.Process.myTid());
						_pgbTransactions = (ProgressBar) findViewById(R.id.pgbTransactions);
						btnShare = (ImageButton) findViewById(R.id.btnShare);
						// Share stays disabled until a load completes.
						btnShare.setEnabled(false);

						lvTransactions = (ListView) findViewById(R.id.lvTransactions);
						txtEmpty = (TextView) findViewById(R.id.txtEmpty);

						_exactApiQueue = ExactApiQueue.getInstance(thisActivity);
						_exactApiQueue.stopConnecting();

						// The tag holds the progress bar's visibility as a boxed Integer; the
						// layout listener below refreshes it whenever the actual visibility
						// differs.
						_pgbTransactions.setTag(_pgbTransactions.getVisibility());
						_pgbTransactions.getViewTreeObserver()
								.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
									@Override
									public void onGlobalLayout() {
										final int visibility = _pgbTransactions.getVisibility();
										// The cast unboxes the tag, so this compares int values
										// and not object references.
										if (((Integer) _pgbTransactions.getTag()) != visibility) {
											_pgbTransactions.setTag(_pgbTransactions.getVisibility());
										}

									}
								});
					} catch (Exception e) {
						ErrorLogger.getInstance().LogException(thisActivity, e);
					}
				}
			});

			// Obtain the shared Tracker instance.
			AnalyticsApplication application = (AnalyticsApplication) TransactionsActivity.this
					.getApplication();
			Tracker tTracker = application.getDefaultTracker();

			tTracker.setScreenName("Transactions");
			tTracker.enableAdvertisingIdCollection(true);
			// A screen-view hit is sent on every onCreate, including when the activity is
			// re-created.
			tTracker.send(new HitBuilders.ScreenViewBuilder().build());

			logGuiEvent("");

		} catch (Exception e) {
			ErrorLogger.getInstance().LogException(thisActivity, e);
		}
		Log.d(TAG, new Object() {
		}.getClass().getEnclosingMethod().getName() + " - End");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			getMenuInflater().inflate(R.menu.menu_refresh, menu);
		} catch (Exception e) {
			ErrorLogger.getInstance().LogException(thisActivity, e);
		}
		// Returning true makes the inflated refresh menu visible.
		return true;
	}

	@Override
	public void onDestroy() {

		try {

			Log.d(TAG, "onDestroy - " + android.os.Process.myTid());

			// Detaches the listeners so that late provider callbacks do not reach this destroyed
			// activity through them.
			if (_goodsDeliveryLineProvider != null) {
				_goodsDeliveryLineProvider.removeListener(_goodsDeliveryLineProviderListener);
			}
			if (_goodsReceiptLineProvider != null) {
				_goodsReceiptLineProvider.removeListener(_goodsReceiptLineProviderListener);
			}
			if (_transactionListCreator != null) {
				_transactionListCreator.removeListener(_transactionListCreatorListener);
			}
			if (_hasAvailableFeature != null) {
				_hasAvailableFeature.removeListener(_hasAvailableFeatureListener);
			}

			_goodsDeliveryLineProviderListener = null;
			_goodsDeliveryLineProvider = null;
			_goodsReceiptLineProviderListener = null;
			_goodsReceiptLineProvider = null;
			_transactionListCreatorListener = null;
			_transactionListCreator = null;
			_hasAvailableFeatureListener = null;
			_hasAvailableFeature = null;
			_exactApiQueue = null;
			// From here on the catch block logs with a null activity.
			thisActivity = null;
			super.onDestroy();
		} catch (Exception e) {
			ErrorLogger.getInstance().LogException(thisActivity, e);
		}

	}

	public void onRefreshClick(MenuItem mi) {
		Log.d(TAG, new Object() {
		}.getClass().getEnclosingMethod().getName() + " - Start");

		try {
			// Runs the same full reload as onResume.
			loadTransactions();
		} catch (Exception e) {
			ErrorLogger.getInstance().LogException(thisActivity, e);
		}
		Log.d(TAG, new Object() {
		}.getClass().getEnclosingMethod().getName() + " - End");
	}

	@Override
	protected void onResume() {
		Log.d(TAG, new Object() {
		}.getClass().getEnclosingMethod().getName() + " - Start");

		try {
			super.onResume();
			// Reloads every time the activity comes to the foreground, including right after
			// onCreate.
			loadTransactions();
		} catch (Exception e) {
			ErrorLogger.getInstance().LogException(thisActivity, e);
		}
		Log.d(TAG, new Object() {
		}.getClass().getEnclosingMethod().getName() + " - End");
	}

	public void showProgressBar() {
		Log.d(TAG, new Object() {
		}.getClass().getEnclosingMethod().getName() + " - Start");
		try {
			runOnUiThread(new Runnable() {
				public void run() {
					Log.d(TAG, "showProgressBar - " + android.os.Process.myTid());
					// Mirrors the hide methods: the list is hidden and share disabled while a load
					// is in progress.
					_pgbTransactions.setVisibility(View.VISIBLE);
					lvTransactions.setVisibility(View.GONE);
					btnShare.setEnabled(false);
				}
			});
		} catch (Exception e) {
			ErrorLogger.getInstance().LogException(thisActivity, e);
		}
		Log.d(TAG, new Object() {
		}.getClass().getEnclosingMethod().getName() + " - End");
	}

}
