/*
 * Base for bottom sheets whose binding type is read by reflection from the subclass's type
 * argument. binding becomes readable only once onCreateView has run, so initDialog is the first
 * hook where subclasses can use it.
 */
package com.velveza.colorphonecall.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Inflates its view with VB's static inflate(LayoutInflater, ViewGroup, boolean), then calls
 * initDialog once the view exists.
 */
abstract class BaseBottomSheet<VB : ViewBinding> : BottomSheetDialogFragment() {
    /**
     * Assigned only inside onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
        private set

    abstract fun initDialog()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // javaPrimitiveType selects the inflate overload declared with a primitive boolean; false
        // leaves attaching the root to the dialog.
        binding = bindingClass(BaseBottomSheet::class.java).getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, container, false) as VB
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDialog()
    }
}
