package app.settings2;

import api.config.ApiConfProvider;

/**
 * Adds nothing beyond ApiConfProvider.
 */
public interface AppModule extends ApiConfProvider {}
