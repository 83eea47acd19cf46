/*
 * Contract for being told the new checked state of a bonus option.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

interface OnBonusCheckedListener {
    fun onBonusCheckedChanged(isChecked: Boolean)
}
