/*
 * Fetches the last 50 goods receipt lines through ApiGoodsReceiptLineRequest on a background
 * thread and posts the outcome to registered listeners on the UI thread. A request failure or a
 * setup exception both reach listeners as null. After delivery, the listener of the current
 * request is detached from it.
 */
package nl.jaltetor.inventorymanagementeol.providers;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.ExactApiQueue;
import nl.jaltetor.inventorymanagementeol.apirequests.ApiGoodsReceiptLineRequest;
import nl.jaltetor.inventorymanagementeol.entities.GoodsReceiptLine;

public class GoodsReceiptLineProvider {
    private List<GoodsReceiptLineProviderListener> _listeners = new CopyOnWriteArrayList<>();
    private ExactApiQueue _exactApiQueue;
    private Activity _activity;
    /**
     * Shared with the next field: each getLast50ReceiptLines call replaces both, so only the
     * newest request is detached in onSuccesCall.
     */
    private ApiGoodsReceiptLineRequest.ApiGoodsReceiptLineRequestListener _apiGoodsReceiptLineRequestListener;
    private ApiGoodsReceiptLineRequest _apiGoodsReceiptLineRequest;

    public GoodsReceiptLineProvider(Activity activity) {
        _exactApiQueue = ExactApiQueue.getInstance(activity);
        _activity = activity;
    }

    public interface GoodsReceiptLineProviderListener {
        void onSucces(final ArrayList<GoodsReceiptLine> orderLines);
    }

    /**
     * Queues one UI-thread Runnable per non-null listener, then detaches the request listener.
     * Null means the fetch failed.
     */
    private void onSuccesCall(final ArrayList<GoodsReceiptLine> goodsReceiptLines) {
        if (_listeners != null) {
            for (final GoodsReceiptLineProviderListener listener : _listeners) {
                if (listener != null) {
                    _activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSucces(goodsReceiptLines);
                        }
                    });
                }
            }
        }
        if (_apiGoodsReceiptLineRequest != null) {
            _apiGoodsReceiptLineRequest.removeListener(_apiGoodsReceiptLineRequestListener);
        }
    }

    /**
     * Returns at once; the result reaches listeners only through onSuccesCall.
     */
    public void getLast50ReceiptLines() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failure becomes null for listeners; a success passes the lines through
                    // unchanged.
                    _apiGoodsReceiptLineRequestListener = new ApiGoodsReceiptLineRequest.ApiGoodsReceiptLineRequestListener() {
                        @Override
                        public void onFailure(String error) {
                            onSuccesCall(null);
                        }

                        @Override
                        public void onSucces(ArrayList<GoodsReceiptLine> goodsReceiptLines) {
                            onSuccesCall(goodsReceiptLines);
                        }
                    };

                    _apiGoodsReceiptLineRequest = new ApiGoodsReceiptLineRequest(_activity);
                    _apiGoodsReceiptLineRequest.setListener(_apiGoodsReceiptLineRequestListener);
                    _apiGoodsReceiptLineRequest.getLast50GoodsReceiptLines();

                } catch (Exception exception) {
                    // Logged; listeners are told with null when setup throws.
                    ErrorLogger.getInstance().LogException(_activity, exception);
                    onSuccesCall(null);
                }
            }
        });
        thread.start();
    }

    public void removeListener(GoodsReceiptLineProviderListener listener) {
        try {
            if (_listeners != null)
                _listeners.remove(listener);

        } catch (Exception exception) {
            ErrorLogger.getInstance().LogException(_activity, exception);
        }
    }

    /**
     * Adds the listener rather than replacing earlier ones, so a listener added twice is called
     * twice per result.
     */
    public void setListener(GoodsReceiptLineProviderListener listener) {
        try {
            if (_listeners != null)
                _listeners.add(listener);

        } catch (Exception exception) {
            ErrorLogger.getInstance().LogException(_activity, exception);
        }
    }
}
