/*
 * Singleton facade over AppPreferences. Each method reads or writes a preference directly, with no
 * caching of its own.
 */
package com.velveza.colorphonecall.data.local

import com.velveza.colorphonecall.data.model.LanguageModel
import com.velveza.colorphonecall.domain.model.CallScreen
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppRepository @Inject constructor(
    private val appPreferences: AppPreferences,
) {

    fun isFirstLaunch(): Boolean = appPreferences.isFirstTime

    fun setFirstLaunch(value: Boolean) {
        appPreferences.isFirstTime = value
    }

    fun isFlashModeOn(): Boolean = appPreferences.isFlashModeOn

    fun setFlashModeOn(value: Boolean) {
        appPreferences.isFlashModeOn = value
    }

    /**
     * Clears only the session file, so the first-launch flag, flash mode and the saved language
     * survive.
     */
    fun clearPreferences() {
        appPreferences.clearPreferences()
    }

    /**
     * Null if no language has been saved, or if the saved JSON fails to parse.
     */
    fun getUserLanguage(): LanguageModel? {
        return appPreferences.currentLanguageModel
    }

    fun setUserLanguage(data: LanguageModel) {
        appPreferences.currentLanguageModel = data
    }

    fun getCurrentCallScreen(): CallScreen? {
        return appPreferences.currentCallScreen
    }

    fun setCurrentCallScreen(callScreen: CallScreen) {
        appPreferences.currentCallScreen = callScreen
    }

}
