package app.ui.dialog

import android.view.View

/** Runs [listener] with this view on each click (`button onClick handler`). */
infix fun View.onClick(listener: (View) -> Unit) = setOnClickListener { view -> listener(view) }
