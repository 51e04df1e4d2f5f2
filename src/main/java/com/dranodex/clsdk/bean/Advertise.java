/*
 * Holds the parameters of one video ad request: the ad space id, the reward name and count, and
 * free-form extra info. Values are set through setters and read through getters, and nothing is
 * validated, so unset strings stay null and the count stays zero.
 */
package com.dranodex.clsdk.bean;

/**
 * 视频广告
 */
public class Advertise {
    /**
     * 广告位ID
     */
    private String mAdSpaceId;
    /**
     * 奖励内容
     */
    private String mRewardName;
    /**
     * 奖励数量
     */
    private int mRewardCount;
    /**
     * 其它需要的额外数据
     */
    private String mExtraInfo;

    public String getAdSpaceId() {
        return mAdSpaceId;
    }

    public String getExtraInfo() {
        return mExtraInfo;
    }

    public int getRewardCount() {
        return mRewardCount;
    }

    public String getRewardName() {
        return mRewardName;
    }

    public void setAdSpaceId(String adSpaceId) {
        this.mAdSpaceId = adSpaceId;
    }

    public void setExtraInfo(String extraInfo) {
        this.mExtraInfo = extraInfo;
    }

    public void setRewardCount(int rewardCount) {
        this.mRewardCount = rewardCount;
    }

    public void setRewardName(String rewardName) {
        this.mRewardName = rewardName;
    }

    @Override
    public String toString() {
        // mAdSpaceId is printed without quotes, unlike the other strings, so space s1, reward
        // gold, count 5 and no extra info print as Advertise{mAdSpaceId=s1, mRewardName='gold',
        // mRewardCount=5, mExtraInfo='null'}.
        return "Advertise{" +
                "mAdSpaceId=" + mAdSpaceId +
                ", mRewardName='" + mRewardName + '\'' +
                ", mRewardCount=" + mRewardCount +
                ", mExtraInfo='" + mExtraInfo + '\'' +
                '}';
    }
}
