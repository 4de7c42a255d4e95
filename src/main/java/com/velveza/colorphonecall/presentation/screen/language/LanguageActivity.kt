/*
 * Shows the language picker, saves the chosen language and then opens the main screen. setupViews
 * asks LanguageViewModel for the ordered list and hands it to LanguageAdapter. The Next button
 * reads the adapter's selection back, stores it through the view model, applies the locale and
 * opens MainActivity via openActivityAndClearStack.
 */
package com.velveza.colorphonecall.presentation.screen.language

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.databinding.ActivityLanguageBinding
import com.velveza.colorphonecall.presentation.base.BaseActivity
import com.velveza.colorphonecall.presentation.screen.language.adapter.LanguageAdapter
import com.velveza.colorphonecall.presentation.screen.main.MainActivity
import com.velveza.colorphonecall.presentation.utils.clickWithDebounce
import com.velveza.colorphonecall.utils.openActivityAndClearStack
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LanguageActivity : Hilt_LanguageActivity() {
    companion object {
        /**
         * Launches the picker from any activity with an explicit intent and no extras.
         */
        fun start(fromActivity: Activity) {
            fromActivity.startActivity(Intent(fromActivity, LanguageActivity::class.java))
        }
    }

    private lateinit var adapter: LanguageAdapter
    override val viewModel: LanguageViewModel by viewModels()
    override val layoutId: Int = R.layout.activity_language
    override val showNavigation: Boolean = true

    override fun setupViews() {
        binding.btBack.clickWithDebounce {
            finish()
        }
        adapter = LanguageAdapter(viewModel.getLanguage(this@LanguageActivity))
        binding.rvLanguage.adapter = adapter
        binding.btNext.clickWithDebounce {
            setLanguage()
        }
    }

    private fun setLanguage() {
        // With no row selected, the tap does nothing.
        adapter.getSelected()?.let {
            // Must be set before updateUserLanguage, which saves only this field.
            viewModel.selectedLanguage = it
            viewModel.updateUserLanguage()
            updateLocale(it.value)
            openActivityAndClearStack(MainActivity::class.java)
        }
    }

    override fun setupObserver() {
    }
}
