package app.sheet

/**
 * What a messages screen hands its view model (app.chat9.MessagesViewModel.handleIntent): each
 * intent is a kind of it and carries what its job needs (the app.dialog2 intents).
 */
abstract class IconContent
