/*
 * Fetches goods delivery lines through ApiGoodsDeliveryLineRequest, either the last 50 or those
 * for one sales order line id, each started on a new background thread. Results are posted to
 * registered listeners on the UI thread, and request failures arrive as null. After each delivery
 * the listener of the current request is detached. The request and its listener are shared fields,
 * so overlapping calls overwrite each other and only the most recent request is detached. The two
 * fetch methods differ on setup exceptions: only the lookup by id notifies listeners.
 */
package nl.jaltetor.inventorymanagementeol.providers;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.ExactApiQueue;
import nl.jaltetor.inventorymanagementeol.apirequests.ApiGoodsDeliveryLineRequest;
import nl.jaltetor.inventorymanagementeol.entities.GoodsDeliveryLine;

public class GoodsDeliveryLineProvider {
    private List<GoodsDeliveryLineProviderListener> _listeners = new CopyOnWriteArrayList<>();
    private ExactApiQueue _exactApiQueue;
    private Activity _activity;
    /**
     * Holds the listener of the latest request. It is kept so onSuccesCall can remove it from that
     * request; a newer call replaces it.
     */
    private ApiGoodsDeliveryLineRequest.ApiGoodsDeliveryLineRequestListener _apiGoodsDeliveryLineRequestListener;
    private ApiGoodsDeliveryLineRequest _apiGoodsDeliveryLineRequest;

    public GoodsDeliveryLineProvider(Activity activity) {
        _exactApiQueue = ExactApiQueue.getInstance(activity);
        _activity = activity;
    }

    public interface GoodsDeliveryLineProviderListener {
        public void onSucces(final ArrayList<GoodsDeliveryLine> orderLines);
    }

    /**
     * Queues one UI-thread Runnable per non-null listener with the same list, which is null on
     * failure. It then detaches the request listener.
     */
    private void onSuccesCall(final ArrayList<GoodsDeliveryLine> goodsDeliveryLines) {
        if (_listeners != null) {
            for (final GoodsDeliveryLineProviderListener listener : _listeners) {
                if (listener != null) {
                    _activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSucces(goodsDeliveryLines);
                        }
                    });
                }
            }
        }
        // Removal runs after the Runnables are queued, so it cannot cancel the delivery just
        // posted.
        if (_apiGoodsDeliveryLineRequest != null) {
            _apiGoodsDeliveryLineRequest.removeListener(_apiGoodsDeliveryLineRequestListener);
        }
    }

    /**
     * Returns at once; the lines reach listeners later through onSuccesCall.
     */
    public void getLast50DeliveryLines() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failure becomes null for listeners; a success passes the list through
                    // unchanged.
                    _apiGoodsDeliveryLineRequestListener = new ApiGoodsDeliveryLineRequest.ApiGoodsDeliveryLineRequestListener() {
                        @Override
                        public void onFailure(String error) {
                            onSuccesCall(null);
                        }

                        @Override
                        public void onSucces(ArrayList<GoodsDeliveryLine> goodsDeliveryLines) {
                            onSuccesCall(goodsDeliveryLines);
                        }
                    };

                    _apiGoodsDeliveryLineRequest = new ApiGoodsDeliveryLineRequest(_activity);
                    _apiGoodsDeliveryLineRequest.setListener(_apiGoodsDeliveryLineRequestListener);
                    _apiGoodsDeliveryLineRequest.getLast50GoodsDeliveryLines();

                } catch (Exception exception) {
                    // Here the exception is only logged. Listeners are not called, unlike in
                    // getGoodsDeliveryLinesBySalesOrderLineId.
                    ErrorLogger.getInstance().LogException(_activity, exception);
                }
            }
        });
        thread.start();
    }

    /**
     * Uses the same setup as getLast50DeliveryLines but asks the request for lines tied to
     * salesOrderLineId, which is passed on as given.
     */
    public void getGoodsDeliveryLinesBySalesOrderLineId(final String salesOrderLineId) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    _apiGoodsDeliveryLineRequestListener = new ApiGoodsDeliveryLineRequest.ApiGoodsDeliveryLineRequestListener() {
                        @Override
                        public void onFailure(String error) {
                            onSuccesCall(null);
                        }

                        @Override
                        public void onSucces(ArrayList<GoodsDeliveryLine> goodsDeliveryLines) {
                            onSuccesCall(goodsDeliveryLines);
                        }
                    };

                    _apiGoodsDeliveryLineRequest = new ApiGoodsDeliveryLineRequest(_activity);
                    _apiGoodsDeliveryLineRequest.setListener(_apiGoodsDeliveryLineRequestListener);
                    _apiGoodsDeliveryLineRequest.getGoodsDeliveryLinesBySalesOrderLineId(salesOrderLineId);

                } catch (Exception exception) {
                    // Logged; listeners are told with null when setup throws.
                    ErrorLogger.getInstance().LogException(_activity, exception);
                    onSuccesCall(null);
                }
            }
        });
        thread.start();
    }

    /**
     * Removes a listener that was registered before; a listener that is not in the list is left
     * alone.
     */
    public void removeListener(GoodsDeliveryLineProviderListener listener) {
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
    public void setListener(GoodsDeliveryLineProviderListener listener) {
        try {
            if (_listeners != null)
                _listeners.add(listener);

        } catch (Exception exception) {
            ErrorLogger.getInstance().LogException(_activity, exception);
        }
    }
}
