package fileusecases

/**
 * The file feature's upload use case. KoinDefinitionFunction 25 builds it with no arguments, and
 * DispatchFunction kind 12 registers that definition (its media uploader slot); nothing reads a
 * member of it yet.
 */
class UploadFileUseCase
