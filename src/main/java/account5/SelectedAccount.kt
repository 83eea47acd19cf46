/*
 * Wraps a chosen Account as a parcelable DialogAction with a compact toString.
 */
package account5

import kotlinx.parcelize.Parcelize

@Parcelize
public data class SelectedAccount(
    val account: Account
) : DialogAction() {
    override fun toString(): String = "Selected(account=$account)"
}
