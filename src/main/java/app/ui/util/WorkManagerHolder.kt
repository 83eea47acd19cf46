package app.ui.util

/**
 * WorkManager's process-wide instance (`getInstance(context)`), under the name this package's
 * WorkManager classes (WorkContinuationImpl's `workManager`) and the document cache directory use.
 */
typealias WorkManagerHolder = androidx.work.impl.WorkManagerImpl
