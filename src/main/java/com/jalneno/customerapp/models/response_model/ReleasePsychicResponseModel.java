/*
 * Holds a single public success flag and nothing else.
 */
package com.jalneno.customerapp.models.response_model;

public class ReleasePsychicResponseModel {
    public boolean success;
}
