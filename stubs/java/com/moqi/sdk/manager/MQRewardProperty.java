// Stand-in for the MoQi ad SDK's reward settings: nothing to act on, since the stand-in has no reward server.
package com.moqi.sdk.manager;

public class MQRewardProperty {
    public void setUserID(String userID) {
    }
}
