/*
 * Builds the language list for the picker and saves or reads settings through AppRepository.
 * getLanguage picks the current language and fixes the list order on its first call. The activity
 * then sets selectedLanguage and calls updateUserLanguage to store it.
 */
package com.velveza.colorphonecall.presentation.screen.language

import android.content.Context
import com.velveza.colorphonecall.data.local.AppRepository
import com.velveza.colorphonecall.data.model.LanguageModel
import com.velveza.colorphonecall.enums.SupportedLanguage
import com.velveza.colorphonecall.presentation.base.BaseViewModel
import java.util.Locale
import javax.inject.Inject

class LanguageViewModel @Inject constructor(
    private val homeRepository: AppRepository
) : BaseViewModel() {
    var selectedLanguage: LanguageModel? = null
    private var orderedList: MutableList<SupportedLanguage> = mutableListOf()

    // The current language is listed first; the order is kept for later calls.
    fun getLanguage(context: Context): List<LanguageModel> {
        // A saved choice wins; otherwise the device locale is used, falling back to "en" when its
        // language is blank. Example: nothing saved and a French locale give "fr".
        val languageSaved = homeRepository.getUserLanguage()
        val languageCode = if (languageSaved != null) {
            languageSaved.value
        } else {
            val currentLanguage = Locale.getDefault().language
            if (currentLanguage.isBlank()) "en" else currentLanguage
        }
        val currentLanguage = SupportedLanguage.from(languageCode)
        val languages = mutableListOf<LanguageModel>()
        // Later calls reuse the stored order and pass true only to the entry equal to the current
        // language, so rows keep their positions.
        if (orderedList.isNotEmpty()) {
            orderedList.forEach { supportedLanguage ->
                if (supportedLanguage == currentLanguage) {
                    languages.add(supportedLanguage.toModel(context, true))
                } else {
                    languages.add(supportedLanguage.toModel(context))
                }
            }
        } else {
            orderedList.add(currentLanguage)
            languages.add(
                currentLanguage.toModel(context, true)
            )
            // Remaining entries follow in enum declaration order, skipping the one already placed
            // first.
            SupportedLanguage.values().forEach { supportedLanguage ->
                if (supportedLanguage != currentLanguage) {
                    orderedList.add(supportedLanguage)
                    languages.add(supportedLanguage.toModel(context))
                }
            }
        }

        return languages
    }

    fun updateUserLanguage() {
        // Does nothing while selectedLanguage is null.
        selectedLanguage?.let { homeRepository.setUserLanguage(it) }
    }

    fun setFirstTime(isFirstTime: Boolean) {
        homeRepository.setFirstLaunch(isFirstTime)
    }
}
