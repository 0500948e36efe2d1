/*
 * Parcelable holder for a page count, nested inside BookBean.
 */
package com.meltanor.bzmh.homepage.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaBean(
    val pagesCount: Int
) : Parcelable
