package app.core.util;

/**
 * Represents an error message.
 */
public interface ErrorMessage {

  /**
   * Returns the text of the error message.
   */
  String text();
}
