/*
 * Follows the app's start through its chain of activities under Robolectric. Each activity that
 * the current one starts is read from the application shadow and launched in turn, until a
 * HomeActivity is current or the wait runs out. The service binding is registered before the first
 * launch, so any bindService call for that component already gets the service's binder. The
 * visible view tree is then printed to standard output, and the decor view is drawn into a bitmap
 * saved as a PNG under target.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ow.worldvpn.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.strongswan.android.logic.VpnStateService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stub.backend.BackendServer;

/**
 * The host's part of the app's start under Robolectric (mvn -B test -Dtest=Start): starts the
 * backend replacement, binds the real VpnStateService, launches the manifest's launcher activity,
 * runs the main looper in real time until HomeActivity shows, then prints it and saves a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        VpnStateService service = Robolectric.setupService(VpnStateService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, VpnStateService.class), service.onBind(null));

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 3000 steps, each a 10 ms real sleep plus 10 ms of looper time, which is about 30
        // s in all. The loop stops early once a HomeActivity is current. If none ever appears, the
        // test goes on with the last activity launched.
        for (int i = 0; i < 3000 && !(activity instanceof HomeActivity); i++) {
            Thread.sleep(10);
            looper.idleFor(Duration.ofMillis(10));
            // Each step takes at most one queued start intent, so a second one waits for the next
            // step.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                activity = launch(next);
            }
        }
        // Fifty more 10 ms steps, 500 ms of looper time, let the home screen settle before it is
        // read.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            looper.idleFor(Duration.ofMillis(10));
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(root);

        // The bitmap takes the decor view's laid-out size, so a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must name a component, and the named class must extend Activity or asSubclass
        // throws ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== start " + type.getSimpleName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A RecyclerView prints its adapter's item count, and its attached children are still
        // walked below like any other ViewGroup's.
        if (view instanceof RecyclerView) {
            System.out.println("[" + ((RecyclerView) view).getAdapter().getItemCount() + " server rows]");
        }
        // Only non-empty texts are printed, one per line, in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
