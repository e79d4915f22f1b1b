/*
 * Turns an existing sales order line into a delivered-line object by copying every inherited
 * field, and lets a list of goods delivery lines be attached afterwards. The copy constructor
 * reads each value through the source's camel-case getters and stores it through the inherited
 * setters. The list is the only state this class adds.
 */
package nl.jaltetor.inventorymanagementeol.entities;

import java.util.ArrayList;

public class SalesOrderLineDelivered extends SalesOrderLine {

    /**
     * Starts null and is filled only by setGoodsDeliveryLines. That setter stores the caller's
     * list object itself, so later changes the caller makes to that list are visible here.
     */
    private ArrayList<GoodsDeliveryLine> _goodsDeliveryLines;

    /**
     * The implicit no-argument super constructor runs first and leaves all inherited fields null
     * before the copying below. A null line throws NullPointerException at the first getter call.
     * The copied values are immutable String, Double and Integer objects, so later setter calls on
     * either line do not affect the other.
     */
    public SalesOrderLineDelivered(SalesOrderLine line) {
        // Setters are needed because the parent's fields are private. If the source is itself a
        // SalesOrderLineDelivered, its goods delivery lines are not copied.
        setId(line.getId());
        setAmountDC (line.getAmountDC());
        setAmountFC (line.getAmountFC());
        setCostCenter (line.getCostCenter());
        setCostCenterDescription (line.getCostCenterDescription());
        setCostPriceFC (line.getCostPriceFC());
        setCostUnit (line.getCostUnit());
        setCostUnitDescription (line.getCostUnitDescription());
        setDeliveryDate (line.getDeliveryDate());
        setDescription (line.getDescription());
        setDiscount (line.getDiscount());
        setDivision (line.getDivision());
        setItem (line.getItem());
        setItemCode (line.getItemCode());
        setItemDescription (line.getItemDescription());
        setItemVersion (line.getItemVersion());
        setItemVersionDescription (line.getItemVersionDescription());
        setLineNumber (line.getLineNumber());
        setMargin (line.getMargin());
        setNetPrice (line.getNetPrice());
        setNotes (line.getNotes());
        setOrderID (line.getOrderID());
        setOrderNumber (line.getOrderNumber());
        setPricelist (line.getPricelist());
        setPricelistDescription (line.getPricelistDescription());
        setProject (line.getProject());
        setProjectDescription (line.getProjectDescription());
        setPurchaseOrder (line.getPurchaseOrder());
        setPurchaseOrderLine (line.getPurchaseOrderLine());
        setPurchaseOrderLineNumber (line.getPurchaseOrderLineNumber());
        setPurchaseOrderNumber (line.getPurchaseOrderNumber());
        setQuantity (line.getQuantity());
        setQuantityDelivered (line.getQuantityDelivered());
        setQuantityInvoiced (line.getQuantityInvoiced());
        setShopOrder (line.getShopOrder());
        setTaxSchedule (line.getTaxSchedule());
        setTaxScheduleCode (line.getTaxScheduleCode());
        setTaxScheduleDescription (line.getTaxScheduleDescription());
        setUnitCode (line.getUnitCode());
        setUnitDescription (line.getUnitDescription());
        setUnitPrice(line.getUnitPrice());
        setUseDropShipment (line.getUseDropShipment());
        setVATAmount (line.getVATAmount());
        setVATCode (line.getVATCode());
        setVATCodeDescription (line.getVATCodeDescription());
        setVATPercentage (line.getVATPercentage());
        // getDeliverdTemp turns a null into 0.0 and stores it in the source line as well, so after
        // this step both the copy and the source hold a non-null value.
        setDeliverdTemp(line.getDeliverdTemp());
    }


    public void setGoodsDeliveryLines(ArrayList<GoodsDeliveryLine> goodsDeliveryLines) {
        this._goodsDeliveryLines = goodsDeliveryLines;
    }
}
