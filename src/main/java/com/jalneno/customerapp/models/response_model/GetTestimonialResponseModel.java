/*
 * Holds one page of testimonials with paging counters and prev/next flags. Each entry has an
 * author, text, a vote count, the customer's vote as a String, flags and a creation date.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.List;

public class GetTestimonialResponseModel {

    public int currentPageCount;
    public int currentPageSize;
    public int currentPageIndex;
    public int totalCount;
    public int totalPages;
    public int totalPastItemCount;
    public boolean hasPrevPage;
    public boolean hasNextPage;
    public String description;
    public List<Results> results;

    public static class Results {

        public String author;
        public String description;
        public int id;
        public boolean isLoyaltyKRVIP;
        public boolean isFeatured;
        public String custVoted;
        public int votes;
        public String dateCreated;
    }
}
