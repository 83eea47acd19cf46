/*
 * Keeps a single static logger from J9.a_2.d(), created at class initialisation.
 */
package app.firebase.components;

import G9.a_2;

public final class LoggerHolder implements a_2 {
    public static final J9.a_2 logger = J9.a_2.d();
}
