package app.settings2;

import app.miniapp.domain.ApiConfProvider;

/**
 * Adds nothing beyond ApiConfProvider.
 */
public interface AppModule extends ApiConfProvider {}
