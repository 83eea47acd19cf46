package tasks

import com.google.android.gms.tasks.TaskCompletionSource

/**
 * The Play services task completion source under the other name its users import
 * (`CompletionSource()`, its `task`, setResult): the notification image download and the
 * messaging setup complete their tasks through it.
 */
typealias CompletionSource = TaskCompletionSource<Any?>
