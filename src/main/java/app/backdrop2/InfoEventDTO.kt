package app.backdrop2

/**
 * An info event kept by [PersistentSession].
 */
class InfoEventDTO
