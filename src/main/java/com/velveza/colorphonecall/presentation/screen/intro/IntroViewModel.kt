/*
 * Forwards the first-launch flag to AppRepository; IntroActivity calls setFirstTime(false) once
 * the intro finishes.
 */
package com.velveza.colorphonecall.presentation.screen.intro

import com.velveza.colorphonecall.data.local.AppRepository
import com.velveza.colorphonecall.presentation.base.BaseViewModel
import javax.inject.Inject

class IntroViewModel @Inject constructor(
    private val appRepository: AppRepository
) : BaseViewModel() {

    fun setFirstTime(isFirstTime: Boolean) {
        appRepository.setFirstLaunch(isFirstTime)
    }
}
