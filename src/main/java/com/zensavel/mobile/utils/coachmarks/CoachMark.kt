/*
 * Draws a full-screen dimmed overlay with a rounded see-through hole over a target view or
 * rectangle. It also places an inflated tip card beside the hole, showing a title, subtitle, step
 * counter and Next and Skip buttons. A nested Builder holds every setting, and the overlay keeps a
 * reference to that same Builder and rereads it on each draw, so changing the builder and
 * invalidating the view repaints the overlay for a new step. Each onDraw paints the dim layer into
 * an offscreen bitmap, cuts the hole, fills the card's texts, picks a placement and then copies
 * the bitmap to the screen. Button taps go to the Builder's listeners.
 */
package com.zensavel.mobile.utils.coachmarks

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.zensavel.mobile.databinding.CoachMarkBinding
import com.app.abhibus.R
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
class CoachMark(context: Context, builder: Builder) :
    FrameLayout(context) {

    private val context: Context = getContext()

    /**
     * Shared with whoever built the overlay; CoachMarkSequence rewrites this builder's fields
     * between steps instead of building a new overlay.
     */
    var mBuilder: Builder? = null
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clearPaint = Paint()

    /**
     * Offscreen layer that the dim colour and the hole are drawn into; once the view has a size,
     * it is recreated at full view size on every draw.
     */
    private var canvas: Canvas? = null
    private var bitmap: Bitmap? = null

    private lateinit var binding: CoachMarkBinding


    /**
     * Listeners are wired before mBuilder is set; this works because they only read mBuilder when
     * a tap happens.
     */
    init {
        binding = CoachMarkBinding.inflate(
          LayoutInflater.from(context),
          this,
          true
        )
        initListeners()
        this.mBuilder = builder
    }

    private fun initListeners() {
        binding.overlay.visibility = VISIBLE
        // FrameLayout skips onDraw by default; without this the dim layer and the hole would never
        // be painted.
        setWillNotDraw(false)

        clearPaint.color = Color.TRANSPARENT
        // SRC_OUT with a transparent source clears every pixel it covers, so shapes drawn with
        // this paint punch see-through holes in the dim layer.
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        // Tapping anywhere on the backdrop acts as Next.
        binding.overlay.setOnClickListener { binding.nextButton.performClick() }
        binding.nextButton.setOnClickListener { mBuilder?.nextListener?.onNext(this, binding) }
        // Skip does nothing when no skip listener is set; otherwise the listener gets this overlay
        // and the overlay view is hidden.
        binding.skipButton.setOnClickListener {
            if (mBuilder?.skipListener != null) {
                mBuilder?.skipListener?.onDismiss(this)
                binding.overlay.visibility = GONE
            }
        }
    }

    fun attachTo(root: ViewGroup) {
        root.addView(this)
    }

    /**
     * Returns the current builder, or null when there is none; before layout, at zero width or
     * height, no bitmap is made and any earlier one stays in place.
     */
    private fun drawBackdrop(): Builder? {
        val builder = mBuilder?.let { current ->
            if (width > 0 && height > 0) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                bitmap?.let {
                    canvas = android.graphics.Canvas(it)
                    fillPaint.color = current.backgroundColor
                    // Alpha is set after the colour because setting the colour also replaces
                    // alpha; the default 200 of 255 leaves the backdrop about 78% opaque.
                    fillPaint.alpha = current.getBackgroundAlpha()
                    canvas?.drawRect(
                        android.graphics.Rect(
                            0,
                            0,
                            bitmap!!.width,
                            bitmap!!.height
                        ), fillPaint
                    )
                }
            }
            current
        }
        return builder
    }

    /**
     * Order matters: the dim layer must exist before the hole is cut, and the finished bitmap is
     * drawn here, before the children, so the tip card appears on top of it.
     */
    override fun onDraw(canvas: Canvas) {
        drawBackdrop()
        drawContent()
        bitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        super.onDraw(canvas)
    }

    /**
     * Works on the offscreen canvas, so it draws nothing while no bitmap exists yet; besides
     * cutting the hole, it sets every text, the card background and the card placement for the
     * builder's current step.
     */
    private fun drawContent(): Builder? = mBuilder?.let {
        canvas?.apply {
            val rect = Rect()

            (it.anchorView)?.getGlobalVisibleRect(rect) ?: rect.set(it.targetRect)
            // Margin pushes every edge outward, e.g. a 10 px margin turns 100..300 into 90..310.
            rect.left -= it.margin.left
            rect.top -= it.margin.top
            rect.right += it.margin.right
            rect.bottom += it.margin.bottom

            // Padding is added to every coordinate, so positive left and top values move those
            // edges inward while positive right and bottom values move them outward.
            rect.left += it.padding.left
            rect.top += it.padding.top
            rect.right += it.padding.right
            rect.bottom += it.padding.bottom

            // Size of the offscreen canvas, equal to the view size at the time the bitmap was
            // made.
            val width = this.width
            val height = this.height
            val halfWidth = width / 2
            val halfHeight = height / 2

            when (it.shape) {
                Shape.BOX -> this.drawRoundRect(
                  RectF(rect),
                  it.cornerRadius,
                  it.cornerRadius,
                  clearPaint
                )
            }


            // The target is classified against the canvas centre lines; the result is used only
            // when gravity is NULL.
            val horizontalAlignment =
              horizontalAlignment(rect.left, rect.right, halfWidth)
            val verticalAlignment =
              verticalAlignment(rect.bottom, halfHeight)


            binding.let {
                binding.titleText.text = mBuilder?.title
                binding.subTitleText.text =
                  mBuilder?.subTitle
                // The exact title "Price Insights" gets the blue card background; any other title,
                // or none, gets yellow.
                if (mBuilder?.title?.isNotEmpty() == true) {
                    if (mBuilder?.title == "Price Insights") {
                        binding.backgroundView.background =
                          ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_coach_mark_blue
                          )
                    } else {
                        binding.backgroundView.background =
                          ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_coach_mark_yellow
                          )
                    }
                } else {
                    binding.backgroundView.background = ContextCompat.getDrawable(
                      context,
                      R.drawable.bg_coach_mark_yellow
                    )
                }
                // max is zero only for a one-step sequence, so no counter is shown.
                if (mBuilder?.max == 0) {
                    binding.countText.visibility = GONE
                } else {
                    // limit and max are zero-based, so the first of three steps is formatted with
                    // 1 and 3.
                    binding.countText.text =
                      context.getString(
                        R.string.coachmarkLabel_value_limit,
                        (mBuilder!!.limit + 1).toString(),
                        (mBuilder!!.max + 1).toString()
                      )
                    binding.countText.visibility = VISIBLE
                }
                binding.nextButton.text =
                  mBuilder?.positiveText
                // A null skipText hides Skip. A later step with skipText on the same overlay shows
                // it again.
                mBuilder?.skipText ?: run {
                    binding.skipButton.visibility =
                      GONE
                }
                mBuilder?.skipText?.let {
                    binding.skipButton.text = it
                    binding.skipButton.visibility = VISIBLE
                }


                // With no gravity chosen, the card goes to the half opposite the target: a target
                // in the upper half gets a Bottom placement and one lower down a Top placement, a
                // START target uses the End variant and an END target the Start variant.
                if (mBuilder?.gravity == Gravity.NULL) {
                    when (verticalAlignment) {
                        Alignment.TOP -> when (horizontalAlignment) {
                            Alignment.CENTER -> BottomGravity()
                              .placeBelow(binding, rect)

                            Alignment.START -> EndBottomGravity()
                              .placeEndBottom(binding, rect)

                            Alignment.END -> StartBottomGravity()
                              .placeStartBottom(binding, rect)

                            else -> {}
                        }

                        Alignment.BOTTOM -> when (horizontalAlignment) {
                            Alignment.CENTER -> TopGravity()
                              .placeAbove(binding, rect)

                            Alignment.START -> EndTopGravity()
                              .placeEndTop(binding, rect)

                            Alignment.END -> StartTopGravity()
                              .placeStartTop(binding, rect)

                            else -> {}
                        }

                        Alignment.CENTER -> if (horizontalAlignment == Alignment.CENTER) BottomGravity()
                          .placeBelow(binding, rect)

                        else -> {}
                    }
                } else {
                    // An explicit gravity overrides the automatic choice.
                    when (mBuilder?.gravity) {
                        Gravity.START_TOP -> StartTopGravity()
                          .placeStartTop(binding, rect)

                        Gravity.END_TOP -> EndTopGravity()
                          .placeEndTop(binding, rect)

                        Gravity.START_BOTTOM -> StartBottomGravity()
                          .placeStartBottom(binding, rect)

                        Gravity.END_BOTTOM -> EndBottomGravity()
                          .placeEndBottom(binding, rect)

                        Gravity.TOP -> TopGravity()
                          .placeAbove(binding, rect)

                        Gravity.BOTTOM -> BottomGravity()
                          .placeBelow(binding, rect)

                        Gravity.NULL -> {}
                        else -> {}
                    }
                }
            }
        }
        it
    }

    /**
     * With width 1080 (half 540): 100..300 is START, 400..700 is CENTER, 700..900 is END. A left
     * edge at 0 or below that stays short of the middle is START.
     */
    private fun horizontalAlignment(left: Int, right: Int, halfWidth: Int): Alignment {
        return if (left <= halfWidth && halfWidth <= right) {
            Alignment.CENTER
        } else if (left < halfWidth) {
            Alignment.START
        } else {
            Alignment.END
        }
    }

    /**
     * With height 2000 (half 1000), a bottom of 600 is TOP and a bottom of 1000 or 1400 is BOTTOM;
     * a bottom of 0 or below, as with an empty or off-screen rect, is also BOTTOM.
     */
    private fun verticalAlignment(bottom: Int, halfHeight: Int): Alignment {
        return if (1 <= bottom && bottom < halfHeight) {
            Alignment.TOP
        } else {
            Alignment.BOTTOM
        }
    }


    /**
     * Holds the settings for one step; every setter returns this so calls can be chained.
     */
    class Builder(private val mContext: Context) {

        var backgroundColor = Color.BLACK
            private set
        private var backgroundAlpha = 200
        /**
         * margin and targetRect are changed in place by setMargin and setTargetRect; padding has
         * no setter here and stays zero unless a caller edits the Rect directly.
         */
        val padding: android.graphics.Rect = android.graphics.Rect()
        val margin: android.graphics.Rect = android.graphics.Rect()
        val targetRect: android.graphics.Rect = android.graphics.Rect()

        fun getBackgroundAlpha(): Int {
            return backgroundAlpha
        }


        var shape = Shape.BOX
            private set
        /**
         * Read once from resources when the builder is created.
         */
        val cornerRadius: Float =
          mContext.resources.getDimension(R.dimen.margin_07)


        var nextListener: BindingListener? = null
            private set

        var skipListener: DismissListener? = null
            private set


        var anchorView: View? = null
            private set


        var skipText: String? = null
            private set


        /**
         * Copied between steps by CoachMarkSequence; drawing never reads it.
         */
        var position = -1
            private set


        var title: String = ""
            private set


        var subTitle: String = ""
            private set


        var positiveText: String = ""
            private set


        var gravity: Gravity = Gravity.NULL
            private set


        var max = 0
            private set


        /**
         * limit is this step's zero-based index and max is the zero-based index of the last step;
         * drawContent adds one to each for the counter.
         */
        var limit = 0
            private set

        fun setSkipListener(listener: DismissListener): Builder {
            this.skipListener = listener
            return this
        }

        fun setPosition(position: Int): Builder {
            this.position = position
            return this
        }

        fun setPositiveText(text: String): Builder {
            this.positiveText = text
            return this
        }


        fun setGravity(gravity: Gravity): Builder {
            this.gravity = gravity
            return this
        }

        fun setTitles(title: String, subTitle: String, limit: Int): Builder {
            this.title = title
            this.subTitle = subTitle
            this.limit = limit
            return this
        }

        fun setNextListener(listener: BindingListener): Builder {
            this.nextListener = listener
            return this
        }


        /**
         * Copies the coordinates, so later changes to the caller's Rect have no effect.
         */
        fun setTargetRect(coordinates: Rect): Builder {
            targetRect.set(coordinates)
            return this
        }

        fun setAnchorView(view: View?): Builder {
            this.anchorView = view
            return this
        }


        // Values are given in dp and stored in pixels
        fun setMargin(left: Int, top: Int, right: Int, bottom: Int): Builder {
            // At density 2.75, 3 dp becomes 8.25 and rounds to 8 px.
            margin.left = DpConverter.dpToPx(mContext, left).roundToInt()
            margin.top = DpConverter.dpToPx(mContext, top).roundToInt()
            margin.right = DpConverter.dpToPx(mContext, right).roundToInt()
            margin.bottom = DpConverter.dpToPx(mContext, bottom).roundToInt()
            return this
        }


        fun setSkipText(text: String?): Builder {
            this.skipText = text
            return this
        }

        /**
         * max is the number of steps still queued after this one; the new overlay keeps this
         * builder and rereads it on every draw.
         */
        fun build(max: Int): CoachMark {
            this.max = max
            return CoachMark(mContext, this)
        }

    }


}
