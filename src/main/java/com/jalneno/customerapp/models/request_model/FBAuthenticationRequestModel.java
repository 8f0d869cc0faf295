/*
 * Carries a Facebook access token, id and email, plus a flag for calls made from sign-in.
 */
package com.jalneno.customerapp.models.request_model;

public class FBAuthenticationRequestModel {
    public String facebooAccessToken;
    public boolean isCalledFromSignIn;
    public String facebookID;
    public String emailId;

    /**
     * Takes emailId before facebookID; both are Strings, so swapping them compiles silently.
     */
    public FBAuthenticationRequestModel(String facebooAccessToken, String emailId, String facebookID, boolean isCalledFromSignIn) {
        this.facebooAccessToken = facebooAccessToken;
        this.emailId = emailId;
        this.facebookID = facebookID;
        this.isCalledFromSignIn = isCalledFromSignIn;
    }
}
