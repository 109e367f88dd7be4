package com.zenmebex.map;

import com.mapbox.core.constants.Constants;

/**
 * Mapbox settings for the web services (static images, directions, geocoding).
 */
public class MapConfig {
    /**
     * Mapbox access token. The app's own value is a placeholder that mapbox-java refuses; a run
     * against the local replacement server gives its token in the system property
     * swiftfinder.mapbox.token.
     */
    public static final String ACCESS_TOKEN = System.getProperty("swiftfinder.mapbox.token", "YOUR_MAPBOX_ACCESS_TOKEN");

    /**
     * Host of the Mapbox web services: the local replacement server when the system property
     * swiftfinder.server is set (a URL ending in '/'), otherwise api.mapbox.com.
     */
    public static String baseUrl() {
        return System.getProperty("swiftfinder.server", Constants.BASE_API_URL);
    }
}
