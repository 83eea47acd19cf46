/*
 * Restart lambda that re-invokes one of two composables with the arguments it captured, chosen by
 * the constructor used. The SheetParams constructor sets mode 1 and routes to
 * ViewFinder.viewFinder. The AvatarImageUiModel constructor sets mode 0 and routes to
 * JsonUtils.avatarImage. The untyped fields model, handler, option and extra hold each form's
 * arguments and are cast back to their types in invoke. Those casts hold only while mode matches
 * the constructor that filled the fields.
 */
package app.compose3;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Function;

import app.avatar.AvatarImageUiModel;

import app.core2.ViewFinder;

import composables.JsonUtils;

import sheet.SheetParams;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.layout.ContentScale;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.Alignment;

public final class ComposableLambda implements Function2 {
	/**
	 * 0 selects the avatar form and any other value selects the sheet form; only the constructors
	 * set it.
	 */
	public final int mode;
	public final int changed;
	public final Object model;
	public final Modifier modifier;
	public final Function handler;
	public final Object option;
	public final Object extra;
	public final int defaults;

	public ComposableLambda(SheetParams sheetParams, Modifier modifier, Function1 function1, Alignment modifierScope, ContentScale tintConfig, int changed, int defaults) {
		this.mode = 1;
		this.model = sheetParams;
		this.modifier = modifier;
		this.handler = function1;
		this.option = modifierScope;
		this.extra = tintConfig;
		this.changed = changed;
		this.defaults = defaults;
	}

	public ComposableLambda(Modifier modifier, AvatarImageUiModel avatarImageUiModel, Function0 action, Function0 secondaryAction, Function0 tertiaryAction, int changed, int defaults) {
		this.mode = 0;
		this.modifier = modifier;
		this.model = avatarImageUiModel;
		this.handler = action;
		this.option = secondaryAction;
		this.extra = tertiaryAction;
		this.changed = changed;
		this.defaults = defaults;
	}

	@Override
	public final Object invoke(Object rawComposer, Object rawChanged) {
		switch(this.mode) {
			case 0: {
				Composer composer = (Composer)rawComposer;
				((Integer)rawChanged).intValue();
				// The lowest bit of the captured changed flags is set before updateChangedFlags
				// adjusts them for the call.
				int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
				Function0 tertiary = (Function0)this.extra;
				// In this form the default flags are passed on as captured, while the sheet form
				// below also runs them through updateChangedFlags.
				int defaultFlags = this.defaults;
				JsonUtils.avatarImage(this.modifier, ((AvatarImageUiModel)this.model), ((Function0)this.handler), ((Function0)this.option), tertiary, composer, updatedChanged, defaultFlags);
				return Unit.INSTANCE;
			}
			default: {
				Composer composer = (Composer)rawComposer;
				((Integer)rawChanged).intValue();
				int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
				int updatedDefaults = RecomposeScopeImplKt.updateChangedFlags(this.defaults);
				SheetParams sheetParams = (SheetParams)this.model;
				ViewFinder.viewFinder(sheetParams, this.modifier, ((Function1)this.handler), ((Alignment)this.option), ((ContentScale)this.extra), composer, updatedChanged, updatedDefaults);
				return Unit.INSTANCE;
			}
		}
	}
}
