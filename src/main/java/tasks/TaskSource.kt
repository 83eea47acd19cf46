package tasks

import com.google.android.gms.tasks.TaskCompletionSource

/**
 * The Play services task completion source under the name its users import (`TaskSource()`, its
 * `task`, setResult/setException): Crashlytics' report queue and the Firebase messaging tasks
 * complete their tasks through it.
 */
typealias TaskSource = TaskCompletionSource<Any?>
