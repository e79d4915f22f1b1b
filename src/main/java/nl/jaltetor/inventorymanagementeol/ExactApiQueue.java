/*
 * Runs calls to the shared ExactApi one at a time, in the order they were queued, and reports each
 * result to every registered listener. apiCall puts an ApiCall on a list guarded by _lockObject
 * and then pumps processQueue. processQueue sends the head of the list only when no call is
 * active, ExactApi is ready and the division and warehouse settings exist; otherwise it reconnects
 * or retries later on the main looper. Each call's ExactApi callback clears _callActive and pumps
 * again, so the queue drains itself. While a call is active, processQueue only checks whether it
 * has timed out.
 */
package nl.jaltetor.inventorymanagementeol;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nl.jaltetor.inventorymanagementeol.entities.ApiCall;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

/**
 * Use this class to make call to the ExactApi.
 * Its a queue system so it will call the exact api in sequence of the calls made on this class.
 */
public class ExactApiQueue {

    private static String TAG = "ExactApiQueue";
    /**
     * Start time of the call in flight, in seconds since the epoch. The initial value is larger
     * than any current seconds count, so no timeout can fire before the first call starts.
     */
    private Long _startLastCall = 9999999999L;
    private static ExactApiQueue _exactApiQueue = null;
    /**
     * Pending calls, oldest first. The list is read and changed only while holding _lockObject,
     * and clearQueue replaces it as a whole.
     */
    private ArrayList<ApiCall> _requestQueue;
    private final Object _lockObject = new Object();
    private Activity _activity;
    /**
     * Static so that getInstance can rebind its activity; every user of the queue shares this one
     * ExactApi.
     */
    private static ExactApi _exactApi;
    /**
     * Id of the call now in flight. Listeners receive this value, not the id that ExactApi passes
     * back.
     */
    private Integer _requestId;
    /**
     * A CopyOnWriteArrayList lets listeners be added or removed while a notification loop runs,
     * because each loop walks a snapshot.
     */
    private List<ExactApiQueueListener> _listeners = new CopyOnWriteArrayList<>();

    private static Object mutex = new Object();

    /**
     * True from the moment a call is sent until its success, failure or timeout is handled; while
     * it is true, no other call starts.
     */
    private Boolean _callActive;
    private ExactApi.ExactApiListener _exactApiListener;

    //Constructor
    private ExactApiQueue(Activity activity) {
        try {
            Log.d(TAG, "Constructor - Start");
            _activity = activity;
            _requestQueue = new ArrayList<>();
            _callActive = false;
            _exactApi = ExactApi.getInstance(_activity);

            Log.d(TAG, "Constructor - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Both times are in seconds, so the call in flight counts as timed out once more than 30000
     * seconds have passed since it started. A call started at 1000 fails once now exceeds 31000.
     * The check runs only when processQueue is called while a call is active.
     */
    private void checkForResponseTimeOut() {
        try {
            Log.d(TAG, "checkForResponseTimeOut - Start");
            //Check if call is waiting to long for response
            Long timeOut = 30000L;
            Long now = System.currentTimeMillis()/1000;
            if (_startLastCall + timeOut < now) {
                if (_listeners != null) {
                    for (ExactApiQueueListener listener : _listeners) {
                        if (listener != null) {
                            listener.onCallFailed("Timeout Exact API response", _requestId);
                        }
                    }
                }
                // Detaching the ExactApi listener and clearing the flag before pumping lets
                // processQueue start the next call.
                _exactApi.removeListener();
                _exactApiListener = null;
                _callActive = false;
                processQueue();
                Log.d(TAG, "checkForResponseTimeOut - Timeout detected");
            }
            Log.d(TAG, "checkForResponseTimeOut - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * Double-checked creation under mutex yields a single instance. Every later call points both
     * the queue and ExactApi at the given activity, so settings reads and error logs use the most
     * recent activity. The first creation passes the activity through the constructor instead.
     */
    public static ExactApiQueue getInstance(Activity activity) {
        if(_exactApiQueue == null) {
            synchronized (mutex) {
                if (_exactApiQueue == null) {
                    _exactApiQueue = new ExactApiQueue(activity);
                } else {
                    _exactApiQueue._activity = activity;
                    _exactApi.setActivity(activity);
                }
            }
        }
        else {
            _exactApiQueue._activity = activity;
            _exactApi.setActivity(activity);
        }
        return _exactApiQueue;
    }

    /**
     * Pump step that starts at most one call per invocation and runs again after each result. When
     * called from apiCall, which already holds _lockObject, it re-enters that synchronized block;
     * Java allows this because monitors are reentrant.
     */
    private void processQueue() {
        try {
            Log.d(TAG, "processQueue - Start");
            Utility.logThread();
            _exactApiListener = null;
            if (!_callActive) {
                if (_exactApi.isReadyToUse()) {
                    synchronized (_lockObject) {
                        if (_requestQueue.size() > 0) {
                            Log.d(TAG, "Request Queue size: " + _requestQueue.size());
                            // Without a stored Divisionid or Warehouseid nothing is sent. The
                            // queue is kept, and each retry that still finds a setting missing
                            // schedules another 2 seconds later.
                            if (SettingsProvider.getInstance(_activity).getSettingString("Divisionid") == null
                                    || SettingsProvider.getInstance(_activity).getSettingString("Warehouseid") == null) {
                                // Retries run on the main looper, so one scheduled from a worker
                                // thread runs too.
                                if (Looper.myLooper() == null) {
                                    Looper.prepare();
                                }
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        processQueue();
                                    }
                                }, 2000);
                                return;
                            }

                            //Get next requst and fire it
                            _startLastCall = System.currentTimeMillis() / 1000;
                            _callActive = true;
                            if (_requestQueue.size() == 0) {
                                processQueue();
                                return;
                            }
                            // Takes the oldest call (first in, first out) and remembers its id for
                            // the listener notifications.
                            ApiCall apiCall = _requestQueue.get(0);
                            _requestQueue.remove(0);
                            _requestId = apiCall.getId();
                            // A new ExactApi listener is made for each call. Both outcomes notify
                            // the queue listeners with _requestId, clear _callActive and pump the
                            // next call; the success path first detaches this listener from
                            // ExactApi.
                            _exactApiListener = new ExactApi.ExactApiListener() {
                                @Override
                                public void onCallFailed(String errorMessage, Integer callId) {
                                    Log.d(TAG, "processQueue - onCallFailed - CallId: " + callId);
                                    if (_listeners != null) {
                                        for (ExactApiQueueListener listener : _listeners) {
                                            if (listener != null) {
                                                listener.onCallFailed(errorMessage, _requestId);
                                            }
                                        }
                                    }
                                    _callActive = false;
                                    processQueue();
                                }

                                @Override
                                public void onCallSucces(String response, Integer callId) {
                                    Log.d(TAG, "processQueue - onCallSucces - CallId: " + callId);
                                    if (_listeners != null) {
                                        for (ExactApiQueueListener listener : _listeners) {
                                            if (listener != null) {
                                                listener.onCallSucces(response, _requestId);
                                            }
                                        }
                                    }
                                    _exactApi.removeListener();
                                    _callActive = false;
                                    processQueue();
                                }
                            };
                            // The listener is installed before the call is fired, so it is in
                            // place for whatever that call reports.
                            _exactApi.setExactApiListener(_exactApiListener);
                            _exactApi.apiCall(apiCall.getUrl(), apiCall.getId(), apiCall.getUseDivisionId());
                            Log.d(TAG, "processQueue - CallApi - Url: " + apiCall.getUrl() + " - CallId: " + apiCall.getId() + " - UseDivisionId: " + apiCall.getUseDivisionId());
                        } else {
                            // The queue is empty, so ExactApi's listener is detached and pumping
                            // stops until the next apiCall.
                            _exactApi.removeListener();
                        }
                    }
                } else {
                    // ExactApi is not ready, so a connect is started and the whole check repeats
                    // after 1 second on the main looper, whether or not the queue holds anything.
                    _exactApi.connect();

                    //Re process queue in 1sec
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            processQueue();
                        }
                    }, 1000);
                }
            } else {
                // A call is in flight, so nothing new is sent; only the timeout check runs.
                checkForResponseTimeOut();
            }
            Log.d(TAG, "processQueue - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Add ExactApi call to the queue
     * @param method
     * @param requestID
     */
    public void apiCall(String method, Integer requestID) {
        // Wraps method and requestID in an ApiCall with the division-id flag set to true and
        // queues it through the ApiCall overload.
        try {
            boolean userDivisionID = true;
            ApiCall apiCall = new ApiCall(method, requestID);
            apiCall.setUseDivisionId(userDivisionID);
            apiCall( apiCall);
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Add ExactApi call to the queue
     * @param apiCall
     */
    public void apiCall(ApiCall apiCall) {
        // A call with the same division flag, id and URL (case-insensitive) is not added twice,
        // but the queue is still pumped. The queue is read under the same lock that changes it.
        try {
            Log.d(TAG, "apiCall - Start");
            synchronized (_lockObject) {
                for (ApiCall apiCallPending : _requestQueue) {
                    if(apiCallPending.getUseDivisionId() == apiCall.getUseDivisionId() &&
                            apiCallPending.getId().intValue() == apiCall.getId().intValue() &&
                            apiCallPending.getUrl().equalsIgnoreCase(apiCall.getUrl())) {
                        Log.w(TAG, "apiCall - Call already in queue - Url: " + apiCall.getUrl() + " - CallId: " + apiCall.getId());
                        processQueue();
                        return;
                    }
                }
                _requestQueue.add(apiCall);
                if (_requestQueue != null) {
                    Log.d(TAG , "apiCall - Queue - size: " + _requestQueue.size());
                }
                // processQueue runs while the lock is still held, so the new call may be sent
                // before apiCall returns.
                processQueue();
            }
            Log.d(TAG, "apiCall - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Clears the entire queue
     * Only future calls are blocked, one running ExactApi call wil be allowed to finish.
     */
    public void clearQueue() {
        try {
            Log.d(TAG, "clearQueue - Start");
            // Only the pending list is replaced and _callActive is left alone, so the running
            // call's result still pumps processQueue, which then finds the list empty.
            synchronized (_lockObject) {
                if (_requestQueue != null) {
                    _requestQueue = new ArrayList<>();
                }
            }
            Log.d(TAG, "clearQueue - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Get the size of the queue
     * @return size
     */
    public Integer getQueryLenght() {
        try {
            Log.d(TAG, "getQueryLenght - Start");
            synchronized (_lockObject) {
                if (_requestQueue != null) {
                    // Counts only pending calls, because the call in flight was already removed
                    // from the list. Falls through to 0 if the list is null or the read throws.
                    return _requestQueue.size();
                }
            }
            Log.d(TAG, "getQueryLenght - End");
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
        return 0;
    }

    /**
     * Remove a listener from this ExactApiQueue
     * @param listener
     */
    public void removeListener(ExactApiQueueListener listener) {
        try {
            if(_listeners != null) {
                _listeners.remove(listener);
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Add a listener to this ExactApiQueue
     * @param listener
     */
    public void setListener(ExactApiQueueListener listener) {

        try {
            if(_listeners != null) {
                // Adding the same listener twice keeps both entries, so it is notified twice per
                // result. A null entry is accepted and skipped during notification.
                _listeners.add(listener);
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    public void stopConnecting() {
        try {
            // Delegates to the shared ExactApi and leaves the pending calls as they are.
            _exactApi.stopConnecting();
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * ExactApiQueueListener
     */
    public interface ExactApiQueueListener {
        /**
         * callId is the queue's id for the call, taken from ApiCall.getId when the call was
         * started.
         */
        void onCallSucces(String response, Integer callId);
        void onCallFailed(String errorMessage, Integer callId);
    }

}
