/*
 * Chains the launch sequence by hand. It resolves the launcher intent, sets up Splash and waits
 * for the intent Splash starts. It then builds MainActivity from that intent and prints its title,
 * its row count and each row's text to standard output.
 */
package com.pelvitec.biology_10;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as a phone does: the launcher activity (Splash) first,
 * then the activity that it opens, and prints what the main screen lists. Not a test: the README's
 * start command runs it by name (mvn test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Launching " + intent.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, intent).setup().get();
        // getNextStartedActivity consumes the intent it returns; unlike SplashTest, this wait has
        // no time limit and blocks until Splash starts something.
        while ((intent = shadowOf(splash).getNextStartedActivity()) == null) {
            Thread.sleep(50);
        }
        System.out.println("Splash opened " + intent.getComponent().getClassName()
                + (splash.isFinishing() ? " and finished" : ""));
        // The started activity is not launched automatically, so the captured intent is passed in
        // here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ListView list = main.findViewById(R.id.listViewMain);
        System.out.println(main.getTitle() + ": " + list.getCount() + " articles");
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are built straight from the adapter without a convertView, rather than read
            // from the ListView's own child views.
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            System.out.println("  " + row.getText());
        }
    }
}
