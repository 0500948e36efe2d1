/*
 * Wraps Glide so a caller loads a URL into an ImageView with one call, the request following the
 * view's lifecycle through Glide.with.
 */
package com.meltanor.bzmh.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.meltanor.bzmh.R

/**
 * 图片加载工具（Glide）
 */
object ImageLoadUtil {
    /**
     * 加载网络图片，加载中和加载失败时显示默认图
     */
    fun showImgWithDefault(imageView: ImageView, url: String) {
        Glide.with(imageView)
            .load(url)
            .placeholder(R.drawable.img_default)
            .error(R.drawable.img_default)
            .into(imageView)
    }
}
