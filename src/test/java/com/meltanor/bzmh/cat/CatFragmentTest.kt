/*
 * Drives the cat screen through MainActivity under Robolectric, with the real ReadingStatsManager
 * preferences holding reading minutes and growth points. Tests read the bound views and the latest
 * toast, seed or inspect stored values directly, and start a second activity with fragment() to
 * see what survives a restart.
 */
package com.meltanor.bzmh.cat

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.meltanor.bzmh.MainActivity
import com.meltanor.bzmh.R
import com.meltanor.bzmh.utils.ReadingStatsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CatFragmentTest {
    /**
     * The application context reaches the same preferences the fragment uses, so values set here
     * are seen when the screen starts.
     */
    private val context = RuntimeEnvironment.getApplication()

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup()

    private fun fragment() = start().get().supportFragmentManager.fragments.single() as CatFragment

    /** Moves the clock past the click throttle, then clicks. */
    private fun click(view: View) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    private val TextView.shown get() = text.toString()

    /**
     * Gives the resource id the cat drawable was loaded from, so a test can tell which cat picture
     * is shown.
     */
    private fun CatFragment.catPicture() = shadowOf(binding.ivCat.drawable).createdFromResId

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun startShowsTheCatStatus() {
        val cat = fragment()
        with(cat.binding) {
            assertEquals("小喵酱", tvCatName.shown)
            assertEquals(0, progressAffinity.progress)
            assertEquals("0/100", tvAffinityValue.shown)
            assertEquals("0/300", tvGrowthValue.shown)
            assertEquals("距离下一形态还需:300点成长值", tvNextForm.shown)
        }
        assertEquals(R.mipmap.cat1, cat.catPicture())
    }

    @Test
    fun growthAboveTheCapFillsTheBarAndGetPetStatusShowsItAll() {
        // 350 is above the 300 cap: the bar and text are clamped to 300 and the next-form count to
        // 0, while getPetStatus reports the raw 350.
        ReadingStatsManager.setGrowthPoints(context, 350)
        val cat = fragment()
        with(cat.binding) {
            assertEquals(300, progressGrowth.progress)
            assertEquals("300/300", tvGrowthValue.shown)
            assertEquals("距离下一形态还需:0点成长值", tvNextForm.shown)
        }
        assertEquals(R.mipmap.cat3, cat.catPicture())
        assertEquals("名字: 小喵酱, 亲密度: 0/100, 成长值: 350/300", cat.getPetStatus())
    }

    @Test
    fun statsShowTodayMinutesAndTotalHoursAndRefreshOnResume() {
        val controller = start()
        val cat = controller.get().supportFragmentManager.fragments.single() as CatFragment
        cat.updateReadingTime(90)
        assertEquals("90分钟", cat.binding.tvTodayReading.shown)
        // 90 minutes is 1.5 hours and is expected as 1 小时, so hours show without the fraction;
        // after 30 more minutes, 120 gives exactly 2.
        assertEquals("1 小时", cat.binding.tvTotalReading.shown)
        // Written straight to storage; only the pause and resume below make the screen read it
        // again.
        ReadingStatsManager.recordReadingTime(context, 30)
        controller.pause().resume()
        assertEquals("120分钟", cat.binding.tvTodayReading.shown)
        assertEquals("2 小时", cat.binding.tvTotalReading.shown)
    }

    @Test
    fun petAndFeedAreRefusedUnder45MinutesToday() {
        val cat = fragment()
        // One minute under the 45-minute threshold, so both actions must leave affinity and growth
        // untouched.
        cat.updateReadingTime(44)
        click(cat.binding.llPet)
        assertEquals("今日阅读满45分钟才能抚摸小喵酱哦~", toast())
        click(cat.binding.llFeed)
        assertEquals("今日阅读满45分钟才能喂食小喵酱哦~", toast())
        assertEquals("0/100", cat.binding.tvAffinityValue.shown)
        assertEquals(0, ReadingStatsManager.getTotalGrowthPoints(context))
    }

    @Test
    fun petRaisesAffinityBy10UpTo100AndIgnoresRepeatClicks() {
        val cat = fragment()
        cat.updateReadingTime(45)
        // Neither click advances the clock, so the throttle drops the second and affinity rises
        // once, to 10.
        cat.binding.llPet.performClick()
        cat.binding.llPet.performClick()
        assertEquals("10/100", cat.binding.tvAffinityValue.shown)
        assertEquals("小喵酱很开心！亲密度+10", toast())
        // Ten more spaced clicks would reach 110, so the value stops at the 100 cap, and a fresh
        // activity shows it was stored.
        repeat(10) { click(cat.binding.llPet) }
        assertEquals("100/100", cat.binding.tvAffinityValue.shown)
        assertEquals("100/100", fragment().binding.tvAffinityValue.shown)
    }

    @Test
    fun feedRaisesGrowthBy10UpTo300AndKeepsIt() {
        ReadingStatsManager.setGrowthPoints(context, 140)
        val cat = fragment()
        cat.updateReadingTime(60)
        // 140 + 10 = 150 switches the picture from cat1 to cat2, and a new activity reads 150
        // back.
        click(cat.binding.llFeed)
        assertEquals("小喵酱吃得很香！成长值+10", toast())
        assertEquals(R.mipmap.cat2, cat.catPicture())
        assertEquals("150/300", fragment().binding.tvGrowthValue.shown)

        ReadingStatsManager.setGrowthPoints(context, 295)
        // From 295 the first feed would give 305 and is capped at 300; the second leaves 300 as it
        // is.
        click(cat.binding.llFeed)
        click(cat.binding.llFeed)
        assertEquals(300, ReadingStatsManager.getTotalGrowthPoints(context))
    }

    @Test
    fun renameChecksTheNameSavesItAndShowsItAfterARestart() {
        val cat = fragment()
        click(cat.binding.ivEditName)
        var dialog = ShadowDialog.getLatestDialog()
        val etName = dialog.findViewById<EditText>(R.id.etName)
        val tvCharCount = dialog.findViewById<TextView>(R.id.tvCharCount)
        val tvConfirm = dialog.findViewById<View>(R.id.tvConfirm)
        assertEquals("小喵酱", etName.shown)
        // The current name starts fully selected, three characters of the seven allowed.
        assertEquals(0 to 3, etName.selectionStart to etName.selectionEnd)
        assertEquals("3/7", tvCharCount.shown)
        // Eight characters exceed the limit: the counter turns red and confirming is refused with
        // a toast.
        etName.setText("12345678")
        assertEquals("8/7", tvCharCount.shown)
        assertEquals(context.getColor(R.color.color_ff6464), tvCharCount.currentTextColor)
        tvConfirm.performClick()
        assertEquals("名字不能超过7个字符", toast())
        // Blank input counts as empty, so the name is trimmed before it is checked.
        etName.setText("  ")
        tvConfirm.performClick()
        assertEquals("名字不能为空", toast())
        dialog.findViewById<View>(R.id.tvCancel).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("小喵酱", cat.binding.tvCatName.shown)

        click(cat.binding.ivEditName)
        dialog = ShadowDialog.getLatestDialog()
        // Surrounding spaces are trimmed, the dialog closes, and the saved name survives a new
        // activity.
        dialog.findViewById<EditText>(R.id.etName).setText(" 阿喵 ")
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("阿喵", cat.binding.tvCatName.shown)
        assertEquals("阿喵", fragment().binding.tvCatName.shown)
    }
}
