/*
 * Serves a details screen: it reads and stores the current call screen through the repository,
 * saves call screens through the insert use case, and downloads a media file behind a progress
 * dialog. downloadMedia shows the dialog, enqueues a DownloadManager request into the app's
 * external media folder and passes the id to observeDownload. That coroutine polls the download on
 * the IO dispatcher and updates the shared dialog as results are collected. The caller's callback
 * gets true on success and false on failure or a flow error.
 */
package com.velveza.colorphonecall.presentation.screen.details

import android.app.DownloadManager
import android.app.ProgressDialog
import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.data.local.AppRepository
import com.velveza.colorphonecall.data.model.DownloadInfo
import com.velveza.colorphonecall.data.state.convertToDataState
import com.velveza.colorphonecall.domain.model.CallScreen
import com.velveza.colorphonecall.domain.usecase.InsertCallScreenUseCase
import com.velveza.colorphonecall.presentation.base.BaseViewModel
import java.io.File
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class DetailsViewModel @Inject constructor(
    private val appRepository: AppRepository,
    private val insertCallScreenUseCase: InsertCallScreenUseCase
) :
    BaseViewModel() {

    private var progressDialog: ProgressDialog? = null

    /**
     * Time of the last forced progress nudge; it is set at construction, so the first nudge can
     * come 300 ms after the view model is created rather than after the download starts.
     */
    private var lastCheckDownloadTime: Long = 0

    init {
        lastCheckDownloadTime = System.currentTimeMillis()
    }

    val currentCallScreen: CallScreen? get() = appRepository.getCurrentCallScreen()

    fun setCurrentCallScreen(callScreen: CallScreen) {
        appRepository.setCurrentCallScreen(callScreen)
    }

    fun insertCallScreen(callScreen: CallScreen) {
        viewModelScope.launch {
            insertCallScreenUseCase.execute(callScreen)
        }
    }

    fun sendFeedbackAndRating(feedback: String, numberRate: Int, appId: String) {
        val eventAnalytic = "EventUserRating_$numberRate"
    }

    fun downloadMedia(
        context: Context,
        suffix: String?,
        onDownloadSuccess: (success: Boolean) -> Unit
    ) {
        // Kotlin string concatenation turns a null suffix into the text "null"; the same suffix is
        // also the destination file name below.
        val downloadUrl = "https://media.example/color/video/" + suffix

        // Closes any dialog left from an earlier download before the reference is replaced, so the
        // old one is not left showing.
        dismissProgressDialog()
        progressDialog = ProgressDialog(context).apply {
            setMessage(context.getString(R.string.downloading))
        }
        progressDialog?.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressDialog?.setCancelable(false)
        progressDialog?.show()

        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadUri = Uri.parse(downloadUrl)

        val directory = File(context.getExternalFilesDir(null), "media")
        if (!directory.exists()) directory.mkdir()

        val request = DownloadManager.Request(downloadUri).apply {
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
            setDestinationInExternalFilesDir(context, "media", suffix)

        }

        val idDownload = downloadManager.enqueue(request)
        // The dialog is dismissed before the result is reported, so the caller sees the result
        // with the dialog already gone.
        observeDownload(downloadManager, idDownload) {
            dismissProgressDialog()
            onDownloadSuccess(it)
        }

    }

    fun dismissProgressDialog() {
        if (progressDialog?.isShowing == true) progressDialog?.dismiss()
    }

    private fun observeDownload(
        downloadManager: DownloadManager,
        downloadId: Long,
        onDownloadSuccess: (success: Boolean) -> Unit
    ): Job = viewModelScope.launch {

        flow<DownloadInfo> {

            // Polls until the row reaches a final status or disappears; each pass runs a fresh
            // query, and use closes its cursor.
            while (true) {
                downloadManager.query(DownloadManager.Query().setFilterById(downloadId)).use { cursor ->
                    if (cursor.moveToFirst()) {
                        val status =
                            cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                        val totalBytes =
                            cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                        val downloadedBytes =
                            cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                        emit(
                            DownloadInfo(
                                downloadId,
                                status,
                                totalBytes,
                                downloadedBytes
                            )
                        )

                        // Only successful and failed end the flow, after their status has been
                        // emitted; every other status keeps polling.
                        when (status) {
                            DownloadManager.STATUS_SUCCESSFUL,
                            DownloadManager.STATUS_FAILED -> return@flow
                            else -> {}
                        }
                    } else return@flow
                }
            }

        }.convertToDataState().flowOn(Dispatchers.IO).collect { dataState ->
            dataState.onResult { downloadInfo ->
                progressDialog?.apply {
                    // Percent from the row, e.g. 512 of 2048 bytes gives 25; an unknown or zero
                    // total gives 0 instead of dividing by zero.
                    var progress = when {
                        downloadInfo.totalBytes <= 0 -> 0
                        else -> (max(downloadInfo.downloadedBytes, 0L) * 100 / downloadInfo.totalBytes).toInt()
                    }

                    // Nudge the bar forward while the download reports no progress yet
                    if (System.currentTimeMillis() - lastCheckDownloadTime > 300 && progress <= 0 && this.progress < 70) {
                        // With no real progress, the bar climbs 0, 30, 60, 90 at most once per 300
                        // ms, then stops because 90 is not below 70.
                        progress = this.progress + 30
                        lastCheckDownloadTime = System.currentTimeMillis()
                    }

                    // The bar never moves backward and is capped at 100: a real 40 while 60 is
                    // shown keeps 60.
                    this.progress = min(max(progress, this.progress), 100)
                }

                // Other statuses only update the bar and leave the callback uncalled.
                when (downloadInfo.status) {
                    DownloadManager.STATUS_SUCCESSFUL -> onDownloadSuccess(true)
                    DownloadManager.STATUS_FAILED -> onDownloadSuccess(false)
                }
            }.onError {
                // Any error from the wrapped flow reports failure, and the callback from
                // downloadMedia dismisses the dialog.
                onDownloadSuccess(false)
            }
        }
    }
}
