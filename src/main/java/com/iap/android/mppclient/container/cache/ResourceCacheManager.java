/*
 * Wraps an optional ResourceManager library behind static methods so the client can run without
 * that library. Every method first checks by class name that ResourceManager is present and
 * returns quietly, or returns null, when it is not. The methods install a cache, look up a cached
 * WebResourceResponse for a URL, or initialise the manager and start manifest preloading through
 * its ManifestResourceHandle.
 */
package com.iap.android.mppclient.container.cache;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.iap.android.container.resource.ResourceManager;
import com.iap.android.container.resource.manifest.IManifestResourceObserver;
import com.iap.android.container.resource.manifest.impl.ManifestResourceHandle;
import com.iap.android.container.resource.protocol.IResourceCache;
import com.iap.android.container.resource.protocol.IResourceHandle;
import com.iap.android.mppclient.basic.utils.Util;

import java.util.List;

public class ResourceCacheManager {

  private static final String TAG = ResourceCacheManager.class.getSimpleName();

  /**
   * The check is done by fully qualified name string, so it must be kept in step with the imported
   * ResourceManager class if that class moves.
   */
  public static boolean isResourceManagerExist() {
    return Util.checkClassExist("com.iap.android.container.resource.ResourceManager");
  }

  public static void setResourceCache(IResourceCache resourceCache) {
    if (!isResourceManagerExist()) {
      return;
    }

    ResourceManager.getInstance().setResourceCache(resourceCache);
  }

  public static WebResourceResponse getCachedWebResourceResponse(String url) {
    if (!isResourceManagerExist()) {
      return null;
    }

    // Until a ResourceManager instance exists, lookups return null instead of going through
    // getInstance.
    if (ResourceManager.INSTANCE == null) {
      return null;
    }

    return ResourceManager.getInstance().getResourceCache().getResource(url);
  }

  public static void preLoad(Context context, List<String> manifestUrls) {
    if (!isResourceManagerExist()) {
      return;
    }

    // The manager is initialised before the handle lookup, which is keyed by the handle class's
    // simple name.
    ResourceManager.Companion.init(context);

    IResourceHandle resourceHandle = ResourceManager.getInstance()
        .getHandle(ManifestResourceHandle.class.getSimpleName());
    // instanceof also rejects a null handle, so preloading is skipped when none is registered.
    if (!(resourceHandle instanceof ManifestResourceHandle)) {
      return;
    }

    ManifestResourceHandle handle = (ManifestResourceHandle) resourceHandle;
    handle.manifestPreload(manifestUrls);
    // Manifest load events are observed but not acted upon
    handle.registerObserver(new IManifestResourceObserver() {
      @Override
      public void onLoadStart(String s) {
      }

      @Override
      public void onLoadFinish(String s) {
      }

      @Override
      public void onLoadError(String s, String s1) {
      }
    });
  }
}
