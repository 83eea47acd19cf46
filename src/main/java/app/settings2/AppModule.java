/*
 * Joins ApiConfProvider and DomainEnvironment into one type and adds nothing.
 */
package app.settings2;

import api.config.ApiConfProvider;
import app.miniapp.domain.DomainEnvironment;

public interface AppModule extends ApiConfProvider, DomainEnvironment {}
