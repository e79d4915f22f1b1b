/*
 * Binds ItemWarehouse records to product_listitem rows and shows each product with its warehouse
 * and stock. Stock below zero is drawn in red. The adapter works from its own copy of the list it
 * is given. getView reuses recycled rows through a ViewHolderProductListItem tag and fills the
 * name, location and stock labels on every call. It keeps the default colours of the amount label
 * so that rows can switch back from red. Exceptions are logged through ErrorLogger and the view is
 * returned anyway.
 */
package nl.jaltetor.inventorymanagementeol.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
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

public class ProductsOnLocationListAdapter extends BaseAdapter 
{
	ArrayList<ItemWarehouse> mProducts = new ArrayList<ItemWarehouse>();
	LayoutInflater mInflater;
	Activity mActivity;
	ItemWarehouse mProductsOnLocation;
	/**
	 * These colours are taken from a freshly inflated amount label and stand for the normal,
	 * non-negative look.
	 */
	private ColorStateList mDefaultAmountColors;
	
	public ProductsOnLocationListAdapter(Context context, ArrayList<ItemWarehouse> products, Activity _activity)
	{
		mProducts.addAll(products);
		this.notifyDataSetChanged();
		mInflater = LayoutInflater.from(_activity);
		this.mActivity = _activity;
	}

	@Override
	public int getCount() 
	{
		return mProducts.size();
	}

	@Override
	public ItemWarehouse getItem(int index) 
	{
		return mProducts.get(index);
	}

	@Override
	public long getItemId(int id) 
	{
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
				// This is read before any red colour is applied, so it holds the layout's own
				// colours. It is captured again whenever a new row is inflated.
				mDefaultAmountColors = holder.lblAmount.getTextColors();
				holder.lblAction = (TextView) _view.findViewById(R.id.lblAction);
				_view.setTag(holder);
			}
			else
			{
				holder = (ViewHolderProductListItem) _view.getTag();
			}

			this.mProductsOnLocation  = getItem(_index);

			holder.lblProductName.setText(mProductsOnLocation.getItemDescription());
			// In this adapter lblSelectedAmount holds the warehouse description rather than a
			// quantity.
			holder.lblSelectedAmount.setText(mProductsOnLocation.getWarehouseDescription());
			
			// If the stock is null the label is set to this empty string, and the colour check
			// below then uses the default colours.
			String _stock = "";
			if(mProductsOnLocation.getCurrentStock() != null)
			{
				_stock = Utility.removeFromEnd(mProductsOnLocation.getCurrentStock().toString(), ".0");
				_stock = _stock + " " + mProductsOnLocation.getItemUnitDescription();
			}
			holder.lblAmount.setText(_stock);
			
			// Negative stock is shown in red
			if(mProductsOnLocation.getCurrentStock() != null && mProductsOnLocation.getCurrentStock() < 0.0)
			{
				holder.lblAmount.setTextColor(Color.RED);
			}
			else
			{
				// A recycled row may still be red from an earlier negative item, so the default
				// colours have to be set again explicitly.
				holder.lblAmount.setTextColor(mDefaultAmountColors);
			}
		}
		catch(Exception _e)
		{
			ErrorLogger.getInstance().LogException(mActivity, _e);
		}
		
		return _view;
	}

}
