/*
 * Works as the same single-selection list as LanguageAdapter, for a different row layout, plus a
 * callback fired on each tap. Clicks are taken from clickView with a plain listener rather than
 * from the whole row.
 */
package com.velveza.colorphonecall.presentation.screen.language.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velveza.colorphonecall.data.model.LanguageModel
import com.velveza.colorphonecall.databinding.ItemLanguageIntroViewBinding

class LanguageIntroAdapter(
    var data: List<LanguageModel>,
    private val onLanguageSelected: () -> Unit
) :
    RecyclerView.Adapter<LanguageIntroAdapter.RecyclerViewHolder>() {
    inner class RecyclerViewHolder(val binding: ItemLanguageIntroViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val binding =
            ItemLanguageIntroViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecyclerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.binding.data = data[position]
        holder.binding.clickView.setOnClickListener {
            reloadSelectedBy(position)
        }
    }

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
                // Runs inside the loop right after the tapped row is flagged, so getSelected
                // already returns that row. An earlier previous selection has been cleared, and a
                // later one loses to find's first match. Rows after the tapped one are not yet
                // refreshed at this point. It fires even when the tapped row was already selected.
                onLanguageSelected.invoke()
            }
        }
    }

    fun getSelected(): LanguageModel? {
        return data.find { languageModel -> languageModel.isSelected }
    }


    override fun getItemCount(): Int = data.size
}
