/*
 * Appends a picking record to the notes of several sales order lines and posts each update to the
 * API through ExactApi, one line at a time. updateSalesOrderLineNotes stores the queue and starts
 * processing. processSalesOrderLineNote, whose body always runs on the UI thread, takes the head
 * of the queue, hands it to updateSalesOrderLineNote and drops it. updateSalesOrderLineNote builds
 * the note text on a worker thread, serializes a SalesOrderLine that carries the note, and posts
 * it. The API callback runs processSalesOrderLineNote again on both success and failure, so
 * requests go out strictly in sequence, and an empty queue ends the run by notifying the
 * listeners.
 */
package nl.jaltetor.inventorymanagementeol.businesslogic;

import android.app.Activity;
import android.util.Log;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.ExactApi;
import nl.jaltetor.inventorymanagementeol.R;
import nl.jaltetor.inventorymanagementeol.Utility;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrderLine;
import nl.jaltetor.inventorymanagementeol.entities.SendLine;
import nl.jaltetor.inventorymanagementeol.providers.SettingsProvider;

public class SalesOrderLineNoteUpdater {
    /**
     * The call id that picks this class's answers out of ExactApi callbacks; the listener below
     * ignores other ids.
     */
    private static Integer REQUESTIDSOLNOTEUPDTR = 6000;
    /**
     * The queue of lines still to post, consumed from the front; it is the caller's own list, so
     * that list is emptied as the work proceeds.
     */
    private ArrayList<SendLine> _sendLines;
    private List<SalesOrderLineNoteUpdaterListener> _listeners = new ArrayList<>();
    private Activity _activity;
    private ExactApi _exactApi;

    public SalesOrderLineNoteUpdater(Activity activity) {
        Log.d("SOLNoteUpdater", "SalesOrderLineNoteUpdater - Start");

        _activity = activity;
        Log.d("SOLNoteUpdater", "SalesOrderLineNoteUpdater - End");
    }

    /**
     * Runs once the queue is empty: it notifies every listener on the UI thread and detaches from
     * ExactApi; _exactApi is still null if the queue was empty from the start.
     */
    private void onSuccesCall() {
        Log.d("SOLNoteUpdater", "onSuccesCall - Start");

        if (_listeners != null) {
            for (int i = 0; i < _listeners.size(); i++) {
                final SalesOrderLineNoteUpdaterListener inListener = _listeners.get(i);
                if (inListener != null) {
                    _activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            inListener.onSucces();
                        }
                    });
                }
            }
        }

        if (_exactApi != null) {
            _exactApi.removeListener();
        }

        Log.d("SOLNoteUpdater", "onSuccesCall - End");
    }

    private void processSalesOrderLineNote() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("SOLNoteUpdater", "processSalesOrderLineNote - Start");

                // Removing the head after starting its update keeps the order right: the next step
                // only runs from the API callback, and its UI-thread post waits until this
                // runnable has finished.
                if (_sendLines.size() > 0) {
                    SendLine sendLine = _sendLines.get(0);
                    updateSalesOrderLineNote(sendLine);
                    _sendLines.remove(0);
                } else {
                    onSuccesCall();
                }

                    Log.d("SOLNoteUpdater", "processSalesOrderLineNote - End");
                } catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(_activity, ex);
                }
            }
        });
    }

    private void updateSalesOrderLineNote(final SendLine sendLine) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("SOLNoteUpdater", "updateSalesOrderLineNote - Start");

                    String note = sendLine.getSalesOrderLine().getNotes();
                    // Existing notes are kept, and the new record is set off from them by a line
                    // of three dashes; with no notes, the record starts the text.
                    if (note == null) {
                        note = "";
                    } else {
                        note += System.getProperty("line.separator") + "---" + System.getProperty("line.separator");
                    }

                    note += _activity.getString(R.string.picked) + ": ";

                    SettingsProvider settingsProvider = SettingsProvider.getInstance(_activity);
                    String userFullName = settingsProvider.getSettingString("MeFullName");

                    if (userFullName == null) {
                        note += "Unknown user";
                    } else {
                        note += settingsProvider.getSettingString("MeFullName");
                    }

                    // Hour, minute and second are not zero-padded, so 9:05:07 prints as 9:5:7; z
                    // adds the short time zone name.
                    note += " @ " + new SimpleDateFormat("yyyy-MM-dd H:m:s z").format(new Date()) + System.getProperty("line.separator");

                    // Each quantity is turned into text and passed through Utility.removeFromEnd
                    // with ".0" before it is added; the last line uses the quantity delivered in
                    // this pick, taken from getDeliverdTemp.
                    note += _activity.getString(R.string.orderd) + ": " + Utility.removeFromEnd(sendLine.getSalesOrderLine().getQuantity().toString(), ".0") + System.getProperty("line.separator");
                    note += _activity.getString(R.string.alreadydeliverd) + ": " + Utility.removeFromEnd(sendLine.getSalesOrderLine().getQuantityDelivered().toString(), ".0") + System.getProperty("line.separator");
                    note += _activity.getString(R.string.deliverd) + ": " + Utility.removeFromEnd(sendLine.getDeliverdTemp().toString(), ".0") + System.getProperty("line.separator");

                    // A new SalesOrderLine with the note set; Gson leaves null fields out by
                    // default, so other fields are only sent if they hold non-null values.
                    SalesOrderLine salesOrderLine = new SalesOrderLine();
                    salesOrderLine.setNotes(note);

                    // JSON field names: underscores removed, first letter upper-cased
                    FieldNamingStrategy fieldStrategy = new FieldNamingStrategy() {
                        @Override
                        public String translateName(Field field) {

                            // For example, a field named _notes becomes notes and then Notes. A
                            // name made only of underscores would leave the builder empty, and
                            // setCharAt would then throw.
                            StringBuilder sb = new StringBuilder(field.getName().replace("_", ""));
                            sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
                            return sb.toString();
                        }
                    };

                    Gson gsonUpdate = new GsonBuilder().setFieldNamingStrategy(fieldStrategy).create();
                    String dataToPost = gsonUpdate.toJson(salesOrderLine);
                    _exactApi = ExactApi.getInstance(_activity);
                    // Success and failure both move on to the next queued line, so a rejected
                    // update is logged and does not stop the rest.
                    _exactApi.setExactApiListener(new ExactApi.ExactApiListener() {
                        @Override
                        public void onCallFailed(String ErrorResponse, Integer CallId) {
                            if (CallId.intValue() == REQUESTIDSOLNOTEUPDTR.intValue()) {
                                Log.d("SOLNoteUpdater", "updateSalesOrderLineNote - onCallFailed - ErrorResponse: " + ErrorResponse +
                                        " - CallId: " + CallId);
                                ErrorLogger.getInstance().LogMessage(_activity, "No valid response from the server: " + ErrorResponse);
                                processSalesOrderLineNote();
                            }
                        }

                        @Override
                        public void onCallSucces(String jsonData, Integer CallId) {
                            if (CallId.intValue() == REQUESTIDSOLNOTEUPDTR.intValue()) {
                                Log.d("SOLNoteUpdater", "updateSalesOrderLineNote - onCallSuccess");
                                processSalesOrderLineNote();
                            }
                        }
                    });

                    ExactApi exactApi = ExactApi.getInstance(_activity);
                    // The target line is addressed by its id inside guid'...'; the answer comes
                    // back through the listener set above, with this call id.
                    exactApi.apiCallPost("salesorder/SalesOrderLines(guid'" + sendLine.getSalesOrderLine().getId() + "')", dataToPost, REQUESTIDSOLNOTEUPDTR, false);

                    Log.d("SOLNoteUpdater", "updateSalesOrderLineNote - End");
                } catch (Exception ex) {
                    ErrorLogger.getInstance().LogException(_activity, ex);
                }
            }
        });

        thread.start();
    }

    public void removeListener(SalesOrderLineNoteUpdaterListener listener) {
        try {
            if (_listeners != null) {
                _listeners.remove(listener);
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
    }

    /**
     * Listeners are not checked for duplicates; each added entry is called once per finished run.
     */
    public void setListener(SalesOrderLineNoteUpdaterListener listener) {
        Log.d("SOLNoteUpdater", "setListener - Start");

        try {
            if (_listeners != null) {
                _listeners.add(listener);
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }

        Log.d("SOLNoteUpdater", "setListener - End");
    }

    /**
     * Returns at once; the queue is started from a new thread, but processSalesOrderLineNote moves
     * the queue handling onto the UI thread.
     */
    public void updateSalesOrderLineNotes(final ArrayList<SendLine> sendLines) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                _sendLines = sendLines;
                processSalesOrderLineNote();
            }
        });

        thread.start();
    }

    public interface SalesOrderLineNoteUpdaterListener {
        void onSucces();
    }
}
