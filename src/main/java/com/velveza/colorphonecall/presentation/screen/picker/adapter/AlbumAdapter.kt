/*
 * Shows albums in a RecyclerView, with one row per entry of data: a cover loaded through Glide,
 * the album name and a count line. The count line uses image strings when isPhotoSelect is true
 * and video strings otherwise. Tapping a row hands that row's album to onAlbumClicked, through the
 * clickWithDebounce helper.
 */
package com.velveza.colorphonecall.presentation.screen.picker.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.databinding.ItemAlbumViewBinding
import com.velveza.colorphonecall.domain.model.Album
import com.velveza.colorphonecall.presentation.utils.clickWithDebounce

/**
 * The adapter reads data by position at bind time and uses its size as the item count, so after
 * changing it the caller must notify the adapter itself.
 */
class AlbumAdapter(
    var data: ArrayList<Album>,
    private val isPhotoSelect: Boolean,
    private var onAlbumClicked: (Album) -> Unit,
) :
    RecyclerView.Adapter<AlbumAdapter.RecyclerViewHolder>() {
    inner class RecyclerViewHolder(val binding: ItemAlbumViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ItemAlbumViewBinding>(
            layoutInflater,
            R.layout.item_album_view,
            parent,
            false
        )
        return RecyclerViewHolder(binding)
    }

    @SuppressLint("SetTextI18n", "StringFormatMatches")
    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val album = data[position]
        holder.binding.apply {
            Glide.with(root.context).load(album.cover).into(image)
            tvAlbum.text = album.name
            // The singular string is used only when count is exactly 1; for example, 0 or 5 picks
            // the plural string, with the number formatted in.
            if (isPhotoSelect) {
                tvCount.text =
                    root.context.getString(if (album.count == 1) R.string.total_image else R.string.total_images, album.count)
            } else {
                tvCount.text =
                    root.context.getString(if (album.count == 1) R.string.total_video else R.string.total_videos, album.count)
            }
            // The click listener is set again on every bind, so a recycled row reports the album
            // it now shows, not the one it was first bound to.
            root.clickWithDebounce {
                onAlbumClicked.invoke(album)
            }
        }
    }

    override fun getItemCount() = data.size
}
