/*
 * Checked exception for decryption failures, with no message or cause.
 */
package kz.garroro.mobile.entrance.common.credentials

class CredentialsDecryptException : Exception()
