/*
 * A cancelable exit-confirmation dialog with two debounced buttons. The negative button only
 * dismisses the dialog. The positive button dismisses it and then runs the onExitClicked callback
 * that the caller supplied.
 */
package com.velveza.colorphonecall.presentation.components.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.databinding.DialogConfirmExitBinding
import com.velveza.colorphonecall.presentation.base.BaseDialog
import com.velveza.colorphonecall.presentation.utils.clickWithDebounce

@SuppressLint("NonConstantResourceId")
class ConfirmExitDialog(context: Context, private val onExitClicked: () -> Unit) :
    BaseDialog<DialogConfirmExitBinding>(context) {

    override val isCancelable: Boolean = true

    override fun getLayout(): Int = R.layout.dialog_confirm_exit

    override fun initView() {
        viewBinding.btNegative.clickWithDebounce {
            dismiss()
        }
        viewBinding.btPositive.clickWithDebounce {
            // The dialog is dismissed before the callback runs, so it is already closed when the
            // caller's exit action starts.
            dismiss()
            onExitClicked.invoke()
        }
    }

    override fun getAnimation(): Int {
        return 0
    }

}
