package com.gartetro.keep.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.chenenyu.router.annotation.Route;
import com.gartetro.keep.commonui.widget.BaseDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * SchemaRouter2: a schema of one of the app's schemes that matches a page's route opens that page with
 * the path id and query as extras; an unmatched link of the app's schemes asks for an app update (http
 * links: PhoneWebPageTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SchemaRoutingTest {

    /** A routed page as the app's manifest would declare it. */
    @Route("keepintl://sample/page/:lastPathId")
    public static class SamplePageActivity extends Activity {
    }

    private Activity activity;

    @Before
    public void setUp() {
        ActivityInfo info = new ActivityInfo();
        info.name = SamplePageActivity.class.getName();
        info.packageName = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void matchedSchemaOpensItsPageWithParams() {
        SchemaRouter2.INSTANCE.openSchema(activity, "womenfitness://sample/page/42?from=push");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SamplePageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("42", intent.getStringExtra("lastPathId"));
        assertEquals("push", intent.getStringExtra("from"));
    }

    @Test
    public void unmatchedAppLinkAsksForUpdate() {
        SchemaRouter2.INSTANCE.openSchema(activity, "keepintl://sample/unknown");

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof BaseDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
