package com.ow.worldvpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.ow.worldvpn.db.AppDb;
import com.ow.worldvpn.network.NetworkDataRepo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.strongswan.android.logic.VpnStateService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import stub.backend.BackendServer;

/**
 * Joins the app as the start does: the backend replacement, a fresh database and the real
 * VpnStateService handed to bindService.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected VpnStateService service;

    @Before
    public void joinApp() throws Exception {
        BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        // Creating the service idles the main looper, so backend answers to the last test's
        // refresh land here, before the new test's database and with preferences cleared after.
        service = Robolectric.setupService(VpnStateService.class);
        app.getSharedPreferences("LSC", 0).edit().clear().commit();
        Field db = AppDb.class.getDeclaredField("appDb");
        db.setAccessible(true);
        db.set(null, null);
        // The view models' factory keeps the first test's application (and its preferences) in a static field.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        BillingClient.clearPurchasesForTest();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, VpnStateService.class), service.onBind(null));
    }

    /**
     * Runs the main looper for ms of its clock in 10 ms steps, a bounded number of due tasks a
     * step (the stopwatch tickers repost themselves with no delay), pausing in real time so that
     * the backend's answers arrive. runOneTask moves the clock on to a pending frame, so a step
     * stops at its end time.
     */
    protected static void run(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long start = SystemClock.uptimeMillis();
        for (long t = 0; t < ms; t += 10) {
            long end = start + t + 10;
            for (int i = 0; i < 50 && !looper.isIdle() && SystemClock.uptimeMillis() < end; i++) {
                looper.runOneTask();
            }
            pause(1);
            if (SystemClock.uptimeMillis() < end) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()));
            }
        }
    }

    private static void pause(long realMillis) {
        try {
            Thread.sleep(realMillis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Refreshes the backend data as the splash does and waits until all three files are stored. */
    protected static void refreshData() {
        NetworkDataRepo.refreshData();
        long end = System.currentTimeMillis() + 30000;
        while (AppDb.getAppDB().serverDao().getServers().isEmpty()
                || AppDb.getAppDB().newAdsIdDao().getAll().isEmpty()
                || AppDb.getAppDB().adsItemDao().getAdsList().isEmpty()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the backend's data never arrived");
            }
            run(10);
            pause(10);
        }
    }

    /**
     * Takes the activity through setup() as ActivityController does, but without the idle() of
     * its visible() step: the stopwatch tickers never let the main looper go idle.
     */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).create().start().postCreate(null)
                .resume().postResume().topActivityResumed(true).get();
        try {
            Field decor = Activity.class.getDeclaredField("mDecor");
            decor.setAccessible(true);
            decor.set(activity, activity.getWindow().getDecorView());
            Method makeVisible = Activity.class.getDeclaredMethod("makeVisible");
            makeVisible.setAccessible(true);
            makeVisible.invoke(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        run(100);
        return activity;
    }

    /** The next activity started, launched, or null. */
    protected Activity next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Connects Home's row at position as the person does and opens the connection report that follows. */
    protected Activity connectToReport(int position) {
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        run(1000);
        row(home, position).findViewById(R.id.tv_connect).performClick();
        run(50);
        acceptVpnConsent(home);
        run(4000);
        return awaitNext();
    }

    /** Runs the main looper until the app starts an activity, then launches it; null after 2 s. */
    protected Activity awaitNext() {
        Activity next = null;
        for (int i = 0; i < 20 && next == null; i++) {
            run(100);
            next = next();
        }
        return next;
    }

    /** Home's server row at position, scrolled into view. */
    protected static View row(Activity home, int position) {
        RecyclerView list = home.findViewById(R.id.recyclerview);
        list.scrollToPosition(position);
        run(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    /** The person accepts the system's VPN consent screen that the activity asked for. */
    protected static void acceptVpnConsent(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult consent = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(consent.intent, Activity.RESULT_OK, null);
        run(50);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        run(300);
    }
}
