/*
 * Declares a single resolve call that takes a Kotlin Continuation and returns its result as
 * Object.
 */
package app.emulator.detect;

import kotlin.coroutines.Continuation;

public interface MessageResolver {
  Object resolve(Continuation continuation);
}
