/*
 * Base for dialogs whose binding type comes from the subclass's type argument. onCreate builds
 * viewBinding and applies isCancelable and any animation style before initView, so initView sees
 * the finished dialog.
 */
package com.velveza.colorphonecall.presentation.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * Inflates getLayout(), binds it with VB's static bind(View) and shows it, then calls initView.
 */
abstract class BaseDialog<VB : ViewBinding>(context: Context) : Dialog(context) {
    abstract val isCancelable: Boolean

    lateinit var viewBinding: VB
        private set

    abstract fun getLayout(): Int

    abstract fun initView()

    /**
     * A window animation style; 0 keeps the default.
     */
    abstract fun getAnimation(): Int

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null root gives the layout's root element no parent, so its layout_ attributes have
        // nothing to apply them.
        val view = layoutInflater.inflate(getLayout(), null)
        viewBinding = bindingClass(BaseDialog::class.java).getMethod("bind", View::class.java)
            .invoke(null, view) as VB
        setContentView(viewBinding.root)
        setCancelable(isCancelable)
        // Zero keeps the window's default animation; the ?. calls skip the assignment when the
        // window or its attributes are null.
        if (getAnimation() != 0) {
            window?.attributes?.windowAnimations = getAnimation()
        }
        initView()
    }
}
