package app.download3

/**
 * The upload part of the file transfer feature ([FileTransferManagerImpl]'s second part). The
 * feature's module builds it with no arguments and looks its upload use case up only to make sure
 * it is there, so this version keeps nothing and uploads nothing through it.
 */
class FieldType
