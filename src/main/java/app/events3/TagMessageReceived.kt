/*
 * Screen event that carries one received TagMessage in a read-only property.
 */
package app.events3

import app.chat.action.TagMessage

class TagMessageReceived(val tagMessage: TagMessage): ScreenEvent()
