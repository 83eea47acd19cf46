/*
 * Compose content lambda that draws a box sized from its stored size, clipped to a circle and
 * filled with a themed colour. On each invoke it first honours the composer's skip request, then
 * runs the stored action if there is one, then emits the box.
 */
package app.compose3;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerImpl;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

import app.sheet.ColorTheme;

import androidx.compose.foundation.layout.BoxKt;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;

import androidx.compose.ui.draw.ClipKt;

import androidx.compose.ui.graphics.RectangleShapeKt;

import layout.ComposeCalls;

public final class ButtonContentLambda implements Function2 {
	public final Function0 action;
	public final Modifier modifier;
	public final float size;

	public ButtonContentLambda(Function0 action, Modifier modifier, float size) {
		super();
		this.action = action;
		this.modifier = modifier;
		this.size = size;
	}

	@Override
	public final Object invoke(Object rawComposer, Object rawChanged) {
		ComposerImpl composerImpl;
		Composer composer = (Composer)rawComposer;
		// Nothing changed: skip this group when the composer allows it.
		if((((Number)rawChanged).intValue() & 3) == 2) {
			composerImpl = (ComposerImpl)composer;
			if(composerImpl.getSkipping()) {
				composerImpl.skipToGroupEnd();
				return Unit.INSTANCE;
			}
		}
		// The action is called directly during composition, so it runs each time this content is
		// composed, not on a click; a null action is passed over.
		Function0 callback = this.action;
		if(callback != null) {
			callback.invoke();
		}
		// The modifier chain is applied inside out: size first, then the circle clip, then the
		// background. Because the clip comes before the background, the fill is trimmed to a
		// circle.
		BoxKt.Box(android.support.v4.media.session.b_2.F(ComposeCalls.background(ClipKt.clip(ComposeCalls.size(this.modifier, this.size), RoundedCornerShapeKt.getCircleShape()), ColorTheme.color(composer, 0x7F060039), RectangleShapeKt.getRectangleShape())), composer, 0);
		return Unit.INSTANCE;
	}
}
