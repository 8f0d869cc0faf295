/*
 * Has no fields; instances carry no data beyond their type.
 */
package com.jalneno.customerapp.models.response_model;

public class EndChatResponseModel {

}
