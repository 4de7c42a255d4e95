/*
 * Adds a fixed gap under each item, the last one included, by setting only the bottom offset.
 */
package com.velveza.colorphonecall.presentation.components.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts space pixels below every item.
 */
class SpaceItemDecorationVertical(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
    }
}
