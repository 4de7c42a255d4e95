/*
 * Shows media thumbnails in a RecyclerView, in one of two modes chosen at construction. In single
 * mode the check toggle is hidden and a tap reports the media through onImageClicked. Otherwise
 * the toggle is visible and a tap asks provideImageSelected for the new state. Selection state
 * lives behind Callback, and each bind reads it back through isSelected.
 */
package com.velveza.colorphonecall.presentation.screen.picker.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.databinding.ItemImageViewBinding
import com.velveza.colorphonecall.domain.model.Media

class ImageAdapter(
    private var data: ArrayList<Media>,
    private var singleMode: Boolean,
    private var callback: Callback
) :
    RecyclerView.Adapter<ImageAdapter.RecyclerViewHolder>() {

    /**
     * The implementer owns which media are selected, and the adapter only mirrors the answers on
     * each row's toggle.
     */
    interface Callback {
        fun onImageClicked(media: Media)
        fun provideImageSelected(media: Media): Boolean
        fun isSelected(media: Media): Boolean
        fun isOptimized(name: String): Boolean
    }

    inner class RecyclerViewHolder(val binding: ItemImageViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ItemImageViewBinding>(
            layoutInflater,
            R.layout.item_image_view,
            parent,
            false
        )
        return RecyclerViewHolder(binding)
    }

    /**
     * Clears and refills, in place, the list given to the constructor, so the caller's list
     * changes too; then it redraws every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(media: ArrayList<Media>) {
        data.clear()
        data.addAll(media)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val media = data[position]
        holder.binding.apply {
            Glide.with(root.context).load(media.path).into(this.image)
            toggle.visibility = if (singleMode) View.GONE else View.VISIBLE
            // The checked state is read again on each bind, so a recycled row does not keep the
            // previous item's check.
            toggle.isChecked = callback.isSelected(media)
            root.setOnClickListener {
                if (singleMode) {
                    callback.onImageClicked(media)
                } else {
                    // The toggle takes whatever the callback returns, so the callback decides the
                    // result; returning false leaves the row unchecked.
                    toggle.isChecked = callback.provideImageSelected(media)
                }
            }
        }
    }

    override fun getItemCount() = data.size
}
