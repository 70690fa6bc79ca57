package com.dramerio.test;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Host setting (robolectric.properties): Android binds a service that the manifest declares by creating it
 * and handing its onBind binder to the caller; Robolectric hands a null binder unless told the service
 * (the download library's FileDownloadServiceUIGuard then fails). For the services named here this creates
 * the declared service and tells Robolectric its binder before binding. The library's separate-process
 * service runs here in the app's own process: its handler takes the library's message flow, which in its
 * own process it would have to itself, so the flow is handed back to the app's receiver (as the library
 * sets it in the app's process) and the service's progress reaches the app's listeners.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class DeclaredServiceBinding extends ShadowContextImpl {

    private static final java.util.Set<String> BOUND = java.util.Set.of(
            "com.liulishuo.filedownloader.services.FileDownloadService$SeparateProcessService",
            "com.liulishuo.filedownloader.services.FileDownloadService$SharedMainProcessService");

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        if (intent.getComponent() == null || !BOUND.contains(intent.getComponent().getClassName())) {
            return super.bindService(intent, conn, flags);
        }
        Intent asked = new Intent(intent);
        new Handler(Looper.getMainLooper()).post(() -> {  // Android creates the service on the main thread, then connects
            declare(asked);
            super.bindService(asked, conn, flags);
        });
        return true;
    }

    private static void declare(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        ComponentName c = intent.getComponent();
        if (app == null || app.getPackageManager().resolveService(intent, 0) == null) return;
        try {
            Service s = Robolectric.buildService(Class.forName(c.getClassName()).asSubclass(Service.class), intent).create().get();
            if (s instanceof FileDownloadService.SeparateProcessService) MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
            IBinder b = s.onBind(intent);
            if (b != null) Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(c, b);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
