package com.nd.smartcan.appfactory.demo;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import localserver.LocalServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): under Robolectric, does the host's part of starting the app.
 * Default: starts the launcher activity and follows the jumps. -Dpage=cmp://... opens that page through
 * AppFactory.goPage; -Devent=name -Dparams=json triggers the event through AppFactory.triggerEventSync;
 * -Dactivity=class -Dextras=json starts that activity. Prints the activity reached and its texts and saves
 * a PNG of its screen (-Dpng, default target/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity reached;
        if (System.getProperty("event") != null) {
            MapScriptable[] results = AppFactory.instance().triggerEventSync(app, System.getProperty("event"),
                    toMap(System.getProperty("params")));
            for (int i = 0; results.length == 0 && i < 50; i++) { // a component may register its event late (5 s)
                Thread.sleep(100);
                idle();
                results = AppFactory.instance().triggerEventSync(app, System.getProperty("event"),
                        toMap(System.getProperty("params")));
            }
            System.out.println("event " + System.getProperty("event") + ": " + results.length + " result(s)");
            for (MapScriptable result : results) {
                System.out.println("  " + result);
            }
            idle();
            reached = follow(shadowOf(app).getNextStartedActivity());
        } else if (System.getProperty("page") != null) {
            // opened from a screen, as the app does (a component may need an Activity context)
            AppFactory.instance().goPage(Robolectric.buildActivity(Activity.class).setup().get(),
                    System.getProperty("page"));
            reached = follow(shadowOf(app).getNextStartedActivity());
        } else if (System.getProperty("activity") != null) {
            Intent intent = new Intent().setClassName(app, System.getProperty("activity"));
            MapScriptable<String, Object> extras = toMap(System.getProperty("extras"));
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof JSONObject && ((JSONObject) value).has("class")) {
                    // a Serializable extra: {"class": "<its class>", <its JSON fields>}
                    Class<?> type = Class.forName((String) ((JSONObject) value).remove("class"));
                    // a class itself: {"class": "java.lang.Class", "name": "<the class>"}
                    intent.putExtra(key, type == Class.class ? Class.forName(((JSONObject) value).getString("name"))
                            : (Serializable) new ObjectMapper().readValue(value.toString(), type));
                } else {
                    intent.putExtra(key, value instanceof List ? new JSONArray((List<?>) value).toString() : String.valueOf(value));
                }
            }
            reached = follow(intent);
        } else {
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            reached = follow(launcher);
        }
        for (int i = 0; reached == null && i < 50; i++) { // a second for the services it started (or a page's late start)
            Thread.sleep(20);
            idle();
            runServices(app);
            reached = follow(shadowOf(app).getNextStartedActivity());
        }
        if (reached == null) {
            System.out.println("no activity was started");
            return;
        }
        for (int i = 0; i < 50; i++) { // a second for the screen's background loads to show
            Thread.sleep(20);
            idle();
            runServices(app);
        }
        System.out.println("activity: " + reached.getClass().getName());
        List<String> texts = new ArrayList<String>();
        collectTexts(reached.getWindow().getDecorView(), texts);
        System.out.println("texts: " + texts);
        // a dialog shown over the screen (e.g. the course player window) is drawn at its top
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View over = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (over != null) {
            List<String> dialogTexts = new ArrayList<String>();
            collectTexts(over, dialogTexts);
            System.out.println("dialog texts: " + dialogTexts);
        }
        File png = new File(System.getProperty("png", "target/start.png"));
        savePng(reached.getWindow().getDecorView(), over, png);
        System.out.println("screen: " + png.getAbsolutePath());
    }

    /**
     * Starts the local server with its settings (localserver.port, localserver.dir) before the app starts,
     * so that the app's first init points every module at the port it listens on.
     */
    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /** Starts intent's activity, then each activity it starts in turn; returns the last one. */
    public static Activity follow(Intent intent) {
        Activity current = null;
        for (int i = 0; intent != null && i < 10; i++) {
            current = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            idle();
            intent = shadowOf(current).getNextStartedActivity(); // one queue for all started activities
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Runs the services the app started (as Android would). */
    @SuppressWarnings("unchecked")
    public static void runServices(Application app) throws Exception {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent)
                    .create().startCommand(0, 1);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static MapScriptable<String, Object> toMap(String json) throws Exception {
        MapScriptable<String, Object> map = new MapScriptable<String, Object>();
        if (json != null && json.length() > 0) {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = object.get(key); // a JSON array goes on as a list, as the app's callers pass one
                map.put(key, value instanceof JSONArray ? new ObjectMapper().readValue(value.toString(), ArrayList.class) : value);
            }
        }
        return map;
    }

    public static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void savePng(View root, View over, File file) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        if (over != null) {
            over.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            over.layout(0, 0, width, over.getMeasuredHeight());
            over.draw(canvas);
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
