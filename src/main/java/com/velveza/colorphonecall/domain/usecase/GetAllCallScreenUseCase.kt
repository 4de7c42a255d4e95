package com.velveza.colorphonecall.domain.usecase

import com.velveza.colorphonecall.data.local.room.dao.CallScreenDao
import com.velveza.colorphonecall.data.mapper.toDomainModel
import com.velveza.colorphonecall.domain.base.SingleUseCase
import com.velveza.colorphonecall.domain.model.CallScreen
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetAllCallScreenUseCase @Inject constructor(
    private val dao: CallScreenDao,
) : SingleUseCase<Flow<List<CallScreen>>> {

    override suspend fun execute(): Flow<List<CallScreen>> {
        // Flow.map is lazy, so the conversion runs only when a caller collects the flow, once per
        // emitted list.
        return dao.getAllCallScreens().map { entities ->
            entities.map { entity ->
                entity.toDomainModel()
            }
        }
    }
}
