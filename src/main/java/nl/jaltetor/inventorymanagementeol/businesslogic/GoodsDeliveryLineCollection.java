/*
 * Builds a goods delivery from a list of send lines on a background thread and reports the result
 * to listeners on the UI thread. createGoodsDeliveryLines resets the collected lists and skips
 * products that are serial- or batch-tracked, keeping the last one of each kind. For every other
 * product it builds a delivery line with quantity, sales order line id and, when the warehouse
 * uses storage locations, a storage location, and it keeps lines whose quantity is above zero.
 * checkIfGoodsDeliveryLinesReady then posts to every listener: the batch item, then the serial
 * item, then the GoodsDelivery dated today together with the untracked send lines.
 */
package nl.jaltetor.inventorymanagementeol.businesslogic;

import android.app.Activity;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.entities.GoodsDelivery;
import nl.jaltetor.inventorymanagementeol.entities.GoodsDeliveryLine;
import nl.jaltetor.inventorymanagementeol.entities.SendLine;

public class GoodsDeliveryLineCollection {

    /**
     * Delivery lines collected by the latest createGoodsDeliveryLines call; replaced with a new
     * list at the start of each call.
     */
    private ArrayList<GoodsDeliveryLine> _goodsDeliveryLines;
    /**
     * Last send line whose product is serial-tracked. It is set in the loop but never cleared in
     * this class, so once set it is reported again on every later call.
     */
    private SendLine _serialNumberItem;
    /**
     * Last send line whose product is batch-tracked. Like the serial field, it is never reset
     * between calls.
     */
    private SendLine _batchNumberItem;
    /**
     * Every untracked send line from the latest call, including those whose quantity is not above
     * zero and so produce no delivery line.
     */
    private ArrayList<SendLine> _salesOrderLinesForNotes;
    private List<GoodsDeliveryLineCollectionListener> _listeners = new ArrayList<GoodsDeliveryLineCollectionListener>();
    private Activity _activity;

    public interface GoodsDeliveryLineCollectionListener {

        public void onSucces(GoodsDelivery inGoodsDelivery, ArrayList<SendLine> inSalesOrderLines);
        public void hasSerialNumberItem(SendLine inSendLine);
        public void hasBatchNumberItem(SendLine inSendLine);
    }

    public GoodsDeliveryLineCollection(Activity inActivity) {
        _activity = inActivity;
        _goodsDeliveryLines = new ArrayList<GoodsDeliveryLine>();
        _salesOrderLinesForNotes = new ArrayList<SendLine>();
    }

    /**
     * The list is never null after the constructor or the reset in createGoodsDeliveryLines, so
     * this always proceeds. The batch notice is posted before the serial notice, and both are
     * posted before onSucces.
     */
    private void checkIfGoodsDeliveryLinesReady() {
        if(_goodsDeliveryLines != null){
            if(_batchNumberItem != null){
                onHasBatchNumberItemCall(_batchNumberItem);
            }
            if(_serialNumberItem != null){
                onHasSerialNumberItemCall(_serialNumberItem);
            }
            onSuccesCall(createGoodsDelivery(_goodsDeliveryLines),_salesOrderLinesForNotes);
        }
    }

    /**
     * The delivery date is today's date as year-month-day text, formatted in the device's default
     * time zone. toArray copies the list into a new array, so later changes to the list do not
     * change the delivery's array.
     */
    private GoodsDelivery createGoodsDelivery(ArrayList<GoodsDeliveryLine> inGoodsDeliveryLines) {
        GoodsDelivery goodsDelivery = new GoodsDelivery();
        goodsDelivery.setDeliveryDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        goodsDelivery.setGoodsDeliveryLines(inGoodsDeliveryLines.toArray(new GoodsDeliveryLine[inGoodsDeliveryLines.size()]));
        return goodsDelivery;
    }

    /**
     * Posts hasBatchNumberItem to each non-null listener on the UI thread.
     */
    private void onHasBatchNumberItemCall(final SendLine inSendLine) {
        if(_listeners != null) {
            for (int i = 0; i < _listeners.size(); i++) {
                final GoodsDeliveryLineCollectionListener inListener = _listeners.get(i);
                if(inListener != null){
                    _activity.runOnUiThread(new Runnable() {
                        public void run() {
                            inListener.hasBatchNumberItem(inSendLine);
                        }});
                }
            }
        }
    }

    /**
     * Posts hasSerialNumberItem to each non-null listener on the UI thread.
     */
    private void onHasSerialNumberItemCall(final SendLine inSendLine) {
        if(_listeners != null) {
            for (int i = 0; i < _listeners.size(); i++) {
                final GoodsDeliveryLineCollectionListener inListener = _listeners.get(i);
                if(inListener != null){
                    _activity.runOnUiThread(new Runnable() {
                        public void run() {
                            inListener.hasSerialNumberItem(inSendLine);
                        }});
                }
            }
        }
    }

    /**
     * The same GoodsDelivery and send-line list objects are handed to every listener.
     */
    private void onSuccesCall(final GoodsDelivery inGoodsDelivery, final ArrayList<SendLine> inSalesOrderLines) {
        if(_listeners != null) {
            for (int i = 0;i < _listeners.size();i++){
                final GoodsDeliveryLineCollectionListener inListener = _listeners.get(i);
                if(inListener != null){
                    _activity.runOnUiThread(new Runnable() {
                        public void run() {
                            inListener.onSucces(inGoodsDelivery, inSalesOrderLines);
                        }});
                }
            }
        }
    }


    /**
     * Returns immediately, and the work runs on a new thread. Any exception in the loop, such as a
     * null product or warehouse flag, is caught and logged, and then no listener is notified for
     * that call.
     */
    public void createGoodsDeliveryLines(final ArrayList<SendLine> inSendLines) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    _goodsDeliveryLines = new ArrayList<GoodsDeliveryLine>();
                    _salesOrderLinesForNotes = new ArrayList<SendLine>();
                    // Null entries are skipped. A product that is both serial and batch tracked
                    // sets both fields and gets no delivery line.
                    for (SendLine sendLine : inSendLines) {
                        if(sendLine != null) {
                            if(sendLine.getProduct().getIsSerialItem() == true){
                                _serialNumberItem = sendLine; }
                            if(sendLine.getProduct().getIsBatchItemBool() == true){
                                _batchNumberItem = sendLine; }
                            // Only products tracked by neither serial nor batch numbers become
                            // delivery lines and note lines.
                            if(sendLine.getProduct().getIsSerialItem() != true && sendLine.getProduct().getIsBatchItemBool() != true){
                                _salesOrderLinesForNotes.add(sendLine);
                                GoodsDeliveryLine goodsDeliveryLine = new GoodsDeliveryLine();
                                // The delivered quantity comes from the sales order line's
                                // temporary delivered value.
                                goodsDeliveryLine.setQuantityDelivered(sendLine.getSalesOrderLine().getDeliverdTemp());
                                goodsDeliveryLine.setSalesOrderLineID(sendLine.getSalesOrderLine().getId());
                                // Storage location is filled only when the warehouse flag is "1",
                                // compared case-insensitively. A location already on the send
                                // line's delivery line wins, otherwise the warehouse default is
                                // used.
                                if(sendLine.getWarehouse().getUseStorageLocations().equalsIgnoreCase("1")) {
                                    if (sendLine.getGoodsDeliveryLine().getStorageLocation() != null) {
                                        goodsDeliveryLine.setStorageLocation(sendLine.getGoodsDeliveryLine().getStorageLocation());
                                        goodsDeliveryLine.setStorageLocationCode(sendLine.getGoodsDeliveryLine().getStorageLocationCode());
                                        goodsDeliveryLine.setStorageLocationDescription(sendLine.getGoodsDeliveryLine().getStorageLocationDescription());
                                    } else {
                                        goodsDeliveryLine.setStorageLocation(sendLine.getWarehouse().getDefaultStorageLocation());
                                        goodsDeliveryLine.setStorageLocationCode(sendLine.getWarehouse().getDefaultStorageLocationCode());
                                        goodsDeliveryLine.setStorageLocationDescription(sendLine.getWarehouse().getDefaultStorageLocationDescription());
                                    }
                                }

                                // For example, a temporary delivered value of 3 is kept, while 0
                                // is dropped, although the send line stays in the notes list.
                                if( goodsDeliveryLine.getQuantityDelivered() > 0) {
                                    _goodsDeliveryLines.add(goodsDeliveryLine);
                                }
                            }
                        }
                    }
                    // Notifications are posted only after the whole input list has been processed.
                    checkIfGoodsDeliveryLinesReady();
                } catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(_activity, ex);
                }
            }
        }).start();
    }

    /**
     * Removes the first matching entry only. Exceptions are logged.
     */
    public void removeListener(GoodsDeliveryLineCollectionListener inListener) {
        try {
            if(_listeners != null){
                _listeners.remove(inListener);
            }
        }catch(Exception ex) {
            ErrorLogger.getInstance().LogException( _activity, ex);
        }
    }

    /**
     * No duplicate check is made, so registering a listener twice doubles every callback it
     * receives.
     */
    public void setListener(GoodsDeliveryLineCollectionListener inListener) {
        Log.d( "GoodsDeliveryLineCol","setListener - Start");
        try {
            if(_listeners != null){
                _listeners.add(inListener);
            }
        }catch(Exception ex) {
            ErrorLogger.getInstance().LogException( _activity, ex);
        }
        Log.d( "GoodsDeliveryLineCol","setListener - End");
    }
}
