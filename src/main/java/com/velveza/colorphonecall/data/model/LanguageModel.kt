package com.velveza.colorphonecall.data.model

/**
 * Language entry persisted as JSON by AppPreferences. Its fields are mutable vars.
 */
data class LanguageModel(
    var language: String,
    var isSelected: Boolean = false,
    var value: String,
    var flags: Int
)
