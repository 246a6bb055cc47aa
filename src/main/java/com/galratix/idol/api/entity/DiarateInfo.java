/*
 * Holds one purchasable item's product id, name, quantity, price, numeric id and limit as a bean
 * with plain getters and setters. Unlike the other entities here it does not implement
 * Serializable, so Java serialization of it, or of an object that holds it, throws
 * NotSerializableException.
 */
package com.galratix.idol.api.entity;

public class DiarateInfo {
    /**
     * productId is a String and purchaseDiaId is an int. They are separate fields, and neither is
     * derived from the other.
     */
    private String productId;
    private String diaName;
    private int purchaseDia;
    private int purchasePrice;
    private int purchaseDiaId;
    private int purchaseDiaLimit;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDiaName() {
        return diaName;
    }

    public void setDiaName(String diaName) {
        this.diaName = diaName;
    }

    public int getPurchaseDia() {
        return purchaseDia;
    }

    public void setPurchaseDia(int purchaseDia) {
        this.purchaseDia = purchaseDia;
    }

    public int getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(int purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public int getPurchaseDiaId() {
        return purchaseDiaId;
    }

    public void setPurchaseDiaId(int purchaseDiaId) {
        this.purchaseDiaId = purchaseDiaId;
    }

    public int getPurchaseDiaLimit() {
        return purchaseDiaLimit;
    }

    public void setPurchaseDiaLimit(int purchaseDiaLimit) {
        this.purchaseDiaLimit = purchaseDiaLimit;
    }
}
