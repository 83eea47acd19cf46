package app.facecheck.ui

import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionsAdapter
import app.linkbinding.LinkWidgetBinding
import app.viewbinding.TextBlockBinding
import app.widgetbinding.ButtonWidgetBinding

/** A text row of a widget list (ActionsAdapter kind 13): holds its binding. */
class TextHolder(val binding: TextBlockBinding) : RecyclerView.ViewHolder(binding.root)

/**
 * A button row of a widget list (ActionsAdapter kind 13): holds its binding and the adapter, which
 * the row's click reports to with the widget it shows.
 */
class ButtonHolderA(val adapter: ActionsAdapter, val binding: ButtonWidgetBinding) : RecyclerView.ViewHolder(binding.root)

/** A link row of a widget list (ActionsAdapter kind 13): holds its binding and the adapter. */
class LinkHolder(val adapter: ActionsAdapter, val binding: LinkWidgetBinding) : RecyclerView.ViewHolder(binding.root)
