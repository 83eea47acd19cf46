/*
 * Wires the view layer at construction. One DataSourceBundle, built from a CacheDatabase and a
 * HistoryHelper, is shared by the use-case holder and the ImageWrapper.
 */
package app.di12;

import database.CacheDatabase;

import app.markers3.Marker;
import app.paging2.DelegateHolder;
import app.timeline.DataSourceBundle;
import app.transfers.confirm.HistoryHelper;
import app.ui.mask.ImageWrapper;

import modules.AppConfig;

import payments.PaymentsSdk;

/**
 * Composition root for the view layer.
 */
public final class ViewComponent implements Marker {
    public final DelegateHolder useCases;
    public final ImageWrapper repositories;

    public ViewComponent() {
        // Casting the SDK component's config to AppConfig throws ClassCastException if the config
        // is of another type.
        DataSourceBundle module = new DataSourceBundle(
                new CacheDatabase((AppConfig)PaymentsSdk.getComponent().config),
                new HistoryHelper()
        );
        this.useCases = new DelegateHolder(module);
        this.repositories = new ImageWrapper(module);
    }
}
