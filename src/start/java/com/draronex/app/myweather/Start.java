/*
 * The start: does the host's part for the app under Robolectric, no more. It starts the weather
 * stub (stubs/WeatherServer.java) unless myweather.base_url already points somewhere, points the
 * app at it, launches MainActivity the way the launcher does, answers its permission request as
 * the system would, gives the device a location and its address (a clean install has no saved
 * city), idles the main thread until the page has loaded, then prints the texts on the screen and
 * saves a screenshot to target/screen.png. Run it with: mvn -q test -Dtest=Start
 */
package com.draronex.app.myweather;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draronex.app.myweather.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = Start.DeviceGeocoder.class)
public class Start {
    public static final String BASE_URL_KEY = "myweather.base_url";

    @Test
    public void start() throws Exception {
        locateDeviceIn("杭州市");
        Activity activity = launch(true).get();
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> !screenTexts(screen).isEmpty() || shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        System.out.println("== MainActivity" + (opened == null ? "" : ", which opened " + opened.getComponent().getShortClassName()));
        for (String text : screenTexts(screen)) System.out.println(text);
        saveScreenshot(screen, "target/screen.png");
        System.out.println("== screenshot: target/screen.png");
    }

    /**
     * Starts the weather stub on a free port once per JVM, unless myweather.base_url is set.
     */
    public static synchronized void startStub() throws IOException, InterruptedException {
        if (System.getProperty(BASE_URL_KEY) != null) return;
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String java = System.getProperty("java.home") + "/bin/java";
        Process stub = new ProcessBuilder(java, "stubs/WeatherServer.java", String.valueOf(port)).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
        for (int i = 0; i < 300; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                System.setProperty(BASE_URL_KEY, "http://127.0.0.1:" + port + "/");
                return;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        throw new IOException("the weather stub did not start");
    }

    private static final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * Builds and shows the activity that an intent names, as the system does for startActivity.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Destroys every activity that launch and open built.
     */
    public static void closeAll() {
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        controllers.clear();
    }

    /**
     * Launches MainActivity as the launcher does and answers its permission request, granting or
     * refusing all that it asks for.
     */
    public static ActivityController<MainActivity> launch(boolean grant) throws Exception {
        startStub();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        controllers.add(controller);
        MainActivity activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        while (shadowOf(activity).peekNextStartedActivity() != null) {
            shadowOf(activity).getNextStartedActivity(); // the system's permission screen
        }
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
        return controller;
    }

    /**
     * The device's location, with an address whose locality is the given city.
     */
    public static void locateDeviceIn(String city) {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(30.27);
        location.setLongitude(120.15);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        DeviceGeocoder.addresses = Collections.singletonList(address);
    }

    /**
     * The device's geocoder: every Geocoder answers with the address of the device's location.
     */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }

        @Resetter
        public static void reset() {
            addresses = Collections.emptyList();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main thread until the condition holds, while answers come from the network.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        idle();
    }

    /**
     * The texts of the visible views, in screen order.
     */
    public static List<String> screenTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(screenTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void saveScreenshot(View view, String path) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
