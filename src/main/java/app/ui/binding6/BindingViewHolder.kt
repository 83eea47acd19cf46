package app.ui.binding6

import app.databinding.BindingHolder
import p4.m0_2

/**
 * Wraps a generated binding so the row's views are reached through binding rather than repeated
 * lookups.
 */
class BindingViewHolder(val binding: BindingHolder) : m0_2(binding.root)
