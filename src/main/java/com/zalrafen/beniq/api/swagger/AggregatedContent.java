/*
 * Holds the article, contact, link and document cards that DefaultApi.apiV1ContentGet returns for
 * a node. The getters return the lists as stored, with no copy and no default, so a list never set
 * is null.
 */
package com.zalrafen.beniq.api.swagger;

/**
 * The content cards of a concierge node.
 */
public class AggregatedContent {
    private java.util.List<ArticleCard> articles;
    private java.util.List<ContactCard> contacts;
    private java.util.List<LinkCard> links;
    private java.util.List<DocumentCard> documents;

    public java.util.List<ArticleCard> getArticles() {
        return articles;
    }

    public java.util.List<ContactCard> getContacts() {
        return contacts;
    }

    public java.util.List<LinkCard> getLinks() {
        return links;
    }

    public java.util.List<DocumentCard> getDocuments() {
        return documents;
    }
}
