package com.zalrafen.beniq.api.swagger;

/**
 * Colours and images of the employer's brand, by name.
 */
public class WhitelabelTokens {
    private java.util.Map<String, String> colors;
    private java.util.Map<String, String> images;

    public java.util.Map<String, String> getColors() {
        return colors;
    }

    public java.util.Map<String, String> getImages() {
        return images;
    }
}
