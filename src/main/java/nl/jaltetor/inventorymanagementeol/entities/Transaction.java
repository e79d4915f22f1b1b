/*
 * Plain mutable holder for one transaction record. It has only the default constructor, so every
 * field starts null until its setter runs, and the boxed Double, Integer and Date types let a
 * missing value stay null.
 */
package nl.jaltetor.inventorymanagementeol.entities;

import java.util.Date;

public class Transaction {
    /**
     * The amounts are Double, so ordered and received quantities can be fractional; nothing here
     * rounds them or checks their range.
     */
    private Double _amountOrderd;
    private Double _amountReceived;
    /**
     * Unlike the entities stored as TEXT, created is a java.util.Date. setCreated assigns the
     * caller's reference directly, so later changes to that Date object show through here.
     */
    private Date _created;
    private String _createdFullName;
    private String _description;
    private String _id;
    private String _name;
    private String _orderId;
    private Integer _type;
    private String _unit;

    public Double getAmountOrderd() {
        return _amountOrderd;
    }

    public Double getAmountReceived() {
        return _amountReceived;
    }

    public Date getCreated() {
        return _created;
    }

    public String getCreatedFullName() {
        return _createdFullName;
    }

    public String getDescription() {
        return _description;
    }

    public String getName() {
        return _name;
    }

    public String getOrderId() {
        return _orderId;
    }

    public Integer getType() {
        return _type;
    }

    public String getUnit() {
        return _unit;
    }

    public void setAmountOrderd(Double amountOrderd) {
        this._amountOrderd = amountOrderd;
    }

    public void setAmountReceived(Double amountReceived) {
        this._amountReceived = amountReceived;
    }

    public void setCreated(Date created) {
        this._created = created;
    }

    public void setCreatedFullName(String createdFullName) {
        this._createdFullName = createdFullName;
    }

    public void setDescription(String description) {
        this._description = description;
    }

    public void setId(String id) {
        this._id = id;
    }

    public void setName(String name) {
        this._name = name;
    }

    public void setOrderId(String orderId) {
        this._orderId = orderId;
    }

    public void setType(Integer type) {
        this._type = type;
    }

    public void setUnit(String unit) {
        this._unit = unit;
    }
}
