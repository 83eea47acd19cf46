/*
 * Contract for a source that reports a PageLoadStatus and a count, and can be told to refresh.
 */
package app.data.provider;

import kz.garroro.mobile.core.web.PageLoadStatus;

import org.jetbrains.annotations.NotNull;

public interface ProviderSource {

    @NotNull
    PageLoadStatus getSource();

    int getCount();

    void refresh();
}
