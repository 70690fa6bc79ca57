package com.dramerio.view.activity;

import com.dramerio.model.thridpart.activity.BaseViewStubActivity;

/**
 * Base of the v3 home screen. The home opens only after LoginActivity has run
 * ModuleLoadTask.executeHomeTask, so user info, the module list and the home card order are in
 * place when the tabs are built; the status bar and the alarm popups come from BaseViewStubActivity.
 */
public class HomeInitActivity extends BaseViewStubActivity {
}
