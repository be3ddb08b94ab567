/*
 * Runs the app under Robolectric as a JUnit test, so its first screen can be seen without a
 * device. start() starts SalonService, makes AsyncTasks run inline and stores a customer row
 * through signIn. It then builds the chosen launcher activity, sets it up fully and idles the main
 * looper. Finally it walks the decor view to print the visible texts and draws the view into a
 * bitmap saved as a PNG. The user row is written before the activity is built, because the screen
 * reads the stored user while it sets up.
 */
package com.valrevel.stylizer;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevel.stylizer.emp.StylistActivity;
import com.valrevel.stylizer.login.DatabaseHandler;
import com.valrevel.stylizer.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import salonapi.SalonService;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here (run by ./start): brings up the service
 * stand-in, signs in a customer as sign-in would, starts the launcher activity (emp.StylistActivity
 * with -Dstart=employee), prints the texts on its screen and writes a PNG of it to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /** Stores the signed-in customer, as the sign-in service would. */
    public static void signIn(Context context) {
        // The keys are DatabaseHandler's own column names, so getUserDetails reads the row back,
        // with id "1" and an empty image.
        ContentValues user = new ContentValues();
        user.put(DatabaseHandler.KEY_ID, "1");
        user.put(DatabaseHandler.KEY_FNAME, "Ayu");
        user.put(DatabaseHandler.KEY_LNAME, "Lestari");
        user.put(DatabaseHandler.KEY_EMAIL, "ayu@example.com");
        user.put(DatabaseHandler.KEY_ADDRESS, "Jl. Melati 12, Bandung");
        user.put(DatabaseHandler.KEY_PHONE, "0812-3456-7890");
        user.put(DatabaseHandler.KEY_IMAGE, "");
        // Each call inserts one more row, and start() calls it once per run.
        SQLiteDatabase db = new DatabaseHandler(context).getWritableDatabase();
        db.insert(DatabaseHandler.TABLE_LOGIN, null, user);
        db.close();
    }

    @Test
    public void start() throws Exception {
        SalonService.start();
        // The service calls run to their end before the screen is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        signIn(RuntimeEnvironment.getApplication());
        // Any value of the start property other than "employee", or no value at all, starts the
        // customer's MainActivity.
        boolean employee = "employee".equals(System.getProperty("start"));
        Class<? extends Activity> launcher = employee ? StylistActivity.class : MainActivity.class;
        // setup() takes the activity through create, start, resume and becoming visible, so its
        // views are laid out and have a size before the bitmap below is made.
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        // Idling runs the work posted to the main thread during setup, such as AsyncTask results,
        // before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getName() + ":");
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size, which the qualifiers fix. 360x640 dp at
        // xhdpi, two pixels per dp, gives 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory. If target/ does not exist,
        // FileOutputStream throws and the test fails.
        File png = new File("target/" + (employee ? "employee" : "customer") + "-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is gone or invisible is skipped together with all its children, so hidden
        // texts are never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out. Buttons and EditTexts are TextViews too, so their texts print
        // as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
