package com.bumptech.glide.manager

/**
 * The sheet whose text holds the clicked link (an app class under a Glide package name, as the
 * other glide.manager names in this code are; inventory B): SpanClickHandler dismisses it once the
 * link's route has been opened.
 */
interface SheetDialog {
    fun dismiss()
}
