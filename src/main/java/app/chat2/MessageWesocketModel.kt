package app.chat2

import app.message3.Message2

/** The chat message as the sync step reads it from the store: the same class as [Message2]. */
typealias MessageWesocketModel = Message2
