package com.velveza.colorphonecall.data.model

/**
 * Snapshot of one download: its id, status code and byte counts.
 */
data class DownloadInfo(
    val downloadId: Long,
    val status: Int,
    val totalBytes: Long,
    val downloadedBytes: Long
)
