/*
 * Applies an accessibility description or reports a failure, depending on type. Types 0 and 1 both
 * set traversal index 0 and use databaseName as the content description. Any other type treats its
 * argument as a Throwable and rethrows it wrapped in an IllegalStateException that names
 * databaseName.
 */
package app.flow.wiring

import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsScope

class DatabaseNameLambda(val databaseName: String, val type: Int) : (Any?) -> Unit {
        override fun invoke(target: Any?) {
            when (type) {
                0 -> {
                    val constraints = target as SemanticsScope
                    constraints.traversalIndex = 0f
                    constraints.contentDescription = databaseName
                }
                1 -> {
                    val constraints = target as SemanticsScope
                    constraints.traversalIndex = 0f
                    constraints.contentDescription = databaseName
                }
                else -> {
                    // If the argument is not a Throwable, this cast fails with ClassCastException
                    // before the exception is built.
                    val error = target as Throwable
                    throw IllegalStateException(
                        "Unable to open database '$databaseName'. Was a proper path / name used in " +
                            "Room's database builder?",
                        error
                    )
                }
            }
        }
    }
