/*
 * Holds a success flag and a list of tarot card spread entries, each with text, links, alternate
 * fields and past, present and future content strings. The list starts null until something
 * assigns it.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.List;

public class Tarot3CardSpreadDetailResponseModel {

    public boolean isSuccess;

    public List<TarotCardSpread> tarotCardSpreadList = null;

    public class TarotCardSpread {

        public int id;
        public String name;
        public String subtitle;
        public String description;
        public String webPageURL;
        public String imageURL;
        public String videoURL;
        public String altName;
        public String altDescription;
        public String altImageURL;
        public String futureContent;
        public String pastContent;
        public String presentContent;
        public String keywords;

    }
}
