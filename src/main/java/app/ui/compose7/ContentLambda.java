/*
 * Composable bodies chosen by kind. Kind 0 invokes the wrapped content. Any other kind calls
 * ThemeSetup.SetupTheme with false and a composable lambda that wraps a kind-0 ContentLambda over
 * the same content, so the content renders inside that theme. Both paths instead skip to the group
 * end when the low two bits of changed equal 2 and the composer is skipping.
 */
package app.ui.compose7;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.theme.ThemeSetup;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
  public final int kind;
  
  public final ComposableLambda content;
  
  public ContentLambda (ComposableLambda content, int kind) {
    this.kind = kind;
    this.content = content;
  }
  
  @Override
  public final Object invoke(Object composerArg, Object changed) {
    ComposerImpl composerImpl;
    Composer composer;
    switch (this.kind) {
      case 0:
        composer = (Composer)composerArg;
        // skip when nothing changed and the composer allows skipping
        if ((((Number)changed).intValue() & 0x3) != 2 || !(composerImpl = (ComposerImpl)composer).getSkipping()) {
          // Content always receives 0 as its changed flags, whatever value came in.
          this.content.invoke(composer, Integer.valueOf(0));
        } else {
          composerImpl.skipToGroupEnd();
        } 
        return Unit.INSTANCE;
      default:
        break;
    } 
    composer = (Composer)composerArg;
    if ((((Number)changed).intValue() & 0x3) != 2 || !(composerImpl = (ComposerImpl)composer).getSkipping()) {
      ThemeSetup.INSTANCE.SetupTheme(false, ComposableLambdaKt.composableLambda(composer, 419391579, true, new ContentLambda(this.content, 0)), composer, 48, 0);
    } else {
      composerImpl.skipToGroupEnd();
    } 
    return Unit.INSTANCE;
  }
}
