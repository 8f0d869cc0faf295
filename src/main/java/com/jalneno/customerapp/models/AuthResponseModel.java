/*
 * Holds a user id, display name and bearer, refresh and chat tokens, plus an error status and a
 * meta block that has its own refresh and chat token fields.
 */
package com.jalneno.customerapp.models;

import java.util.List;

public class AuthResponseModel {
    public String userId;
    public String bearerToken;
    public String refToken;
    public String chatToken;
    public ResponseStatus responseStatus;
    public String displayName;
    public MetaBean meta;

    /**
     * Sets only the identity and token fields. The refreshToken argument goes to refToken, and
     * responseStatus and meta stay null.
     */
    public AuthResponseModel(String userId, String displayName, String bearerToken, String refreshToken, String chatToken) {
        this.userId = userId;
        this.bearerToken = bearerToken;
        this.refToken = refreshToken;
        this.displayName = displayName;
        this.chatToken = chatToken;
    }

    /**
     * Non-static inner class, like Error below, so creating one with new needs an enclosing
     * AuthResponseModel instance.
     */
    public class ResponseStatus {
        public List<Error> errors = null;
        public String errorCode;
        public String message;
    }

    public class Error {
        public String errorCode;
        public String message;
    }

    public static class MetaBean {

        public String refreshToken;
        public String chatToken;
    }
}
