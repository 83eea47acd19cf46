package app.util.compose

import android.os.Build
import android.os.Trace
import java.lang.reflect.InvocationTargetException

// AndroidX Tracing's pre-29 trace support (tag check, counter and name truncation through the platform's Trace), copies of the library's internals moved out of ContextUtils (the reflection caches traceTagApp, isTagEnabledMethod and traceCounterMethod stay there): no project file calls them.

fun isTraceTagEnabled(): Boolean {
    if (Build.VERSION.SDK_INT >= 29) {
        return Trace.isEnabled()
    }
    val result: Boolean
    try {
        // Reflection lookups are cached in the top-level fields. traceTagApp is filled only here,
        // and traceCounter passes whatever value it holds.
        if (isTagEnabledMethod == null) {
            val fTraceTagApp = Trace::class.java.getField("TRACE_TAG_APP")
            traceTagApp = fTraceTagApp.getLong(null)
            val mIsTagEnabled = Trace::class.java.getMethod(
                "isTagEnabled", Long::class.java
            )
            isTagEnabledMethod = mIsTagEnabled
        }
        result = (isTagEnabledMethod?.invoke(null, traceTagApp) as Boolean)
    } catch (e: Exception) {
        // Only an exception thrown by the invoked method is rethrown, unwrapped when it is a
        // RuntimeException. Lookup or access failures report the tag as disabled.
        if (e is InvocationTargetException) {
            when (val cause = e.cause) {
                is RuntimeException -> {
                    throw (cause)
                }

                else -> {
                    throw RuntimeException(cause)
                }
            }
        }
        return false
    }
    return result
}

fun truncateTraceName(name: String): String {
    // Names longer than 127 characters are cut to their first 127 on both API paths.
    if (name.length <= 127) return name
    return name.substring(0, 127)
}

fun traceCounter(value: Int, counterName: String) {
    if (Build.VERSION.SDK_INT >= 29) {
        Trace.setCounter(truncateTraceName(counterName), value.toLong())
    } else {
        val name = truncateTraceName(counterName)
        try {
            if (traceCounterMethod == null) {
                @Suppress("LocalVariableName") val s_mTraceCounter = Trace::class.java.getMethod(
                    "traceCounter", Long::class.java, String::class.java,
                    Int::class.java
                )
                traceCounterMethod = s_mTraceCounter
            }
            traceCounterMethod?.let { method ->
                method.invoke(null, traceTagApp, name, value)
            }
        } catch (e: Exception) {
            // Failures to find or call traceCounter are dropped. Only exceptions thrown inside the
            // call propagate.
            if (e is InvocationTargetException) {
                when (val cause = e.cause) {
                    is RuntimeException -> {
                        throw (cause)
                    }

                    else -> {
                        throw RuntimeException(cause)
                    }
                }
            }
        }
    }
}
