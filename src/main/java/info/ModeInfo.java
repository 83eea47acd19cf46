package info;

/** A mode constant as app.payment.model.ModeSwitchMap holds it (it reads Mode.info as one). */
public interface ModeInfo {
}
