// Stand-in for com.exponea.sdk.models.ExponeaConfiguration of the Exponea (Bloomreach) SDK, which
// no registry here serves. Only the setters the app calls, and the getters the stand-in SDK reads;
// the values are kept, not used to reach any server.
package com.exponea.sdk.models;

public class ExponeaConfiguration {

    private String projectToken = "";
    private String authorization;
    private String baseURL;
    private Integer pushIcon;
    private boolean automaticPushNotification = true;

    public String getProjectToken() {
        return projectToken;
    }

    public void setProjectToken(String projectToken) {
        this.projectToken = projectToken;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }

    public Integer getPushIcon() {
        return pushIcon;
    }

    public void setPushIcon(Integer pushIcon) {
        this.pushIcon = pushIcon;
    }

    public void setAutomaticPushNotification(boolean automaticPushNotification) {
        this.automaticPushNotification = automaticPushNotification;
    }
}
