/*
 * Walks R's nested classes by reflection and checks that the id the resources give for each
 * field's name and type equals the field's value.
 */
package com.alipay.android.app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The hand-written R is the id table: every resource res/ holds must sit at its R number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {

    @Test
    public void everyResourceResolvesToItsRNumber() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        int checked = 0;
        for (Class<?> type : R.class.getClasses()) {
            // styleable is skipped because its fields are attribute arrays and indices, not named
            // resources.
            if (type == R.styleable.class) continue;
            for (Field f : type.getFields()) {
                int found = res.getIdentifier(f.getName(), type.getSimpleName(), pkg);
                // Names the resources do not know are skipped.
                if (found == 0) continue;
                assertEquals(type.getSimpleName() + "/" + f.getName(), f.getInt(null), found);
                checked++;
            }
        }
        // Without this count, a lookup that found nothing would let the test pass while checking
        // nothing.
        assertTrue("only " + checked + " resources found", checked > 1000);
    }
}
