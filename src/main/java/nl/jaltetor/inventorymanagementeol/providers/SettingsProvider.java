/*
 * Reads and writes app settings in one private SharedPreferences file whose name comes from the
 * preferences_name string resource. One shared instance is handed out by getInstance, which also
 * stores the given activity in a static field. Every getter and setter opens the preferences
 * through that stored activity, so all callers work against the activity passed most recently.
 * Strings, booleans and longs are stored directly, while a string list is first turned into one
 * string by ObjectSerializer.
 */
package nl.jaltetor.inventorymanagementeol.providers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.ObjectSerializer;
import nl.jaltetor.inventorymanagementeol.R;

public class SettingsProvider {
    private static SettingsProvider _instance;
    private static Activity _activity;
    private static Object mutex = new Object();

    private SettingsProvider() {

    }

    /**
     * Returns the one shared instance, creating it under the mutex if none exists yet. Whichever
     * branch runs, the final assignment replaces the stored activity with the argument, so a later
     * call from another screen changes the context used by every holder of the instance.
     */
    public static SettingsProvider getInstance(Activity activity) {
        SettingsProvider instance = _instance;
        if (_instance == null) {
            synchronized (mutex) {
                instance = _instance;
                if (instance == null) {
                    _instance = instance = new SettingsProvider();
                }
                else {
                    _activity = activity;
                }
            }
        }
        _activity = activity;
        return _instance;
    }

    /**
     * Any exception while reading is logged and null is returned, which is the same value as for a
     * code that was never set.
     */
    public String getCompanyCode() {
        String ret = null;
        try {
            ret = getSettingString("companyCode");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
        return ret;
    }

    public Boolean getSettingBool(String key, Boolean defaultValue) {
        SharedPreferences settings = _activity.getSharedPreferences(_activity.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        return settings.getBoolean(key, defaultValue);
    }

    /**
     * Returns 0 for a key that has never been stored, so in the providers' freshness checks an
     * unset timestamp or interval adds nothing to the sum.
     */
    public Long getSettingLong(String key) {
        SharedPreferences settings = _activity.getSharedPreferences(_activity.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        return settings.getLong(key, 0);
    }

    /**
     * Returns null when the key is absent; UnitProvider uses this to tell a missing unit entry
     * from a stored one.
     */
    public String getSettingString(String key) {
        SharedPreferences settings = _activity.getSharedPreferences(_activity.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        return settings.getString(key, null);
    }

    public String getSettingStringWithDefault(String key, String defaultValue) {
        SharedPreferences settings = _activity.getSharedPreferences(_activity.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }

    /**
     * True whenever the key exists, whatever type of value was stored under it.
     */
    public Boolean isSet(String key) {
        SharedPreferences settings = _activity.getSharedPreferences(_activity.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        return settings.contains(key);
    }

    public void setCompanyCode(String companyCode) {
        setSetting("companyCode", companyCode);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background.
     * Failures are logged rather than thrown, so the caller gets no signal that a write failed.
     */
    public void setSetting(String key, String value) {
        try {
            SharedPreferences settings = _activity.getSharedPreferences(_activity.getString(R.string.preferences_name), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(key, value);
            editor.apply();
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    public void setSettingBool(String key, Boolean value) {
        try {
            SharedPreferences settings = _activity.getSharedPreferences(_activity.getString(R.string.preferences_name), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(key, value);
            editor.apply();
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * A null value fails when it is unboxed for putLong; the catch logs it and nothing is stored.
     */
    public void setSettingLong(String key, Long value) {
        try {
            SharedPreferences settings = _activity.getSharedPreferences(_activity.getString(R.string.preferences_name), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putLong(key, value);
            editor.apply();
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }

    /**
     * The whole list is stored as a single serialized string under the key, so it has to be read
     * back with getSettingString and then deserialized.
     */
    public void setStringArray(String key, ArrayList<String> values) {
        try {
            SharedPreferences settings = _activity.getSharedPreferences(_activity.getString(R.string.preferences_name), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(key, ObjectSerializer.serialize(values));
            editor.apply();
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }
}
