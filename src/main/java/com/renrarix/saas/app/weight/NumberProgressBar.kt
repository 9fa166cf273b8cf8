/*
 * Custom view that draws a progress line in two parts, reached and unreached, with the progress
 * value and a % sign in the gap between them. The text width is measured on every draw and taken
 * off the line's length, so the text moves along with progress without overlapping either line.
 * The height comes from the text size plus a small margin, and the width is whatever the parent
 * offers.
 */
package com.renrarix.saas.app.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.renrarix.saas.R

/**
 * Horizontal progress bar with the percentage written at the end of the reached part.
 */
class NumberProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var max = 100
    var progress = 0
        set(value) {
            // Clamped to 0..max. With max 100, setting 150 stores 100 and -5 stores 0. Changing
            // max later does not clamp the stored value again.
            field = value.coerceIn(0, max)
            invalidate()
        }

    private val density = resources.displayMetrics.density
    private val reachedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.accent)
        strokeWidth = 2 * density
    }
    private val unreachedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.gray)
        strokeWidth = 2 * density
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.accent)
        textSize = 10 * density
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Text size plus 4dp. resolveSize keeps the result within the parent's height limit.
        val height = (textPaint.textSize + 4 * density).toInt()
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val text = "$progress%"
        val textWidth = textPaint.measureText(text)
        val gap = 4 * density
        // Example: width 300px, no padding, text 30px and density 1 (gap 4px). The bar gets 300 -
        // 30 - 8 = 262px, and at progress 50 of 100 the reached line ends at x = 131.
        val barWidth = width - paddingLeft - paddingRight - textWidth - 2 * gap
        val y = height / 2f
        val reachedEnd = paddingLeft + barWidth * progress / max
        canvas.drawLine(paddingLeft.toFloat(), y, reachedEnd, y, reachedPaint)
        val textStart = reachedEnd + gap
        // Moving the baseline by half of (descent + ascent) centres the text vertically on the
        // line's y.
        canvas.drawText(text, textStart, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        // The unreached line starts one gap after the text and runs to the right padding.
        canvas.drawLine(textStart + textWidth + gap, y, (width - paddingRight).toFloat(), y, unreachedPaint)
    }
}
