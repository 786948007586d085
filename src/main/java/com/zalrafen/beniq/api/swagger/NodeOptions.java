package com.zalrafen.beniq.api.swagger;

/**
 * An option of a node, leading to the node it names.
 */
public class NodeOptions implements java.io.Serializable {
    private String title;
    private String shortDescription;
    private String icon;
    private Node associatedNode;

    public String getTitle() {
        return title;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getIcon() {
        return icon;
    }

    public Node getAssociatedNode() {
        return associatedNode;
    }
}
