package app.data.provider;

import app.payment.request.LoadState;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies a load state and an item count, and can be asked to refresh.
 */
public interface ProviderSource {

    @NotNull
    LoadState getSource();

    int getCount();

    void refresh();
}
