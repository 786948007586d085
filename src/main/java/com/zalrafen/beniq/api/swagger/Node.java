package com.zalrafen.beniq.api.swagger;

/**
 * A node of the concierge tree with its options.
 */
public class Node implements java.io.Serializable {
    private String nodeId;
    private java.util.List<NodeOptions> options;

    public String getNodeId() {
        return nodeId;
    }

    public java.util.List<NodeOptions> getOptions() {
        return options;
    }
}
