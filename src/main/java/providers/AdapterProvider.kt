package providers

import app.navigation5.CallbackDispatcher
import category.CategoryAdapter
import category.CategoryFragment

/**
 * Lazy adapter initializer by kind; [target] is the screen that owns the adapter. Kind 16 is
 * category.CategoryFragment's adapter, whose item clicks go to CallbackDispatcher kind 8 (the
 * one kind that casts its target to CategoryFragment and reads a ServiceItem).
 */
class AdapterProvider(val target: Any?, val kind: Int) : Function0<Any?> {

    /** Kind 16, the one kind a caller builds. */
    override fun invoke(): Any? =
        CategoryAdapter(CallbackDispatcher(target as CategoryFragment, 8))
}
