/*
 * Checks, under the hdpi density qualifier (1.5 pixels per dip), that ScreenUtil.toPixels turns 10
 * dip into 15 pixels and that toDip turns those 15 pixels back into 10 dip.
 */
package br.com.sellara.standardlibrary.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ScreenUtilTest {

    @Test
    @Config(qualifiers = "hdpi")
    public void toDipUndoesToPixels() {
        Context context = RuntimeEnvironment.getApplication();
        // A delta of 0 demands exact float equality, which 10 × 1.5 = 15 meets with no rounding.
        assertEquals(15f, ScreenUtil.toPixels(context, 10), 0f);
        assertEquals(10f, ScreenUtil.toDip(context, 15), 0f);
    }
}
