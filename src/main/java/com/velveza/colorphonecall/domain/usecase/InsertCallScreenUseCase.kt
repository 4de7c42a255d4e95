/*
 * Saves one domain call screen by converting it with toEntity and passing the entity to the DAO's
 * insert.
 */
package com.velveza.colorphonecall.domain.usecase

import com.velveza.colorphonecall.data.local.room.dao.CallScreenDao
import com.velveza.colorphonecall.data.mapper.toEntity
import com.velveza.colorphonecall.domain.base.SingleUseCaseWithParameter
import com.velveza.colorphonecall.domain.model.CallScreen
import javax.inject.Inject

class InsertCallScreenUseCase @Inject constructor(
    private val dao: CallScreenDao,
) : SingleUseCaseWithParameter<CallScreen, Unit> {

    override suspend fun execute(parameter: CallScreen) {
        // Conflict handling and errors come from the DAO; failures propagate to the caller
        // unchanged.
        dao.insertCallScreen(parameter.toEntity())
    }
}
