/*
 * Shows latest-update cards for a list of BookItemBean in a RecyclerView. onCreateViewHolder
 * inflates one ItemLatestUpdateBinding per holder, onBindViewHolder hands the item at each
 * position to ViewHolder.bind, and updateData swaps the whole list. The private list is the only
 * shared state, read by both getItemCount and onBindViewHolder, so replacing it through updateData
 * keeps row count and content in step.
 */
package com.meltanor.bzmh.homepage.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meltanor.bzmh.databinding.ItemLatestUpdateBinding
import com.meltanor.bzmh.homepage.bean.BookItemBean
import com.meltanor.bzmh.utils.ImageLoadUtil

/**
 * 最新更新列表适配器
 * 用于显示带有第几话更新状态的列表
 */
class LatestUpdateAdapter(
    private var items: List<BookItemBean>,
    private val onItemClick: (BookItemBean) -> Unit
) : RecyclerView.Adapter<LatestUpdateAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLatestUpdateBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(private val binding: ItemLatestUpdateBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Sets every view and the click listener on each bind, so a recycled holder keeps nothing
         * from its previous item; an empty description falls back to fixed placeholder text, and
         * viewCount is shown as-is, e.g. "12" gives 第 12 话 更新.
         */
        fun bind(item: BookItemBean) {
            // 设置标题
            binding.tvTitle.text = item.name
            
            // 设置更新状态（第几话）
            binding.tvUpdateStatus.text = "第 ${item.viewCount} 话 更新"
            
            // 设置作品描述
            binding.tvDescription.text = if (item.description.isEmpty()) {
                "这是一部精彩的作品，故事情节跌宕起伏，人物形象生动鲜明。作者用细腻的笔触描绘了一个充满想象力的世界，让读者沉浸其中。无论是剧情发展还是角色塑造都展现了作者深厚的创作功底，值得细细品味。"
            } else {
                item.description
            }
            
            // 加载封面图片
            if (item.coverUrl.isNotEmpty()) {
                ImageLoadUtil.showImgWithDefault(binding.ivCover, item.coverUrl)
            } else {
                // 使用缩略图API作为fallback
                val thumbnailUrl = "https://comics.example/api/v1/series/${item.id}/thumbnail"
                // An empty coverUrl falls back to a thumbnail URL built from item.id, so an image
                // is still requested.
                ImageLoadUtil.showImgWithDefault(binding.ivCover, thumbnailUrl)
            }
            
            // 设置点击事件
            binding.root.setOnClickListener {
                Log.d("LatestUpdateAdapter", "点击了更新项: ${item.name}")
                onItemClick(item)
            }
        }
    }
    
    fun updateData(newItems: List<BookItemBean>) {
        // 换成新列表并通知适配器刷新
        items = newItems
        notifyDataSetChanged()
    }
}
