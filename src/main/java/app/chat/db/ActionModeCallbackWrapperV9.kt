package app.chat.db

import android.view.ActionMode
import android.view.Menu
import android.view.ViewGroup
import android.content.Context

/**
 * AppCompat's AppCompatDelegateImpl.ActionModeCallbackWrapperV9 (kind 11: the wrapped callback and the delegate;
 * prepare and destroy of the support action mode), which R8 merged into ChatDatabaseHolder, split out as they
 * stood there. No project file builds ChatDatabaseHolder with a delegate and callback wrapper or calls these
 * members, so they stay listed.
 */
class ActionModeCallbackWrapperV9(val kind: Int, var first: Any?, var second: Any?) : k.a_2 {

    constructor(delegate: g.z_2, callbackWrapper: Hz.h) : this(11, callbackWrapper, delegate)

    override fun p(mode: k.b_2, menu: l.l_2): Boolean {
        val x0: ViewGroup = (this.second as g.z_2).x0
        view.A_2.c(x0)

        val wrapper = this.first as Hz.h
        val actionMode = wrapper.j(mode)

        val menus = wrapper.p as app.stream.codec.I_2
        // Each wrapped menu is cached per menu, so repeated prepare calls reuse one wrapper.
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = l.A_2(wrapper.e as Context, menu)
            menus.put(menu, wrappedMenu)
        }
        return (wrapper.d as ActionMode.Callback).onPrepareActionMode(actionMode, wrappedMenu)
    }

    override fun o(mode: k.b_2) {
        val wrapper = this.first as Hz.h
        val actionMode = wrapper.j(mode)

        (wrapper.d as ActionMode.Callback).onDestroyActionMode(actionMode)

        (this.second as g.z_2).apply {
            if (this.t0 != null) {
                this.L.decorView.removeCallbacks(this.u0)
            }
            if (this.s0 != null) {
                val v0 = this.v0
                v0?.b()

                val animator = view.L_2.a(this.s0)
                animator.a(0.0f)
                this.v0 = animator
                animator.d(g.q_2(this@ChatDatabaseHolder, 2))
            }

            (this.Q as g.k_2).onSupportActionModeFinished(this.r0)
            // Cleared only after the finished callback has received the old value.
            this.r0 = null
            val x0: ViewGroup = this.x0
            view.A_2.c(x0)
            this.H()
        }
    }

}
