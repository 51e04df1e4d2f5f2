// Stand-in for the TopOn (AnyThink) ad info handed to ad callbacks, which no public registry
// serves: it tells which placement and scenario a played ad belongs to.
package com.anythink.core.api;

public class ATAdInfo {

    private final String mPlacementId;
    private final String mScenarioId;

    public ATAdInfo(String placementId, String scenarioId) {
        mPlacementId = placementId;
        mScenarioId = scenarioId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{appId=" + ATSDK.sAppId + ", placementId=" + mPlacementId + ", scenarioId=" + mScenarioId + "}";
    }
}
