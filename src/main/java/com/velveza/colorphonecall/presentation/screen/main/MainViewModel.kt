/*
 * Holds the state that the main screen's fragments share. The list of stored call screens is a
 * StateFlow. It starts empty and is replaced by each emission of the use case. Flash mode and the
 * current call screen are not cached: each access reads or writes the repository directly. Page
 * index and theme count are posted and then exposed read-only as LiveData.
 */
package com.velveza.colorphonecall.presentation.screen.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.velveza.colorphonecall.data.local.AppRepository
import com.velveza.colorphonecall.domain.model.CallScreen
import com.velveza.colorphonecall.domain.usecase.GetAllCallScreenUseCase
import com.velveza.colorphonecall.presentation.base.BaseViewModel
import com.velveza.colorphonecall.presentation.utils.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MainViewModel @Inject constructor(
    private val appRepository: AppRepository,
    private val getAllCallScreenUseCase: GetAllCallScreenUseCase
) : BaseViewModel() {

    init {
        getAllRoomCallScreens()
    }

    private val _currentPage = SingleLiveEvent<Int>()
    private val _currentMyThemeSize = SingleLiveEvent<Int>()
    /**
     * Starts as an empty list, so collectors see no items until the use case first emits.
     */
    private val _allRoomCallScreen = MutableStateFlow<List<CallScreen>>(emptyList())
    val allRoomCallScreen: StateFlow<List<CallScreen>> = _allRoomCallScreen
    val currentPage: LiveData<Int> get() = _currentPage
    val currentMyThemeSize: LiveData<Int> get() = _currentMyThemeSize

    fun isFlashModeOn(): Boolean {
        return appRepository.isFlashModeOn()
    }

    fun setFlashModeStatus(isEnable: Boolean) {
        appRepository.setFlashModeOn(isEnable)
    }

    /**
     * This is a getter, so every read queries the repository again and reflects the latest stored
     * selection.
     */
    val currentCallScreen: CallScreen? get() = appRepository.getCurrentCallScreen()

    /**
     * postValue hands the value to the main thread asynchronously, so calling it from a background
     * thread is allowed.
     */
    fun setCurrentPage(page: Int) {
        _currentPage.postValue(page)
    }

    fun setCurrentMyThemeSize(size: Int) {
        _currentMyThemeSize.postValue(size)
    }

    private fun getAllRoomCallScreens() {
        viewModelScope.launch {
            // The collection lasts as long as viewModelScope and is cancelled when the ViewModel
            // is cleared.
            getAllCallScreenUseCase.execute().collect {
                _allRoomCallScreen.value = it
            }
        }
    }

    fun sendFeedbackAndRating(feedback: String, numberRate: Int, appId: String) {

    }

}
