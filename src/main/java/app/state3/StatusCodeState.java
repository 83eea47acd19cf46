/*
 * UiHelpers subclass carrying one nullable integer status code.
 */
package app.state3;

import app.call.status.UiHelpers;

public final class StatusCodeState extends UiHelpers {
    public final Integer code;

    public StatusCodeState(Integer code) {
        this.code = code;
    }

}
