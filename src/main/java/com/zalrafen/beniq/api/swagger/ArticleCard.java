/*
 * Carries one article card of AggregatedContent: an id, title, link and image link, exposed
 * through getters only, each null until set.
 */
package com.zalrafen.beniq.api.swagger;

/**
 * An article of the benefits site.
 */
public class ArticleCard {
    private String id;
    private String title;
    private String url;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
