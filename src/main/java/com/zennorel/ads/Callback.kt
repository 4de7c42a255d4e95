package com.zennorel.ads

/**
 * Result of one asynchronous ad step: onSuccess with its data, or onFailure with the cause, which
 * may be null.
 */
interface Callback<T> {
    fun onSuccess(data: T)

    /**
     * A null e is still a failure, so callers must not read it as success.
     */
    fun onFailure(e: Exception?)
}
