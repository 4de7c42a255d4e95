/*
 * Shows a list of CallScreen items as rows inflated from item_incoming. Each row gets its image
 * through Glide, a video or image badge, and an applied label for the entry the host marks. The
 * host sets onItemClick, currentResourceId and currentResourcePath directly as plain fields.
 * Changing the two markers does not refresh anything, so rows already bound keep their old label
 * until they are rebound. A new list goes in through updateCallScreens, which diffs it against the
 * old one and dispatches the changes.
 */
package com.velveza.colorphonecall.presentation.screen.main.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.domain.model.CallScreen
import com.velveza.colorphonecall.presentation.utils.Common
import com.velveza.colorphonecall.presentation.utils.gone
import com.velveza.colorphonecall.presentation.utils.urlMedia
import com.velveza.colorphonecall.presentation.utils.visible

class MediaAdapter(
    private val context: Context,
    private var callScreens: List<CallScreen>
) : RecyclerView.Adapter<MediaAdapter.MediaViewHolder>() {

    /**
     * Looks up the three views once per inflated row, so that binding a recycled row does not
     * search the view tree again.
     */
    class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgCallImageView: ImageView = itemView.findViewById(R.id.imgCallImageView)
        val imgType: ImageView = itemView.findViewById(R.id.imgType)
        val tvApplied: TextView = itemView.findViewById(R.id.tvApplied)
    }

    var onItemClick: ((CallScreen) -> Unit)? = null
    var currentResourceId: Int? = null
    var currentResourcePath: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_incoming, parent, false)
        return MediaViewHolder(view)
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val item = callScreens[position]
        // A non-null resourcePath is loaded only when Common.isFileValid accepts it, else the row is
        // cleared. The remote URL with a placeholder is used only when resourcePath is null.
        item.resourcePath?.let {
            if (Common.isFileValid(it)) {
                Glide.with(context)
                    .load(it)
                    .into(holder.imgCallImageView)
            } else Glide.with(context).clear(holder.imgCallImageView)
        } ?: run {
            Glide.with(context)
                .load(item.urlMedia)
                .placeholder(R.drawable.img_place_holder)
                .into(holder.imgCallImageView)
        }

        holder.imgType.setImageResource(if (item.isVideo) R.drawable.ic_video else R.drawable.ic_image)

        // If both currentResourceId and currentResourcePath are set, the path check runs last and
        // decides tvApplied's visibility. If neither is set, tvApplied is hidden.
        currentResourceId?.let {
            if (item.id == it) holder.tvApplied.visible() else holder.tvApplied.gone()
        } ?: holder.tvApplied.gone()

        currentResourcePath?.let {
            if (item.resourcePath == it) {
                holder.tvApplied.visible()
            } else {
                holder.tvApplied.gone()
            }
        }

        // The listener captures this bind's item, and each rebind replaces it. onItemClick is read
        // at click time, so assigning it after binding still takes effect.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    override fun getItemCount(): Int {
        return callScreens.size
    }

    fun updateCallScreens(newCallScreens: List<CallScreen>) {
        // The diff is computed against the old list before callScreens is swapped. The swap then
        // happens before dispatching, because the RecyclerView may rebind dispatched positions and
        // must find the new list. calculateDiff runs on the calling thread.
        val diffCallback = CallScreenDiffCallback(callScreens, newCallScreens)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        callScreens = newCallScreens
        diffResult.dispatchUpdatesTo(this)
    }

    private class CallScreenDiffCallback(
        private val oldList: List<CallScreen>,
        private val newList: List<CallScreen>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size
        /**
         * This uses the same full equality as areContentsTheSame. Any item whose fields differ is
         * therefore reported as a removal plus an insertion, never as a change. For example, the
         * same id with a new resourcePath animates out and back in.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
