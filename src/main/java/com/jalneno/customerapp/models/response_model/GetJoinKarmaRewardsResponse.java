/*
 * Carries one flag telling whether joining the rewards program succeeded.
 */
package com.jalneno.customerapp.models.response_model;

public class GetJoinKarmaRewardsResponse {

    public boolean success;

}
