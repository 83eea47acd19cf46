package app.payment.model;

import info.ModeInfo;

/** The mode ModeSwitchMap switches over; it names only the constant {@code info}, at ordinal 0. */
public enum Mode implements ModeInfo {
    info
}
