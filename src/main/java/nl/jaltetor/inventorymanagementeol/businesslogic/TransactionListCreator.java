/*
 * Turns goods receipt lines and goods delivery lines into one list of Transaction objects, newest
 * created value first, and hands that list to registered listeners. createTransactionsList does
 * the mapping and sorting on a new background thread and stores the result in the shared
 * _transactions field. onSuccesCall then posts one callback per listener to the activity's UI
 * thread. Only listeners added with setListener by the time the work finishes are told. Any
 * failure in mapping, date conversion or sorting is logged, and no listener is called for that
 * run.
 */
package nl.jaltetor.inventorymanagementeol.businesslogic;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.Utility;
import nl.jaltetor.inventorymanagementeol.entities.GoodsDeliveryLine;
import nl.jaltetor.inventorymanagementeol.entities.GoodsReceiptLine;
import nl.jaltetor.inventorymanagementeol.entities.Transaction;

public class TransactionListCreator {
    private ArrayList<Transaction> _transactions;
    private Activity _activity;
    /**
     * Listeners are kept in registration order, and nothing checks for duplicates: a listener
     * added twice is notified twice, and each removeListener call drops only one occurrence.
     */
    private List<TransactionListCreatorListener> _listeners = new ArrayList<>();

    public interface TransactionListCreatorListener {
        void onSucces(ArrayList<Transaction> result);
    }

    public TransactionListCreator(Activity activity) {
        Log.d("TransactionListCr", "TransactionListCreator - Start");
        this._activity = activity;
        Log.d("TransactionListCr", "TransactionListCreator - End");
    }

    /**
     * Orders transactions ascending by the natural order of their created values;
     * createTransactionsList reverses the sorted list afterwards to get descending order.
     */
    public class DateComparator implements Comparator<Transaction> {
        @Override
        public int compare(Transaction o1, Transaction o2) {
            return o1.getCreated().compareTo(o2.getCreated());
        }
    }

    /**
     * Each non-null listener gets its own runOnUiThread post, and all of them receive the same
     * list instance, so a listener that changes the list changes it for the others.
     */
    private void onSuccesCall(final ArrayList<Transaction> result) {
        Log.d("TransactionListCr", "onSuccesCall - Start");

        if (_listeners != null) {
            for (int i = 0; i < _listeners.size(); i++) {
                final TransactionListCreatorListener inListener = _listeners.get(i);
                if (inListener != null) {
                    _activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            inListener.onSucces(result);
                        }
                    });
                }
            }
        }

        Log.d("TransactionListCr", "onSuccesCall - End");
    }

    public void createTransactionsList(final ArrayList<GoodsReceiptLine> goodsReceiptLines, final ArrayList<GoodsDeliveryLine> goodsDeliveryLines)
    {
        // The work runs on a new thread, so this method returns at once and the result arrives
        // only through the listeners.
        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    _transactions = new ArrayList<>();
                    // A null or empty input list contributes no entries; if both inputs are empty,
                    // listeners still receive an empty list.
                    if (goodsReceiptLines != null && goodsReceiptLines.size() > 0) {
                        for (GoodsReceiptLine grl : goodsReceiptLines) {
                            Transaction ta = new Transaction();
                            ta.setAmountReceived(grl.getQuantityReceived());
                            ta.setAmountOrderd(grl.getQuantityOrdered());
                            ta.setCreated(Utility.msSQLToReadableDate(grl.getCreated()));
                            ta.setCreatedFullName(grl.getCreatorFullName());
                            ta.setDescription(grl.getItemCode());
                            ta.setId(grl.getId());
                            ta.setName(grl.getItemDescription());
                            ta.setOrderId(grl.getPurchaseOrderID());
                            // Type 1 marks a receipt line and type 2 below marks a delivery line;
                            // for deliveries the delivered quantity fills the amount-received slot
                            // and the sales order line ID fills the order ID slot.
                            ta.setType(1);
                            ta.setUnit(grl.getItemUnitCode());
                            _transactions.add(ta);
                        }
                    }
                    if (goodsDeliveryLines != null && goodsDeliveryLines.size() > 0) {
                        for (GoodsDeliveryLine gdl : goodsDeliveryLines) {
                            Transaction ta = new Transaction();
                            ta.setAmountReceived(gdl.getQuantityDelivered());
                            ta.setAmountOrderd(gdl.getQuantityOrdered());
                            ta.setCreated(Utility.msSQLToReadableDate(gdl.getCreated()));
                            ta.setCreatedFullName(gdl.getCreatorFullName());
                            ta.setDescription(gdl.getItemCode());
                            ta.setId(gdl.getId());
                            ta.setName(gdl.getItemDescription());
                            ta.setOrderId(gdl.getSalesOrderLineID());
                            ta.setType(2);
                            ta.setUnit(gdl.getUnitcode());
                            _transactions.add(ta);
                        }
                    }
                    // Collections.sort is stable, so entries with equal created values keep
                    // insertion order (receipts before deliveries), and the reverse then flips
                    // that order. Example: receipt R1 at A, delivery D1 at B and delivery D2 at A,
                    // with A before B, sort to R1, D2, D1 and reverse to D1, D2, R1.
                    Collections.sort(_transactions, new DateComparator());
                    Collections.reverse(_transactions);
                    onSuccesCall(_transactions);
                } catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(_activity, ex);
                }
            }
        });

        thread.start();
    }

    public void removeListener(TransactionListCreatorListener listener) {
        try {
            if (_listeners != null) {
                _listeners.remove(listener);
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    public void setListener(TransactionListCreatorListener listener) {
        Log.d("TransactionListCr", "setListener - Start");
        try {
            if (_listeners != null) {
                _listeners.add(listener);
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
        Log.d("TransactionListCr", "setListener - End");
    }
}
