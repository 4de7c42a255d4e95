/*
 * Shows the onboarding language picker. The list comes from LanguageIntroViewModel, and the Next
 * button, which only the adapter's callback reveals, hands the chosen entry back to the ViewModel,
 * applies it as the locale and opens IntroActivity. A native ad fills nativeView only when ads are
 * enabled for the "language" key; otherwise the view is hidden.
 */
package com.velveza.colorphonecall.presentation.screen.language.intro

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import com.zennorel.ads.util.isAdsEnable
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.ads.AdManager
import com.velveza.colorphonecall.databinding.ActivityLanguageIntroBinding
import com.velveza.colorphonecall.presentation.base.BaseActivity
import com.velveza.colorphonecall.presentation.screen.intro.IntroActivity
import com.velveza.colorphonecall.presentation.screen.language.adapter.LanguageIntroAdapter
import com.velveza.colorphonecall.presentation.utils.clickWithDebounce
import com.velveza.colorphonecall.presentation.utils.gone
import com.velveza.colorphonecall.presentation.utils.visible
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LanguageIntroActivity : Hilt_LanguageIntroActivity() {

    companion object {
        fun start(fromActivity: Activity) {
            fromActivity.startActivity(
                Intent(
                    fromActivity,
                    LanguageIntroActivity::class.java
                )
            )
        }
    }

    override val viewModel: LanguageIntroViewModel by viewModels()
    override val layoutId: Int = R.layout.activity_language_intro
    override val showNavigation: Boolean = true
    private lateinit var adapter: LanguageIntroAdapter

    override fun setupViews() {
        val list = viewModel.getLanguage(this)
        // Next is made visible only from this adapter callback; nothing else in this class shows
        // it.
        adapter = LanguageIntroAdapter(list) {
            binding.btNext.visible()
        }
        binding.rvLanguage.adapter = adapter
        binding.btNext.clickWithDebounce {
            setLanguage()
        }
        if (this.isAdsEnable("language")) {
            AdManager.showNative(
                this, binding.nativeView, "native_language"
            )
        } else {
            binding.nativeView.gone()
        }
    }

    override fun setupObserver() {

    }

    private fun setLanguage() {
        val selected = adapter.getSelected()
        // With no selection from the adapter the click does nothing. The order matters:
        // selectedLanguage must be set before updateUserLanguage, which reads it and saves nothing
        // when it is null.
        if (selected != null) {
            viewModel.selectedLanguage = selected
            viewModel.updateUserLanguage()
            updateLocale(selected.value)
            IntroActivity.start(this)
        }

    }
}
