/*
 * Inflates the module's entry layout into itself. When the module is clicked, it opens the cloud
 * storage screen through an implicit intent whose package is filled in by ActivityStackUtils. The
 * click callback and the update flag are not consulted.
 */
package com.dramerio.model.cloudstorage.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dramerio.model.cloudstorage.R;
import com.dramerio.model.cloudstorage.util.IntentAction;
import com.dramerio.model.thridpart.module.IModuleView;
import com.dramerio.model.thridpart.module.IModuleViewCallback;
import com.dramerio.model.thridpart.utils.ActivityStackUtils;

public class CloudStorageFindView extends LinearLayout implements IModuleView {

    private Context mContext;

    /**
     * Delegates with a null attribute set, so views created in code get default attributes.
     */
    public CloudStorageFindView(Context context) {
        this(context, null);
    }

    public CloudStorageFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Passing this as the parent attaches the inflated root inside this LinearLayout, so no
        // addView call is needed.
        LayoutInflater.from(context).inflate(R.layout.layout_cloudstorage_find_view, this);
    }

    @Override
    public void onModuleClick(IModuleViewCallback callback, boolean hasUpdateData) {
        Intent intent = new Intent(IntentAction.ACTION.CLOUD_STORAGE);
        mContext.startActivity(ActivityStackUtils.setPackageName(intent, mContext));
    }

    @Override
    public void onModuleUpdate(boolean hasUpdateData) {

    }

    /**
     * Looks up this app's own package, reads the label resource id from its ApplicationInfo and
     * returns that string; on NameNotFoundException it prints the trace and returns null.
     */
    public String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
