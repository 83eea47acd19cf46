/*
 * Creates or reuses a ViewModel in the given ViewModelStore through a Koin factory built from the
 * scope, the optional qualifier and the optional parameter supplier. The store key depends on
 * whether a qualifier is present. This lets one ViewModel class hold a separate instance for each
 * qualifier, while calls without a qualifier share the provider's default instance.
 */
package app.base4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.qualifier.Qualifier as ValueProvider
import scoping.KoinScope
import org.koin.viewmodel.factory.KoinViewModelFactory
import org.koin.core.parameter.ParametersHolder
import kotlin.reflect.KClass

object ViewModelResolver {
    @JvmStatic
    fun createViewModel(
        vmClass: KClass<out ViewModel>,
        viewModelStore: ViewModelStore,
        extras: CreationExtras,
        param: ValueProvider?,
        scope: KoinScope,
        resultReason: ((() -> ParametersHolder))?
    ): ViewModel {
        val javaClass = vmClass.java
        val parameter = KoinViewModelFactory(vmClass, scope, param, resultReason)
        val viewModelProvider = ViewModelProvider(viewModelStore, parameter, extras)
        val canonicalName = javaClass.canonicalName
        // With a qualifier the key is its value plus "_" and the class name.
        var vKey = if (param != null) {
            "${param.value}${canonicalName?.let { "_$it" } ?: ""}"
        } else null
        // Example: qualifier value "main" and canonical name "a.FooVm" give the key
        // "main_a.FooVm". A class with no canonical name, such as an anonymous one, gets just
        // "main". Without a qualifier the provider's default key for the class is used.
        return if (vKey != null) {
            viewModelProvider[vKey, javaClass]
        } else {
            viewModelProvider[javaClass]
        }
    }
}
