/*
 * Wraps a list of screen entries, each with a target app version, device type, active flag, banner
 * image path, body content and creation date, all as public fields.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.List;

public class KrUpgardeScreenResponse {
    public List<Datalist> data = null;

    public class Datalist {

        public int appSlashScreenID;
        public String appVersionTo;
        public int deviceTypeID;
        public boolean active;
        public String screenName;
        public String bannerImagePath;
        public String bodyContent;
        public String createdDate;

    }
}
