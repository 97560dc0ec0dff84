/*
 * open is the single place that turns an explicit intent into a running activity: it loads the
 * component class by name and drives it through Robolectric's setup. follow keeps handing each
 * intent the current screen started back to open until none is queued, and start begins that chain
 * from the package's launch intent. show draws the screen left at the end into a bitmap and walks
 * its view tree for texts.
 */
package com.brivetix.diaro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric: opens the manifest's MAIN/LAUNCHER activity as a tap on the icon does,
 * follows the screens it starts, prints the texts on screen and saves the window as target/screen.png.
 * Run: mvn -B -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /** Starts the launcher activity and returns the screen left in front. */
    public static Activity start() {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the activity that the manifest marks MAIN/LAUNCHER.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return follow(open(intent));
    }

    /** Opens each screen that the given one started, as Android would, until one starts no other. */
    public static Activity follow(Activity activity) {
        Intent next;
        // getNextStartedActivity removes each intent it returns, so the loop ends at the first
        // screen that started nothing.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = open(next);
        }
        return activity;
    }

    public static Activity open(Intent intent) {
        try {
            // The intent must name an explicit component; asSubclass throws ClassCastException
            // when the class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, postCreate, resume and makes the activity visible, so its
            // views are laid out when returned.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // The checked exception is wrapped so that callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void show() throws Exception {
        Activity activity = start();
        System.out.println("On screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false for any view under an invisible parent, so hidden subtrees are skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
