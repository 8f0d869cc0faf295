/*
 * Declares no fields, so an instance carries no data beyond its own type.
 */
package com.jalneno.customerapp.models.response_model;

public class UpdateNotificationLandingPageResponseModel {
}
