/*
 * Draws a moving highlight over the view. A three-stop linear gradient (transparent, tinted color,
 * transparent) spans the view's diagonal at the configured angle, and a ValueAnimator slides it
 * along that angle by updating the shader's local matrix. Changing the color, alpha or angle
 * rebuilds the gradient, which also restarts the animator; changing the duration or strip width
 * only restarts the animator. A size change rebuilds the gradient, because both its endpoints and
 * the animation range depend on width and height. Attaching to a window starts the animation and
 * detaching cancels it.
 */
package com.zensavel.mobile.utils

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.app.abhibus.R
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class ShimmerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val matrix = Matrix()

    private var shader: LinearGradient? = null
    private var animator: ValueAnimator? = null

    /**
     * -1 equals ValueAnimator.INFINITE, so by default the animation loops forever. The setter
     * pushes the new value into any existing animator without restarting it.
     */
    var repeatCount = -1
        set(value) {
            field = value
            animator?.repeatCount = value
        }

    /**
     * The angle is in degrees; both the gradient direction and the translation convert it with
     * toRadians.
     */
    var angle = 0f
        set(value) {
            field = value
            rebuildShader()
        }

    var numberOfStrips = 1
        set(value) {
            field = value
            invalidate()
        }

    var stripWidthRatio = 0.2f
        set(value) {
            field = value
            startAnimator()
        }

    var shimmerColor = ContextCompat.getColor(context, R.color.white)
        set(value) {
            field = value
            updateAlphaColor()
            rebuildShader()
        }

    var shimmerAlpha = 0.5f
        set(value) {
            field = value
            updateAlphaColor()
            rebuildShader()
        }

    var shimmerDuration = 2000L
        set(value) {
            field = value
            startAnimator()
        }

    /**
     * This is shimmerColor with shimmerAlpha applied, and it is the value used as the gradient's
     * middle stop.
     */
    private var alphaColor = Color.WHITE

    /**
     * Every attribute is assigned through its property setter, so each read rebuilds the shader or
     * restarts the animator. At this point width and height are still 0, and onSizeChanged
     * rebuilds everything once a real size is known.
     */
    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.ShimmerView, defStyleAttr, 0)
            try {
                // Indices into the ShimmerView styleable attributes
                repeatCount = a.getInt(2, -1)
                angle = a.getFloat(0, 0f)
                numberOfStrips = a.getInt(
                    1, 1
                )
                stripWidthRatio = a.getFloat(
                    6, 0.2f
                )
                shimmerColor =
                    a.getColor(4, shimmerColor)
                shimmerAlpha =
                    a.getFloat(3, shimmerAlpha)
                shimmerDuration = a.getInt(
                    5,
                    shimmerDuration.toInt()
                ).toLong()
            } finally {
                a.recycle()
            }
        }
        updateAlphaColor()
        if (isInEditMode) startShimmer()
    }

    private fun createGradient(): LinearGradient {
        val radians = Math.toRadians(angle.toDouble())
        val cos = cos(radians).toFloat()
        val sin = sin(radians).toFloat()

        // The gradient runs along the full diagonal so it covers the view at any angle. For
        // example, a 300x400 view has a 500 px diagonal, so at angle 0 the gradient runs from
        // x=-100 to x=400 along y=200.
        val diagonal = sqrt((width * width + height * height).toDouble()).toFloat()

        val startX = width / 2f - cos * diagonal / 2f
        val startY = height / 2f - sin * diagonal / 2f
        val endX = width / 2f + cos * diagonal / 2f
        val endY = height / 2f + sin * diagonal / 2f

        return LinearGradient(
            startX, startY, endX, endY,
            intArrayOf(Color.TRANSPARENT, alphaColor, Color.TRANSPARENT),
            floatArrayOf(0.0f, 0.5f, 1f),
            Shader.TileMode.CLAMP
        )
    }

    private fun startAnimator() {
        animator?.cancel()

        // The offset starts one strip width before the view and ends a diagonal plus one strip
        // width past it. For example, width 300, height 400 and ratio 0.2 give a range of -60 to
        // 560.
        val diagonal = sqrt((width * width + height * height).toDouble()).toFloat()
        val finalValue = stripWidthRatio * width + diagonal
        val initialValue = -stripWidthRatio * width

        animator = ValueAnimator.ofFloat(initialValue, finalValue).apply {
            duration = shimmerDuration
            repeatMode = ValueAnimator.RESTART
            repeatCount = this@ShimmerView.repeatCount
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                updateShaderTranslation(this@ShimmerView, animation)
            }
        }
        animator?.start()
    }

    private fun updateShaderTranslation(shimmerView: ShimmerView, animation: ValueAnimator) {
        // The offset is projected onto the angle so the gradient slides along its own direction.
        // setTranslate replaces the previous translation rather than adding to it.
        val value = animation.animatedValue as Float
        val dx = value * cos(Math.toRadians(shimmerView.angle.toDouble())).toFloat()
        val dy = value * sin(Math.toRadians(shimmerView.angle.toDouble())).toFloat()

        shimmerView.matrix.setTranslate(dx, dy)
        shimmerView.shader?.setLocalMatrix(shimmerView.matrix)
        shimmerView.invalidate()
    }

    private fun rebuildShader() {
        shader = createGradient().also {
            paint.shader = it
            // Resetting the matrix places the new gradient at its untranslated position until the
            // restarted animator sends its first update.
            matrix.reset()
            it.setLocalMatrix(matrix)
        }
        startAnimator()
    }

    private fun updateAlphaColor() {
        // shimmerAlpha is a 0..1 fraction scaled to 0..255; for example, 0.5 becomes alpha 127.
        alphaColor = ColorUtils.setAlphaComponent(shimmerColor, (shimmerAlpha * 255).toInt())
    }

    fun startShimmer() {
        // This only acts on an animator that exists and has not been started, because a null
        // animator makes the comparison false.
        if (animator?.isStarted == false) {
            animator?.start()
        }
    }

    fun stopShimmer() {
        // A null animator or one that was never started is left alone.
        if (animator?.isStarted == true) {
            animator?.cancel()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (animator == null || animator?.isRunning == false) {
            startShimmer()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling keeps the animator object, so onAttachedToWindow can start it again through
        // startShimmer.
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in 0 until numberOfStrips) {
            // Every iteration paints the same full-view rectangle with the gradient paint.
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rebuildShader()
    }
}
