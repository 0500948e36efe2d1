/*
 * Serializable book entry for list screens; only id, title and description lack defaults, and the
 * other fields start as empty strings, "0", false or an empty list.
 */
package com.meltanor.bzmh.homepage.bean

import java.io.Serializable

data class BookItemBean(
    val id: String,
    var name: String = "",
    val title: String,
    val description: String,
    var coverUrl: String = "",
    var tag: String = "",
    val tagVisible: Boolean = false,
    val contentTags: List<String> = emptyList(),
    val detailContent: String = "",
    var viewCount: String = "0",
    val favCount: String = "0",
    val commentCount: String = "0",
    val author: String = "",
    val illustrator: String = "",
    val status: String = "",
    val lastUpdate: String = "",
    val libraryId: String = ""
) : Serializable
