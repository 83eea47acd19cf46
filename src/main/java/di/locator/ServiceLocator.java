package di.locator;

import Ia.j_2;
import Ia.k_2;

import actions.ActionWithCode;

import scope.KoinScope;

import app.location.ScreenBinding;

/**
 * Holds process-wide lazy instances; each one is created on first access by its ActionWithCode.
 */
public abstract class ServiceLocator {
  public static ScreenBinding appComponent;
  public static final j_2 componentLazy = k_2.b(new ActionWithCode(3));
  public static final j_2 analyticsLazy = k_2.b(new ActionWithCode(4));

  /**
   * The first call triggers creation of the analytics scope.
   */
  public static KoinScope getAnalytics() {
    return (KoinScope) analyticsLazy.getValue();
  }
}
