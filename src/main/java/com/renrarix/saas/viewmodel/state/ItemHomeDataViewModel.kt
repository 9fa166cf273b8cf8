/*
 * Derives the display state for one home progress row from a fraction: a percent label, a bar
 * width in pixels scaled to the screen, and the width and start offset of a popup label.
 * Everything is computed once in init. A leftText of "-" marks the row as having no data and skips
 * the math. The observable fields serve data binding but are not recomputed if title or the texts
 * change later.
 */
package com.renrarix.saas.viewmodel.state

import android.content.res.Resources
import com.blankj.utilcode.util.ConvertUtils
import com.renrarix.baselibrary.callback.databind.BooleanObservableField
import com.renrarix.baselibrary.callback.databind.IntObservableField
import com.renrarix.baselibrary.callback.databind.StringObservableField
import java.math.BigDecimal

class ItemHomeDataViewModel(
    var title : String,
    var leftText: String,
    var rightText: String,
    pro: BigDecimal,
) {

    var arrowV = BooleanObservableField(false)
    var progressText = StringObservableField()
    var progressWidth = IntObservableField()
    var marginStart = IntObservableField()
    var popWidth = IntObservableField()
    var progress : Double = 0.toDouble()

    init {
        if(leftText != "-"){
            // The fraction is scaled to percent, so 0.456 becomes 45.6.
            progress = pro.multiply(BigDecimal(10)).multiply(BigDecimal(10)).toDouble()
            arrowV.set(true)
            var showProgress = progress.toString()
            // Double.toString of a whole value ends in ".0", so 50.0 shows as "50%" while 45.6
            // stays "45.6%".
            if(showProgress.endsWith(".0") || showProgress.endsWith(".00"))
                showProgress = showProgress.split(".")[0]
            progressText.set("$showProgress%")

            val widthPixels = Resources.getSystem().displayMetrics.widthPixels
            // The revenue row's track is the screen width minus 56dp. The other two rows split the
            // screen width minus 84dp: the rate row gets one third and the gross-profit row two
            // thirds. The rate title is tested first because it also contains the gross-profit
            // text.
            val width = when {
                title.contains("营收") -> widthPixels - ConvertUtils.dp2px(56f).toInt()
            title.contains("毛利率") -> (widthPixels - ConvertUtils.dp2px(84f).toInt()) / 3 * 1
                else -> (widthPixels - ConvertUtils.dp2px(84f).toInt()) / 3 * 2
            }
            when {
                // Non-positive progress still gets a 4dp stub, and 100 or more fills the track.
                // Example: with width 900 and progress 45.6, integer division gives 9, and 9 ×
                // 45.6 = 410.
                progress <= 0 -> progressWidth.set(ConvertUtils.dp2px(4f))
                progress in 1.0..99.9 -> progressWidth.set((width / 100 * progress).toInt())
                progress >= 100.0 -> progressWidth.set(width)
            }

            // The popup is 34dp plus 8dp per label character, so "45.6%" needs 74dp.
            popWidth.set(ConvertUtils.dp2px(34f + progressText.get().length.times(8)))


            val proStart = progressWidth.get()
            val popW = popWidth.get()
            // The popup's start margin lines its end up with the bar's end. Zero or negative
            // progress pins it to 0.
            when {
                progress<=0 -> marginStart.set(0)
                widthPixels - proStart >= popW -> {
                    if(progress>80){
                        marginStart.set(proStart - popW)
                    }else{
                        marginStart.set(proStart-popW)
                    }
                }
                else -> marginStart.set(proStart - popW)
            }
        }else{
            arrowV.set(false)
            progressText.set(" - %")
        }
    }
}
