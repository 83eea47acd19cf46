package fileusecases

import files2.FileStorage

/**
 * The file feature's local-file use case over the app's file store. KoinDefinitionFunction 22
 * builds it, and DispatchFunction kind 12 registers that definition (its media cache slot).
 * Nothing reads a member of it yet, so it only holds the store.
 */
class LocalFileUseCase(val fileStorage: FileStorage)
