/*
 * Shows the cat screen as the app's only fragment.
 */
package com.meltanor.bzmh

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.meltanor.bzmh.cat.CatFragment

/**
 * 启动页：显示猫咪界面
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the restored fragment is kept, so it is not added twice.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, CatFragment()).commitNow()
        }
    }
}
