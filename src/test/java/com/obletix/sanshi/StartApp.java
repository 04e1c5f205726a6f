/*
 * Walks the launcher flow as a first launch and prints each screen's class name and shown text:
 * splash, the guide when it appears, login with the phone and password typed in, then the screen
 * after login. The guide is left by jumping to its last page, where the button to continue
 * appears.
 */
package com.obletix.sanshi;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.obletix.sanshi.concrete.GuideActivity;
import com.obletix.sanshi.concrete.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: runs the launcher against the backend stand-in, as a first launch,
 * and prints each screen it reaches with what it shows. Logs in as the stand-in's user.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppRun {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(screen);
        screen = next();
        // The guide appears only on a first launch; otherwise the splash leads straight to login.
        if (screen instanceof GuideActivity) {
            Activity guide = screen;
            print(guide);
            ViewPager pager = guide.findViewById(R.id.common_view_pager_id);
            // Jumping to the last page without animation makes the continue button appear there.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            waitFor(() -> guide.findViewById(R.id.common_button_id) != null);
            guide.findViewById(R.id.common_button_id).performClick();
            screen = next();
        }
        print(screen);
        ((EditText) screen.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.pass_wd)).setText("123456");
        screen.findViewById(R.id.login).performClick();
        screen = next();
        // The pause gives the screen reached after login time to fill in before it is printed.
        Thread.sleep(500);
        waitFor(() -> true);
        print(screen);
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + "\n" + shown(screen));
    }
}
