package mvi

/**
 * What a screen sends to its view model: the user's input or an outcome the screen received
 * (TransfersViewModel.onIntent switches over the concrete intents).
 */
interface UiIntent
