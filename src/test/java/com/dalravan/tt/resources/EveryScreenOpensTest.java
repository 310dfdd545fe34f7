/*
 * Reads every activity the package declares and sets each one up with an explicit intent naming
 * its class. Only resource, inflation and cast errors found anywhere in the cause chain are
 * gathered, and one assertion lists them all.
 */
package com.dalravan.tt.resources;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.InflateException;

import com.dalravan.tt.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Every activity that the manifest declares opens by name with its layout, ids and resources. */
public class EveryScreenOpensTest extends AppTestBase {
    @Test
    public void everyDeclaredActivityInflatesItsScreen() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The list comes from the package manager, so a newly declared activity is covered without
        // any edit here.
        ActivityInfo[] activities = pm.getPackageInfo("com.dalravan.tt.activity", PackageManager.GET_ACTIVITIES).activities;
        List<String> failures = new ArrayList<>();
        for (ActivityInfo info : activities) {
            try {
                Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), info.name);
                Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup();
            } catch (Throwable t) {
                // The walk goes down the cause chain because setup may wrap the real error, and it
                // records at most one cause per activity.
                for (Throwable c = t; c != null; c = c.getCause()) {
                    if (c instanceof Resources.NotFoundException || c instanceof InflateException || c instanceof ClassCastException) {
                        failures.add(info.name + ": " + c);
                        break;
                    }
                }
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }
}
