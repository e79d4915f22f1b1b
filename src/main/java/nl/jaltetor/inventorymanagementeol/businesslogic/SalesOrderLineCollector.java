/*
 * Pairs each sales order line with the goods delivery lines recorded against it and reports the
 * pairs to listeners. getSalesOrderLinesDeliverd starts the work on a new thread.
 * processSalesOrderLines and addSalesOrderLine then alternate: each provider callback appends one
 * SalesOrderLineDelivered and asks for the next line, until the input list is empty. The shared
 * fields hold the remaining queue, the accumulated result and the line whose delivery lookup is in
 * flight.
 */
package nl.jaltetor.inventorymanagementeol.businesslogic;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.entities.GoodsDeliveryLine;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrderLine;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrderLineDelivered;
import nl.jaltetor.inventorymanagementeol.providers.GoodsDeliveryLineProvider;

public class SalesOrderLineCollector {
    private Activity _activity;
    private List<SalesOrderLineCollectorListener> _listeners = new ArrayList<>();

    /**
     * Accumulated result in input order. It is replaced by getSalesOrderLinesDeliverd at the start
     * of each run.
     */
    private ArrayList<SalesOrderLineDelivered> _salesOrderLinesDelivered;
    /**
     * Work queue. It is the caller's own list, and processSalesOrderLines removes entries from its
     * front, so that list is empty when the run completes.
     */
    private ArrayList<SalesOrderLine> _salesOrderLines;
    private GoodsDeliveryLineProvider _goodsDeliveryLineProvider;
    /**
     * The line whose deliveries are being fetched; the provider callback reads it to build the
     * result entry.
     */
    private SalesOrderLine _salesOrderLine;
    private GoodsDeliveryLineProvider.GoodsDeliveryLineProviderListener _goodsDeliveryLineProviderListener;

    public interface SalesOrderLineCollectorListener {
        void onSucces(ArrayList<SalesOrderLineDelivered> salesOrderLineDelivereds);
    }

    public SalesOrderLineCollector(Activity activity) {
        Log.d("SalesOrderLineColl", "SalesOrderLineCollector - Start");
            _activity = activity;
            _salesOrderLinesDelivered = new ArrayList<>();
        Log.d("SalesOrderLineColl", "SalesOrderLineCollector - End");
    }

    /**
     * Requests the goods delivery lines for one sales order line. The callback wraps the line with
     * whatever list the provider returned, possibly null or empty, appends the pair, and continues
     * the loop.
     */
    private void addSalesOrderLine(final SalesOrderLine salesOrderLine){
        try{
            Log.d("SalesOrderLineColl", "addSalesOrderLine - Start");
            _salesOrderLine = salesOrderLine;

            //Create listener
            _goodsDeliveryLineProviderListener = new GoodsDeliveryLineProvider.GoodsDeliveryLineProviderListener() {
                @Override
                public void onSucces(ArrayList<GoodsDeliveryLine> goodsDeliveryLines) {
                    SalesOrderLineDelivered salesOrderLineDelivered = new SalesOrderLineDelivered(_salesOrderLine);
                    salesOrderLineDelivered.setGoodsDeliveryLines(goodsDeliveryLines);
                    _salesOrderLinesDelivered.add(salesOrderLineDelivered);

                    processSalesOrderLines();
                }
            };

            //Create and use provider
            _goodsDeliveryLineProvider = new GoodsDeliveryLineProvider(_activity);
            _goodsDeliveryLineProvider.setListener(_goodsDeliveryLineProviderListener);
            _goodsDeliveryLineProvider.getGoodsDeliveryLinesBySalesOrderLineId(salesOrderLine.getId());

            Log.d("SalesOrderLineColl", "addSalesOrderLine - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }
    /**
     * Posts the result to each listener on the UI thread, then detaches the delivery provider's
     * listener.
     */
    private void onSuccesCall(final ArrayList<SalesOrderLineDelivered> salesOrderLineDelivereds) {
        Log.d("SalesOrderLineColl", "onSuccesCall - Start");
        if (_listeners != null) {
            for (int i = 0; i < _listeners.size(); i++) {
                final SalesOrderLineCollectorListener inListener = _listeners.get(i);
                if (inListener != null) {
                    _activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            inListener.onSucces(salesOrderLineDelivereds);
                        }
                    });
                }
            }
        }

        if(_goodsDeliveryLineProvider != null)_goodsDeliveryLineProvider.removeListener(_goodsDeliveryLineProviderListener);

        Log.d("SalesOrderLineColl", "onSuccesCall - End");
    }
    /**
     * Takes the head of the queue, or reports the accumulated list when the queue is empty; an
     * empty input therefore reports an empty list. A null input throws here, and the exception is
     * logged without notifying any listener.
     */
    private void processSalesOrderLines() {
        try {
            Log.d("SalesOrderLineColl", "processSalesOrderLines - Start");
            if(_salesOrderLines.size() > 0){
                addSalesOrderLine(_salesOrderLines.get(0));
                _salesOrderLines.remove(0);
            }else{
                //Done
                onSuccesCall(_salesOrderLinesDelivered);
            }

            Log.d("SalesOrderLineColl", "processSalesOrderLines - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Returns at once; the result arrives through onSucces on the UI thread.
     */
    public void getSalesOrderLinesDeliverd(final ArrayList<SalesOrderLine> salesOrderLines) {
        //Update local variables
        _salesOrderLines = salesOrderLines;
        _salesOrderLinesDelivered = new ArrayList<>();

        //Run in thread
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                processSalesOrderLines();
            }
        });

        //Start thread
        thread.start();
    }

    public void removeListener(SalesOrderLineCollectorListener listener) {
        try {
            if (_listeners != null) {
                _listeners.remove(listener);
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }
    /**
     * Appends without a duplicate check; removeListener drops one matching entry at a time.
     */
    public void setListener(SalesOrderLineCollectorListener listener) {
        Log.d("SalesOrderLineColl", "setListener - Start");
        try{
            if(_listeners != null) {
                _listeners.add(listener);
            }
        }catch(Exception ex){
            ErrorLogger.getInstance().LogException(_activity, ex);
        }

        Log.d("SalesOrderLineColl", "setListener - End");
    }
}
