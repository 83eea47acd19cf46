/*
 * Supplies one of two directories from an AlipayBinding, chosen by kind: kind 0 gives the
 * "services/items" cache directory for the application, and any other kind gives a "page" folder
 * inside the binding's lazily supplied files directory.
 */
package app.cache.sources;

import app.badges.actions.AlipayBinding;
import app.cache6.FileCacheUtils;

import kotlin.Lazy;

import java.io.File;

import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.GarroroKzApp;

public final class PageDirectoryProvider implements Function0 {
    public final int kind;
    public final AlipayBinding source;

    public PageDirectoryProvider(AlipayBinding source, int i) {
        this.kind = i;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                GarroroKzApp garroroKzApp = (GarroroKzApp) source.application;
                // Returns null instead of a File when the binding holds no application.
                return garroroKzApp != null ? FileCacheUtils.getCacheDir(garroroKzApp, "services/items") : null;
            default:
                // getValue() resolves the lazy files directory on first use; new File only builds
                // a path and creates nothing on disk.
                return new File((File) ((Lazy) source.filesDir).getValue(), "page");
        }
    }
}
