/*
 * Lists language rows and keeps a single selection flag on the models themselves. onBindViewHolder
 * wires each row's click to reloadSelectedBy, which moves the flag, and the activity reads the
 * result with getSelected.
 */
package com.velveza.colorphonecall.presentation.screen.language.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velveza.colorphonecall.data.model.LanguageModel
import com.velveza.colorphonecall.databinding.ItemLanguageViewBinding
import com.velveza.colorphonecall.presentation.utils.clickWithDebounce

class LanguageAdapter(var data: List<LanguageModel>) :
    RecyclerView.Adapter<LanguageAdapter.RecyclerViewHolder>() {
    inner class RecyclerViewHolder(val binding: ItemLanguageViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val binding =
            ItemLanguageViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecyclerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.binding.data = data[position]
        holder.binding.root.clickWithDebounce {
            reloadSelectedBy(position)
        }
    }

    /**
     * One pass clears any other flagged row and flags the tapped one, refreshing only rows that
     * changed. Example: with row 0 selected, tapping row 2 gives two updates, for rows 0 and 2;
     * tapping row 0 again gives one update.
     */
    private fun reloadSelectedBy(position: Int) {
        data.forEachIndexed { index, language ->
            if (index != position) {
                if (language.isSelected) {
                    language.isSelected = false
                    notifyItemChanged(index)
                }
            }
            if (index == position) {
                language.isSelected = true
                notifyItemChanged(index)
            }
        }
    }

    fun getSelected(): LanguageModel? {
        // Returns the first flagged model, or null if none is flagged.
        return data.find { languageModel -> languageModel.isSelected }
    }

    override fun getItemCount(): Int = data.size
}
