/*
 * A zero-argument function that resolves its lazy owner only when invoked, so the owner is not
 * created until extras are requested.
 */
package app.amount.input

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy as LazyValue
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

// CreationExtras владельца ViewModel, либо пустые, если фабрики по умолчанию нет
class ViewModelExtrasLambda(

  private val owner: LazyValue<ViewModelStoreOwner>,

) : Lambda<CreationExtras>(0), Function0<CreationExtras> {

  override fun invoke(): CreationExtras {

    // The first read initialises the Lazy, and later invocations reuse that same owner.
    val value = owner.value

    val factory = value as? HasDefaultViewModelProviderFactory

    return factory?.defaultViewModelCreationExtras ?: CreationExtras.Empty

  }

}
