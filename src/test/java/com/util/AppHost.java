package com.util;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.android.vending.BillingStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app in Robolectric as Android does: the store stand-in answers the billing bind
 * intent, the manifest's content providers are created, and the launcher Activity named in the manifest is created and resumed. Its test is the
 * README's start (run on its own, it is not part of the suite); the tests start the app through it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost
{
    static BillingStore store;

    /** Starts the app with the given products owned at the store; the main looper is not run. */
    static ActivityController<? extends Activity> start(String... ownedProductIds) throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        store = new BillingStore();
        for (String productId : ownedProductIds)
            store.own(app.getPackageName(), productId);
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", BillingStore.class.getName()), store);
        // Android creates the manifest's content providers before the app's components.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        // The billing library's background task runs in place, so running the looper finishes it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup();
    }

    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What reached the game's native side, oldest first. */
    static List<String> game()
    {
        return messages("Game");
    }

    static List<String> messages(String tag)
    {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    @Test
    public void run() throws Exception
    {
        start();
        idle();
    }
}
