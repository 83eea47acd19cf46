/*
 * Compose restart lambda that calls JsonUtils.themedContent with a captured modifier, enabled
 * flag, two floats and a count. The changed flags come from a fixed constant run through
 * updateChangedFlags, not from the invoke argument or the constructor's flags, which are not
 * stored.
 */
package app.compose3;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import composables.JsonUtils;

public final class ThemedComposableLambda implements Function2 {
	public final float first;
	public final float second;
	public final int count;
	public final Modifier modifier;
	public final boolean enabled;

	public ThemedComposableLambda(Modifier modifier, boolean enabled, float first, float second, int count, int flags) {
		super();
		this.modifier = modifier;
		this.enabled = enabled;
		this.first = first;
		this.second = second;
		this.count = count;
	}

	@Override
	public final Object invoke(Object rawComposer, Object rawChanged) {
		Composer composer = (Composer)rawComposer;
		((Integer)rawChanged).intValue();
		// The composer is the only value taken from the caller.
		JsonUtils.themedContent(this.modifier, this.enabled, this.first, this.second, this.count, composer, RecomposeScopeImplKt.updateChangedFlags(3457));
		return Unit.INSTANCE;
	}
}
