/*
 * Supplies one value per id from a no-argument function object. The id is fixed at construction
 * and picks a branch in invoke, and each call evaluates that branch again. Branches return Unit
 * placeholders, environments and components pulled from service locators and holders, and the
 * face-check availability flag. Others return Java class tokens for remote APIs, Koin modules,
 * default flows and settings, fresh Android graphics objects, fixed websocket status messages,
 * kotlinx serializers and Compose state. The id is the only state kept here; everything else lives
 * in the singletons that the branches read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.enummap

import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import app.di3.AppKoinProvider
import userprofile.env.UserProfileEnvironmentImpl
import app.component2.ComponentHolder
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.runtime.mutableStateOf
import dihost.DiProvider
import base.error.BaseErrorType
import facecheck.FaceCheckComponent
import app.core2.FaceCheckController
import kz.garroro.mobile.ds_settings.flow.ElveRaFlow
import kz.garroro.oauth.internal.OauthFlow
import org.koin.dsl.module
import app.network2.NetworkApi
import payments.PaymentDeclarations
import push.remote.PushApi
import app.mapping5.PushServiceKey.PUSH_SERVICE_DI as PushScope
import app.sms.remote.SmsApi
import app.sms.remote.SmsRemoteApi
import app.sms.remote.TransferApi
import app.payment.dto.FuncSerializer
import app.payment.dto.Function
import app.payment.dto.DtoBase as ScenarioResponse
import app.payment.dto.Snackbar
import app.payment.dto.SnackbarSerializer
import app.payment.dto.Url
import app.payment.dto.UrlSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer
import app.user.session.ServiceLocator
import app.settings.DefaultSettings
import transfersscope.TransfersScope
import widgets.WidgetDeclarations

class FlowProvider(@JvmField val id: Int) : () -> Any? {
    override fun invoke(): Any? = when (id) {
        0 -> Unit
        1 -> Unit
        // Ids 2 and 3 give the same result (the user module environment DownloadImage and DeleteImage
        // read). The user graph's factory is invoked anew on every call, so
        // whether repeated calls share one environment is up to the factory.
        2 -> ServiceLocator.current().factory.invoke() as UserProfileEnvironmentImpl
        3 -> ServiceLocator.current().factory.invoke() as UserProfileEnvironmentImpl
        // A null availability result and a null available field both yield false.
        4 -> {
            (FaceCheckComponent.current().faceCheckController as FaceCheckController).checkAvailability()?.available ?: false
        }
        5 -> {
            // Naming the object evaluates it, which runs its initialization before the class token
            // is returned; id 6 and the else branch do the same with their scope objects.
            TransfersScope
            TransferApi::class.java
        }
        6 -> {
            TransfersScope
            SmsApi::class.java
        }
        7 -> module(moduleDeclaration = WidgetDeclarations(12))
        8 -> (AppKoinProvider.holder.value as ComponentHolder).component
        9 -> OauthFlow.defaultValue()
        10 -> NetworkApi::class.java
        11 -> DefaultSettings.INSTANCE
        12 -> DefaultSettings.INSTANCE
        // A new Paint, RectF or Path is made on every call, so no two callers share one.
        13 -> Paint()
        14 -> RectF()
        15 -> Path()
        16 -> "Websocket connection closed"
        17 -> "Websocket connection reconnected"
        18 -> "Websocket connection connected"
        19 -> createSimpleEnumSerializer("kz.garroro.mobile.opay.impl.data.dtos.error.BaseErrorTypeResponse", BaseErrorType.values())
        20 -> SmsRemoteApi::class.java
        21 -> ElveRaFlow.defaultValue()
        22 -> Unit
        23 -> module(moduleDeclaration = PaymentDeclarations(15))
        24 -> (DiProvider.holder.value as ComponentHolder).component
        25 -> ""
        // Each call makes a new state. The structural policy means writing an equal value does not
        // count as a change.
        26 -> mutableStateOf(false, structuralEqualityPolicy())
        27 -> mutableStateOf("", structuralEqualityPolicy())
        // The subclass and serializer arrays pair by index, so Function uses FuncSerializer,
        // Snackbar uses SnackbarSerializer and Url uses UrlSerializer; reordering one array alone
        // breaks the pairing.
        28 -> SealedClassSerializer(
            "kz.garroro.mobile.opay.impl.data.dtos.paymentData.ScenarioResponse",
            ScenarioResponse::class,
            arrayOf(Function::class, Snackbar::class, Url::class),
            arrayOf(FuncSerializer, SnackbarSerializer, UrlSerializer),
            emptyArray()
        )
        else -> {
            PushScope
            PushApi::class.java
        }
    }
}
