/*
 * Captures the arguments of one of five composable calls in a Function2 that Compose invokes with
 * a Composer. Each constructor fills the shared model, first, second, third, number and flags
 * slots and sets kind. invoke then casts the slots back to the target's parameter types, so the
 * slot contents must match kind. The changed argument of invoke is not read.
 */
package app.formactions;

import app.model.Block;
import app.model.ParcelableRecord;

import app.chat.messages.ChatItemRenderer;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;

import androidx.compose.ui.Modifier;

import app.chat.model.MessageToUiModel;

import app.ui.models.InformerIcon;
import app.ui.models.Location2;

import app.sheets2.AppUtilsCompose;

import app.link.LinkUiModel;

import ui.product.ProductCardUiModel;

import com.bumptech.glide.e_2;

import s7.AccessibilityCompat;

import android.os.Parcelable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableAdapter implements Function2 {
    /**
     * Its role depends on kind. Kinds 0 and 2 and the default branch pass it, with bit 0 set, to
     * updateChangedFlags, while kinds 1 and 3 pass it to the target as a plain argument.
     */
    public final int number;
    public final int kind;
    public final Object model;
    public final Object first;
    /**
     * In the kind 2 constructor, third holds the first ComposableLambda and second holds the
     * other. invoke passes third before second, which keeps the constructor's argument order.
     */
    public final Object second;
    public final Object third;
    /**
     * The mirror of number: kinds 1 and 3 run it through updateChangedFlags, and the other kinds
     * pass it unchanged as the target's last int.
     */
    public final int flags;

    public ComposableAdapter(final ChatItemRenderer renderer, final ParcelableRecord record, final int number, final Block step, final Modifier modifier, final int flags) {
        this.kind = 1;
        this.model = renderer;
        this.first = record;
        this.number = number;
        this.second = step;
        this.third = modifier;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        switch (kind) {
            case 0: {
                // ORing in 1 sets the low bit of the mask before updateChangedFlags.
                int key = RecomposeScopeImplKt.updateChangedFlags(number | 1);
                e_2.e((ProductCardUiModel) this.model, (Modifier) this.third, (Function0) this.first, (Function0) this.second, composer, key, this.flags);
                break;
            }
            case 1: {
                // Only kind 1 calls a method on the stored object instead of a static function,
                // casting model to ChatItemRenderer.
                int key = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ((ChatItemRenderer) this.model).renderPart((ParcelableRecord) this.first, number, (Block) this.second, (Modifier) this.third, composer, key);
                break;
            }
            case 2: {
                int key = RecomposeScopeImplKt.updateChangedFlags(number | 1);
                AppUtilsCompose.ModelCard((MessageToUiModel) this.model, (Function0) this.first, (ComposableLambda) this.third, (ComposableLambda) this.second, composer, key, this.flags);
                break;
            }
            case 3: {
                int key = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                AccessibilityCompat.InformerContent((Location2) this.model, (InformerIcon) this.second, number, (Function0) this.first, (Modifier) this.third, composer, key);
                break;
            }
            default: {
                int key = RecomposeScopeImplKt.updateChangedFlags(number | 1);
                // Here third must be the Modifier.Companion object itself, a narrower requirement
                // than the plain Modifier that kind 0 accepts. Every kind other than 0 to 3 lands
                // here.
                AppUtilsCompose.LinkCard((LinkUiModel) this.model, (Modifier.Companion) this.third, (Function0) this.first, (Function0) this.second, composer, key, this.flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public ComposableAdapter(final MessageToUiModel messageBubbleModel, final Function0 function0, final ComposableLambda composable, final ComposableLambda composable2, final int number, final int flags) {
        this.kind = 2;
        this.model = messageBubbleModel;
        this.first = function0;
        this.third = composable;
        this.second = composable2;
        this.number = number;
        this.flags = flags;
    }

    public ComposableAdapter(final Location2 informer, final InformerIcon informerIcon, final int number, final Function0 onClick, final Modifier modifier, final int flags) {
        this.kind = 3;
        this.model = informer;
        this.second = informerIcon;
        this.number = number;
        this.first = onClick;
        this.third = modifier;
        this.flags = flags;
    }

    /**
     * The only constructor that takes kind as an argument. invoke casts model to
     * ProductCardUiModel for kind 0 and to LinkUiModel in the default branch, so the Parcelable
     * passed must match the kind chosen.
     */
    public ComposableAdapter(final Parcelable parcelable, final Modifier modifier, final Function0 function, final Function0 function1, final int number, final int flags, final int kind) {
        this.kind = kind;
        this.model = parcelable;
        this.third = modifier;
        this.first = function;
        this.second = function1;
        this.number = number;
        this.flags = flags;
    }
}
