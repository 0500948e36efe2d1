/*
 * Shows a pet cat and lets the user pet, feed and rename it. Its affinity and growth bars, stage
 * image and reading totals come from SharedPreferences and ReadingStatsManager. updatePetData
 * restores the saved name and affinity from the "pet_data" preferences. loadReadingStats, called
 * from initData and again on every onResume, pulls today's minutes and total hours and redraws
 * everything. Petting and feeding stop early unless today's reading has reached 45 minutes;
 * otherwise petting saves affinity to this fragment's preferences, feeding saves growth through
 * ReadingStatsManager, and both redraw through updateProgressBars.
 */
package com.meltanor.bzmh.cat

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.meltanor.bzmh.R
import com.meltanor.bzmh.base.EngineFragment
import com.meltanor.bzmh.base.throttleClick
import com.meltanor.bzmh.databinding.DialogEditNameBinding
import com.meltanor.bzmh.databinding.FragmentCatBinding
import com.meltanor.bzmh.utils.ReadingStatsManager

/**
 * 猫咪养成亲密界面Fragment
 * 功能：
 * 1. 展示猫咪状态与成长进度条
 * 2. 展示宠物猫咪养成系统
 * 3. 摸猫咪：增加亲密度
 * 4. 喂食：增加成长值
 * 5. 宠物持久化数据管理
 * 6. 阅读统计信息展示
 * 7. 宠物形象动态切换
 */
class CatFragment : EngineFragment<FragmentCatBinding>(R.layout.fragment_cat) {
    // 猫咪状态和成长系统
    private var affinity: Int = 0 // 亲密度 (0-100)
    /**
     * Refreshed by loadReadingStats; petCat and feedCat compare it with 45 to decide whether the
     * action is allowed.
     */
    private var todayReadingMinutes: Int = 0 // 今日阅读分钟数
    private var totalReadingHours: Int = 0 // 累计阅读小时数
    /**
     * Kept until updatePetData finds a non-empty saved name.
     */
    private var catName: String = "小喵酱" // 猫咪名字
    
    // 数值上限
    private var maxAffinity: Int = 100
    /**
     * Used three ways: feedCat clamps new growth to it, updateProgressBars clamps the shown value
     * to it, and updateCatImage treats reaching it as the final stage.
     */
    private var maxGrowth: Int = 300
    
    // 持久化存储
    private val prefsName: String = "pet_data"
    private val keyCatName: String = "cat_name"
    /**
     * Only affinity and the name live in this preferences file; growth points are stored through
     * ReadingStatsManager instead.
     */
    private val keyAffinity: String = "affinity"

    override fun initView() {
        setupPetDisplay()
        setupInteractionButtons()
        setupStatistics()
    }

    override fun initData() {
        updatePetData()
        loadReadingStats()
    }

    /**
     * Reloading here means reading recorded while the screen was hidden can unlock petting and
     * feeding as soon as the user returns.
     */
    override fun onResume() {
        super.onResume()
        // 每次显示时更新阅读统计信息
        loadReadingStats()
    }

    /**
     * 设置宠物展示
     */
    private fun setupPetDisplay() {
        // 初始化猫咪名字
        binding.tvCatName.text = catName
        
        // 设置修改名字图标点击事件
        binding.ivEditName.throttleClick {
            showEditNameDialog()
        }
        
        // 设置初始进度
        updateProgressBars()
    }

    /**
     * 设置摸猫咪和喂食交互按钮
     */
    private fun setupInteractionButtons() {
        // 摸猫咪按钮
        binding.llPet.throttleClick {
            petCat()
        }
        
        // 喂食按钮
        binding.llFeed.throttleClick {
            feedCat()
        }
    }



    /**
     * 设置阅读统计信息
     */
    private fun setupStatistics() {
        updateReadingStats()
    }

    /**
     * 摸猫咪 - 增加亲密度
     * 要求：今日阅读满45分钟后才能摸猫咪
     */
    private fun petCat() {
        // With 44 minutes only the toast appears and nothing is saved; from 45 minutes on the
        // action goes ahead.
        if (todayReadingMinutes < 45) {
            Toast.makeText(requireContext(), "今日阅读满45分钟才能抚摸小喵酱哦~", Toast.LENGTH_SHORT).show()
            return
        }
        
        // 增加亲密度
        affinity = minOf(affinity + 10, maxAffinity)
        requireContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt(keyAffinity, affinity).apply()
        updateProgressBars()
        Toast.makeText(requireContext(), "小喵酱很开心！亲密度+10", Toast.LENGTH_SHORT).show()
        
        // 播放摸的动画效果
        animatePetInteraction()
    }

    /**
     * 喂食猫咪 - 增加成长值
     * 要求：今日阅读满45分钟后才能喂食猫咪
     */
    private fun feedCat() {
        if (todayReadingMinutes < 45) {
            Toast.makeText(requireContext(), "今日阅读满45分钟才能喂食小喵酱哦~", Toast.LENGTH_SHORT).show()
            return
        }
        
        // 增加成长值
        val currentGrowth = ReadingStatsManager.getTotalGrowthPoints(requireContext())
        val newGrowth = minOf(currentGrowth + 10, maxGrowth)
        ReadingStatsManager.setGrowthPoints(requireContext(), newGrowth)
        updateProgressBars()
        Toast.makeText(requireContext(), "小喵酱吃得很香！成长值+10", Toast.LENGTH_SHORT).show()
        
        // 播放喂食动画效果
        animateFeedInteraction()
    }

    /**
     * 更新进度条显示
     */
    private fun updateProgressBars() {
        // 更新亲密度进度条
        binding.progressAffinity.progress = affinity
        binding.tvAffinityValue.text = "$affinity/$maxAffinity"
        
        // 更新成长值进度条
        val growth = ReadingStatsManager.getTotalGrowthPoints(requireContext()).coerceAtMost(maxGrowth)
        binding.progressGrowth.progress = growth
        binding.tvGrowthValue.text = "$growth/$maxGrowth"
        
        // 根据成长值更新宠物形象
        updateCatImage(growth)
        
        // 更新距离下一形态提示
        val remainingForNext = maxGrowth - growth
        // The clamp keeps this at 0 or more. It counts toward maxGrowth, not the 150 image
        // threshold, so at growth 100 it reads 200 although the image changes at 150.
        binding.tvNextForm.text = "距离下一形态还需:${remainingForNext}点成长值"
    }

    /**
     * 根据成长值更新宠物形象
     */
    private fun updateCatImage(growth: Int) {
        // Stages by growth: 0–149 uses cat1, 150–299 uses cat2 and 300 or more uses cat3; for
        // example 160 picks cat2.
        val imageResId = when {
            growth >= maxGrowth -> R.mipmap.cat3  // 成年期 (300+)
            growth >= 150 -> R.mipmap.cat2  // 青壮年期 (150-299)
            else -> R.mipmap.cat1           // 幼年期 (0-149)
        }
        binding.ivCat.setImageResource(imageResId)
    }

    /**
     * 更新阅读统计信息
     */
    private fun updateReadingStats() {
        binding.tvTodayReading.text = "${todayReadingMinutes}分钟"
        binding.tvTotalReading.text = "$totalReadingHours 小时"
    }

    /**
     * 从本地存储加载阅读统计信息
     */
    private fun loadReadingStats() {
        todayReadingMinutes = ReadingStatsManager.getTodayReadingMinutes(requireContext())
        totalReadingHours = ReadingStatsManager.getTotalReadingHours(requireContext()).toInt()
        // Bars are redrawn too, because growth kept by ReadingStatsManager may have changed since
        // the last draw.
        updateProgressBars()
        updateReadingStats()
    }

    /**
     * 更新宠物数据
     */
    private fun updatePetData() {
        // 从本地存储加载猫咪名字
        val prefs = requireContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        // A stored empty string fails the check below, so the current catName is kept rather than
        // showing a blank name.
        val savedName = prefs.getString(keyCatName, "小喵酱")
        if (!savedName.isNullOrEmpty()) {
            catName = savedName
        }
        binding.tvCatName.text = catName
        // Falls back to 0 when nothing has been saved yet.
        affinity = prefs.getInt(keyAffinity, 0)
    }

    /**
     * 显示修改名字对话框
     */
    private fun showEditNameDialog() {
        // A fresh binding is inflated on every call, and the listeners below capture these
        // dialog-local views.
        val dialogBinding = DialogEditNameBinding.inflate(LayoutInflater.from(requireContext()))
        val etName = dialogBinding.etName
        val tvCharCount = dialogBinding.tvCharCount
        val tvCancel = dialogBinding.tvCancel
        val tvConfirm = dialogBinding.tvConfirm
        
        // 设置初始状态
        etName.setText(catName)
        etName.selectAll()
        // The counter is set once before the watcher is attached, so it is correct when the dialog
        // first appears.
        updateCharCount(etName.text.length, tvCharCount)
        
        // 监听文本变化
        etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter turns red above 7 characters but typing is not blocked; the confirm
                // button enforces the limit.
                updateCharCount(s?.length ?: 0, tvCharCount)
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        
        val dialog = AlertDialog.Builder(requireContext())
            .setView(dialogBinding.root)
            .create()
        
        // 移除对话框背景
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        
        // 取消按钮
        tvCancel.setOnClickListener {
            dialog.dismiss()
        }
        
        // 确定按钮
        tvConfirm.setOnClickListener {
            // Trimmed before checking, so "  Mimi  " is saved as "Mimi" and surrounding spaces do
            // not count toward the 7-character limit.
            val newName = etName.text.toString().trim()
            if (newName.isEmpty()) {
                Toast.makeText(requireContext(), "名字不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (newName.length > 7) {
                Toast.makeText(requireContext(), "名字不能超过7个字符", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            
            // 更新猫咪名字
            catName = newName
            binding.tvCatName.text = catName
            
            // 保存到本地存储
            requireContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit()
                .putString(keyCatName, catName)
                .apply()
            
            Toast.makeText(requireContext(), "名字修改成功！", Toast.LENGTH_SHORT).show()
            dialog.dismiss()
        }
        
        // The width is set after show(), so the dialog's own window setup does not override it; on
        // a 1080 px wide screen it becomes 918 px.
        dialog.show()
        
        // 设置对话框宽度
        dialog.window?.setLayout(
            (requireContext().resources.displayMetrics.widthPixels * 0.85).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
    
    /**
     * 更新字符数显示
     */
    private fun updateCharCount(length: Int, tvCharCount: TextView) {
        tvCharCount.text = "$length/7"
        if (length > 7) {
            tvCharCount.setTextColor(requireContext().getColor(R.color.color_ff6464))
        } else {
            tvCharCount.setTextColor(requireContext().getColor(R.color.color_99))
        }
    }

    /**
     * 记录阅读时间并刷新阅读统计
     * @param minutes 阅读的分钟数
     */
    @Deprecated("使用ReadingStatsManager统一管理阅读统计")
    fun updateReadingTime(minutes: Int) {
        // Records the minutes and then reloads, so the 45-minute gate, the bars and the totals
        // reflect the new time at once; requireContext throws if the fragment is detached.
        ReadingStatsManager.recordReadingTime(requireContext(), minutes)
        loadReadingStats()
    }

    /**
     * 获取当前宠物状态信息
     */
    fun getPetStatus(): String {
        // This growth is not clamped, so the text can show a value above maxGrowth, unlike the
        // progress bar.
        val growth = ReadingStatsManager.getTotalGrowthPoints(requireContext())
        return "名字: $catName, 亲密度: $affinity/$maxAffinity, 成长值: $growth/$maxGrowth"
    }

    /**
     * 喂食动画效果
     */
    private fun animateFeedInteraction() {
        // 跳一下再落回原位
        val ivCat = binding.ivCat
        // Rises 30 px in 150 ms; withEndAction starts the 150 ms return only after the rise
        // finishes, giving one hop.
        ivCat.animate().translationY(-30f).setDuration(150).withEndAction {
            ivCat.animate().translationY(0f).setDuration(150)
        }
    }

    /**
     * 摸猫咪动画效果
     */
    private fun animatePetInteraction() {
        // 放大一下再恢复原大小
        val ivCat = binding.ivCat
        // Grows to 110% and then returns to normal size, with the same chaining as the feed
        // animation.
        ivCat.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150).withEndAction {
            ivCat.animate().scaleX(1f).scaleY(1f).setDuration(150)
        }
    }
}
