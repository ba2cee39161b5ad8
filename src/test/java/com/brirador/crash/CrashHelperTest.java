package com.brirador.crash;

import static org.junit.Assert.assertEquals;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class CrashHelperTest {

    /** The application's start sets up crash reporting; the user id that MainActivity hands over by reflection goes with every crash report. */
    @Test
    public void recordsTheUserIdSetByReflection() throws Exception {
        Class<?> clazz = Class.forName("com.brirador.crash.CrashHelper");
        Object instance = clazz.getDeclaredMethod("getInstance").invoke(null);
        Method setUserId = clazz.getDeclaredMethod("setUserId", String.class, String.class);
        setUserId.invoke(instance, "7$admin$1$http://127.0.0.1/", "http://127.0.0.1/");

        assertEquals("7$admin$1$http://127.0.0.1/", CrashReport.getUserId());
    }
}
