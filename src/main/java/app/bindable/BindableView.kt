package app.bindable

import android.view.View

/**
 * Click callback of a bound item view: receives the clicked view and the id of the click source
 * (ui.click.ActionClickListener hands both on). The search section, suggestion and result
 * bindings implement it.
 */
interface BindableView {
    fun onClick(view: View?, position: Int)
}
