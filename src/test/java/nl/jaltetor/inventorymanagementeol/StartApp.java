package nl.jaltetor.inventorymanagementeol;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static nl.jaltetor.inventorymanagementeol.AppDriver.*;

/**
 * The app's start (README: mvn -B -q test -Dtest=StartApp): runs the launcher activity under
 * Robolectric with the stand-ins up and prints what each screen shows as a user goes on. It is
 * left out of the test run and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        reset();
        IntroductionActivity introduction = launch(IntroductionActivity.class);
        print("Introduction", screenText(introduction));
        clickText(introduction, introduction.getString(R.string.iagree));
        MainActivity main = follow(introduction);
        print("Sign-in", "The ERP sign-in page is shown; signing in at the stand-in.");
        signIn();
        waitForCache();
        resume(main);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        idle();
        print("Main, with its drawer open", screenText(main));
    }

    private static void print(String screen, String text) {
        System.out.println("===== " + screen + " =====\n" + text);
    }
}
