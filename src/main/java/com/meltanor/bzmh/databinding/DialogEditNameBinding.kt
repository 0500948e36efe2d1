/*
 * Hand-written binding for the rename dialog: bind wraps an already inflated root, which must be a
 * LinearLayout, and finds its four views once. inflate inflates the layout with no parent and then
 * binds it.
 */
package com.meltanor.bzmh.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.meltanor.bzmh.R

/**
 * dialog_edit_name的视图绑定（按生成的绑定类手写）
 */
class DialogEditNameBinding private constructor(val root: LinearLayout) {
    val etName: EditText = root.findViewById(R.id.etName)
    val tvCharCount: TextView = root.findViewById(R.id.tvCharCount)
    val tvCancel: TextView = root.findViewById(R.id.tvCancel)
    val tvConfirm: TextView = root.findViewById(R.id.tvConfirm)

    companion object {
        @JvmStatic
        fun bind(view: View) = DialogEditNameBinding(view as LinearLayout)

        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.dialog_edit_name, null, false))
    }
}
