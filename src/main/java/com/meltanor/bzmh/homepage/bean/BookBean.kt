/*
 * Parcelable book record pairing an id and url with its media page count.
 */
package com.meltanor.bzmh.homepage.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BookBean(
    val id: String,
    val url: String,
    val media: MediaBean,
    val number: String
) : Parcelable
