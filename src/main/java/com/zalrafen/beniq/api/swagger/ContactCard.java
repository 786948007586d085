package com.zalrafen.beniq.api.swagger;

/**
 * A contact; each way to reach it may be missing.
 */
public class ContactCard {
    private String name;
    private String email;
    private String phone;
    private String websiteUrl;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }
}
