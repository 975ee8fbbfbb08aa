package com.renladex.heru.sic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start: Robolectric stands in for the Android host. It launches Scanner as the launcher would, then does
 * the host's part for each step of -Dsteps: "scan:TEXT" (tap scan unless the camera is open, allow the camera,
 * the camera reads TEXT), "menu:ITEM" (open the drawer and tap the item of that id) and "back"; it starts each
 * activity that the app asks for and, after each step, prints the current activity, the texts on its screen and
 * a message (toast) that the app showed.
 * Not a test: run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private ActivityController<? extends Activity> controller;

    @Test
    public void run() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        controller = Robolectric.buildActivity(Scanner.class).setup();
        settle("start");
        for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
            Activity activity = controller.get();
            if (step.startsWith("scan:")) {
                View scan = activity.findViewById(R.id.scan); // gone while the camera is open
                if (scan != null) {
                    scan.performClick();
                    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                    if (request != null) {
                        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
                        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                                new int[] {PackageManager.PERMISSION_GRANTED});
                    }
                }
                ((Scanner) activity).handleResult(new Result(step.substring(5), null, null, BarcodeFormat.QR_CODE));
            } else if (step.startsWith("menu:")) {
                ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
                int item = activity.getResources().getIdentifier(step.substring(5), "id", activity.getPackageName());
                ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
            } else if (step.equals("back")) {
                activity.onBackPressed();
            }
            if (!settle(step)) {
                return;
            }
        }
    }

    /** Lets the network replies and the app's delays come through for three seconds, starting what it asks;
     * false once the app has closed. */
    private boolean settle(String step) throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Activity activity = controller.get();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                continue; // the system's permission dialog, answered by the step itself
            }
            if (next != null || activity.isFinishing()) {
                controller.pause().stop().destroy();
                if (next == null) {
                    System.out.println("== " + step + "\n[the app has closed]");
                    return false;
                }
                controller = Robolectric.buildActivity(classOf(next), next).setup();
            }
        }
        System.out.println("== " + step + "\n[" + controller.get().getClass().getSimpleName() + "]");
        print(controller.get().getWindow().getDecorView());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  [message] " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            boolean red = text.getCurrentTextColor() == ContextCompat.getColor(view.getContext(), R.color.red);
            System.out.println("  " + text.getText() + (red ? "  (red)" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                boolean closedDrawer = group instanceof DrawerLayout && ((DrawerLayout.LayoutParams)
                        child.getLayoutParams()).gravity != 0 && !((DrawerLayout) group).isDrawerOpen(child);
                if (!closedDrawer) {
                    print(child);
                }
            }
        }
    }
}
