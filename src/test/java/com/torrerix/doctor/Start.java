/*
 * Walks the app from its launcher entry through the welcome, guide, login and main screens under
 * Robolectric, and prints each screen's visible texts and picture count rather than asserting
 * anything. Each screen is obtained with launchNext from the one before it, so the steps must run
 * in this order. The show method lets the main looper run before it reads a screen, so content
 * that arrives after launch is included.
 */
package com.torrerix.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;

import java.time.Duration;

/**
 * The start (see README): runs the backend stand-in, launches the app from its launcher entry under
 * Robolectric, goes welcome → guide → login → main screen, and prints what each screen shows.
 */
public class Start extends AppTestCase {

    /**
     * Runs one second of looper time, then waits half a second of real time, then runs whatever
     * became due during that wait, so that texts and images loaded after the screen started are
     * included in the print.
     */
    private void show(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        System.out.println("   " + String.join(" | ", texts(activity.getWindow().getDecorView())));
        System.out.println("   pictures shown: " + pictures(activity.getWindow().getDecorView()));
    }

    /**
     * Counts visible ImageViews that have a drawable; a view that is not VISIBLE returns 0 before
     * its children are visited. A group with two shown images and a hidden subtree holding three
     * returns 2.
     */
    private static int pictures(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int n = view instanceof ImageView && ((ImageView) view).getDrawable() != null ? 1 : 0;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                n += pictures(group.getChildAt(i));
            }
        }
        return n;
    }

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + com.torrerix.PublicKeys.API_BASEURL);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        Activity welcome = launch(launcher);
        show(welcome);
        // Three seconds of looper time must pass before the welcome screen has started its next
        // screen; StartAndLoginTest.startWelcome waits the same amount.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity guide = launchNext(welcome);
        show(guide);
        ((ViewPager) guide.findViewById(R.id.guide_viewPager)).setCurrentItem(2);
        // The guide's button is only clicked after the pager is on index 2, its third and last
        // page, because the button is hidden before that.
        guide.findViewById(R.id.goToMainBtn).performClick();
        Activity login = launchNext(guide);
        show(login);
        EditText password = (EditText) login.findViewById(R.id.passwordET);
        ((EditText) login.findViewById(R.id.accountET)).setText(ACCOUNT);
        password.setText(PASSWORD);
        ((View) password.getParent()).findViewById(R.id.confirmBtn).performClick();
        // The login answer arrives after the click, so the main screen is looked for only once the
        // app reports a login.
        waitFor(() -> app.isUserLogin());
        Activity main = launchNext(login);
        show(main);
    }
}
