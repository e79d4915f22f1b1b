/*
 * Shows sales orders in a list, one row per order, reusing the product list item layout and its
 * holder. getView builds three text lines for each order. The first is the order date cut to its
 * first ten characters, joined with the delivery name. The second is a status text joined with the
 * description, and the third is the order number with its label joined with the your-ref value.
 * Missing parts are left out together with their " - " separator.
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
import nl.jaltetor.inventorymanagementeol.ViewHolderProductListItem;
import nl.jaltetor.inventorymanagementeol.entities.SalesOrder;

public class SalesOrderListAdapter extends BaseAdapter {
    Activity _activity;
    ArrayList<SalesOrder> _salesOrders = new ArrayList<>();
    LayoutInflater mInflater;
    SalesOrder _salesOrder;

    /**
     * Copies the orders into the adapter's own list, so later additions to or removals from the
     * caller's list are not seen.
     */
    public SalesOrderListAdapter(Context ctx, ArrayList<SalesOrder> orders, Activity activity) {
        _salesOrders.addAll(orders);
        notifyDataSetChanged();

        mInflater = LayoutInflater.from(activity);
        _activity = activity;
    }

    @Override
    public int getCount() {
        return _salesOrders.size();
    }

    @Override
    public SalesOrder getItem(int position) {
        return _salesOrders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemListView = convertView;

        try {
            // Child views are looked up only for a new row and kept in its tag for reuse.
            if (itemListView == null) {
                itemListView = mInflater.inflate(
                        R.layout.product_listitem, null);

                ViewHolderProductListItem viewHolder = new ViewHolderProductListItem();
                viewHolder.imgBullit = (ImageView) itemListView.findViewById(R.id.imgBullit);
                viewHolder.lblProductName = (TextView) itemListView.findViewById(R.id.lblProductName);
                viewHolder.lblSelectedAmount = (TextView) itemListView.findViewById(R.id.lblSelectedAmount);
                viewHolder.lblAmount = (TextView) itemListView.findViewById(R.id.lblAmount);
                viewHolder.lblAction = (TextView) itemListView.findViewById(R.id.lblAction);

                itemListView.setTag(viewHolder);
            }

            ViewHolderProductListItem holder = (ViewHolderProductListItem) itemListView.getTag();

            //bind data
            _salesOrder = getItem(position);

            String date = "";

            // A date string shorter than ten characters makes substring throw; the catch logs it,
            // and the labels below are not set for this binding.
            if(_salesOrder.getOrderDate() != null){
                date = _salesOrder.getOrderDate().substring(0,10);
            }

            // With no date, the delivery name stands alone.
            if(!date.isEmpty()){
                date =  date + " - " + _salesOrder.getDeliverToName();
            }else{
                date = _salesOrder.getDeliverToName();
            }

            holder.lblProductName.setText(date);

            String reference = "";

            // Status 12 shows the open text and status 20 the partial text; any other status shows
            // none.
            if(_salesOrder.getDeliveryStatus() == 12)
                reference = _activity.getString(R.string.open);

            if(_salesOrder.getDeliveryStatus() == 20)
                reference = _activity.getString(R.string.partial);

            // The description is used alone, appended after " - ", or left out when null. For
            // example, a partial order with a description shows the partial text, a dash and the
            // description.
            if(reference.equalsIgnoreCase("") && _salesOrder.getDescription() != null){
                reference = _salesOrder.getDescription();
            }else{
                if(!reference.equalsIgnoreCase("") && _salesOrder.getDescription() != null){
                    reference = reference + " - " +_salesOrder.getDescription();
                }
            }

            holder.lblSelectedAmount.setText(reference);

            reference = "";

            // The your-ref value follows the order number after " - ", or stands alone when there
            // is no order number.
            if(_salesOrder.getOrderNumber() != null) {
                reference = _activity.getString(R.string.salesorder) + ": " +  _salesOrder.getOrderNumber();
            }

            if(_salesOrder.getYourRef() != null){
                if(reference.isEmpty())
                    reference = _salesOrder.getYourRef();
                else
                    reference = reference + " - " + _salesOrder.getYourRef();
            }

            holder.lblAmount.setText(reference);

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }

        return itemListView;
    }
}
