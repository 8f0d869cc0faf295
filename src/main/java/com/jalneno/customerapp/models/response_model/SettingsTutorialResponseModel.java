/*
 * Holds a paged listing of articles, sections and categories, together with paging and sort
 * fields. The three nested classes share the same set of fields. All three are non-static inner
 * classes, so creating one directly needs an enclosing instance. The three lists start null and
 * stay null unless something assigns them, so readers must check for null before iterating.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.ArrayList;

public class SettingsTutorialResponseModel {

    public int count;

    public String responseMessage;


    /**
     * page, perPage and pageCount are stored as given; nothing here checks that they agree with
     * count or with the list sizes.
     */
    public int page;

    public int perPage;

    public int pageCount;

    public String sortBy;

    public String sortOrder;

    public ArrayList<Articles> articles = null;
    public ArrayList<Section> sections = null;
    public ArrayList<Category> categories = null;

    public class Articles {

        public int id;
        public String url;
        public String htmlUrl;
        public String sourceLocale;
        public int categoryId;
        public String locale;
        public boolean outdated;
        public int position;
        public String name;
        public String description;
        public String sorting;
        public String createdAt;
        public String updatedAt;

    }

    public class Category {

        public int id;
        public String url;
        public String htmlUrl;
        public String sourceLocale;
        public int categoryId;
        public int position;
        public boolean outdated;
        public String locale;
        public String name;
        public String description;
        public String sorting;
        public String createdAt;
        public String updatedAt;

    }

    public class Section {

        public int id;
        public String url;
        public String htmlUrl;
        public String sourceLocale;
        public int categoryId;
        public boolean outdated;
        public String locale;
        public int position;
        public String name;
        public String description;
        public String sorting;
        public String createdAt;
        public String updatedAt;

    }
}
