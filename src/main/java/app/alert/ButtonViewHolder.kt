/*
 * Wraps a DsButton, which also serves as the holder's item view.
 */
package app.alert

import androidx.recyclerview.widget.RecyclerView
import kz.garroro.core.ui.design_system.core_components.button.DsButton

class ButtonViewHolder(val button: DsButton) : RecyclerView.ViewHolder(button)
