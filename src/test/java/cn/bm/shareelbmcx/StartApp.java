/*
 * Launches the app under Robolectric and follows it screen by screen. It starts the
 * OperatorServer, grants the location permissions and feeds the location manager one simulated GPS
 * fix. It then builds LaunchAct and keeps building whichever activity the current screen started,
 * passing that intent along, until a screen starts nothing within a second. On the guide it jumps
 * to the last page and clicks every page view present. The final screen gets five seconds of real
 * time for late replies and is then rendered into a PNG, and the server is stopped in finally even
 * if a step throws.
 */
package cn.bm.shareelbmcx;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import server.OperatorServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would: the server stand-in on a loopback port, the phone at the place given
 * (-Dlat, -Dlng), LaunchAct first and then each screen it opens, through the guide's pages on to the home
 * map, which is drawn to target/start.png. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        OperatorServer server = OperatorServer.start();
        try {
            // Granted before any activity exists, so every screen built later already holds both
            // permissions.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            Location here = new Location(LocationManager.GPS_PROVIDER);
            // Without -Dlat or -Dlng the defaults are used; a value that is not a number makes
            // parseDouble throw before any screen is built.
            here.setLatitude(Double.parseDouble(System.getProperty("lat", "31.8205")));
            here.setLongitude(Double.parseDouble(System.getProperty("lng", "117.2285")));
            // Without this the fix would carry time 0.
            here.setTime(System.currentTimeMillis());
            // The provider is enabled before the fix is pushed, so the simulated location goes to
            // an enabled GPS provider.
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            shadowOf(manager).simulateLocation(here);

            // setup() drives the activity through create, start and resume and makes it visible.
            Activity screen = Robolectric.buildActivity(cn.bm.shareelbmcx.ui.LaunchAct.class).setup().get();
            Intent next;
            // Only the first activity a screen started is followed; any further intents stay
            // queued on that screen's shadow.
            while ((next = following(screen)) != null) {
                System.out.println("StartApp: " + screen.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
                // The intent itself is handed over so its extras reach the new screen.
                screen = Robolectric.buildActivity(type(next), next).setup().get();
                if (screen instanceof cn.bm.shareelbmcx.ui.GuideActivity) {
                    ViewPager pages = screen.findViewById(R.id.viewpager);
                    // The jump is immediate rather than scrolled, and idling lets the pager lay
                    // out the pages around the new current item.
                    pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
                    ShadowLooper.idleMainLooper();
                    // Every child is clicked because the one that moves on is not known by index;
                    // children with no click listener ignore the click.
                    for (int i = 0; i < pages.getChildCount(); i++) {
                        pages.getChildAt(i).performClick();
                    }
                }
            }
            // Five seconds in 50 ms steps, idling the main looper each time, so replies posted
            // from background threads reach the screen before it is drawn.
            long end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            View root = screen.getWindow().getDecorView();
            // Sized from the decor view's laid-out size; a width or height of 0 would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Relative to the working directory, so the target directory must already exist; under
            // a Maven build it does.
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("StartApp: " + screen.getClass().getSimpleName() + " drawn to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static Intent following(Activity screen) {
        // Advances the main looper by one second, so posts delayed up to that long run, then pops
        // the next started intent, or null if there is none.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shadowOf(screen).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> type(Intent intent) throws ClassNotFoundException {
        // The generic cast is unchecked at runtime; a class that is not an Activity only fails
        // once it is built.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
