/*
 * Base for fragments with a reflectively found binding and a view model supplied by the subclass.
 * onCreateView inflates without attaching, because the fragment manager adds the returned root to
 * the container itself. Arguments read in getFragmentArguments are therefore ready for initView,
 * and observers are registered last.
 */
package com.velveza.colorphonecall.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Inflates layoutId and binds it with VB's static bind(View); once the view exists it calls
 * getFragmentArguments, initView and setupObserver in that order.
 */
abstract class BaseFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {
    abstract val layoutId: Int
    abstract val viewModel: VM

    /**
     * Assigned again on each onCreateView; reading it before the first one throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
        private set

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(layoutId, container, false)
        binding = bindingClass(BaseFragment::class.java).getMethod("bind", View::class.java)
            .invoke(null, view) as VB
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getFragmentArguments()
        initView()
        setupObserver()
    }

    /**
     * Empty by default, so fragments without arguments need not override it.
     */
    open fun getFragmentArguments() {
    }

    abstract fun initView()

    abstract fun setupObserver()

    fun showError(@StringRes message: Int) {
        // requireContext throws IllegalStateException if the fragment is not attached when this is
        // called.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
