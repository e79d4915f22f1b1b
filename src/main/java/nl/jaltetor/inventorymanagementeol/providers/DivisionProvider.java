/*
 * Fetches all divisions through ApiDivisionRequest, started from a background thread, and forwards
 * the outcome to registered listeners on the UI thread. The request and its listener are kept in
 * fields, so onSuccesCall can detach that listener from the request once the result has been
 * posted. A request failure, or an exception during setup, reaches listeners as null.
 */
package nl.jaltetor.inventorymanagementeol.providers;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.ExactApiQueue;
import nl.jaltetor.inventorymanagementeol.apirequests.ApiDivisionRequest;
import nl.jaltetor.inventorymanagementeol.entities.Division;

public class DivisionProvider {
    private List<DivisionProviderListener> _listeners = new CopyOnWriteArrayList<>();
    private ExactApiQueue _exactApiQueue;
    private Activity _activity;
    /**
     * Each getAllDivisions call overwrites this field and the next one, so with overlapping calls
     * only the latest request has its listener detached.
     */
    private ApiDivisionRequest _apiDivisionRequest;
    private ApiDivisionRequest.ApiDivisionRequestListener _apiDivisionRequestListener;

    public DivisionProvider(Activity activity) {
        Log.d("DivisionProvider", "DivisionProvider - Start");
        _exactApiQueue = ExactApiQueue.getInstance(activity);
        _activity = activity;

        Log.d("DivisionProvider", "DivisionProvider - End");
    }

    public interface DivisionProviderListener {
        public void onSucces(final ArrayList<Division> divisions);
    }

    /**
     * Posts the result to every non-null listener on the UI thread, then detaches the request
     * listener so later events from that request are no longer forwarded. Null means the fetch
     * failed.
     */
    private void onSuccesCall(final ArrayList<Division> divisions) {
        Log.d("DivisionProvider", "onSuccesCall - Start");

        if (_listeners != null) {
            for (final DivisionProviderListener listener : _listeners) {
                if (listener != null) {
                    _activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSucces(divisions);
                        }
                    });
                }
            }
        }
        // Detaching happens after the Runnables are queued, so it does not stop the delivery
        // already posted.
        if (_apiDivisionRequest != null) {
            _apiDivisionRequest.removeListener(_apiDivisionRequestListener);
        }

        Log.d("DivisionProvider", "onSuccesCall - End");
    }

    public void getAllDivisions() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                Log.d("DivisionProvider", "getAllDivisions - Start");
                try {

                    new ArrayList<Division>();

                    // Both request outcomes go through onSuccesCall: a failure becomes null, and
                    // success passes the divisions list on unchanged.
                    _apiDivisionRequestListener = new ApiDivisionRequest.ApiDivisionRequestListener() {
                        @Override
                        public void onFailure(String error) {
                            onSuccesCall(null);
                        }

                        @Override
                        public void onSucces(ArrayList<Division> divisions) {
                            onSuccesCall(divisions);
                        }
                    };

                    _apiDivisionRequest = new ApiDivisionRequest(_activity);
                    _apiDivisionRequest.setListener(_apiDivisionRequestListener);
                    _apiDivisionRequest.getAllDivisions();


                } catch (Exception exception) {
                    // Exceptions are only printed here, and listeners are told with null.
                    exception.printStackTrace();
                    onSuccesCall(null);
                }
                Log.d("DivisionProvider", "getAllDivisions - End");
            }
        });
        thread.start();
    }

    public void removeListener(DivisionProviderListener listener) {
        Log.d("DivisionProvider", "removeListener - Start");
        try {
            if (_listeners != null)
                _listeners.remove(listener);

        } catch (Exception exception) {
            ErrorLogger.getInstance().LogException(_activity, exception);
        }
        Log.d("DivisionProvider", "removeListener - End");
    }

    /**
     * Adds the listener rather than replacing earlier ones, so a listener added twice is called
     * twice per result.
     */
    public void setListener(DivisionProviderListener listener) {
        Log.d("DivisionProvider", "setListener - Start");
        try {
            if (_listeners != null)
                _listeners.add(listener);

        } catch (Exception exception) {
            ErrorLogger.getInstance().LogException(_activity, exception);
        }
        Log.d("DivisionProvider", "setListener - End");
    }

}
