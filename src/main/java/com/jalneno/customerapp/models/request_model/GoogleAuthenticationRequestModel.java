/*
 * Holds five sign-in strings set by the constructor, plus a platform field preset to "12".
 */
package com.jalneno.customerapp.models.request_model;

public class GoogleAuthenticationRequestModel {
    public String AuthorizationCode;
    public String UserIdentifier;
    public String Email;
    public String IdentityToken;
    public String ServerResponse;
    /**
     * This is not a constructor parameter, so every instance starts with this value unless a
     * caller reassigns the public field.
     */
    public String SourcePlatform = "12";

    /**
     * Parameter order is not field order: userIdentifier comes first and authorizationCode fourth.
     * Because all five are Strings, a positional mix-up still compiles.
     */
    public GoogleAuthenticationRequestModel(String userIdentifier, String email, String identityToken, String authorizationCode, String serverResponse) {
        this.UserIdentifier = userIdentifier;
        this.Email = email;
        this.IdentityToken = identityToken;
        this.AuthorizationCode = authorizationCode;
        this.ServerResponse = serverResponse;
    }
}
