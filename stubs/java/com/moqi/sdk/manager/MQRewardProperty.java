// Stand-in for the MoQi ad SDK's reward settings.
package com.moqi.sdk.manager;

public class MQRewardProperty {
    private String userID;

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
