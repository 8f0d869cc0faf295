/*
 * Requests one page of upcoming readings under a string filter, with a page index, a page size and
 * the ShowDM flag.
 */
package com.jalneno.customerapp.models.request_model;

public class UpcomingReadingRequestModel {

    public String ReadingHistoryFilter;
    public int PageIndex;
    public int PageSize;
    public boolean ShowDM;

    public UpcomingReadingRequestModel(String readingHistoryFilter, int pageIndex, int pageSize, boolean showDM) {
        ReadingHistoryFilter = readingHistoryFilter;
        PageIndex = pageIndex;
        PageSize = pageSize;
        ShowDM = showDM;
    }
}
