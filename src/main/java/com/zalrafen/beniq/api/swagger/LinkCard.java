/*
 * Carries one link card of AggregatedContent: a display name and a site address.
 */
package com.zalrafen.beniq.api.swagger;

/**
 * A link to another site.
 */
public class LinkCard {
    private String name;
    private String websiteUrl;

    public String getName() {
        return name;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }
}
