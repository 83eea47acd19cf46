package app.emulator.detect;

import Ma.a_2;

/**
 * Resolves a value asynchronously through the given continuation.
 */
public interface MessageResolver {
  Object resolve(a_2 continuation);
}
