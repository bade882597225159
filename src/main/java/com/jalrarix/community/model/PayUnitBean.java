/*
 * Holds three String values, a pay unit's name and id plus a product id, as a BaseBean with
 * camelCase accessors, unlike the underscore names of the other models here; all three stay null
 * until set.
 */
package com.jalrarix.community.model;

import com.jalrarix.core.bean.BaseBean;

public class PayUnitBean extends BaseBean {
    private String payUnitName;
    private String payUnitId;
    private String productId;
    
    public String getPayUnitName() {
        return payUnitName;
    }
    public void setPayUnitName(String payUnitName) {
        this.payUnitName = payUnitName;
    }
    public String getPayUnitId() {
        return payUnitId;
    }
    public void setPayUnitId(String payUnitId) {
        this.payUnitId = payUnitId;
    }
    public String getProductId() {
        return productId;
    }
    public void setProductId(String productId) {
        this.productId = productId;
    }
    
}
