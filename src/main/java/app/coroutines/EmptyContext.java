package app.coroutines;

import kotlin.coroutines.f_2;

/**
 * Stateless singleton context; use INSTANCE rather than constructing new copies.
 */
public final class EmptyContext implements f_2 {
    public static final EmptyContext INSTANCE = new EmptyContext();

}
