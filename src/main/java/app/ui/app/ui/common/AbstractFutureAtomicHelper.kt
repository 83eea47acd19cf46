package app.ui.common


/** Guava's AbstractFuture atomic helper (waiter nodes, listener entries and the value swapped atomically), a copy of the library's internals moved out of JsonUtils: no project file extends or calls it. */
abstract class AbstractFutureAtomicHelper {

    abstract fun takeNode(owner: D8.n_2): D8.m_2?

    abstract fun setNext(node: D8.m_2, next: D8.m_2?)

    abstract fun setThread(node: D8.m_2, thread: Thread?)

    abstract fun compareAndSetEntry(owner: D8.n_2, expect: D8.d_2?, update: D8.d_2?): Boolean

    abstract fun compareAndSetValue(owner: D8.n_2, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSetNode(owner: D8.n_2, expect: D8.m_2?, update: D8.m_2?): Boolean

    abstract fun takeEntry(owner: D8.n_2): D8.d_2?
}
