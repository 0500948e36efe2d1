/*
 * Base for fragments whose layout is passed to the constructor: once the view exists it builds the
 * binding by reflection, then calls initView and then initData, so both may use binding.
 */
package com.meltanor.bzmh.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import java.lang.reflect.ParameterizedType

/**
 * Fragment基类：在布局创建后绑定视图（B的静态bind方法），再依次调用initView和initData
 */
abstract class EngineFragment<B : Any>(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {
    lateinit var binding: B

    abstract fun initView()

    abstract fun initData()

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subclass must extend this class directly with a concrete binding class as its type
        // argument, or these casts fail.
        val bindingClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        binding = bindingClass.getMethod("bind", View::class.java).invoke(null, view) as B
        initView()
        initData()
    }
}
