package app.util.collections

/**
 * Base of the mutable set views over a builder's storage (app.viewtags' key and entry sets): the
 * standard library's mutable set skeleton, where a view supplies [size], [iterator] and [add], and
 * bulk changes (addAll, removeAll, retainAll) run through them.
 */
abstract class AbstractBuilderSetBase<E> : AbstractMutableSet<E>()
