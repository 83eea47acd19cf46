package app.chat2

/**
 * What the chat screen does after one of a message's attachment or playback actions has been
 * handled (app.actions2.VoicePlaybackHandler gives it, app.chat5.ChatResultDispatcher applies it):
 * reload the item, show a file ([ShowFileAttachment]), open a result, ...
 */
abstract class FileShareResultCoroutine
