/*
 * Builds the language list for the intro language screen and saves the user's choice through
 * AppRepository. getLanguage caches the list order in orderedList, so the order stays stable only
 * while the same ViewModel instance is reused. The activity sets selectedLanguage and then calls
 * updateUserLanguage to save it.
 */
package com.velveza.colorphonecall.presentation.screen.language.intro

import android.content.Context
import com.velveza.colorphonecall.data.local.AppRepository
import com.velveza.colorphonecall.data.model.LanguageModel
import com.velveza.colorphonecall.enums.SupportedLanguage
import com.velveza.colorphonecall.presentation.base.BaseViewModel
import java.util.Locale
import javax.inject.Inject

class LanguageIntroViewModel @Inject constructor(private val homeRepository: AppRepository) :
    BaseViewModel() {

    private var orderedList: MutableList<SupportedLanguage> = mutableListOf()

    var selectedLanguage: LanguageModel? = null

    fun isFirstTime(): Boolean {
        return homeRepository.isFirstLaunch()
    }

    fun getLanguage(context: Context): List<LanguageModel> {
        val userLanguage = homeRepository.getUserLanguage()

        // A stored user language wins; otherwise the device locale's language code is used, or
        // "en" when that code is blank.
        val languageCode = if (userLanguage != null) {
            userLanguage.value
        } else {
            Locale.getDefault().language.ifBlank { "en" }
        }

        val currentLanguage = SupportedLanguage.from(languageCode)

        val result = mutableListOf<LanguageModel>()

        // The current language comes first; the resulting order is kept for later calls.
        if (orderedList.isNotEmpty()) {
            // Later calls keep the cached order and do not move a new current language to the
            // front. With enum order EN, FR, VI and FR current on the first call, the list stays
            // FR, EN, VI even after EN is saved; only EN is then built with checked = false.
            orderedList.forEach { lang ->
                if (lang == currentLanguage) {
                    result.add(lang.toModel(context, checked = false))
                } else {
                    result.add(lang.toModel(context))
                }
            }
        } else {
            orderedList.add(currentLanguage)
            result.add(
                currentLanguage.toModel(
                    context, checked = false
                )
            )
            SupportedLanguage.values().forEach { lang ->
                if (lang != currentLanguage) {
                    orderedList.add(lang)
                    result.add(lang.toModel(context))
                }
            }
        }

        return result
    }

    fun updateUserLanguage() {
        selectedLanguage?.let {
            homeRepository.setUserLanguage(it)
        }
    }

    fun setFirstTime(isFirstTime: Boolean) {
        homeRepository.setFirstLaunch(isFirstTime)
    }
}
