/*
 * Holds a history filter string, paging values and two boolean switches, all set at once by the
 * constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class PastReadingRequestModel {
    public String ReadingHistoryFilter;
    public int PageIndex;
    public int PageSize;
    public boolean ShowDM;
   public boolean SortPastReading;

    /**
     * The parameters share the field names, so the this prefix is what makes each assignment reach
     * the field.
     */
    public PastReadingRequestModel(String ReadingHistoryFilter,int PageIndex,int PageSize,boolean ShowDM,boolean SortPastReading){
        this.ReadingHistoryFilter=ReadingHistoryFilter;
        this.PageIndex=PageIndex;
        this.PageSize=PageSize;
        this.ShowDM=ShowDM;
        this.SortPastReading=SortPastReading;

    }
}
