/*
 * Order search screen: past search terms appear as tappable tags, and a search starts from a
 * tapped tag or from the keyboard's search key. History is stored in shared preferences under
 * "search_history" as comma-separated text. onResume reloads it into listHistory, which is the
 * list the tag adapter wraps, and then redraws the tags. Every search goes through startSearch,
 * which saves the term before opening OrderListActivity.
 */
package com.renrarix.saas.ui.activity.search

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.renrarix.saas.R
import com.renrarix.saas.app.base.BaseActivity
import com.renrarix.saas.app.util.CacheUtil
import com.renrarix.saas.databinding.ActivitySearchOrderBinding
import com.renrarix.saas.viewmodel.state.SearchOrderViewModel
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.activity_search_order.*

/**
 *  搜索订单
 */
class SearchOrderActivity : BaseActivity<SearchOrderViewModel, ActivitySearchOrderBinding>() {
    var tagAdapter: TagAdapter<String>? = null
    // Cleared and refilled in place, never reassigned, so the list object given to the TagAdapter
    // stays the same one.
    var listHistory: MutableList<String> = mutableListOf()

    override fun layoutId() = R.layout.activity_search_order

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        mDatabind.click = ProxyClick()
        initUI()
    }

    override fun createObserver() {
    }

    override fun onResume() {
        super.onResume()
        // Reloading here shows terms that startSearch saved while the order list was in front.
        loadHistory()
        tf_history_tags.adapter.notifyDataChanged()
    }

    private fun initUI() {
        tagAdapter = object : TagAdapter<String>(listHistory) {
            override fun getView(parent: FlowLayout, position: Int, s: String?): View {
                val view = layoutInflater.inflate(R.layout.item_tags,tf_history_tags, false)
                view.findViewById<TextView>(R.id.tag_name).apply {
                        this.text = s
                    }
                return view
            }

            override fun onSelected(position: Int, view: View) {
                super.onSelected(position, view)
            }

            override fun unSelected(position: Int, view: View) {
                super.unSelected(position, view)
            }
        }
        tf_history_tags.adapter = tagAdapter
        // A tapped tag's text is copied into the input, the cursor is moved to its end, and the
        // trimmed text is searched.
        tf_history_tags.setOnTagClickListener { view, i, layout ->
            val s = listHistory[i]
            et_content.setText(s)
            et_content.setSelection(s.length)
            val inputText = et_content.text.toString().trim()
            if (inputText.isNotEmpty()) {
                startSearch(inputText)
            }
            false
        }
        //软键盘回车事件
        et_content.setOnEditorActionListener { v, actionId, event ->
            if (et_content.text.trim().isNotEmpty() && actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Only non-blank input with the search action is handled here; anything else
                // returns false, so the keyboard's default handling runs.
                startSearch(et_content.text.toString())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    private fun loadHistory() {
        listHistory.clear()
        var lastStr: String? = CacheUtil.getKeyFromSp("search_history")
        // Example: "a,b" gives two tags, "a" gives one, and null or "" leaves the list empty;
        // split keeps empty pieces, so "a,,b" gives three.
        if (!lastStr.isNullOrEmpty() && lastStr.length != 0) {
            if (lastStr.contains(",")) {
                val split = lastStr.split(",".toRegex()).toTypedArray()
                for (string in split) {
                    listHistory.add(string)
                }
            } else {
                listHistory.add(lastStr)
            }
        }
    }

    private fun startSearch(inputText: String) {
        // Saving before navigating means the term is already stored when this screen resumes.
        CacheUtil.saveSearchText(inputText)
        OrderListActivity.newInstance(inputText, this)
    }

    inner class ProxyClick {

        fun finish() {
            this@SearchOrderActivity.finish()
        }

        /**
         * Empties both the memory list and the stored value, then redraws so the tags vanish at
         * once.
         */
        fun clear() {
            listHistory.clear()
            CacheUtil.saveKeyToSp("search_history", "")
            tf_history_tags.adapter.notifyDataChanged()

        }

    }
}
