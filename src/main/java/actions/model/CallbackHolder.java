package actions.model;

import kotlin.jvm.functions.Function0;

/**
 * Mutable slot for a zero-argument callback; it may be null until assigned.
 */
public final class CallbackHolder {
   public Function0 callback;
}
