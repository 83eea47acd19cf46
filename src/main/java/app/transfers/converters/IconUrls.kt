package app.transfers.converters

import app.scenario3.IconBinder

/** This icon URL with its density placeholders filled in for the device, as [IconBinder] does. */
fun String.resolveIconUrl(): String = IconBinder.resolveIconUrl(this)
