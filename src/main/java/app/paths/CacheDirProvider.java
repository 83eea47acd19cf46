/*
 * Lazily supplied directory chosen by kind. Kind 0 resolves an application cache subdirectory, and
 * any other kind gives a page directory under the source's lazily computed cacheDir.
 */
package app.paths;

import java.io.File;

import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.GarroroKzApp;

import app.cache6.FileCacheUtils;

import groups.EntityConverters;

public final class CacheDirProvider implements Function0 {
    public final int kind;
    public final EntityConverters source;

    public CacheDirProvider(EntityConverters source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A null application yields null instead of a directory.
                GarroroKzApp application = (GarroroKzApp) this.source.application;
                return application == null ? null : FileCacheUtils.getCacheDir(application, "main/items");
            default:
                // Calling getValue initializes cacheDir on first use; every later call reuses that
                // File.
                return new File((File) ((kotlin.Lazy) this.source.cacheDir).getValue(), "page");
        }
    }
}
