package hd.all.video.downloader.proxy.browser.videosaverapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import localbackend.LocalBackend;

/**
 * The app's start under Robolectric, its host (README: Start). It starts the local backend, points
 * the app at it, launches the activity the manifest names as launcher and follows every screen the
 * app opens by itself, without tapping: each screen is printed and drawn to target/screens/. It
 * does so on a first run and again on a later run of the same install. The tests use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    static final String PACKAGE = "hd.all.video.downloader.proxy.browser.videosaverapp";

    /**
     * Starts the local backend once per JVM, on the port of the app's setting when one is set, and
     * points the backend, ad-block list and suggestion settings at it before any app class reads
     * them. Feedback is stored in target/feedback.
     */
    public static String backend() {
        String url = System.getProperty("videoapi.base.url");
        if (System.getProperty("localbackend.started") == null) {
            File feedback = new File("target/feedback");
            feedback.mkdirs();
            try {
                url = LocalBackend.start(url == null ? 0 : java.net.URI.create(url).getPort(), feedback);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("videoapi.base.url", url);
            System.setProperty("adblock.list.url", url + "adblock/hosts.txt");
            System.setProperty("search.suggest.url", url + "complete/search?client=firefox&q=%s");
            System.setProperty("localbackend.started", "true");
        }
        return url;
    }

    /** What a merged manifest's startup provider does when the process starts. */
    public static void startProviders() {
        Robolectric.setupContentProvider(InitializationProvider.class, PACKAGE + ".androidx-startup");
    }

    /**
     * Runs the main thread for ms of app time, and lets as much real time pass: network answers
     * arrive in real time, and the app's own code reads the real clock.
     */
    public static void run(long ms) {
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    public void start() throws Exception {
        backend();
        startProviders();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        follow(app, launcher, "first-run");
        follow(app, launcher, "later-run");
    }

    private static void follow(Application app, Intent intent, String runName) throws Exception {
        System.out.println("== " + runName);
        int count = 0;
        while (intent != null) {
            String name = intent.getComponent().getClassName();
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            Intent opened = null;
            for (int waited = 0; waited < 12000 && opened == null; waited += 200) {
                run(200);
                opened = shadowOf(app).getNextStartedActivity();
                while (opened != null && (opened.getComponent() == null || !opened.getComponent().getPackageName().equals(PACKAGE))) {
                    System.out.println("   opens " + opened);
                    opened = shadowOf(app).getNextStartedActivity();
                }
            }
            count++;
            File picture = new File("target/screens", runName + "-" + count + "-" + activity.getClass().getSimpleName() + ".png");
            System.out.println("-- screen " + count + ": " + activity.getClass().getSimpleName() + " (" + picture + ")");
            print(activity.getWindow().getDecorView(), "   ");
            save(activity.getWindow().getDecorView(), picture);
            if (opened == null) {
                System.out.println("   waits for the user");
            }
            intent = opened;
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static void save(View root, File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
