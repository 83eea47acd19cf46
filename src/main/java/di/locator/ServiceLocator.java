/*
 * Static holder for an app component and two lazily created values; getAnalytics returns the
 * second lazy value cast to Koin.
 */
package di.locator;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.actions.ActionWithCode;

import org.koin.core.Koin;

import app.location.ScreenBinding;

public abstract class ServiceLocator {
  public static ScreenBinding appComponent;
  /**
   * Each Lazy runs its ActionWithCode initializer on the first getValue call and caches the
   * result; Kotlin's default lazy mode is synchronized.
   */
  public static final Lazy componentLazy = LazyKt.lazy(new ActionWithCode(3));
  public static final Lazy analyticsLazy = LazyKt.lazy(new ActionWithCode(4));

  public static Koin getAnalytics() {
    // Throws ClassCastException if the initializer produced something other than a Koin.
    return (Koin) analyticsLazy.getValue();
  }
}
