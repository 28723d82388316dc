/*
 * Checks that constructing ApplicationContext with the Robolectric application fills its static
 * screen fields from the default display and keeps that application as the context. It also checks
 * that clearing the context makes getContext throw.
 */
package br.com.allavio.api.droidutil.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h700dp-xhdpi")
public class ApplicationContextTest {

    @Test
    public void readsTheDefaultDisplayAndKeepsTheContext() {
        Application application = RuntimeEnvironment.getApplication();
        DisplayMetrics display = new DisplayMetrics();
        ((WindowManager) application.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(display);

        new ApplicationContext(application);

        // The qualifiers give a 400dp-wide screen at xhdpi, a density of 2, so the width is 400 ×
        // 2 = 800 pixels.
        assertEquals(800, ApplicationContext.SCREEN_WIDTH);
        assertEquals(display.heightPixels, ApplicationContext.SCREEN_HEIGHT);
        assertEquals(display, ApplicationContext.METRICS);
        assertSame(application, ApplicationContext.getContext());

        // After the context is cleared, getContext throws instead of returning null.
        ApplicationContext.setContext(null);
        assertThrows(RuntimeException.class, ApplicationContext::getContext);
    }
}
