/*
 * Wraps a LaunchModule so it can be passed wherever a Provider or Holder is expected.
 */
package app.launch;

import app.di.Holder;
import app.di.Provider;

public final class ProviderHolder implements Provider, Holder {
    public final LaunchModule provider;

    public ProviderHolder(LaunchModule launchModule) {
        this.provider = launchModule;
    }
}
