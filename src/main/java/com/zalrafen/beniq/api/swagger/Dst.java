/*
 * Wraps the root Node of the concierge tree from apiV1ConciergeGet.
 */
package com.zalrafen.beniq.api.swagger;

/**
 * The concierge tree.
 */
public class Dst {
    private Node parentNode;

    public Node getParentNode() {
        return parentNode;
    }
}
