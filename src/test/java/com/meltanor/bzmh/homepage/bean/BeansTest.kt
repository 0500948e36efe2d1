/*
 * Round-trips the home-page beans through an Android Parcel and through Java serialization and
 * compares them with equals, so BookBean with its nested MediaBean must survive parcelling and
 * BookItemBean serialization, both keeping value equality.
 */
package com.meltanor.bzmh.homepage.bean

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

@RunWith(RobolectricTestRunner::class)
class BeansTest {
    @Test
    fun bookBeanWithMediaComesBackFromAParcel() {
        val book = BookBean("7", "https://comics.example/7", MediaBean(24), "3")
        val parcel = Parcel.obtain()
        parcel.writeParcelable(book, 0)
        // Rewinds so reading starts where writing began.
        parcel.setDataPosition(0)
        // The class loader lets the parcel create the bean class by name.
        assertEquals(book, parcel.readParcelable<BookBean>(BookBean::class.java.classLoader))
    }

    @Test
    fun bookItemBeanComesBackFromJavaSerialization() {
        val item = BookItemBean("1", "星之海", "星之海", "海上冒险", contentTags = listOf("冒险", "奇幻"), viewCount = "12")
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(item) }
        assertEquals(item, ObjectInputStream(bytes.toByteArray().inputStream()).readObject())
    }
}
