/*
 * Shows the policy web page in a full-screen WebView with a back button. The screen is opened
 * through the companion's start. In setupViews the loading flag is raised on the view model, zoom
 * and viewport settings are applied and the page is loaded. A WebViewClient clears the loading
 * flag when the page finishes. Nothing is observed from the view model.
 */
package com.velveza.colorphonecall.presentation.screen.policy

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.databinding.ActivityPolicyBinding
import com.velveza.colorphonecall.presentation.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PolicyActivity : Hilt_PolicyActivity() {

    override val showNavigation: Boolean
        get() = true

    override val layoutId: Int
        get() = R.layout.activity_policy

    override val viewModel: PolicyViewModel by viewModels()

    companion object {

        private const val POLICY_URL = "https://apps.example/policy/"

        // Plain explicit intent with no extras or flags, so every call pushes a new instance.
        fun start(fromActivity: Activity) {
            fromActivity.startActivity(Intent(fromActivity, PolicyActivity::class.java))
        }

    }

    override fun setupViews() {
        binding.btBack.setOnClickListener {
            onBackPressed()
        }
        viewModel.setLoading(true)
        // Together with the wide viewport, this lays the page out at its own declared width and
        // zooms out to fit the screen.
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.setSupportZoom(true)
        binding.webView.settings.builtInZoomControls = true

        binding.webView.loadUrl(POLICY_URL)

        binding.webView.webViewClient = object : WebViewClient() {
            // Turns off the loading state that was set before loadUrl.
            override fun onPageFinished(view: WebView, url: String) {
                viewModel.setLoading(false)
            }
        }
    }

    override fun setupObserver() {
    }
}
