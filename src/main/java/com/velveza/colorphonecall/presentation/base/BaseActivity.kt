package com.velveza.colorphonecall.presentation.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding

/**
 * Inflates layoutId, binds it with VB's static bind(View) and shows it in onCreate, then calls
 * setupViews and setupObserver.
 */
abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {
    /**
     * Must be the layout VB was generated from, since bind fails on a layout that lacks its views.
     */
    abstract val layoutId: Int
    abstract val viewModel: VM

    /**
     * False hides the system navigation bar.
     */
    open val showNavigation: Boolean = false

    /**
     * Built on first access, which setContentView in onCreate makes. VB must be a generated
     * binding with a static bind(View), because bind is looked up by reflection.
     */
    @Suppress("UNCHECKED_CAST")
    val binding: VB by lazy {
        // Inflated against the content frame with attachToRoot false, so the root keeps its layout
        // params but is only added by setContentView.
        val view = layoutInflater.inflate(layoutId, findViewById<ViewGroup>(android.R.id.content), false)
        bindingClass(BaseActivity::class.java).getMethod("bind", View::class.java)
            .invoke(null, view) as VB
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        if (!showNavigation) {
            WindowCompat.getInsetsController(window, window.decorView)
                .hide(WindowInsetsCompat.Type.navigationBars())
        }
        setupViews()
        setupObserver()
    }

    abstract fun setupViews()

    abstract fun setupObserver()

    fun showError(@StringRes message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun showSuccess(@StringRes message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Sets the app locale to the language code, e.g. "fr"; AppCompat keeps it for later starts.
     */
    fun updateLocale(code: String) {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(code))
    }
}
