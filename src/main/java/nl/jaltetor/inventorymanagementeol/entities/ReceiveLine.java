/*
 * Pairs one purchase order line with the goods receipt line being filled in for it, plus the
 * product, warehouse, purchase order and default storage location. The received amount is held on
 * the goods receipt line: the constructor sets it to 0.0, and getReceivedTemp and setReceivedTemp
 * read and write it there. Setting a purchase order line whose item is non-empty also copies its
 * ordered quantity and id onto the receipt line. getToReceive works out the open quantity, isValid
 * checks serial and batch entries against the received amount, and getCopy builds a fresh line for
 * the same order line. Exceptions in getCopy and isValid are logged through ErrorLogger with the
 * activity rather than rethrown.
 */
package nl.jaltetor.inventorymanagementeol.entities;

import android.app.Activity;

import java.util.ArrayList;

import nl.jaltetor.inventorymanagementeol.ErrorLogger;

public class ReceiveLine {

    /**
     * Read only as the context handed to ErrorLogger and as the constructor argument for copies
     * made by getCopy.
     */
    private Activity _activity;
    private String _defaultStorageLocation;
    /**
     * Holds the received quantity itself. Replacing this object through setGoodsReceiptLine
     * therefore also replaces the value getReceivedTemp returns.
     */
    private GoodsReceiptLine _goodsReceiptLine;
    private Product _product;
    private PurchaseOrder _purchaseOrder;
    private PurchaseOrderLine _purchaseOrderLine;
    private Warehouse _warehouse;
    /**
     * Read only when it is passed unchanged into the constructor of each copy.
     */
    private String _warehouseId;

    /**
     * Starting the received quantity at 0.0 rather than null lets isValid compare it with zero on
     * a fresh line without an unboxing exception.
     */
    public ReceiveLine(Activity act, String warehouseId) {
        _activity = act;
        _warehouseId = warehouseId;

        this.setGoodsReceiptLine(new GoodsReceiptLine());
        this.getGoodsReceiptLine().setQuantityReceived(0.0);
    }

    /**
     * The copy has zero received and no serial numbers. Its product, warehouse, purchase order and
     * default storage location are the same objects as on this line, because those setters only
     * store the reference. If this line has no purchase order line, the first getter throws, the
     * error is logged, and the copy is returned holding only what its constructor set.
     */
    public ReceiveLine getCopy() {
        ReceiveLine rl = new ReceiveLine(_activity, _warehouseId);

        try {
            // The order line values are copied field by field into a new PurchaseOrderLine, so the
            // copy does not hold this line's order line object.
            PurchaseOrderLine pol = new PurchaseOrderLine();
            pol.setItem(this.getPurchaseOrderLine().getItem());
            pol.setItemCode(this.getPurchaseOrderLine().getItemCode());
            pol.setDescription(this.getPurchaseOrderLine().getDescription());
            pol.setItemDescription(this.getPurchaseOrderLine().getItemDescription());
            pol.setLineNumber(this.getPurchaseOrderLine().getLineNumber());
            pol.setId(this.getPurchaseOrderLine().getId());

            pol.setSalesOrderLineNumber(this.getPurchaseOrderLine().getSalesOrderLineNumber());
            pol.setSalesOrder(this.getPurchaseOrderLine().getSalesOrder());
            pol.setPurchaseOrderID(this.getPurchaseOrderLine().getPurchaseOrderID());
            pol.setLineNumber(this.getPurchaseOrderLine().getLineNumber());
            pol.setUnit(this.getPurchaseOrderLine().getUnit());
            pol.setUnitDescription(this.getPurchaseOrderLine().getUnitDescription());
            pol.setQuantity(this.getPurchaseOrderLine().getQuantity());
            pol.setReceivedQuantity(this.getPurchaseOrderLine().getReceivedQuantity());
            // This writes the ordered quantity and line id onto the receipt line made by the
            // copy's constructor. The next step replaces that receipt line, and the ids are then
            // taken from this line's receipt line instead.
            rl.setPurchaseOrderLine(pol);

            rl.setGoodsReceiptLine(new GoodsReceiptLine());

            rl.getGoodsReceiptLine().setPurchaseOrderID(this.getGoodsReceiptLine().getPurchaseOrderID());
            rl.getGoodsReceiptLine().setPurchaseOrderLineID(this.getGoodsReceiptLine().getPurchaseOrderLineID());
            // Serial numbers start as a new empty list. Once the copy's received amount is set
            // above zero, it fails isValid for a serial item until serials are added.
            rl.getGoodsReceiptLine().setSerialNumbers(new ArrayList<SerialNumber>());
            rl.getGoodsReceiptLine().setBatchNumbers(this.getGoodsReceiptLine().getBatchNumbers());

            rl.getGoodsReceiptLine().setLocation(this.getGoodsReceiptLine().getLocation());
            rl.getGoodsReceiptLine().setLocationCode(this.getGoodsReceiptLine().getLocationCode());
            rl.getGoodsReceiptLine().setLocationDescription(this.getGoodsReceiptLine().getLocationDescription());

            rl.setWarehouse(this.getWarehouse());

            rl.setProduct(this.getProduct());
            rl.setDefaultStorageLocation(this.getDefaultStorageLocation());
            rl.setPurchaseOrder(this.getPurchaseOrder());

            rl.setReceivedTemp(0.0);

        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }

        return rl;
    }

    public String getDefaultStorageLocation() {
        return _defaultStorageLocation;
    }

    public GoodsReceiptLine getGoodsReceiptLine() {
        return _goodsReceiptLine;
    }

    public Product getProduct() {
        return _product;
    }

    public PurchaseOrder getPurchaseOrder() {
        return _purchaseOrder;
    }

    public PurchaseOrderLine getPurchaseOrderLine() {
        return _purchaseOrderLine;
    }

    /**
     * Reads straight from the receipt line, so it throws if that line has been set to null.
     */
    public Double getReceivedTemp() {
        return this.getGoodsReceiptLine().getQuantityReceived();
    }

    /**
     * The open quantity is ordered minus already received: 10 ordered and 4 received gives 6.0.
     * Over-receipt gives a negative value, such as 10 and 12 giving -2.0. A missing order line, or
     * a null in either quantity, yields 0.0.
     */
    public Double getToReceive() {
        if (this._purchaseOrderLine != null) {
            if (this._purchaseOrderLine.getReceivedQuantity() != null && this._purchaseOrderLine.getQuantity() != null) {
                return this._purchaseOrderLine.getQuantity() - this._purchaseOrderLine.getReceivedQuantity();
            } else {
                return 0.0;
            }
        } else {
            return 0.0;
        }

    }

    public Warehouse getWarehouse() {
        return _warehouse;
    }

    /**
     * Starts true, and checks run only when something is received and a product is set. A serial
     * list shorter than the received amount, or an empty batch list, is invalid. Any exception,
     * such as a null received quantity, is logged and returns the value held so far.
     */
    public Boolean isValid() {
        Boolean isValid = true;

        try {
            if (this.getReceivedTemp() > 0 && this.getProduct() != null) {
                if (this.getProduct().getIsSerialItem() && this.getGoodsReceiptLine() != null && this.getGoodsReceiptLine().getSerialNumbers() != null) {
                    // The loop runs while i is below the received amount, so a fractional amount
                    // rounds up. For example, 2.5 received needs serial entries at indexes 0, 1
                    // and 2.
                    for (int i = 0; i < this.getReceivedTemp(); i++) {
                        // An index past the end of the list counts as a missing serial and ends
                        // the loop before get() could throw.
                        if (i >= this.getGoodsReceiptLine().getSerialNumbers().size() || this.getGoodsReceiptLine().getSerialNumbers().get(i).getSerialNumber() == null) {
                            isValid = false;
                            break;
                        } else if (this.getGoodsReceiptLine().getSerialNumbers().get(i).getSerialNumber().equals("")) {
                            isValid = false;
                            break;
                        }
                    }
                }

                // An empty batch list fails; otherwise only the first batch entry is checked.
                if (this.getProduct().getIsBatchItemBool() && this.getGoodsReceiptLine() != null && this.getGoodsReceiptLine().getBatchNumbers() != null && (this.getGoodsReceiptLine().getBatchNumbers().isEmpty() || this.getGoodsReceiptLine().getBatchNumbers().get(0).getBatchNumber().equals(""))) {
                    isValid = false;
                }
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().LogException(_activity, ex);
        }
        return isValid;
    }

    public void setDefaultStorageLocation(String defaultStorageLocation) {
        _defaultStorageLocation = defaultStorageLocation;
    }

    public void setGoodsReceiptLine(GoodsReceiptLine goodsReceiptLine) {
        _goodsReceiptLine = goodsReceiptLine;
    }

    public void setProduct(Product product) {
        _product = product;
    }

    public void setPurchaseOrder(PurchaseOrder purchaseOrder) {
        _purchaseOrder = purchaseOrder;
    }

    /**
     * The field is stored before the check, so a null argument or a null item throws after the
     * assignment. The ordered quantity and line id are copied only when the item is non-empty, and
     * the receipt line must already exist.
     */
    public void setPurchaseOrderLine(PurchaseOrderLine purchaseOrderLine) {
        _purchaseOrderLine = purchaseOrderLine;

        if (!_purchaseOrderLine.getItem().equalsIgnoreCase("")) {
            this.getGoodsReceiptLine().setQuantityOrdered(purchaseOrderLine.getQuantity());
            this.getGoodsReceiptLine().setPurchaseOrderLineID(purchaseOrderLine.getId());
        }
    }

    /**
     * Writes the receipt line's quantity received, the same value getReceivedTemp returns.
     */
    public void setReceivedTemp(Double receivedTemp) {
        this.getGoodsReceiptLine().setQuantityReceived(receivedTemp);
    }

    public void setWarehouse(Warehouse warehouse) {
        _warehouse = warehouse;
    }
}
