/*
 * Callback that receives the signed-in Google user once the profile lookup finishes.
 */
package com.jalneno.customerapp.GoogleSignInHelper;

public interface GoogleUserDataListner {
    public void getGoogleUserdata(GoogleAuthUser userData);
}
