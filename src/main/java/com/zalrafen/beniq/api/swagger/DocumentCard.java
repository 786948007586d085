/*
 * Carries one document card of AggregatedContent with its link, type labels and size in bytes;
 * size is a boxed Long, so a missing size is null rather than zero.
 */
package com.zalrafen.beniq.api.swagger;

/**
 * A document of the benefits site; size is in bytes.
 */
public class DocumentCard {
    private String title;
    private String link;
    private String documentType;
    private String fileType;
    private Long size;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getFileType() {
        return fileType;
    }

    public Long getSize() {
        return size;
    }
}
