/*
 * Response body for adding a favorite: a success flag and a list of coded error messages.
 */
package com.jalneno.customerapp.models;

import java.util.List;

public class AddFavPsyResponseModel {

    public boolean isSuccess;
    public List<Errors> errors;

    public static class Errors {

        public String messageText;
        public int messageCode;
    }
}
