/*
 * Suspending use case contract that takes one input of type P and returns R.
 */
package com.velveza.colorphonecall.domain.base

interface SingleUseCaseWithParameter<P, R> {

    suspend fun execute(parameter: P): R
}
