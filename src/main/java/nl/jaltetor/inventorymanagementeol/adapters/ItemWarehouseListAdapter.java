/*
 * Shows a list of ItemWarehouse records, each row giving the item description, its current stock
 * with the unit, and the warehouse description. The constructor copies the given records into the
 * adapter's own list, which getCount and getItem then read. getView inflates product_listitem only
 * when no recycled row is passed in, and stores the row's views in a ViewHolderProductListItem tag
 * so later calls skip findViewById. Any exception while binding goes to ErrorLogger along with the
 * activity, and the view is still returned.
 */
package nl.jaltetor.inventorymanagementeol.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.R;
import nl.jaltetor.inventorymanagementeol.Utility;
import nl.jaltetor.inventorymanagementeol.ViewHolderProductListItem;
import nl.jaltetor.inventorymanagementeol.entities.ItemWarehouse;

public class ItemWarehouseListAdapter extends BaseAdapter 
{
	/**
	 * This is a separate copy, so later changes to the caller's list do not show up in the
	 * adapter.
	 */
	ArrayList<ItemWarehouse> _itemWarehouses = new ArrayList<ItemWarehouse>();
	ItemWarehouse _itemWarehouse;
	LayoutInflater mInflater;
	Activity mActivity;

	public ItemWarehouseListAdapter(Context context, ArrayList<ItemWarehouse> itemWarehouses, Activity _activity)
	{
		_itemWarehouses.addAll(itemWarehouses);
		this.notifyDataSetChanged();
		mInflater = LayoutInflater.from(_activity);
		this.mActivity = _activity;
	}

	@Override
	public int getCount() 
	{
		return _itemWarehouses.size();
	}

	@Override
	public ItemWarehouse getItem(int index) 
	{
		return _itemWarehouses.get(index);
	}

	@Override
	public long getItemId(int id) 
	{
		// The row position doubles as its id.
		return id;
	}

	@Override
	public View getView(final int _index, View _view, ViewGroup _parent) 
	{		
		ViewHolderProductListItem holder;
		
		try
		{
			if (_view == null)
			{
				_view = mInflater.inflate(R.layout.product_listitem, null);
				holder = new ViewHolderProductListItem();
				
				holder.imgBullit = (ImageView) _view.findViewById(R.id.imgBullit);
				holder.lblProductName = (TextView) _view.findViewById(R.id.lblProductName);
				holder.lblSelectedAmount = (TextView) _view.findViewById(R.id.lblSelectedAmount);
				holder.lblAmount = (TextView) _view.findViewById(R.id.lblAmount);
				holder.lblAction = (TextView) _view.findViewById(R.id.lblAction);
				// The tag is what lets the recycled branch below get the same labels back without
				// looking them up again.
				_view.setTag(holder);
			}
			else
			{
				holder = (ViewHolderProductListItem) _view.getTag();
			}

			// This field only holds the most recently bound record and is overwritten on every
			// call.
			this._itemWarehouse  = getItem(_index);

			String _productName = "";
			
			if(_itemWarehouse.getItemDescription() != null)
			{
				_productName = _itemWarehouse.getItemDescription();
			}

			holder.lblProductName.setText(_productName);
			
			String _selectedAmount = "";
			
			if(_itemWarehouse.getCurrentStock() != null)
			{
				// For example, a stock of 12.0 is converted with toString and passed to
				// Utility.removeFromEnd together with ".0". The unit description is then appended
				// after a space.
				String _amount = Utility.removeFromEnd(_itemWarehouse.getCurrentStock().toString(), ".0");
				String _productUnit = _itemWarehouse.getItemUnitDescription();
				
				_selectedAmount = _amount + " " + _productUnit;
			}
			
			holder.lblSelectedAmount.setText(_selectedAmount);
			
			String _location = "";
			
			if(_itemWarehouse.getWarehouseDescription() != null)
			{
				_location = _itemWarehouse.getWarehouseDescription();
				// On this layout lblAmount shows the warehouse location, not a quantity.
				holder.lblAmount.setText(_location);
			}
			else
			{
				// Writing the empty string clears text that a recycled row may still hold from an
				// earlier record.
				holder.lblAmount.setText(_location);
			}	
		}
		catch(Exception _e)
		{
			ErrorLogger.getInstance().LogException(mActivity, _e);
		}
		
		return _view;
	}
}
