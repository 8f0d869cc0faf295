/*
 * Holds one tarot entry's identifier, names, description and URLs for its page, image, video and
 * PDF; no logic.
 */
package com.jalneno.customerapp.models.response_model;

public class TarotResponseModel {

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
    public String pdfURL;
}
