/*
 * Plain VideoView subclass; @JvmOverloads provides the (Context, AttributeSet) constructor that
 * XML inflation needs.
 */
package com.velveza.colorphonecall.presentation.components.videoview

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

class CustomVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr)
