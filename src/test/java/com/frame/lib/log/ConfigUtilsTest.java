package com.frame.lib.log;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The flavour rule the start rests on: this build is "butler", which also follows every huidian branch. */
@RunWith(RobolectricTestRunner.class)
public class ConfigUtilsTest {

    @Test
    public void thisBuildIsButlerAndHuidianButNoOtherFlavour() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(ConfigUtils.isButler(app));
        assertTrue(ConfigUtils.isHuidian(app));
        assertFalse(ConfigUtils.isAnyan(app));
        assertFalse(ConfigUtils.isPrivateCloud(app));
    }
}
