package com.renrarix.baselibrary.base.activity

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.renrarix.baselibrary.base.viewmodel.BaseViewModel
import com.renrarix.baselibrary.network.manager.NetState
import com.renrarix.baselibrary.network.manager.NetStateReceiver
import java.lang.reflect.ParameterizedType

/**
 * Activity with a data-binding layout (mDatabind) and a view model (mViewModel) of the classes
 * given as type arguments. onCreate: layout, view model, loading dialog observers, initView, then
 * createObserver.
 */
abstract class BaseVmDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : AppCompatActivity() {

    lateinit var mViewModel: VM

    lateinit var mDatabind: DB

    private var netStateReceiver: NetStateReceiver? = null

    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * The default argument applies when a caller leaves the message out.
     */
    abstract fun showLoading(message: String = "请求网络中...")

    abstract fun dismissLoading()

    open fun createObserver() {}

    /**
     * Called when the device goes on or off line while this screen exists.
     */
    open fun onNetworkStateChanged(netState: NetState) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initView, so the bound views exist when initView runs.
        mDatabind = DataBindingUtil.setContentView(this, layoutId())
        // Lets LiveData used in the layout update the views.
        mDatabind.lifecycleOwner = this
        mViewModel = createViewModel()
        // Comes before initView and createObserver. EventLiveData skips values set before an
        // observer subscribes, so a request started there still shows its dialog.
        addLoadingObserve(mViewModel)
        initView(savedInstanceState)
        createObserver()
        // The receiver records the current state, so only later changes reach
        // onNetworkStateChanged.
        netStateReceiver = NetStateReceiver(this) { onNetworkStateChanged(it) }
        @Suppress("DEPRECATION")
        registerReceiver(netStateReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onDestroy() {
        // Matches the registration in onCreate.
        netStateReceiver?.let { unregisterReceiver(it) }
        super.onDestroy()
    }

    @Suppress("UNCHECKED_CAST")
    private fun createViewModel(): VM {
        // The direct superclass must give VM as its first concrete type argument. Otherwise the
        // cast fails.
        val type = javaClass.genericSuperclass as ParameterizedType
        // Scoped to this activity.
        return ViewModelProvider(this).get(type.actualTypeArguments[0] as Class<VM>)
    }

    /**
     * Shows and hides the loading dialog for the requests of the given view models.
     */
    fun addLoadingObserve(vararg viewModels: BaseViewModel) {
        viewModels.forEach { viewModel ->
            viewModel.loadingChange.showDialog.observeInActivity(this) { showLoading(it) }
            viewModel.loadingChange.dismissDialog.observeInActivity(this) { dismissLoading() }
        }
    }
}
