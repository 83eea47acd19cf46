/*
 * Function reference that builds a TypStatusBinding from a View, usable wherever a (View) -> Any?
 * factory is expected.
 */
package ui.input

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl

class RootViewConstructor(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), (View) -> Any? {
    companion object {

        /**
         * Shared instance whose metadata names the TypStatusBinding(View) constructor; invoking it
         * yields the kind 0 binding with a lazily supplied second value.
         */
        val VIEW_HOLDER_FACTORY = RootViewConstructor(
            1,
            TypStatusBinding::class.java,
            "<init>",
            "<init>(Landroid/view/View;)V",
            0
        )
    }


    override fun invoke(view: View): TypStatusBinding {
        return TypStatusBinding(view = view)
    }
}
