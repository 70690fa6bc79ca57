/*
 * Launcher activity that sets its layout and hands a fixed set of drawable resource IDs to the
 * shared AppMgrUtils singleton.
 */
package com.dramerio.bulter.activity;

import android.content.Intent;

import com.dramerio.bulter.R;
import com.dramerio.model.thridpart.utils.AppMgrUtils;
import com.dramerio.view.activity.EasyPermissionsActivity;

public class MainActivity extends EasyPermissionsActivity {

    @Override
    public void initUI() {
        // When the launch flags include FLAG_ACTIVITY_BROUGHT_TO_FRONT, this instance finishes at
        // once. The layout and resource registration below run only on other launches.
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        // Each call stores one drawable ID on the singleton, so these values are set only when
        // this screen builds its UI.
        AppMgrUtils.getInstance().addLogoResID(R.drawable.app_login_logo);
        AppMgrUtils.getInstance().addCacheCircle(R.drawable.app_header_circle);
        AppMgrUtils.getInstance().addCachePicture(R.drawable.app_cache_picture);
        AppMgrUtils.getInstance().addCachePictureBig(R.drawable.app_cache_picture_big);
        AppMgrUtils.getInstance().addAboutUsResID(R.drawable.ic_about_us);
        AppMgrUtils.getInstance().addNoneLogoID(R.drawable.app_none_logo);
        AppMgrUtils.getInstance().addAppStartLogoID(R.drawable.app_start_page_logo);
        AppMgrUtils.getInstance().addIcLauncherResID(R.drawable.ic_launcher);
        AppMgrUtils.getInstance().addHomeTab1Icon(R.drawable.selector_home_tab1);
    }

}
