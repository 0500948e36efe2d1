/*
 * Checks LatestUpdateAdapter inside a real RecyclerView in a Robolectric activity: rows show the
 * bean fields, missing data falls back to defaults, a row click passes its item to the callback,
 * and updateData replaces the list.
 */
package com.meltanor.bzmh.homepage.adapter

import android.os.Looper.getMainLooper
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meltanor.bzmh.R
import com.meltanor.bzmh.homepage.bean.BookItemBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LatestUpdateAdapterTest {
    @Test
    fun rowsShowTheItemsAndAClickHandsTheRowItemOn() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val items = listOf(
            BookItemBean("1", "星之海", "星之海", "海上冒险", coverUrl = "https://comics.example/1.jpg", viewCount = "12"),
            BookItemBean("42", "猫之城", "猫之城", "")
        )
        val clicked = mutableListOf<BookItemBean>()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = LatestUpdateAdapter(items) { clicked += it }
        activity.setContentView(list)
        // Idling the main looper runs the pending layout pass, so view holders exist for both
        // positions.
        shadowOf(getMainLooper()).idle()

        val rows = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        fun text(row: Int, id: Int) = rows[row].findViewById<TextView>(id).text.toString()
        assertEquals("星之海", text(0, R.id.tvTitle))
        // The status line is built from viewCount, so 12 becomes 第 12 话 更新.
        assertEquals("第 12 话 更新", text(0, R.id.tvUpdateStatus))
        assertEquals("海上冒险", text(0, R.id.tvDescription))
        // An empty description is replaced by a default text, of which only the start is checked.
        assertTrue(text(1, R.id.tvDescription).startsWith("这是一部精彩的作品"))
        val cover = rows[1].findViewById<ImageView>(R.id.ivCover).drawable
        // The second item gives no coverUrl, and its cover is expected to show img_default.
        assertEquals(R.drawable.img_default, shadowOf(cover).createdFromResId)

        rows[1].performClick()
        assertEquals(listOf(items[1]), clicked)
        (list.adapter as LatestUpdateAdapter).updateData(items.take(1))
        assertEquals(1, list.adapter!!.itemCount)
    }
}
