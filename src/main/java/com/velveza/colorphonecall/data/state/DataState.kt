package com.velveza.colorphonecall.data.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * A flow value or the error that ended the flow.
 */
sealed class DataState<T> {
    /**
     * Error carries the type parameter only so it fits the same DataState<T> stream as Success.
     */
    class Success<T>(val data: T) : DataState<T>()
    class Error<T>(val throwable: Throwable) : DataState<T>()

    /**
     * Runs the action only on Success and returns this either way, so onResult and onError can be
     * chained.
     */
    inline fun onResult(action: (T) -> Unit): DataState<T> {
        if (this is Success) action(data)
        return this
    }

    inline fun onError(action: (Throwable) -> Unit): DataState<T> {
        if (this is Error) action(throwable)
        return this
    }
}

/**
 * Wraps each value in Success; an exception in the upstream flow becomes a last Error value.
 */
fun <T> Flow<T>.convertToDataState(): Flow<DataState<T>> =
    map<T, DataState<T>> { DataState.Success(it) }.catch { emit(DataState.Error(it)) }
