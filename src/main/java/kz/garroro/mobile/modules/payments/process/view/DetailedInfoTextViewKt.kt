/*
 * Data binding adapters that let layouts set the two link callbacks of DetailedInfoTextView
 * through app: attributes, with JvmName fixing the generated class name.
 */
@file:JvmName("DetailedInfoTextViewKt")

package kz.garroro.mobile.modules.payments.process.view

import androidx.databinding.BindingAdapter

@BindingAdapter("app:onDetailedInfoLinkViewed")
fun DetailedInfoTextView.onDetailedInfoLinkViewed(listener: OnDetailedInfoLinkViewed) {
    this.setOnDetailedInfoLinkViewed(listener)
}

@BindingAdapter("app:onDetailedInfoLinkClicked")
fun DetailedInfoTextView.onDetailedInfoLinkClicked(listener: OnDetailedInfoLinkClicked) {
    this.setOnDetailedInfoLinkClicked(listener)
}
