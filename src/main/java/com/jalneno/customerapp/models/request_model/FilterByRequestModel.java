/*
 * Declares no fields or methods, so instances carry no data at all.
 */
package com.jalneno.customerapp.models.request_model;

public class FilterByRequestModel {
}
