/*
 * Factory contract that builds a home-tab item View for an Activity from a list of sort entries.
 */
package com.dramerio.model.thridpart.module.homeItemView;

import android.app.Activity;
import android.view.View;

import com.dramerio.model.permission.http.bean.SortJsonEntity;

import java.util.List;

public interface IHomeTabItemViewProvider {

    View createHomeTabItemView(Activity context, List<SortJsonEntity> data);
}
