/*
 * Holds the parameters a payment needs and is the argument of SdkPlatform.pay: product, order,
 * amount, server, role, balance, VIP level and extension data. Fields are only stored and
 * returned, and no setter checks its input. Unset strings stay null and unset numbers stay zero,
 * so a receiver cannot tell a zero amount from a missing one.
 */
package com.dranodex.clsdk.bean;

/**
 * 支付所需参数
 */
public class Order {
    /**
     * 商品id
     */
    private String mProductId;
    /**
     * 内购商品名称
     */
    private String mProductName;
    /**
     * 商品说明
     */
    private String mProductDesc;
    /**
     * 订单号
     */
    private String mOrderNo;
    /**
     * 订单名称
     */
    private String mOrderName;
    /**
     * 订单金额
     */
    private int mAmount;
    /**
     * 服务器Id
     */
    private String mServerId;
    /**
     * 服务器Name
     */
    private String mServerName;
    /**
     * 游戏角色id
     */
    private String mRoleId;
    /**
     * 游戏角色名
     */
    private String mRoleName;
    /**
     * 游戏角色等级
     */
    private int mRoleLevel;
    /**
     * 当前用户余额
     */
    private long mBalance;
    /**
     * 当前用户Vip等级
     */
    private int mVipLevel;
    /**
     * 扩展数据
     */
    private String mExtData;

    /**
     * The amount is an int, and this class does not define its unit, so whoever builds the order
     * and whoever reads it must agree on it.
     */
    public int getAmount() {
        return mAmount;
    }

    /**
     * The balance is a long, so it can hold values beyond the int range that the amount is limited
     * to.
     */
    public long getBalance() {
        return mBalance;
    }

    /**
     * Extension data is an opaque string whose format this class does not define.
     */
    public String getExtData() {
        return mExtData;
    }

    public String getOrderName() {
        return mOrderName;
    }

    public String getOrderNo() {
        return mOrderNo;
    }

    public String getProductDesc() {
        return mProductDesc;
    }

    public String getProductId() {
        return mProductId;
    }

    public String getProductName() {
        return mProductName;
    }

    public String getRoleId() {
        return mRoleId;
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

    public String getServerName() {
        return mServerName;
    }

    public int getVipLevel() {
        return mVipLevel;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the
     * assignment reach the field rather than the parameter.
     */
    public void setAmount(int mAmount) {
        this.mAmount = mAmount;
    }

    public void setBalance(long balance) {
        this.mBalance = balance;
    }

    public void setExtData(String extData) {
        this.mExtData = extData;
    }

    public void setOrderName(String orderName) {
        this.mOrderName = orderName;
    }

    public void setOrderNo(String orderNo) {
        this.mOrderNo = orderNo;
    }

    public void setProductDesc(String productDesc) {
        this.mProductDesc = productDesc;
    }

    public void setProductId(String productId) {
        this.mProductId = productId;
    }

    public void setProductName(String productName) {
        this.mProductName = productName;
    }

    public void setRoleId(String roleId) {
        this.mRoleId = roleId;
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

    public void setServerName(String serverName) {
        this.mServerName = serverName;
    }

    public void setVipLevel(int vipLevel) {
        this.mVipLevel = vipLevel;
    }

    @Override
    public String toString() {
        // mRoleLevel is printed inside quotes even though it is an int, so role level 30 appears
        // as mRoleLevel='30', while VIP level 2 appears as mVipLevel=2.
        return "Order{" +
                "mProductId='" + mProductId + '\'' +
                ", mProductName='" + mProductName + '\'' +
                ", mProductDesc='" + mProductDesc + '\'' +
                ", mOrderNo='" + mOrderNo + '\'' +
                ", mOrderName='" + mOrderName + '\'' +
                ", mAmount=" + mAmount +
                ", mServerId='" + mServerId + '\'' +
                ", mServerName='" + mServerName + '\'' +
                ", mRoleId='" + mRoleId + '\'' +
                ", mRoleName='" + mRoleName + '\'' +
                ", mRoleLevel='" + mRoleLevel + '\'' +
                ", mBalance=" + mBalance +
                ", mVipLevel=" + mVipLevel +
                ", mExtData='" + mExtData + '\'' +
                '}';
    }
}
