/*
 * Wires the application layer at construction. Both public fields are built around one DataSource,
 * which is created over a new TransferScreens.
 */
package app.di12;

import app.analytics13.TransferScreens;
import app.deferred2.TargetHolder;
import app.markers3.Marker;
import app.paging.DataSource;
import app.ui.mask.ImageWrapper;

/**
 * Composition root for the application layer.
 */
@SuppressWarnings({"InjectionConstructor", "DoNotInvokeOverridable"})
public final class AppComponent implements Marker {
    public final ImageWrapper repositories;
    public final TargetHolder settings;

    public AppComponent() {
        // This single module instance goes to both fields below, so they hold the same object.
        DataSource module = new DataSource(new TransferScreens());
        this.repositories = new ImageWrapper(module);
        this.settings = new TargetHolder(module);
    }
}
