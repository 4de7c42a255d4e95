/*
 * No-input use case whose execute does not suspend, so it can be called outside a coroutine.
 */
package com.velveza.colorphonecall.domain.base

interface SingleUseCaseFlow<T> {

    fun execute(): T
}
