/*
 * Defines the four OAuth flow kinds as plain constants with no behavior.
 */
package com.zalrafen.beniq.api.swagger.auth;

public enum OAuthFlow {
    accessCode,
    implicit,
    password,
    application
}
