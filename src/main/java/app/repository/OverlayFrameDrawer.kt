package app.repository

import android.content.Context
import android.opengl.GLES20
import android.opengl.Matrix
import android.util.Pair
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.util.GlUtil
import collect.FrameList
import core.OverlayFrame
import androidx.media3.common.GlTextureInfo as TextureInfo
import androidx.media3.common.util.Size as FrameSize
import androidx.media3.common.util.GlUtil as GlUtils
import java.io.IOException
import androidx.media3.common.util.GlProgram as ShaderProgram
import shared.TransformMatrices

/**
 * Media3's overlay shader program (kind 12: draws the overlay frames onto the output texture) that
 * R8 merged into HostFragment, split out as it stood there: no file builds it, so it stays listed.
 */
class OverlayFrameDrawer {
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    constructor(context: Context?) {
        kind = 12
        first = context
        // second holds the matrices that every drawTransformedFrames call reuses; third holds the
        // shader once the first draw creates it.
        second = TransformMatrices(6)
    }

    /**
     * The shader program is built on the first call and kept in third; later calls reuse it. A
     * failure to read the shader files surfaces as VideoFrameProcessingException.
     */
    @Throws(VideoFrameProcessingException::class, GlUtil.GlException::class)
    fun drawTransformedFrames(inputFrames: FrameList, outputTexture: TextureInfo) {
        if ((third as ShaderProgram?) == null) {
            try {
                val shaderProgram = ShaderProgram(
                    first as Context,
                    "shaders/vertex_shader_transformation_es2.glsl",
                    "shaders/fragment_shader_alpha_scale_es2.glsl"
                )
                third = shaderProgram
                // Four vertices of (x, y, z, w) at the corners of the -1..1 square, so the
                // four-vertex draw below covers the whole output.
                shaderProgram.setBufferAttribute(
                    "aFramePosition",
                    floatArrayOf(
                        -1.0f, -1.0f, 0.0f, 1.0f, 1.0f, -1.0f, 0.0f, 1.0f,
                        -1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f
                    ),
                    4
                )
                (third as ShaderProgram).setFloatsUniform("uTexTransformationMatrix", GlUtils.create4x4IdentityMatrix())
            } catch (e: IOException) {
                throw VideoFrameProcessingException(e)
            }
        }

        val fboId = outputTexture.fboId
        val outputWidth = outputTexture.width
        val outputHeight = outputTexture.height
        // The output framebuffer is bound and cleared once per call; every frame then blends onto
        // it.
        GlUtils.focusFramebufferUsingCurrentContext(fboId, outputWidth, outputHeight)
        val outputSize = FrameSize(outputWidth, outputHeight)
        val matrices = second as TransformMatrices
        matrices.outputSize = outputSize
        GlUtils.clearFocusedBuffers()

        val shaderProgram = third as ShaderProgram
        shaderProgram.use()
        // Blending stays on for the whole pass and is turned off after the last frame.
        GLES20.glEnable(3042)
        GLES20.glBlendFuncSeparate(770, 771, 1, 771)
        GlUtils.checkGlError()

        // Frames are drawn back to front so the first overlay ends up on top.
        for (i in inputFrames.count - 1 downTo 0) {
            val frame = inputFrames.get(i) as OverlayFrame
            val program = third as ShaderProgram

            val input = frame.texture
            program.setSamplerTexIdUniform("uTexSampler", input.texId, 0)
            val contentSize = FrameSize(input.width, input.height)

            // Every matrix is reset to identity for each frame, because multiplyMM accumulates
            // into transformation.
            val outputScale = matrices.outputScale as FloatArray
            Matrix.setIdentityM(outputScale, 0)
            val translation = matrices.translation as FloatArray
            Matrix.setIdentityM(translation, 0)
            val anchorTranslation = matrices.anchorTranslation as FloatArray
            Matrix.setIdentityM(anchorTranslation, 0)
            val scale = matrices.scale as FloatArray
            Matrix.setIdentityM(scale, 0)
            val inverseScale = matrices.inverseScale as FloatArray
            Matrix.setIdentityM(inverseScale, 0)
            Matrix.setIdentityM(matrices.rotation as FloatArray, 0)
            val aspectScale = matrices.aspectScale as FloatArray
            Matrix.setIdentityM(aspectScale, 0)
            val inverseAspectScale = matrices.inverseAspectScale as FloatArray
            Matrix.setIdentityM(inverseAspectScale, 0)
            val transformation = matrices.transformation as FloatArray
            Matrix.setIdentityM(transformation, 0)

            val transform = frame.transform
            val position = transform.position as Pair<*, *>
            Matrix.translateM(translation, 0, position.first as Float, position.second as Float, 0.0f)
            checkNotNull(matrices.outputSize as FrameSize)
            val contentWidth = contentSize.width.toFloat()
            val currentOutputSize = matrices.outputSize as FrameSize
            // Scales the quad to the content's share of the output. Example: a 540x960 texture on
            // a 1080x1920 output gives 0.5 by 0.5.
            val widthRatio = contentWidth / currentOutputSize.width
            val contentHeight = contentSize.height.toFloat()
            Matrix.scaleM(outputScale, 0, widthRatio, contentHeight / currentOutputSize.height, 1.0f)
            val scaleFactors = transform.scale as Pair<*, *>
            Matrix.scaleM(scale, 0, scaleFactors.first as Float, scaleFactors.second as Float, 1.0f)
            Matrix.invertM(inverseScale, 0, scale, 0)
            val anchor = transform.anchor as Pair<*, *>
            // The anchor is negated so that the anchor point moves to the origin.
            Matrix.translateM(
                anchorTranslation, 0, (anchor.first as Float) * -1.0f, (anchor.second as Float) * -1.0f,
                0.0f
            )
            Matrix.rotateM(matrices.rotation as FloatArray, 0, 0.0f, 0.0f, 0.0f, 1.0f)
            // The aspect scale is height over width, and rotation is applied between it and its
            // inverse. Example: 1920x1080 content scales x by 1080/1920 = 0.5625.
            Matrix.scaleM(aspectScale, 0, contentHeight / contentWidth, 1.0f, 1.0f)
            Matrix.invertM(inverseAspectScale, 0, aspectScale, 0)

            // The result is translation, output scale, scale, anchor translation, inverse scale,
            // aspect, rotation, inverse aspect and scale, multiplied on the right in that order.
            val product1 = matrices.transformation as FloatArray
            Matrix.multiplyMM(product1, 0, product1, 0, matrices.translation as FloatArray, 0)
            val product2 = matrices.transformation as FloatArray
            Matrix.multiplyMM(product2, 0, product2, 0, matrices.outputScale as FloatArray, 0)
            val product3 = matrices.transformation as FloatArray
            Matrix.multiplyMM(product3, 0, product3, 0, matrices.scale as FloatArray, 0)
            val product4 = matrices.transformation as FloatArray
            Matrix.multiplyMM(product4, 0, product4, 0, matrices.anchorTranslation as FloatArray, 0)
            val product5 = matrices.transformation as FloatArray
            Matrix.multiplyMM(product5, 0, product5, 0, matrices.inverseScale as FloatArray, 0)
            val product6 = matrices.transformation as FloatArray
            Matrix.multiplyMM(product6, 0, product6, 0, matrices.aspectScale as FloatArray, 0)
            val product7 = matrices.transformation as FloatArray
            Matrix.multiplyMM(product7, 0, product7, 0, matrices.rotation as FloatArray, 0)
            val product8 = matrices.transformation as FloatArray
            Matrix.multiplyMM(product8, 0, product8, 0, matrices.inverseAspectScale as FloatArray, 0)
            val product9 = matrices.transformation as FloatArray
            Matrix.multiplyMM(product9, 0, product9, 0, matrices.scale as FloatArray, 0)

            program.setFloatsUniform("uTransformationMatrix", transformation)
            // Every frame is drawn at full alpha.
            program.setFloatUniform("uAlphaScale", 1.0f)

            program.bindAttributesAndUniforms()
            GLES20.glDrawArrays(5, 0, 4)
            GlUtils.checkGlError()
        }

        GLES20.glDisable(3042)
        GlUtils.checkGlError()
    }

}
