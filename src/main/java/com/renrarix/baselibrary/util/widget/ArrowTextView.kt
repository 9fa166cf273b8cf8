/*
 * TextView that draws a filled triangle under the centre of its bottom edge, in the current text
 * colour. Bottom padding is enlarged once at construction to make room for it.
 */
package com.renrarix.baselibrary.util.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text bubble with a small arrow under its centre, drawn in the text colour (the progress label
 * above a progress bar).
 */
class ArrowTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * 4 dp in pixels. This is both the triangle's height and half its base.
     */
    private val arrowSize = 4 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    init {
        // Done once, so the text never overlaps the arrow. The value is truncated: density 2.625
        // gives 10.5, so 10 px of padding is added.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + arrowSize.toInt())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The colour is read on every draw, so text colour changes also recolour the arrow.
        paint.color = currentTextColor
        val cx = width / 2f
        val bottom = height.toFloat()
        // The path is reused across draws instead of allocated each time, so it must be reset
        // first.
        path.reset()
        // The base spans cx ± arrowSize at arrowSize above the bottom, and the tip touches the
        // bottom. Example: width 100 and arrowSize 8 give a base from 42 to 58 with the tip at
        // (50, height).
        path.moveTo(cx - arrowSize, bottom - arrowSize)
        path.lineTo(cx + arrowSize, bottom - arrowSize)
        path.lineTo(cx, bottom)
        path.close()
        canvas.drawPath(path, paint)
    }
}
