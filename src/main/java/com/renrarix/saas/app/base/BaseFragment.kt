/*
 * Base class for fragments that pair an inflated binding with a view model whose class is taken
 * from the subclass's first type argument. onCreateView inflates layoutId() and makes the fragment
 * the binding's lifecycle owner. onViewCreated then creates the view model and only after that
 * calls initView and createObserver, so both can use mViewModel and mDatabind. isFirst is set
 * again on each view creation, so initData runs on the first resume after every new view.
 */
package com.renrarix.saas.app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lanvitor.android.sdk.fcprompt.toast.FCToast
import com.renrarix.baselibrary.base.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * Fragment with a data-binding layout (mDatabind) and a view model (mViewModel) of the classes
 * given as type arguments. initView and createObserver run when the view is created; initData
 * runs once, on the first resume.
 */
abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : Fragment() {

    lateinit var mViewModel: VM

    lateinit var mDatabind: DB

    private var isFirst = true

    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    open fun initData() {}

    open fun createObserver() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        // With an owner set, LiveData used in the layout's expressions updates the views.
        mDatabind.lifecycleOwner = this
        return mDatabind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFirst = true
        mViewModel = createViewModel()
        initView(savedInstanceState)
        createObserver()
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
            initData()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun createViewModel(): VM {
        // This works only when the concrete subclass extends BaseFragment<VM, DB> directly with
        // concrete types. Otherwise the superclass is not a ParameterizedType and the cast throws.
        val type = javaClass.genericSuperclass as ParameterizedType
        // ViewModelProvider(this) scopes the model to the fragment, so the same instance comes
        // back when the view is recreated.
        return ViewModelProvider(this).get(type.actualTypeArguments[0] as Class<VM>)
    }

    fun toast(text: String) {
        FCToast.toast(requireContext(), text, 0, 0)
    }
}
