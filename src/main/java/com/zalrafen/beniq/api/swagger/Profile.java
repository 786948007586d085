/*
 * Holds the user's id, name and two plan-selection flags from apiV1ProfileGet. Each fluent setter
 * returns this, so a Profile can be built in one chain, as in new Profile().userId(id).name(name).
 */
package com.zalrafen.beniq.api.swagger;

/**
 * The signed-in user and how far they got through plan selection.
 */
public class Profile {
    private String userId;
    private String name;
    /**
     * Both flags default to false, so a Profile built without them reads as no plans selected and
     * selection not completed.
     */
    private boolean hasSelectedAnyPlans;
    private boolean hasCompletedPlanSelection;

    public Profile userId(String userId) {
        this.userId = userId;
        return this;
    }

    public Profile name(String name) {
        this.name = name;
        return this;
    }

    public Profile hasSelectedAnyPlans(boolean hasSelectedAnyPlans) {
        this.hasSelectedAnyPlans = hasSelectedAnyPlans;
        return this;
    }

    public Profile hasCompletedPlanSelection(boolean hasCompletedPlanSelection) {
        this.hasCompletedPlanSelection = hasCompletedPlanSelection;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public boolean isHasSelectedAnyPlans() {
        return hasSelectedAnyPlans;
    }

    public boolean isHasCompletedPlanSelection() {
        return hasCompletedPlanSelection;
    }
}
