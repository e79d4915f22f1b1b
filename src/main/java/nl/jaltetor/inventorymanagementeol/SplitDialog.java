/*
 * Lets the user pick a split quantity from 1 up to a set maximum with a seek bar and a number
 * picker that are kept in step. _currentValue holds the latest pick, and the Split button passes
 * it to the listener. setMaxValue must be called before the dialog is created, because _maxValue
 * is unboxed for both widgets. onCreate dismisses the fragment when no listener has been set.
 */
package nl.jaltetor.inventorymanagementeol;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

public class SplitDialog extends DialogFragment
{
    private SplitDialogListener _listener;
    /**
     * The upper bound for both the seek bar and the picker.
     */
    private Integer _maxValue;
    /**
     * Reset to 1 on each onCreateDialog, so Split sends 1 if the user changes nothing.
     */
    private Integer _currentValue;
    private TextView _textView;
    private NumberPicker _numberPicker;
    private SeekBar _seek;

    public interface SplitDialogListener
    {
        public void onDialogPositiveClick(Integer splitQuantity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        try
        {
            _currentValue = 1;
            builder.setTitle(R.string.split);

            // Set up the input
            LinearLayout layout = new LinearLayout(getActivity());
            layout.setOrientation(LinearLayout.VERTICAL);
            _numberPicker = new NumberPicker(getActivity());
            _seek = new SeekBar(getActivity());
            // The seek bar runs from 0 to the maximum, but a 0 is turned into 1 in the listener.
            _seek.setMax(_maxValue);
            _seek.setPadding(50, 50, 50, 50);
            _textView = new TextView(getActivity());
            // Set before the listener is attached, so no callback fires; the label text is built
            // from getProgress further down instead.
            _seek.setProgress(1);
            _seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
            {
                // Remembers the last value from onProgressChanged, so onStopTrackingTouch repeats
                // it instead of reading the bar again.
                int progress = 1;

                @Override
                public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser)
                {
                    // With a maximum of 10, dragging to 0 gives progress 1 and the label "Split
                    // 1/10".
                    progress = (progressValue == 0 ? 1 : progressValue);
                    _textView.setText(getString(R.string.split) + " " + progress + "/" + seekBar.getMax());
                    // NumberPicker.setValue does not call its change listener, so this does not
                    // echo back into the seek bar.
                    _numberPicker.setValue(progress);
                    _currentValue = progress;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar)
                {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar)
                {
                    _textView.setText(getString(R.string.split) + " " + progress + "/" + seekBar.getMax());
                    _numberPicker.setValue(progress);
                    _currentValue = progress;
                }
            });

            _textView.setText(getString(R.string.split) + " " + _seek.getProgress() + "/" + _seek.getMax());
            _textView.setTextSize(20);
            _textView.setGravity(Gravity.CENTER);
            _textView.setTypeface(null, Typeface.BOLD);
            _textView.setPadding(50, 10, 10, 10);
            _numberPicker.setPadding(10, 10, 10, 10);
            // The picker minimum of 1 matches the 0-to-1 mapping of the seek bar.
            _numberPicker.setMinValue(1);
            _numberPicker.setMaxValue(_maxValue);
            _numberPicker.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener()
            {
                @Override
                public void onValueChange(android.widget.NumberPicker numberPicker, int i, int newValue)
                {
                    // This fires onProgressChanged, which sets the picker to the value it already
                    // has and writes the same value to _currentValue, updating the label.
                    _seek.setProgress(newValue);
                    _currentValue = newValue;
                }
            });

            layout.addView(_seek);
            layout.addView(_textView);
            layout.addView(_numberPicker);
            builder.setView(layout);

            // Buttons
            builder.setPositiveButton(R.string.split, new DialogInterface.OnClickListener()
            {
                // Sends whichever widget was changed last, through the shared _currentValue.
                public void onClick(DialogInterface dialog, int id)
                {
                    if (_listener != null)
                        _listener.onDialogPositiveClick(_currentValue);
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
            {
                // Cancel does nothing beyond the button's default dismissal, so the listener is
                // not called.
                public void onClick(DialogInterface dialog, int id)
                {
                }
            });
        }
        catch (Exception ex)
        {
            // After a failure, the dialog is still built from whatever the builder had received up
            // to that point.
            ErrorLogger.getInstance().LogException(getActivity(), ex);
        }

        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Re-created by the system after its screen was rebuilt: the line to split is gone.
        if (_listener == null)
        {
            // With showsDialog off, no dialog is built for this fragment, and dismiss removes the
            // fragment.
            setShowsDialog(false);
            dismiss();
        }
    }

    /**
     * Must be set before the dialog is created; a null value makes the unboxing in onCreateDialog
     * throw.
     */
    public void setMaxValue(Integer maxValue)
    {
        _maxValue = maxValue;
    }

    /**
     * Must be set before onCreate, or the fragment dismisses itself there.
     */
    public void setSplitDialogListener(SplitDialogListener listener)
    {
        _listener = listener;
    }
}
