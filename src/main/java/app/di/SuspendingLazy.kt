package app.di

/**
 * A dependency resolved on first read of [Lazy.value]: the newer chat layer's name for the Lazy that
 * [ScopeHandle.lazyInstance] hands back.
 */
typealias SuspendingLazy<T> = Lazy<T>
