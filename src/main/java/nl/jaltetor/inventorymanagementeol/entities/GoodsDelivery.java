/*
 * Pairs a delivery date, kept as text, with an array of delivery lines; the array is stored and
 * returned as the same reference, not copied.
 */
package nl.jaltetor.inventorymanagementeol.entities;

public class GoodsDelivery {

    private String _deliveryDate;
    private GoodsDeliveryLine[] _goodsDeliveryLines;

    public GoodsDeliveryLine[] getGoodsDeliveryLines() {
        return _goodsDeliveryLines;
    }

    public void setDeliveryDate(String _deliveryDate) {
        this._deliveryDate = _deliveryDate;
    }

    public void setGoodsDeliveryLines(GoodsDeliveryLine[] _goodsDeliveryLines) {
        this._goodsDeliveryLines = _goodsDeliveryLines;
    }
}
