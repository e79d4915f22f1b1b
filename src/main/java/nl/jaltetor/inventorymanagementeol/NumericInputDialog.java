package nl.jaltetor.inventorymanagementeol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;

/**
 * Asks for one number in an AlertDialog with a number field. Whole numbers only unless fractional
 * is set; the number is kept between the minimum and maximum, and OK hands it to the listener.
 */
public class NumericInputDialog {
    private static final String TAG = "NumericInputDialog";

    /**
     * Implemented by the caller to receive the number once the user presses OK.
     */
    public interface NumericDialogListener {
        void onDialogPositiveClick(Double value);
    }

    private Activity _activity;
    private NumericDialogListener _listener;
    private Boolean _fractional = false;
    private Double _initialNumber;
    private Double _minNumber;
    private Double _maxNumber;

    public NumericInputDialog(Activity activity) {
        _activity = activity;
    }

    /**
     * Null counts as false: whole numbers only.
     */
    public NumericInputDialog setFractional(Boolean fractional) {
        _fractional = fractional != null && fractional;
        return this;
    }

    public NumericInputDialog setInitialNumber(Double initialNumber) {
        _initialNumber = initialNumber;
        return this;
    }

    /**
     * Null means no lower limit.
     */
    public NumericInputDialog setMinNumber(Double minNumber) {
        _minNumber = minNumber;
        return this;
    }

    /**
     * Null means no upper limit.
     */
    public NumericInputDialog setMaxNumber(Double maxNumber) {
        _maxNumber = maxNumber;
        return this;
    }

    public void setNumericInputDialogListener(NumericDialogListener listener) {
        _listener = listener;
    }

    public void show() {
        try {
            Log.d(TAG, "show - Start");
            final EditText edtNumber = new EditText(_activity);
            if (_fractional) {
                edtNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else {
                edtNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            if (_initialNumber != null) {
                // A whole number is shown without ".0".
                if (_initialNumber == Math.rint(_initialNumber)) {
                    edtNumber.setText(String.valueOf(_initialNumber.longValue()));
                } else {
                    edtNumber.setText(_initialNumber.toString());
                }
                edtNumber.setSelection(edtNumber.getText().length());
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
            builder.setView(edtNumber);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Some keyboards type a comma as the decimal separator.
                        String text = edtNumber.getText().toString().trim().replace(',', '.');
                        // An empty field gives no number, so the listener is not called.
                        if (text.length() == 0) {
                            return;
                        }
                        Double value = Double.parseDouble(text);
                        // A fraction where only whole numbers are allowed is rounded.
                        if (!_fractional) {
                            value = (double) Math.round(value);
                        }
                        // The minimum is applied last, so it wins if the maximum lies below it.
                        if (_maxNumber != null && value > _maxNumber) {
                            value = _maxNumber;
                        }
                        if (_minNumber != null && value < _minNumber) {
                            value = _minNumber;
                        }
                        Log.d(TAG, "onDialogPositiveClick: " + value);
                        if (_listener != null) {
                            _listener.onDialogPositiveClick(value);
                        }
                    } catch (Exception e) {
                        ErrorLogger.getInstance().LogException(_activity, e);
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
            Log.d(TAG, "show - End");
        } catch (Exception e) {
            ErrorLogger.getInstance().LogException(_activity, e);
        }
    }
}
