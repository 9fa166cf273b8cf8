/*
 * Footer that SwipeRecyclerView moves through its load-more states: loading, waiting for a tap,
 * finished and failed. SwipeRecyclerView hands over its load-more listener in onWaitToLoadMore. A
 * tap on the footer reuses that listener to start the next page, unless the spinner is already
 * showing. The footer stays hidden until the list reports its first state.
 */
package com.renrarix.saas.app.weight

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.renrarix.saas.databinding.LayoutFotterLoadmoreBinding
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/**
 * Footer of a paged list: a spinner while the next page loads, then "no more" or an error with a
 * tap to retry.
 */
class DefineLoadMoreView(context: Context) : LinearLayout(context), SwipeRecyclerView.LoadMoreView {

    /**
     * Inflates directly into this LinearLayout as the attached parent.
     */
    private val binding = LayoutFotterLoadmoreBinding.inflate(LayoutInflater.from(context), this)
    private var loadMoreListener: SwipeRecyclerView.LoadMoreListener? = null

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        visibility = View.GONE
        setOnClickListener {
            // The spinner's visibility acts as the busy flag, so taps during a load do not start a
            // second request. Before onWaitToLoadMore the listener is null, and a tap only shows
            // the spinner.
            if (binding.loadingView.visibility != View.VISIBLE) {
                onLoading()
                loadMoreListener?.onLoadMore()
            }
        }
    }

    override fun onLoading() {
        visibility = View.VISIBLE
        binding.loadingView.visibility = View.VISIBLE
        binding.tvMessage.text = "正在努力加载，请稍后"
    }

    override fun onLoadFinish(dataEmpty: Boolean, hasMore: Boolean) {
        if (!hasMore) {
            visibility = View.VISIBLE
            binding.loadingView.visibility = View.GONE
            binding.tvMessage.text = if (dataEmpty) "暂时没有数据" else "没有更多数据啦"
        } else {
            // INVISIBLE, not GONE, keeps the footer's space while more pages remain.
            visibility = View.INVISIBLE
        }
    }

    override fun onWaitToLoadMore(loadMoreListener: SwipeRecyclerView.LoadMoreListener) {
        this.loadMoreListener = loadMoreListener
        visibility = View.VISIBLE
        binding.loadingView.visibility = View.GONE
        binding.tvMessage.text = "点我加载更多"
    }

    override fun onLoadError(errorCode: Int, errorMessage: String) {
        visibility = View.VISIBLE
        binding.loadingView.visibility = View.GONE
        binding.tvMessage.text = errorMessage
    }
}
