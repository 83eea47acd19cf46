/*
 * Serializes a percentage, a color and optional nested analytics parameters into a JSON object,
 * and exposes those parameters as the analytics source. getState builds a new JSONObject on each
 * call. Any throwable raised while building it is rethrown unchanged through sneakyThrow, so
 * callers of getState need not declare or catch checked JSON exceptions.
 */
package analytics.json;

import helpers.Strings;

import analytics5.ValueProvider;

import app.analytics6.TypeSource;
import app.analytics6.WidgetsAnalyticsParams;

import app.json.JSObject;
import app.json.StateHolder;

import app.transfer6.ResponseMapper;

import org.json.JSONObject;

/** Analytics payload carrying a percentage and a color. */
public final class AnalyticsPercentageColor implements StateHolder, ValueProvider, TypeSource {
  public static final ResponseMapper MAPPER = new ResponseMapper(13);

  public final float percentage;
  public final String color;
  public final WidgetsAnalyticsParams analytics;

  public AnalyticsPercentageColor(
      float percentage, String color, WidgetsAnalyticsParams analytics) {
    this.percentage = percentage;
    this.color = color;
    this.analytics = analytics;
  }

  @Override
  public WidgetsAnalyticsParams getSource() {
    return this.analytics;
  }

  @Override
  public JSObject getState() {
    try {
      JSONObject json = new JSONObject();
      json.put("percentage", Float.valueOf(this.percentage));
      json.put("color", this.color);
      WidgetsAnalyticsParams analytics = this.analytics;
      // When analytics is null, null is passed as the value for the "analytics" key; otherwise the
      // nested parameters contribute their own getState result.
      return Strings.putAndWrap(json, "analytics", analytics != null ? analytics.getState() : null, json);
    } catch (Throwable thrown) {
      // sneakyThrow never returns normally, so this throw is never reached; it only gives the
      // catch block a terminating statement that Java accepts.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked JSON exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased at runtime, so the original throwable propagates
    // as-is, whether it is checked or not.
    throw (T) thrown;
  }
}
