/*
 * Wraps a function as a LiveData Observer that passes each value straight to it. Equality and
 * hashing follow that function, so observers built from the same function compare equal.
 */
package oauth.flow

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(kind: Int, val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    val kind: Int

    init {
        this@FunctionObserver.kind = kind
    }

    override fun onChanged(o: Any?) {
        when(kind) {
            0 -> function.invoke(o)
            else -> function.invoke(o)
        }
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter whose delegate equals this function,
     * even if it is of another class.
     */
    override fun equals(other: Any?): Boolean {
        return when(kind) {
            0 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
            else -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return when(kind) {
            0 -> function
            else -> function
        }
    }

    override fun hashCode(): Int {
        return when(kind) {
            0 -> function.hashCode()
            else -> function.hashCode()
        }
    }
}
