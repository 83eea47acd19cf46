/*
 * Single-method contract whose resolve call yields a Message2 on demand.
 */
package app.chat.action;

import app.message3.Message2;

public interface ResultSource {
    Message2 resolve();
}
