package com.velveza.colorphonecall.presentation.components.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.presentation.utils.clickWithDebounce

/**
 * Lets the user pick the kind of call screen to create: image hands true to onChosen, video
 * false; either closes the sheet first.
 */
class ChooseCallScreenTypeBottomSheet : BottomSheetDialogFragment() {

    /**
     * Kept in a plain field, so it is lost if the system recreates the sheet.
     */
    private var onChosen: ((Boolean) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.bottom_choose_type, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tvImage).clickWithDebounce {
            // Closes the sheet before onChosen runs. Allowing state loss lets the dismiss go
            // through even after the state is saved.
            dismissAllowingStateLoss()
            // After recreation onChosen is null, so the tap only closes the sheet.
            onChosen?.invoke(true)
        }
        view.findViewById<View>(R.id.tvVideo).clickWithDebounce {
            dismissAllowingStateLoss()
            onChosen?.invoke(false)
        }
    }

    companion object {
        fun newInstance(onChosen: (Boolean) -> Unit): ChooseCallScreenTypeBottomSheet {
            return ChooseCallScreenTypeBottomSheet().apply {
                this@apply.onChosen = onChosen
            }
        }
    }
}
