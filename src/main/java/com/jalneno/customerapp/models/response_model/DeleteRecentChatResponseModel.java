/*
 * Carries one flag reporting whether deleting recent chats succeeded.
 */
package com.jalneno.customerapp.models.response_model;

public class DeleteRecentChatResponseModel {

    public boolean success;

}
