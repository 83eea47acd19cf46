/*
 * Builds ViewModels by reflection, passing whichever of the saved-state handle, the use cases and
 * the optional flow the class's first public constructor takes. create tries argument shapes from
 * most to fewest, and check accepts a shape only when the argument count matches and some
 * parameter type fits. Every failure ends in one exception that names the requested class.
 */
package kz.garroro.mobile.feature_payments.common.view

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.flow.base.BaseFlow
import app.markers3.Marker as PaymentsUseCases
import java.lang.reflect.Constructor

class PaymentsViewModelFactory(
    private val useCases: PaymentsUseCases,
    private val flow: BaseFlow?,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    // Returns this constructor when the parameter count matches and at least one parameter type fits.
    private fun <T> Constructor<T>.check(vararg classes: Class<*>): Constructor<T>? {
        return try {
            classes.takeIf { it.size == parameterTypes.size }
                ?.filterIndexed { index, aClass ->
                    aClass.isAssignableFrom(parameterTypes[index])
                }
                ?.takeIf { it.isNotEmpty() }
                ?.let { this }
        } catch (e: Throwable) {
            // Reflection errors raised while comparing parameter types count as no match, so
            // create moves on to the next shape.
            null
        }
    }

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        try {
            // Class.constructors lists only public constructors, and only the first one is tried.
            // A class with none falls through every branch to the bare throw.
            val privateConstructor = modelClass.constructors
                .firstOrNull() as? Constructor<T>

            // Order matters. A constructor (SavedStateHandle, PaymentsUseCases) fails the size
            // test for the three-argument shape, then passes the second branch and is built as
            // newInstance(handle, useCases).
            return privateConstructor
                ?.check(SavedStateHandle::class.java, PaymentsUseCases::class.java, BaseFlow::class.java)
                ?.newInstance(handle, useCases, flow)
                ?: privateConstructor
                    ?.check(SavedStateHandle::class.java, PaymentsUseCases::class.java)
                    ?.newInstance(handle, useCases)
                ?: privateConstructor
                    ?.check(SavedStateHandle::class.java)
                    ?.newInstance(handle)
                ?: privateConstructor
                    ?.check(PaymentsUseCases::class.java)
                    ?.newInstance(useCases)
                ?: privateConstructor
                    ?.takeIf { it.parameterTypes.isEmpty() }
                    ?.newInstance()
                ?: throw Exception()
        } catch (e: Exception) {
            // When a constructor threw, the reflective wrapper's cause is the original error, and
            // that is what gets kept. When no shape matched, the cause is null.
            throw Exception("An exception happened in constructor of $modelClass", e.cause)
        }
    }
}
