/*
 * Carries the result of a card update: a success flag, a reason, error text and a status code.
 */
package com.jalneno.customerapp.models.response_model;

public class UpdateCreditCardResponse {

   public boolean isCardUpdated;
   public String reason;
   public String errorMessage;
   public int statusCode;
}
