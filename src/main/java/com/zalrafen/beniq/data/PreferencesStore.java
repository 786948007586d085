/*
 * Declares the stored session and settings: every value has a getter and a matching saver, plus
 * clearUserData.
 */
package com.zalrafen.beniq.data;

import com.zalrafen.beniq.api.swagger.Profile;
import com.zalrafen.beniq.api.swagger.WhitelabelTokens;

public interface PreferencesStore {
    /**
     * SplashPresenter treats a null or empty token as signed out.
     */
    String getUserToken();

    String getEmployerKey();

    /**
     * SecureWebViewFragment sets its cookie for this URL.
     */
    String getBaseUrl();

    String getEnrollUrl();

    WhitelabelTokens getWhitelabelTokens();

    Profile getProfile();

    void saveWhiteLabelTokens(WhitelabelTokens whitelabelTokens);

    void saveBaseUrl(String baseUrl);

    void saveUserToken(String token);

    void saveEmployerKey(String key);

    void saveEnrollUrl(String enrollUrl);

    void saveProfile(Profile profileResponse);

    void clearUserData();
}
