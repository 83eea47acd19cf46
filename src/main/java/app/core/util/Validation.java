/*
 * Abstract check turning parameters, a URL, a status code and an attempt number into an
 * ErrorMessage; it holds a nullable threshold and a label.
 */
package app.core.util;

public abstract class Validation {

  public final Integer threshold;

  public final String label;

  public Validation(Integer threshold, String label) {
    this.threshold = threshold;
    this.label = label;
  }

  public Integer getThreshold() {
    return this.threshold;
  }

  public abstract ErrorMessage validate(Copyable params, String url, int statusCode, int attempt);
}
