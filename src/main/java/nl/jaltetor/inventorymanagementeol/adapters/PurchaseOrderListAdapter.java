/*
 * Shows purchase orders in an Android list view, reusing the product list row layout and its view
 * holder. The constructor copies the given orders into the adapter's own list. getView then fills
 * each new or recycled row with three lines: order date and supplier, receipt status and
 * description, and order number and reference. Any exception while filling a row is handed to the
 * error logger, and the row view is returned anyway.
 */
package nl.jaltetor.inventorymanagementeol.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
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
import nl.jaltetor.inventorymanagementeol.entities.PurchaseOrder;

public class PurchaseOrderListAdapter extends BaseAdapter {
    LayoutInflater mInflater;
    Activity mActivity;

    /**
     * A separate list filled from the caller's list, so adding to or removing from the caller's
     * list later does not change what is shown.
     */
    ArrayList<PurchaseOrder> _purchaseOrders;
    /**
     * Set to the order of the row being built in the most recent getView call.
     */
    PurchaseOrder _purchaseOrder;

    public PurchaseOrderListAdapter(Context context, ArrayList<PurchaseOrder> purchaseOrders, Activity activity) {

        Log.d("PurchaseOrderListAdaptr", "PurchaseOrderListAdapter - Thread: " + Thread.currentThread().getId() + " - Start Constructor");
        _purchaseOrders = new ArrayList<PurchaseOrder>();
        _purchaseOrders.addAll(purchaseOrders);
        this.notifyDataSetChanged();

        mInflater = LayoutInflater.from(activity);
        mActivity = activity;
        Log.d("PurchaseOrderListAdaptr", "PurchaseOrderListAdapter - Thread: " + Thread.currentThread().getId() + " - End Constructor");
    }

    @Override
    public int getCount() {
        return _purchaseOrders.size();
    }

    @Override
    public PurchaseOrder getItem(int position) {
        return _purchaseOrders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever orders are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolderProductListItem viewHolder;

        try {
            // Only freshly inflated rows look up their child views, and they store the holder as
            // the tag. Recycled rows read the holder back from that tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.product_listitem, null);

                viewHolder = new ViewHolderProductListItem();
                viewHolder.imgBullit = (ImageView) convertView.findViewById(R.id.imgBullit);

                viewHolder.lblProductName = (TextView) convertView.findViewById(R.id.lblProductName);
                viewHolder.lblSelectedAmount = (TextView) convertView.findViewById(R.id.lblSelectedAmount);
                viewHolder.lblAmount = (TextView) convertView.findViewById(R.id.lblAmount);
                viewHolder.lblAction = (TextView) convertView.findViewById(R.id.lblAction);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderProductListItem) convertView.getTag();
            }

            _purchaseOrder = getItem(position);

            String name = "";

            // Keeps the first ten characters of the date. A shorter date string throws, and the
            // catch below logs it. With a date but no supplier, the text ends in " - ".
            if (_purchaseOrder.getOrderDate() != null)
                name = _purchaseOrder.getOrderDate().substring(0, 10) + " - ";

            if (_purchaseOrder.getSupplierName() != null)
                name += _purchaseOrder.getSupplierName();

            Log.d("PurchaseOrderListAdaptr", name);

            viewHolder.lblProductName.setText(name);


            String selectedAmount = "";

            // Receipt status: 10 = open, 20 = partially received
            if (_purchaseOrder.getReceiptStatus() == 10)
                selectedAmount = mActivity.getString(R.string.open);
            if (_purchaseOrder.getReceiptStatus() == 20)
                selectedAmount = mActivity.getString(R.string.partial);
            // Status 20 with description "D" gives the partial text + " - D". Any other status
            // with "D" gives just "D".
            if (selectedAmount.equalsIgnoreCase("") && _purchaseOrder.getDescription() != null)
                selectedAmount = _purchaseOrder.getDescription();
            else if (!selectedAmount.equalsIgnoreCase("") && _purchaseOrder.getDescription() != null)
                selectedAmount += " - " + _purchaseOrder.getDescription();

            viewHolder.lblSelectedAmount.setText(selectedAmount);


            String orderNr = "";

            if (_purchaseOrder.getOrderNumber() != null)
                orderNr = mActivity.getString(R.string.purchaseorder) + ": " + _purchaseOrder.getOrderNumber();
            // Without an order number, the reference appears alone, with no label in front.
            if (_purchaseOrder.getYourRef() != null) {
                if (orderNr.isEmpty())
                    orderNr = _purchaseOrder.getYourRef();
                else
                    orderNr += " - " + _purchaseOrder.getYourRef();
            }

            // The order-number line goes into the amount label of the shared row layout.
            viewHolder.lblAmount.setText(orderNr);
        }
        catch (Exception e) {
            ErrorLogger.getInstance().LogException(mActivity, e);
        }

        // Returned even after an exception, so the row may still show a recycled row's old text,
        // or be null if inflating failed.
        return convertView;
    }

}
