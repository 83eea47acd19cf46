/*
 * Pairs an option with its integer index.
 */
package app.ui.fields

import app.payment.model.Option

class ConfirmationOption(
    val option: Option, val index: Int
)
