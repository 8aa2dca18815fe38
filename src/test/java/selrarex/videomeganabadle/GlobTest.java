/*
 * Checks Glob's preference helpers in a Robolectric application: an int key never written reads 1,
 * a boolean key never written reads false, and after setPref and setBoolPref each getter returns
 * the value just written.
 */
package selrarex.videomeganabadle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobTest {
    @Test
    public void preferencesReadTheirDefaultsUntilWrittenThenTheWrittenValue() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing has written "count" in this test's fresh application, so 1 is the getter's
        // default rather than a stored value.
        assertEquals(1, Glob.getPref(context, "count"));
        assertFalse(Glob.getBoolPref(context, "seen"));

        Glob.setPref(context, "count", 7);
        Glob.setBoolPref(context, "seen", true);
        assertEquals(7, Glob.getPref(context, "count"));
        assertTrue(Glob.getBoolPref(context, "seen"));
    }
}
