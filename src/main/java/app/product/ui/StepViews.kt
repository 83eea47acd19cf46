/*
 * Pairs a step's number circle with its text view for layout.
 */
package app.product.ui

import android.widget.TextView
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.blocks.parts.UrlTextView

class StepViews(val indexView: TextView, val stepView: UrlTextView)
