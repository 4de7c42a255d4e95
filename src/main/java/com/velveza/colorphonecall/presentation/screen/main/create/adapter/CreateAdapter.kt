/*
 * Shows a grid of incoming-call previews in which cell 0 is a fixed "create" entry and every other
 * cell previews the call screen at the same index of callScreens. The host sets onCreateClick,
 * onItemClick and currentResourceId. onBindViewHolder reads currentResourceId to mark the applied
 * screen, and wires each click to whichever callback is set when the click happens. Because of
 * this, a change to currentResourceId only shows after the cells are rebound.
 */
package com.velveza.colorphonecall.presentation.screen.main.create.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.domain.model.CallScreen
import com.velveza.colorphonecall.presentation.utils.clickWithDebounce
import com.velveza.colorphonecall.presentation.utils.gone
import com.velveza.colorphonecall.presentation.utils.urlMedia
import com.velveza.colorphonecall.presentation.utils.visible
import de.hdodenhof.circleimageview.CircleImageView

class CreateAdapter(
    private val context: Context,
    private val callScreens: List<CallScreen>
) : RecyclerView.Adapter<CreateAdapter.MediaViewHolder>() {

    /**
     * Read when a cell is clicked, not when it is bound, so it can be assigned after the adapter
     * is attached; while it is null, clicks do nothing.
     */
    var onItemClick: ((CallScreen) -> Unit)? = null
    var onCreateClick: (() -> Unit)? = null
    /**
     * Id of the screen currently in use; a preview cell shows tvApplied only when its screen id
     * equals this value.
     */
    var currentResourceId: Int? = null

    class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgCallImageView: ImageView = itemView.findViewById(R.id.imgCallImageView)
        val imgCreate: ImageView = itemView.findViewById(R.id.imgCreate)
        val imgType: ImageView = itemView.findViewById(R.id.imgType)
        val tvApplied: TextView = itemView.findViewById(R.id.tvApplied)
        val imgAnswer: ImageView = itemView.findViewById(R.id.imgAnswer)
        val imgReject: ImageView = itemView.findViewById(R.id.imgReject)
        val tvPhone: TextView = itemView.findViewById(R.id.tvPhoneNumber)
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val imgAvatar: CircleImageView = itemView.findViewById(R.id.imgProfile)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_incoming, parent, false)
        return MediaViewHolder(view)
    }

    /**
     * Holders are recycled between cell 0 and preview cells, so each branch sets the visibility of
     * every view it uses; the avatar, answer, reject, phone and name views stay hidden for all
     * cells.
     */
    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        holder.imgAvatar.gone()
        holder.imgAnswer.gone()
        holder.imgReject.gone()
        holder.tvPhone.gone()
        holder.tvName.gone()
        // The first cell is the "create" entry instead of a call screen preview
        if (position == 0) {
            holder.imgCallImageView.gone()
            holder.imgType.gone()
            holder.tvApplied.gone()
            holder.imgCreate.visible()
            holder.itemView.clickWithDebounce {
                onCreateClick?.invoke()
            }
        } else {

            holder.imgType.visible()
            holder.imgCallImageView.visible()
            holder.imgCreate.gone()

            // Position indexes callScreens directly, so cell 1 shows callScreens[1].
            val callScreen = callScreens[position]

            holder.imgType.setImageResource(if (callScreen.isVideo) R.drawable.ic_video else R.drawable.ic_image)

            Glide.with(context)
                .load(callScreen.urlMedia)
                .placeholder(R.drawable.img_place_holder)
                .into(holder.imgCallImageView)

            // Example: currentResourceId 7 with id 7 shows the label, while a null id hides it
            // even when currentResourceId is also null.
            if (!(callScreen.id != null && callScreen.id == currentResourceId)) {
                holder.tvApplied.gone()
            } else {
                holder.tvApplied.visible()
            }


            // Set again on every bind so a recycled holder never keeps the click action of the
            // cell it showed before.
            holder.itemView.clickWithDebounce {
                onItemClick?.invoke(callScreen)
            }
        }

    }

    /**
     * The count equals the list size, with the create cell occupying position 0.
     */
    override fun getItemCount(): Int = callScreens.size
}
