/*
 * Contract for a use case that takes no input and suspends until it returns one result.
 */
package com.velveza.colorphonecall.domain.base

interface SingleUseCase<T> {

    suspend fun execute(): T
}
