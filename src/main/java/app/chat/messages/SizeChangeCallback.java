/*
 * Forwards a position taken from the host renderer's style state to its action handler. On invoke
 * it reads host.style, and when that State is non-null it reads the value twice and packs each
 * read with ColorValue.packedValue. It takes the X part of the first and the Y part of the second,
 * then passes the pair to host.actions.onPosition. Every kind, 0 through 9 and any other number,
 * runs these same steps and returns Unit.INSTANCE.
 */
package app.chat.messages;

import androidx.compose.runtime.State;

import geometry.ColorValue;

import handlers.ActionHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Implements the no-argument Kotlin function type, so an instance can be stored and run later
 * wherever a Function0 is expected.
 */
public final class SizeChangeCallback implements Function0 {
    /**
     * Read on every invoke rather than at construction, so the style and actions used are those
     * the host holds when the callback runs.
     */
    public final ChatItemRenderer host;
    /**
     * Selects a switch branch, and every branch, default included, performs identical steps, so
     * any int value is accepted.
     */
    public final int kind;

    /**
     * The host is stored without a null check; a null host fails only later, with a
     * NullPointerException when invoke reads host.style.
     */
    public SizeChangeCallback(ChatItemRenderer host, int i) {
        this.kind = i;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        State style;
        ChatItemRenderer host;
        ActionHandler adapter;
        float width;
        switch (this.kind) {
            case 0:
                host = this.host;
                style = host.style;
                // A null style means nothing is forwarded and onPosition is not called, but the
                // callback still returns Unit.INSTANCE.
                if (style != null) {
                    adapter = host.actions;
                    // style.getValue() is read here and again on the next line, once per
                    // coordinate, so if the state changes between the two reads, X and Y come from
                    // different values.
                    width = ColorValue.getX(ColorValue.packedValue(style.getValue()));
                    // host.actions is not null-checked, so a non-null style paired with a null
                    // actions field throws a NullPointerException here.
                    adapter.onPosition(width, ColorValue.getY(ColorValue.packedValue(style.getValue())));
                }
                return Unit.INSTANCE;
            case 1:
                host = this.host;
                style = host.style;
                if (style != null) {
                    adapter = host.actions;
                    width = ColorValue.getX(ColorValue.packedValue(style.getValue()));
                    adapter.onPosition(width, ColorValue.getY(ColorValue.packedValue(style.getValue())));
                }
                return Unit.INSTANCE;
            case 2:
                host = this.host;
                style = host.style;
                if (style != null) {
                    adapter = host.actions;
                    width = ColorValue.getX(ColorValue.packedValue(style.getValue()));
                    adapter.onPosition(width, ColorValue.getY(ColorValue.packedValue(style.getValue())));
                }
                return Unit.INSTANCE;
            case 3:
                host = this.host;
                style = host.style;
                if (style != null) {
                    adapter = host.actions;
                    width = ColorValue.getX(ColorValue.packedValue(style.getValue()));
                    adapter.onPosition(width, ColorValue.getY(ColorValue.packedValue(style.getValue())));
                }
                return Unit.INSTANCE;
            case 4:
                host = this.host;
                style = host.style;
                if (style != null) {
                    adapter = host.actions;
                    width = ColorValue.getX(ColorValue.packedValue(style.getValue()));
                    adapter.onPosition(width, ColorValue.getY(ColorValue.packedValue(style.getValue())));
                }
                return Unit.INSTANCE;
            case 5:
                host = this.host;
                style = host.style;
                if (style != null) {
                    adapter = host.actions;
                    width = ColorValue.getX(ColorValue.packedValue(style.getValue()));
                    adapter.onPosition(width, ColorValue.getY(ColorValue.packedValue(style.getValue())));
                }
                return Unit.INSTANCE;
            case 6:
                host = this.host;
                style = host.style;
                if (style != null) {
                    adapter = host.actions;
                    width = ColorValue.getX(ColorValue.packedValue(style.getValue()));
                    adapter.onPosition(width, ColorValue.getY(ColorValue.packedValue(style.getValue())));
                }
                return Unit.INSTANCE;
            case 7:
                host = this.host;
                style = host.style;
                if (style != null) {
                    adapter = host.actions;
                    width = ColorValue.getX(ColorValue.packedValue(style.getValue()));
                    adapter.onPosition(width, ColorValue.getY(ColorValue.packedValue(style.getValue())));
                }
                return Unit.INSTANCE;
            case 8:
                host = this.host;
                style = host.style;
                if (style != null) {
                    adapter = host.actions;
                    width = ColorValue.getX(ColorValue.packedValue(style.getValue()));
                    adapter.onPosition(width, ColorValue.getY(ColorValue.packedValue(style.getValue())));
                }
                return Unit.INSTANCE;
            case 9:
                host = this.host;
                style = host.style;
                if (style != null) {
                    adapter = host.actions;
                    width = ColorValue.getX(ColorValue.packedValue(style.getValue()));
                    adapter.onPosition(width, ColorValue.getY(ColorValue.packedValue(style.getValue())));
                }
                return Unit.INSTANCE;
            // Any kind outside 0 to 9, negative values included, lands here and behaves exactly
            // like the numbered cases.
            default:
                host = this.host;
                style = host.style;
                if (style != null) {
                    adapter = host.actions;
                    width = ColorValue.getX(ColorValue.packedValue(style.getValue()));
                    adapter.onPosition(width, ColorValue.getY(ColorValue.packedValue(style.getValue())));
                }
                return Unit.INSTANCE;
        }
    }
}
