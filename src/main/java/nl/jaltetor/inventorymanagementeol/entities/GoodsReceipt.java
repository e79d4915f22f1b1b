/*
 * Pairs a receipt date, kept as text, with an array of receipt lines; the class offers setters for
 * both and no getters.
 */
package nl.jaltetor.inventorymanagementeol.entities;

public class GoodsReceipt {

    private GoodsReceiptLine[] _goodsReceiptLines;
    private String _receiptDate;

    public void setGoodsReceiptLines(GoodsReceiptLine[] _goodsReceiptLines) {
        this._goodsReceiptLines = _goodsReceiptLines;
    }

    public void setReceiptDate(String _receiptDate) {
        this._receiptDate = _receiptDate;
    }
}
