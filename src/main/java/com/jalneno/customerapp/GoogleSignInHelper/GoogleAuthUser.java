/*
 * Plain holder for one Google account's profile fields, filled by GoogleSignInHelper and handed to
 * its listener.
 */
package com.jalneno.customerapp.GoogleSignInHelper;

public class GoogleAuthUser {
    public String authorizationCode = "";
    public String birthdayDate = "";

    public String id;
    public String name;// full name
    public String email;

    public String photoUrl;
    public String identityToken;
    public String lName;
    public String fName;
}
