/*
 * Lists a customer's points activity with a success flag and a count. Each row gives an id, date
 * and time text, a detail, usage as a String, a total as an int, a refund flag and a lookup id.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.List;

public class KarmaPointActivityResponseModel {

    public boolean isSuccess;
    public int acitivityCount;
    public List<CustomerPointsActivityList> customerPointsActivityList = null;

    public class CustomerPointsActivityList {

        public int bptid;
        public String activityDate;
        public String activityTime;
        public String detail;
        public String ptsUsage;
        public int ptsTotal;
        public boolean refund;
        public int lookupOptionId;

    }

}
