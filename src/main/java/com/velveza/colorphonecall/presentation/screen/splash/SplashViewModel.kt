/*
 * Gives the splash screen its first-launch check, which decides whether the language intro or the
 * permission screen comes next.
 */
package com.velveza.colorphonecall.presentation.screen.splash

import com.velveza.colorphonecall.data.local.AppRepository
import com.velveza.colorphonecall.presentation.base.BaseViewModel
import javax.inject.Inject

class SplashViewModel @Inject constructor(
    private val appRepository: AppRepository
) : BaseViewModel() {

    fun isFirstTime() = appRepository.isFirstLaunch()
}
