/*
 * Collects the values reported for a statistics record: user, order, payment type, amount, virtual
 * currency and amount, product and its count, server, role, ad space and a custom event name. Each
 * field has a plain getter and setter with no checks, so any field left unset reads back as null
 * for strings and zero for numbers.
 */
package com.dranodex.clsdk.bean;

/**
 * 统计数据
 */
public class Statistics {

    /**
     * 用户标识id
     */
    private String mUserID;
    /**
     * 内购成功生成的订单号
     */
    private String mOrderNo;
    /**
     * 支付方式
     */
    private String mPaymentType;
    /**
     * 订单的钱
     */
    private int mAmount;
    /**
     * 虚拟币类型
     */
    private String mVirCurrency;
    /**
     * 虚拟币数量
     */
    private int mVirAmount;
    /**
     * 商品id
     */
    private String mProductId;
    /**
     * 商品名称
     */
    private String mProductName;
    /**
     * 商品的数量
     */
    private int mProductNum;
    /**
     * 服务器Id
     */
    private String mServerId;
    /**
     * 游戏角色等级
     */
    private int mRoleLevel;
    /**
     * 角色名字
     */
    private String mRoleName;
    /**
     * 广告被展示在的广告位编号
     */
    private String mAdSpaceId;
    /**
     * 自定义事件
     */
    private String mCustomEvent;

    public String getAdSpaceId() {
        return mAdSpaceId;
    }

    /**
     * Like Order's amount, this is an int whose unit is left to the caller.
     */
    public int getAmount() {
        return mAmount;
    }

    public String getCustomEvent() {
        return mCustomEvent;
    }

    public String getOrderNo() {
        return mOrderNo;
    }

    public String getPaymentType() {
        return mPaymentType;
    }

    public String getProductId() {
        return mProductId;
    }

    public String getProductName() {
        return mProductName;
    }

    /**
     * The product count reads as zero, not one, when it is never set.
     */
    public int getProductNum() {
        return mProductNum;
    }

    public int getRoleLevel() {
        return mRoleLevel;
    }

    public String getRoleName() {
        return mRoleName;
    }

    public String getServerId() {
        return mServerId;
    }

    /**
     * The accessor is spelled getUserID with a capital D, unlike LoginResult's getUserId, so code
     * copying between the two must use both spellings.
     */
    public String getUserID() {
        return mUserID;
    }

    /**
     * The virtual amount is separate from the money amount; for example, an order of 600 might
     * grant 60 of a currency, stored as mAmount 600 and mVirAmount 60.
     */
    public int getVirAmount() {
        return mVirAmount;
    }

    public String getVirCurrency() {
        return mVirCurrency;
    }

    public void setAdSpaceId(String adSpaceId) {
        this.mAdSpaceId = adSpaceId;
    }

    public void setAmount(int amount) {
        this.mAmount = amount;
    }

    /**
     * The custom event is a free-form name with no list of allowed values in this class.
     */
    public void setCustomEvent(String customEvent) {
        this.mCustomEvent = customEvent;
    }

    public void setOrderNo(String orderNo) {
        this.mOrderNo = orderNo;
    }

    public void setPaymentType(String paymentType) {
        this.mPaymentType = paymentType;
    }

    public void setProductId(String productId) {
        this.mProductId = productId;
    }

    public void setProductName(String productName) {
        this.mProductName = productName;
    }

    public void setProductNum(int productNum) {
        this.mProductNum = productNum;
    }

    public void setRoleLevel(int roleLevel) {
        this.mRoleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.mRoleName = roleName;
    }

    public void setServerId(String serverId) {
        this.mServerId = serverId;
    }

    public void setUserID(String userID) {
        this.mUserID = userID;
    }

    public void setVirAmount(int virAmount) {
        this.mVirAmount = virAmount;
    }

    public void setVirCurrency(String virCurrency) {
        this.mVirCurrency = virCurrency;
    }

    @Override
    public String toString() {
        // mProductNum is not included in the printed form, so a record with a product count of 3
        // prints the same as one with a count of 1; mRoleLevel prints unquoted here, unlike in
        // Order.
        return "Statistics{" +
                "mUserID='" + mUserID + '\'' +
                ", mOrderNo='" + mOrderNo + '\'' +
                ", mPaymentType='" + mPaymentType + '\'' +
                ", mAmount=" + mAmount +
                ", mVirCurrency='" + mVirCurrency + '\'' +
                ", mVirAmount=" + mVirAmount +
                ", mProductId='" + mProductId + '\'' +
                ", mProductName='" + mProductName + '\'' +
                ", mServerId='" + mServerId + '\'' +
                ", mRoleLevel=" + mRoleLevel +
                ", mRoleName='" + mRoleName + '\'' +
                ", mAdSpaceId='" + mAdSpaceId + '\'' +
                ", mCustomEvent='" + mCustomEvent + '\'' +
                '}';
    }
}
