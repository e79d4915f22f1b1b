/*
 * Binds a list of Warehouse entities to rows built from the storagelocation_listitem layout. The
 * constructor copies the given warehouses into the adapter's own list, so later changes to the
 * caller's list are not shown. getView reuses recycled rows through a view holder kept in the
 * row's tag, then fills the two labels from the item at that position. Failures in either step are
 * logged through ErrorLogger instead of being thrown.
 */
package nl.jaltetor.inventorymanagementeol.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.R;
import nl.jaltetor.inventorymanagementeol.ViewHolderStorageLocationListItem;
import nl.jaltetor.inventorymanagementeol.entities.Warehouse;

public class WarehouseListAdapter extends BaseAdapter {

	Context _context;
	Activity mActivity;
	LayoutInflater mInflater;
	/**
	 * Filled once in the constructor; getCount and getItem read from it, and each position doubles
	 * as the item id.
	 */
	ArrayList<Warehouse> _warehouses = new ArrayList<Warehouse>();
	/**
	 * Holds whichever warehouse getView bound last and is overwritten on every call.
	 */
	Warehouse _warehouse;
	
	public WarehouseListAdapter(Context context, ArrayList<Warehouse> warehouses, Activity activity) {
		_warehouses.addAll(warehouses);
		notifyDataSetChanged();
		mInflater = LayoutInflater.from(activity);
		mActivity = activity;
		_context = context;
	}
	
	
	@Override
	public int getCount() {
		return _warehouses.size();
	}

	@Override
	public Warehouse getItem(int position) {
		return _warehouses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolderStorageLocationListItem holder;
		try{
			// A new row has its child views looked up once and stored in its tag, so recycled rows
			// skip findViewById.
			if(convertView == null) {
				convertView = mInflater.inflate(R.layout.storagelocation_listitem, null);
				holder	= new	ViewHolderStorageLocationListItem();
				holder.ibWareHouse = (ImageButton) convertView.findViewById(R.id.ibWareHouse);
				holder.lblName =(TextView) convertView.findViewById(R.id.lblName);
				holder.lblDescription = (TextView) convertView.findViewById(R.id.lblDescription);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolderStorageLocationListItem) convertView.getTag(); 
			}
		}catch(Exception ex){
			ErrorLogger.getInstance().LogException(mActivity, ex);
			return convertView;
		}
		
		try{
			_warehouse = getItem(position);
			// The name label shows the warehouse description and the description label shows its
			// code.
			holder.lblName.setText(_warehouse.getDescription());
			holder.lblDescription.setText(_warehouse.getCode());
		}catch(Exception ex){
			ErrorLogger.getInstance().LogException(mActivity, ex);
		}
		
		return convertView;
	}

}
