/*
 * Drives the home screen: header text comes from the cached user and the current month, and three
 * ItemHomeDataViewModel progress rows are filled either with placeholders or from a
 * StoreGoalResponse. Money and percentage values pass through removeOtherDot, which truncates to
 * two decimals and drops a .0 or .00 ending, then through addComma and addCommas for thousands
 * separators. Callers use setNullStoreGoal when there is no goal data and setStoreGoal otherwise.
 * Each call replaces all three row objects, which notifies any bound views.
 */
package com.renrarix.saas.viewmodel.state

import androidx.databinding.ObservableField
import com.renrarix.baselibrary.base.viewmodel.BaseViewModel
import com.renrarix.baselibrary.callback.databind.BooleanObservableField
import com.renrarix.baselibrary.callback.databind.IntObservableField
import com.renrarix.baselibrary.callback.databind.StringObservableField
import com.renrarix.saas.app.util.CacheUtil
import com.renrarix.saas.data.model.bean.StoreGoalResponse
import java.math.BigDecimal
import java.util.Calendar

class HomeViewModel : BaseViewModel() {

    val progress1 = ObservableField<ItemHomeDataViewModel>()
    val progress2 = ObservableField<ItemHomeDataViewModel>()
    val progress3 = ObservableField<ItemHomeDataViewModel>()

    var username = StringObservableField()
    var homeTargetStr = StringObservableField()
    var shopname = StringObservableField()
    var count = IntObservableField(0)
    var hasAgent = BooleanObservableField(false)

    init {
        setDefaultData()
    }

    /**
     * Called from init and can be called again; it reads the cached user on every call.
     * Calendar.MONTH is zero-based, so May gives 4 + 1 = 5.
     */
    fun setDefaultData() {
        CacheUtil.getUser().apply {
            this@HomeViewModel.username.set("·$displayName")

            shopname.set(merchantName)
            homeTargetStr.set("${Calendar.getInstance()[Calendar.MONTH] + 1}月目标进度")
        }
    }

    /**
     * A leftText of "-" makes ItemHomeDataViewModel skip its progress math, hide the arrow and
     * show " - %".
     */
    fun setNullStoreGoal() {
        progress1.set(ItemHomeDataViewModel("月度营收 (元)", "-", "/-", BigDecimal("0")))
        progress2.set(ItemHomeDataViewModel("毛利 (元)", "-", "/-", BigDecimal("0")))
        progress3.set(ItemHomeDataViewModel("毛利率 (%)", "-", "/-", BigDecimal("0")))
    }

    fun setStoreGoal(res: StoreGoalResponse) {
        progress1.set(
            ItemHomeDataViewModel(
                "月度营收 (元)",
                res.monthlyRevenue.removeOtherDot(true),
                "/" + res.revenue.removeOtherDot(true),
                res.revenueProgressValue
            )
        )
        progress2.set(
            ItemHomeDataViewModel(
                "毛利 (元)",
                res.gross.removeOtherDot(true),
                "/" + res.grossProfit.removeOtherDot(true),
                res.grossProgressValue
            )
        )
        progress3.set(
            ItemHomeDataViewModel(
                "毛利率 (%)",
                res.grossRate.multiply(BigDecimal(10)).multiply(BigDecimal(10)).removeOtherDot(true),
                "/" + res.grossMargin.multiply(BigDecimal(10)).multiply(BigDecimal(10)).removeOtherDot(true),
                res.rateProgressValue
            )
        )

    }

    /**
     * Truncates rather than rounds, by cutting the fraction string to two characters. Only .0 and
     * .00 endings are dropped. For example, 1234.5678 becomes 1234.56 and then 1,234.56, 12.00
     * becomes 12, and 12.50 stays 12.50.
     */
    private fun BigDecimal.removeOtherDot(needComma: Boolean): String {
        var key = this.toString()
        if (key.contains(".")) {
            key.split(".").run {
                if (this[1].length > 2) {
                    key = this[0] + "." + this[1].subSequence(0, 2)
                }
            }
        }
        if (key.endsWith(".0") || key.endsWith(".00"))
            key = key.split(".")[0]

        return if (needComma) key.addComma() else key
    }

    /**
     * Separators go only into the integer part; the fraction is reattached unchanged.
     */
    private fun String.addComma(): String {
        return if (this.contains(".")) {
            this.split(".").run {
                this[0].addCommas() + "." + this[1]
            }
        } else {
            this.addCommas()
        }
    }

    /**
     * Groups digits from the right. The first length % 3 digits become restOnes, and the rest are
     * reversed with a comma after every third character except the last, then reversed back. For
     * -1234567, the digits are 1234567, restOnes is "1" and lastThrees "234567" becomes "234,567",
     * giving "-1,234,567".
     */
    private fun String.addCommas(): String {
        var d1 = this
        var isNegative = false
        var digits = d1
        if (d1.startsWith("-")) {
            isNegative = true
            digits = d1.substring(1, d1.length) // 去除负号
        }
        // Strings of three characters or fewer are returned unchanged.
        if (d1.length > 3) {
            val lastThrees = digits.substring(digits.length % 3)
            val restOnes = digits.substring(0, digits.length % 3)
            var resultStr = ""
            lastThrees.reversed().forEachIndexed { index, c ->
                resultStr += c
                if ((index + 1) % 3 == 0 && index != lastThrees.length - 1) {
                    resultStr += ","
                }
            }
            d1 = if (restOnes.isNotEmpty()) restOnes + "," + resultStr.reversed() else resultStr.reversed()
            if (isNegative)
                d1 = "-$d1" // 添加负号
        }
        return d1
    }


}
