/*
 * Four diagnose levels, whose declaration order fixes their ordinals.
 */
package com.iap.android.iaptinylog.data;

public enum IAPTinyLogDiagnoseLevel {
    IAPTinyLogDiagnoseLevelInfo,
    IAPTinyLogDiagnoseLevelWarn,
    IAPTinyLogDiagnoseLevelDebug,
    IAPTinyLogDiagnoseLevelError
}
