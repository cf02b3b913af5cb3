/*
 * Drives the app's activities in order under Robolectric, starting from the launcher activity. For
 * each screen it prints the visible text and saves a PNG of the drawn window. start keeps the
 * current activity and advances the main looper until the application records a newly started
 * activity. It then prints the current screen and builds the next activity from the recorded
 * intent. print draws the decor view to a bitmap, and printTexts walks the view tree.
 */
package photography.video.tool.englishtohinditranslator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import photography.video.tool.englishtohinditranslator.SplashExit.activity.FirstSplashActivity;

/**
 * Starts the app as Android would: the launcher activity, then each activity that the shown one
 * starts, letting the clock run. Prints what each screen shows and saves a PNG of it under target/.
 * Run by the README's start command, with the stand-in server running.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity shown = Robolectric.setupActivity(FirstSplashActivity.class);
        while (shown != null) {
            Intent next = null;
            // There are at most 40 rounds, each sleeping 100 ms of real time and idling 250 ms of
            // looper time: about 4 s of real waiting and 10 s of simulated time. The real sleep
            // gives work on other threads time to post back.
            for (int i = 0; i < 40 && next == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            print(shown);
            // The chain ends when nothing started within the wait or the intent names no
            // component. The class is loaded by name, and setup runs create, start and resume with
            // that intent.
            shown = next == null || next.getComponent() == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(Activity activity) throws IOException {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The size comes from the laid-out decor view, so a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist. Two activities sharing a simple name write the
        // same file.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved target/" + name + ".png");
    }

    private static void printTexts(View view) {
        // Buttons and edit fields are TextView subclasses, so their text prints too. Hidden or
        // empty views are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        // The walk is depth-first, so text prints in layout order, parent before children.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
