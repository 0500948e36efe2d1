/*
 * Binding for the cat screen. bind casts the fragment's root view to LinearLayout, and every child
 * view is found by id when the binding is built, so later access is a plain field read.
 */
package com.meltanor.bzmh.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.meltanor.bzmh.R

/**
 * fragment_cat的视图绑定（按生成的绑定类手写）
 */
class FragmentCatBinding private constructor(val root: LinearLayout) {
    val tvCatName: TextView = root.findViewById(R.id.tvCatName)
    /**
     * Typed as TextView despite its name; findViewById casts to this type, so the view with this
     * id must be one.
     */
    val ivEditName: TextView = root.findViewById(R.id.ivEditName)
    val llPet: LinearLayout = root.findViewById(R.id.llPet)
    val llFeed: LinearLayout = root.findViewById(R.id.llFeed)
    val progressAffinity: ProgressBar = root.findViewById(R.id.progressAffinity)
    val tvAffinityValue: TextView = root.findViewById(R.id.tvAffinityValue)
    val progressGrowth: ProgressBar = root.findViewById(R.id.progressGrowth)
    val tvGrowthValue: TextView = root.findViewById(R.id.tvGrowthValue)
    val ivCat: ImageView = root.findViewById(R.id.ivCat)
    val tvNextForm: TextView = root.findViewById(R.id.tvNextForm)
    val tvTodayReading: TextView = root.findViewById(R.id.tvTodayReading)
    val tvTotalReading: TextView = root.findViewById(R.id.tvTotalReading)

    companion object {
        // EngineFragment calls this by reflection, so its name and its single View parameter must
        // stay as they are.
        @JvmStatic
        fun bind(view: View) = FragmentCatBinding(view as LinearLayout)
    }
}
