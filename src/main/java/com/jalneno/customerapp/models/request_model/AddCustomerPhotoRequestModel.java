/*
 * Carries a customer's photo content and type, a thumbnail flag and its pixel size, all set once
 * by the constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class AddCustomerPhotoRequestModel {
    public String CustId;
    public String PhotoContent;
    public String PhotoType;
    public boolean ThumbNail;
    public int Height;
    public int Width;

    /**
     * Takes width before height, the reverse of field order; calling it as (height, width) swaps
     * the stored sizes.
     */
    public AddCustomerPhotoRequestModel(String custId, String photoContent, String photoType, boolean thumbNail, int width, int height) {
        CustId = custId;
        PhotoContent = photoContent;
        PhotoType = photoType;
        ThumbNail = thumbNail;
        Height = height;
        Width = width;
    }
}
