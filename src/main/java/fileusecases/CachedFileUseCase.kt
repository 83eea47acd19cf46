package fileusecases

import files2.FileStorage

/**
 * The file feature's cached-file use case over the app's file store. KoinDefinitionFunction 23
 * builds it, and DispatchFunction kind 12 registers that definition (its media loader slot).
 * Nothing reads a member of it yet, so it only holds the store.
 */
class CachedFileUseCase(val fileStorage: FileStorage)
