package com.velveza.colorphonecall.presentation.components.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.presentation.utils.clickWithDebounce
import dagger.hilt.android.AndroidEntryPoint

/**
 * Asks for a 1 to 5 star rating; OK hands the chosen star count to onRate and closes the sheet.
 * Without a chosen star OK does nothing.
 */
@AndroidEntryPoint
class RateAndFeedbackBottomSheet : Hilt_RateAndFeedbackBottomSheet() {

    /**
     * Kept in a plain field, so it is lost if the system recreates the sheet.
     */
    private var onRate: ((Int) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.bottom_sheet_rate_and_feedback, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rdgRating = view.findViewById<RadioGroup>(R.id.rdgRating)
        // The list order matters, because index plus one is the star count: rdbStar3 gives 3.
        val stars = listOf(R.id.rdbStar1, R.id.rdbStar2, R.id.rdbStar3, R.id.rdbStar4, R.id.rdbStar5)
        view.findViewById<View>(R.id.btnOk).clickWithDebounce {
            // indexOf gives -1 when no star is checked, so the count is then 0.
            val star = stars.indexOf(rdgRating.checkedRadioButtonId) + 1
            if (star > 0) {
                // After recreation onRate is null, but the sheet still closes.
                onRate?.invoke(star)
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        fun newInstance(onRate: (Int) -> Unit): RateAndFeedbackBottomSheet {
            return RateAndFeedbackBottomSheet().apply {
                this@apply.onRate = onRate
            }
        }
    }
}
