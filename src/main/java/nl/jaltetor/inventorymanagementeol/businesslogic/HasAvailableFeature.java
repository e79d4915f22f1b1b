/*
 * Answers, for a feature description, whether at least one matching available feature exists, and
 * reports the answer as a Boolean to every registered listener. A call to hasAvailableFeature
 * starts a worker thread. That thread builds a fresh provider, attaches a provider callback and
 * requests the feature. The callback reduces the provider's reply to true or false and hands it to
 * onSuccesCall. onSuccesCall posts the answer to each listener on the activity's UI thread and
 * then detaches the provider callback.
 */
package nl.jaltetor.inventorymanagementeol.businesslogic;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.entities.AvailableFeature;
import nl.jaltetor.inventorymanagementeol.providers.AvailableFeatureProvider;

public class HasAvailableFeature {
    /**
     * Used both to create the provider and to post listener calls onto the UI thread.
     */
    private Activity _activity;

    /**
     * Provider of the latest lookup, kept so that onSuccesCall can detach the callback stored
     * beside it.
     */
    private AvailableFeatureProvider _availableFeatureProvider;
    private AvailableFeatureProvider.AvailableFeatureProviderListener _availableFeatureProviderListener;

    /**
     * Listeners that receive the Boolean answer; duplicates are kept, so a listener added twice is
     * told twice.
     */
    private ArrayList<HasAvailableFeatureListener> _listeners = new ArrayList<>();

    public interface HasAvailableFeatureListener {
        void onSucces(Boolean returnBool);
    }

    public HasAvailableFeature(Activity inActivity)
    {
        _activity = inActivity;
    }

    /**
     * Each listener gets its own posted Runnable, so its callback runs on the UI thread, possibly
     * after this method has returned.
     */
    private void onSuccesCall(final Boolean returnBool)
    {
        Log.d("HasAvailableFeature","onSuccesCall - Start");
        if (_listeners != null) {
            for (int li = 0; li < _listeners.size(); li++) {
                final HasAvailableFeatureListener listener = _listeners.get(li);

                if (listener != null) {
                    _activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSucces(returnBool);
                        }
                    });
                }
            }
        }

        Log.d("HasAvailableFeature","onSuccesCall - End");
        //Remove listener
        if (_availableFeatureProvider != null) {
            _availableFeatureProvider.removeListener(_availableFeatureProviderListener);
        }
    }

    /**
     * Returns at once, and the result arrives only through the listeners. A reply reaches only the
     * listeners registered when it arrives.
     */
    public void hasAvailableFeature(final String featureDescription)
    {
        new Thread(new Runnable(){
            @Override
            public void run(){
                _availableFeatureProviderListener = new AvailableFeatureProvider.AvailableFeatureProviderListener() {
                    @Override
                    public void onSucces(ArrayList<AvailableFeature> availableFeature) {
                        // A null list and an empty list both count as absent: one match gives
                        // true, while zero matches or null give false.
                        if (availableFeature != null && availableFeature.size() > 0)
                        {
                            onSuccesCall(true);
                        }
                        else {
                            onSuccesCall(false);
                        }
                    }
                };

                _availableFeatureProvider = new AvailableFeatureProvider(_activity);
                _availableFeatureProvider.setListener(_availableFeatureProviderListener);
                _availableFeatureProvider.getFeature(featureDescription);
            }
        }).start();
    }

    public void removeListener(HasAvailableFeatureListener listener)
    {
        try {
            if (_listeners != null )                 {
                _listeners.remove(listener);
            }
        }
        catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity,ex);
        }
    }

    public void setListener(HasAvailableFeatureListener listener)
    {
        try {
            if (_listeners != null )                 {
                _listeners.add(listener);
            }
        }
        catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity,ex);
        }
    }
}
