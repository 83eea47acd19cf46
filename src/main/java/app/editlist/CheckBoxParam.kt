/*
 * Pairs a payment option with whether its checkbox is checked.
 */
package app.editlist

import app.payment.model.Option

data class CheckBoxParam(val option: Option, val isChecked: Boolean)
