/*
 * Describes a player event passed to SdkPlatform.submitExtraData: a data type code plus role,
 * server and extension fields. The TYPE_ constants 1 to 6 name the event kinds, from server
 * selection through exit. setDataType accepts any int, so the default 0 and any value outside 1 to
 * 6 match none of the constants.
 */
package com.dranodex.clsdk.bean;

/**
 * 用户提交数据实体
 */
public class UserExtraData {
    /**
     * 标记选择服务器
     */
    public static final int TYPE_SELECT_SERVER = 1;
    /**
     * 标记创建角色
     */
    public static final int TYPE_CREATE_ROLE = 2;
    /**
     * 标记进入游戏
     */
    public static final int TYPE_ENTER_GAME = 3;
    /**
     * 标记游戏升级
     */
    public static final int TYPE_LEVEL_UP = 4;
    /**
     * 标记用户改名
     */
    public static final int TYPE_CHANGE_NAME = 5;
    /**
     * 标记用户退出游戏
     */
    public static final int TYPE_EXIT_GAME = 6;
    /**
     * 数据类型
     */
    private int mDataType;
    /**
     * 角色id
     */
    private String mRoleId;
    /**
     * 角色名称
     */
    private String mRoleName;
    /**
     * 角色等级
     */
    private int mRoleLevel;
    /**
     * 服务器编号
     */
    private String mServerId;
    /**
     * 服务器名称
     */
    private String mServerName;
    /**
     * 扩展数据
     */
    private String mExtData;

    /**
     * Returns the stored code, which is one of the TYPE_ values only if the caller set it from
     * them, and 0 if it was never set.
     */
    public int getDataType() {
        return mDataType;
    }

    public String getExtData() {
        return mExtData;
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

    /**
     * No range check is made, so a receiver that switches on the type must handle unknown codes
     * itself.
     */
    public void setDataType(int dataType) {
        this.mDataType = dataType;
    }

    public void setExtData(String extData) {
        this.mExtData = extData;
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

    /**
     * The parameter names speak of a selected server, but the value goes into the same server id
     * field that getServerId returns.
     */
    public void setServerId(String selectServer) {
        this.mServerId = selectServer;
    }

    public void setServerName(String selectServerName) {
        this.mServerName = selectServerName;
    }

    @Override
    public String toString() {
        // mDataType prints as the raw number, so a TYPE_LEVEL_UP event shows as mDataType=4 rather
        // than by name.
        return "UserExtraData{" +
                "mDataType=" + mDataType +
                ", mRoleId='" + mRoleId + '\'' +
                ", mRoleName='" + mRoleName + '\'' +
                ", mRoleLevel=" + mRoleLevel +
                ", mServerId='" + mServerId + '\'' +
                ", mServerName='" + mServerName + '\'' +
                ", mExtData='" + mExtData + '\'' +
                '}';
    }
}
