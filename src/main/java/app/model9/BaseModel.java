/*
 * Sealed serialisation root for five notification model subtypes, reached through a Companion
 * whose serializer() reads the lazy field. The SealedClassSerializer is built only on first
 * access, so the subtype serializers are touched only when serialisation first needs them. A new
 * subtype needs its class and its serializer at the same index in both arrays.
 */
package app.model9;

import kotlin.LazyKt;

import kotlin.LazyThreadSafetyMode;

import kotlin.jvm.JvmClassMappingKt;

import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;

import kotlinx.serialization.SealedClassSerializer;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.Serializable;

@Serializable
public abstract class BaseModel {
	@NotNull
	public static final BaseModelCompanion Companion;
	public static final Object lazySerializer;

	static {
		BaseModelCompanion companion = new BaseModelCompanion();
		Companion = companion;
		// In PUBLICATION mode several threads may run the initialiser at once, but all of them
		// observe the first value stored.
		LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
		// The subclass array and serializer array are matched by position.
		Object lazy = LazyKt.lazy(mode, () -> new SealedClassSerializer<>(
			"kz.garroro.mobile.push_service.domain.models.NotificationType",
			JvmClassMappingKt.getKotlinClass(BaseModel.class),
			new KClass[] {
				JvmClassMappingKt.getKotlinClass(NotificationTypeDefaultModel.class),
				JvmClassMappingKt.getKotlinClass(NotificationTypeIconModel.class),
				JvmClassMappingKt.getKotlinClass(SerializedPairModel.class),
				JvmClassMappingKt.getKotlinClass(OtpCodeModel.class),
				JvmClassMappingKt.getKotlinClass(TransferModel.class)
			},
			new KSerializer[] {
				NotificationTypeDefaultSerializer.INSTANCE,
				NotificationTypeIconSerializer.INSTANCE,
				NotificationTypeImageSerializer.INSTANCE,
				OtpCodeSerializer.INSTANCE,
				TransferSerializer.INSTANCE
			}));
		lazySerializer = lazy;
	}
}
