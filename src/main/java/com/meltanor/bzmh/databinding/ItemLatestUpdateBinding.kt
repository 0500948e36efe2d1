/*
 * Binding for one row of the latest-updates list, holding the title, status, description and cover
 * views found once when built.
 */
package com.meltanor.bzmh.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.meltanor.bzmh.R

/**
 * item_latest_update的视图绑定（按生成的绑定类手写）
 */
class ItemLatestUpdateBinding private constructor(val root: LinearLayout) {
    val tvTitle: TextView = root.findViewById(R.id.tvTitle)
    val tvUpdateStatus: TextView = root.findViewById(R.id.tvUpdateStatus)
    val tvDescription: TextView = root.findViewById(R.id.tvDescription)
    val ivCover: ImageView = root.findViewById(R.id.ivCover)

    companion object {
        @JvmStatic
        fun bind(view: View) = ItemLatestUpdateBinding(view as LinearLayout)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemLatestUpdateBinding {
            // Inflating against the parent without attaching still gives the row the parent's
            // layout parameters; attaching stays the caller's choice, and RecyclerView rows must
            // not be attached here.
            val root = inflater.inflate(R.layout.item_latest_update, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }
    }
}
