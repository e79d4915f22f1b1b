/*
 * Supplies Warehouse entries to a spinner from a fixed array, building a plain black TextView with
 * the warehouse description for each position. Neither view method reuses convertView, so every
 * call creates a new label. The resource id given to the constructor is passed to ArrayAdapter,
 * but these overrides do not use it.
 */
package nl.jaltetor.inventorymanagementeol.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import nl.jaltetor.inventorymanagementeol.entities.Warehouse;

public class WarehouseSpinAdapter extends ArrayAdapter<Warehouse> {

	private Context context;
	private Warehouse[] values;
	
	public WarehouseSpinAdapter(Context context, int textViewResourceId, Warehouse[] values) {
		super(context, textViewResourceId, values);
		this.context = context;
		this.values = values;		
	}
	
	@Override
	public int getCount(){
		return values.length;
	}
	
	 @Override
	 public View getDropDownView(int position, View convertView,ViewGroup parent) {
		 TextView label = new TextView(context);
		 label.setTextColor(Color.BLACK);
		 label.setText(values[position].getDescription());
		 label.setTextSize(20);
		 label.setPadding(10, 10, 10, 10);
		 return label;
	 }
	 
	 @Override
	 public Warehouse getItem(int i){
		 return values[i];
	 }
	 
	 @Override
	 public long getItemId(int position){
		 return position;
	 }
	 
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
	 	TextView label = new TextView(context);
	 	label.setTextColor(Color.BLACK);
	 	label.setText(values[position].getDescription());
	 	label.setPadding(2, 2, 2, 2);
	 	return label;
	 }
	
}
