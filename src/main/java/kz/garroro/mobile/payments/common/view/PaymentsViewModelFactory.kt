/*
 * Builds view models for the saved-state machinery by reflection, using only the first public
 * constructor of the requested class. create tries argument shapes from widest to narrowest:
 * handle, use cases and flow; handle and use cases; handle alone; use cases alone; then none.
 * check decides whether a shape fits, and the first fitting shape is built from the factory's
 * stored useCases and flow plus the handle given for that request.
 */
package kz.garroro.mobile.payments.common.view

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.flow.base.BaseFlow
import java.lang.reflect.Constructor
import app.markers3.Marker

class PaymentsViewModelFactory(
    private val useCases: Marker,
    private val flow: BaseFlow?,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    // Returns this constructor when the argument count matches and at least one of the given types fits
    private fun <T> Constructor<T>.check(vararg parameterTypes: Class<*>): Constructor<T>? {
        // Any Throwable while comparing types makes check report no fit instead of failing create.
        try {
            if (parameterTypes.size != this.parameterTypes.size) {
                return null
            }
            // A position fits when the constructor's parameter type is the given type or a subtype
            // of it, because isAssignableFrom is called on the given type.
            val isSuccess = parameterTypes.filterIndexed { index, type ->
                type.isAssignableFrom(this.parameterTypes[index])
            }.isNotEmpty()
            return if (isSuccess) this else null
        } catch (e: Throwable) {
            return null
        }
    }

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        try {
            // A class with no public constructor gives null here and falls through to the throw
            // below.
            val constructor = modelClass.constructors.firstOrNull()
            if (constructor != null) {
                constructor.check(
                    SavedStateHandle::class.java,
                    Marker::class.java,
                    BaseFlow::class.java,
                )?.newInstance(handle, useCases, flow)?.let {
                    @Suppress("UNCHECKED_CAST")
                    return it as T
                }
                // Each check also compares argument counts, so a one-parameter constructor can
                // only match the shapes at this line's successors.
                constructor.check(SavedStateHandle::class.java, Marker::class.java)?.newInstance(handle, useCases)
                    ?.let {
                        @Suppress("UNCHECKED_CAST")
                        return it as T
                    }
                constructor.check(SavedStateHandle::class.java)?.newInstance(handle)?.let {
                    @Suppress("UNCHECKED_CAST")
                    return it as T
                }
                constructor.check(Marker::class.java)?.newInstance(useCases)?.let {
                    @Suppress("UNCHECKED_CAST")
                    return it as T
                }
                // check cannot accept a zero-parameter constructor, since filtering no types
                // leaves an empty list, so that case is tested directly.
                if (constructor.parameterTypes.isEmpty()) {
                    constructor.newInstance()?.let {
                        @Suppress("UNCHECKED_CAST")
                        return it as T
                    }
                }
            }
            throw Exception()
        } catch (exception: Exception) {
            // An exception from newInstance also lands here, so later shapes are not tried. The
            // cause passed on is the caught exception's cause, which for a constructor's own
            // throw, wrapped by reflection, is that original error.
            throw Exception("An exception happened in constructor of $modelClass", exception.cause)
        }
    }
}
