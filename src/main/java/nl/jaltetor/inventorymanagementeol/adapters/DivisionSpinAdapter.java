/*
 * Spinner adapter over a fixed array of Division objects that shows each division's description in
 * black text. Both the closed view and every drop-down row are new TextViews built on each call,
 * with convertView not reused.
 */
package nl.jaltetor.inventorymanagementeol.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import nl.jaltetor.inventorymanagementeol.entities.Division;

public class DivisionSpinAdapter extends ArrayAdapter<Division> {

	private Context context;
	private Division[] values;

	public DivisionSpinAdapter(Context context, int textViewResourceId,
							   Division[] values) {
		super(context, textViewResourceId, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public int getCount() {
		return values.length;
	}

	/**
	 * Drop-down rows use text size 20 and 10-pixel padding on every side.
	 */
	@Override
	public View getDropDownView(int position, View convertView,
			ViewGroup parent) {
		TextView label = new TextView(this.context);
		label.setTextColor(Color.BLACK);
		label.setText(values[position].getDescription());

		label.setTextSize(20);
		label.setPadding(10, 10, 10, 10);
		return label;
	}

	@Override
	public Division getItem(int position) {
		return values[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The closed spinner keeps the default text size and only 2-pixel padding, so it is more
	 * compact than the drop-down rows.
	 */
	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		TextView label = new TextView(this.context);
		label.setTextColor(Color.BLACK);
		label.setText(values[position].getDescription());
		label.setPadding(2, 2, 2, 2);
		return label;
	}
}
