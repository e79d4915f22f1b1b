/*
 * Holds one line of an outgoing delivery: a sales order line, the goods delivery line being filled
 * in against it, and the product, warehouse and stock data shown beside it. Setting the sales
 * order line drives the rest. It copies the ordered quantity and the line id onto the goods
 * delivery line and, for a non-empty item, asks a ProductProvider for the product, which a
 * callback then stores. The temporary delivered count lives on the sales order line, so that line
 * must be set before getDeliverdTemp, setDeliverdTemp, isValid or getCopy can work. getToDeliver
 * and isValid read these parts to give the quantity still open and whether the entered serial and
 * batch numbers are complete.
 */
package nl.jaltetor.inventorymanagementeol.entities;

import android.app.Activity;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;
import nl.jaltetor.inventorymanagementeol.providers.ProductProvider;

public class SendLine {

    /**
     * Passed to ProductProvider and ErrorLogger; copies made by getCopy share this same activity.
     */
    private Activity _activity;

    private String _defaultStorageLocationCode;
    private GoodsDeliveryLine _goodsDeliveryLine;
    /**
     * Starts as an empty list, so getItemWarehouses returns a list until a setter replaces it; the
     * setter stores the given list itself.
     */
    private ArrayList<ItemWarehouse> _itemWarehouses = new ArrayList<>();
    private Product _product;
    /**
     * Kept in fields so that the callback can unregister the same listener from the same provider
     * after its first answer.
     */
    private ProductProvider _productProvider;
    private ProductProvider.ProductProviderListener _productProviderListener;
    private SalesOrder _salesOrder;
    private SalesOrderLine _salesOrderLine;
    private Double _stockInWarehouse;
    private Warehouse _warehouse;
    private String _warehouseId;

    /**
     * The delivered quantity and stock start at 0, while the sales order line, product and
     * warehouse stay null until their setters run.
     */
    public SendLine(Activity activity, String warehouseId) {
        _activity = activity;
        setWarehouseId(warehouseId);
        setGoodsDeliveryLine(new GoodsDeliveryLine());
        getGoodsDeliveryLine().setQuantityDelivered(0.0);
        setStockInWarehouse(0.0);
    }

    /**
     * Builds a new SendLine from this one's parts; if any step throws, the error is logged and the
     * copy is returned as far as it was filled.
     */
    public SendLine getCopy() {
        SendLine copy = new SendLine(_activity, _warehouseId);

        try {
            // A new sales order line is built field by field so that the copy's temporary count,
            // reset below, does not change this line's count.
            SalesOrderLine salesOrderLineCopy = new SalesOrderLine();
            salesOrderLineCopy.setItem(this.getSalesOrderLine().getItem());
            salesOrderLineCopy.setItemCode(this.getSalesOrderLine().getItemCode());
            salesOrderLineCopy.setDescription(this.getSalesOrderLine().getDescription());
            salesOrderLineCopy.setItemDescription(this.getSalesOrderLine().getItemDescription());
            salesOrderLineCopy.setLineNumber(this.getSalesOrderLine().getLineNumber());
            salesOrderLineCopy.setId(this.getSalesOrderLine().getId());
            salesOrderLineCopy.setPurchaseOrderLineNumber(this.getSalesOrderLine().getPurchaseOrderLineNumber());
            salesOrderLineCopy.setPurchaseOrder(this.getSalesOrderLine().getPurchaseOrder());
            salesOrderLineCopy.setOrderID(this.getSalesOrderLine().getOrderID());
            salesOrderLineCopy.setLineNumber(this.getSalesOrderLine().getLineNumber());
            salesOrderLineCopy.setUnitCode(this.getSalesOrderLine().getUnitCode());
            salesOrderLineCopy.setUnitDescription(this.getSalesOrderLine().getUnitDescription());
            salesOrderLineCopy.setQuantity(this.getSalesOrderLine().getQuantity());
            salesOrderLineCopy.setQuantityDelivered(this.getSalesOrderLine().getQuantityDelivered());

            // On the copy this starts its own product lookup when the item is non-empty, and fills
            // in the ordered quantity on the copy's current goods delivery line.
            copy.setSalesOrderLine(salesOrderLineCopy);

            // A fresh goods delivery line replaces the one setSalesOrderLine just filled in; it
            // gets only the id, sales order line id, serial and batch lists and storage location
            // fields set below.
            copy.setGoodsDeliveryLine(new GoodsDeliveryLine());
            copy.getGoodsDeliveryLine().setId(this.getGoodsDeliveryLine().getId());
            copy.getGoodsDeliveryLine().setSalesOrderLineID(this.getGoodsDeliveryLine().getSalesOrderLineID());
            copy.getGoodsDeliveryLine().setSerialNumbers(this.getGoodsDeliveryLine().getSerialNumbers());
            copy.getGoodsDeliveryLine().setBatchNumbers(this.getGoodsDeliveryLine().getBatchNumbers());
            copy.getGoodsDeliveryLine().setStorageLocation(this.getGoodsDeliveryLine().getStorageLocation());
            copy.getGoodsDeliveryLine().setStorageLocationCode(this.getGoodsDeliveryLine().getStorageLocationCode());
            copy.getGoodsDeliveryLine().setStorageLocationDescription(this.getGoodsDeliveryLine().getStorageLocationDescription());

            copy.setSalesOrder(this.getSalesOrder());
            copy.setDeliverdTemp(0D);
            copy.setWarehouse(this.getWarehouse());
            copy.setDefaultStorageLocationCode(this.getDefaultStorageLocationCode());
            // If the lookup started at setSalesOrderLine answers afterwards, its first product
            // replaces this one on the copy.
            copy.setProduct(this.getProduct());
            // setItemWarehouses stores the reference, so the copy and this line share one list.
            copy.setItemWarehouses(this.getItemWarehouses());
            copy.setWarehouseId(this.getWarehouseId());
            copy.setStockInWarehouse(this.getStockInWarehouse());
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
        return copy;
    }

    public String getDefaultStorageLocationCode() {
        return _defaultStorageLocationCode;
    }

    /**
     * Reads from the sales order line, so it throws if none has been set yet.
     */
    public Double getDeliverdTemp() {
        return getSalesOrderLine().getDeliverdTemp();
    }

    public GoodsDeliveryLine getGoodsDeliveryLine() {
        return _goodsDeliveryLine;
    }

    public ArrayList<ItemWarehouse> getItemWarehouses() {
        return _itemWarehouses;
    }

    public Product getProduct() {
        return _product;
    }

    public SalesOrder getSalesOrder() {
        return _salesOrder;
    }

    public SalesOrderLine getSalesOrderLine() {
        return _salesOrderLine;
    }

    public Double getStockInWarehouse() {
        return _stockInWarehouse;
    }

    /**
     * Ordered minus delivered, for example 5 ordered and 2 delivered gives 3; a missing line or
     * quantity gives 0, and delivering more than ordered gives a negative value.
     */
    public Double getToDeliver() {
        if (_goodsDeliveryLine != null) {
            if (_goodsDeliveryLine.getQuantityDelivered() != null && _goodsDeliveryLine.getQuantityOrdered() != null) {
                return _goodsDeliveryLine.getQuantityOrdered() - _goodsDeliveryLine.getQuantityDelivered();
            } else {
                return 0D;
            }
        } else {
            return 0D;
        }
    }

    public Warehouse getWarehouse() {
        return _warehouse;
    }

    public String getWarehouseId() {
        return _warehouseId;
    }

    /**
     * Starts as true and becomes false only on a missing or empty serial number, or an empty batch
     * list or first batch number. Any exception is logged and the value so far is returned.
     */
    public Boolean isValid() {
        Boolean valid = true;
        try {
            if (this.getDeliverdTemp() > 0D && this.getProduct() != null) {
                if (this.getProduct().getIsSerialItem() == true) {
                    if (getGoodsDeliveryLine() != null && getGoodsDeliveryLine().getSerialNumbers() != null) {
                        // The loop runs while i is below the temporary count, so a count of 3
                        // needs serials at indexes 0 to 2, and a list of size 2 fails at i = 2.
                        for (int i = 0; i < this.getDeliverdTemp(); i++) {
                            if (i >= this.getGoodsDeliveryLine().getSerialNumbers().size() || this.getGoodsDeliveryLine().getSerialNumbers().get(i).getSerialNumber() == null) {
                                valid = false;
                                break;
                            }
                            if (this.getGoodsDeliveryLine().getSerialNumbers().get(i).getSerialNumber().equals("")) {
                                valid = false;
                                break;
                            }
                        }
                    }
                }
                // The batch flag is a string matched against "1". An empty list fails; otherwise
                // only the first batch entry is checked, and only "" fails; a null batch number
                // passes.
                if (this.getProduct().getIsBatchItem().equalsIgnoreCase("1")) {
                    if (getGoodsDeliveryLine() != null && getGoodsDeliveryLine().getBatchNumbers() != null) {
                        if (getGoodsDeliveryLine().getBatchNumbers().isEmpty() || getGoodsDeliveryLine().getBatchNumbers().get(0).getBatchNumber() != null
                                && getGoodsDeliveryLine().getBatchNumbers().get(0).getBatchNumber().equals("")) {
                            valid = false;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
        return valid;
    }

    public void setDefaultStorageLocationCode(String defaultStorageLocationCode) {
        this._defaultStorageLocationCode = defaultStorageLocationCode;
    }

    /**
     * Writes through to the sales order line, which must already be set.
     */
    public void setDeliverdTemp(Double deliverdTemp) {
        getSalesOrderLine().setDeliverdTemp(deliverdTemp);
    }

    public void setGoodsDeliveryLine(GoodsDeliveryLine goodsDelivery) {
        this._goodsDeliveryLine = goodsDelivery;
    }

    public void setItemWarehouses(ArrayList<ItemWarehouse> itemWarehouses) {
        this._itemWarehouses = itemWarehouses;
    }

    public void setProduct(Product product) {
        this._product = product;
    }

    public void setSalesOrder(SalesOrder salesOrder) {
        this._salesOrder = salesOrder;
    }

    /**
     * The given line must have a non-null item, since equalsIgnoreCase is called on it.
     */
    public void setSalesOrderLine(SalesOrderLine salesOrderLine) {
        this._salesOrderLine = salesOrderLine;

        // With an empty item there is no product lookup, and the goods delivery line keeps its
        // earlier ordered quantity and sales order line id.
        if (!_salesOrderLine.getItem().equalsIgnoreCase("")) {
            _productProviderListener = new ProductProvider.ProductProviderListener() {
                @Override
                public void onSucces(ArrayList<Product> products) {
                    // Only the first product in the result is kept; a null or empty result leaves
                    // the current product in place.
                    if (products != null) {
                        if (products.size() > 0) {
                            _product = products.get(0);
                        }
                    }
                    // The listener removes itself after one answer, so a later setSalesOrderLine
                    // call registers a new listener on a new provider.
                    if (_productProvider != null) {
                        _productProvider.removeListener(_productProviderListener);
                    }
                }
            };
            _productProvider = new ProductProvider(_activity);
            _productProvider.setListener(_productProviderListener);
            _productProvider.getProductById(_salesOrderLine.getItem());

            // The ordered quantity is what getToDeliver subtracts the delivered quantity from.
            getGoodsDeliveryLine().setQuantityOrdered(_salesOrderLine.getQuantity());
            getGoodsDeliveryLine().setSalesOrderLineID(_salesOrderLine.getId());
        }
    }

    public void setStockInWarehouse(Double stockInWarehouse) {
        this._stockInWarehouse = stockInWarehouse;
    }

    public void setWarehouse(Warehouse warehouse) {
        this._warehouse = warehouse;
    }

    public void setWarehouseId(String warehouseId) {
        this._warehouseId = warehouseId;
    }
}
