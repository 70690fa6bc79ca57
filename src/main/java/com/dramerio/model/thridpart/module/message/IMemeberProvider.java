/*
 * Implemented by modules that build the home member-area view inside the given fragment.
 */
package com.dramerio.model.thridpart.module.message;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * 在首页会员区提供视图的模块
 */
public interface IMemeberProvider {
    View createMemeberView(Fragment fragment);
}
