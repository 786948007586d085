/*
 * Carries the text for one game card on the home screen with the game's id; it has getters only,
 * so every field is null until set.
 */
package com.zalrafen.beniq.api.swagger;

/**
 * A game offered on the home screen.
 */
public class GameDefinition {
    private String gameId;
    private String cardTitle;
    private String cardText;
    private String buttonText;

    public String getGameId() {
        return gameId;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public String getCardText() {
        return cardText;
    }

    public String getButtonText() {
        return buttonText;
    }
}
