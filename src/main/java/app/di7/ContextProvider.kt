package app.di7

import android.app.Application
import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Supplies the given context to a singleton definition; kind 0 requires it to be the Application.
class ContextProvider(private val context: Context, private val kind: Int) : (Scope, ParametersHolder) -> Context {
        /**
         * Both parameters are ignored; the same stored context is returned on every resolution.
         */
        override fun invoke(p1: Scope, p2: ParametersHolder): Context {
            return when (kind) {
                // Kind 0 casts, so a non-Application context throws ClassCastException here.
                0 -> context as Application
                else -> context
            }
        }
    }
