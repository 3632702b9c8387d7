package org.cocos2dx.javascript;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as Android starts it (App, then AppActivity created, started, resumed and visible), with the
 * engine's script side played from standard input: each line is `methodName arg...` (a public static
 * method of AppActivity, the last String parameter taking the rest of the line) or a host line:
 * pause, resume, wait <ms>, screenshot <file.png>, quit. Run through JUnitCore by `mvn exec:java`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+", 2);
            String rest = words.length > 1 ? words[1] : "";
            long runMs = 1000;
            switch (words[0]) {
                case "":
                    continue;
                case "quit":
                    return;
                case "pause":
                    controller.pause();
                    break;
                case "resume":
                    controller.resume();
                    break;
                case "wait":
                    runMs = Long.parseLong(rest);
                    break;
                case "screenshot":
                    View root = controller.get().getWindow().getDecorView();
                    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                    root.draw(new Canvas(bitmap));
                    try (FileOutputStream out = new FileOutputStream(rest)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    System.out.println("saved " + rest);
                    break;
                default:
                    call(words[0], rest);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(runMs));
        }
    }

    private static void call(String name, String rest) throws Exception {
        for (Method method : AppActivity.class.getMethods()) {
            if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            String[] words = types.length == 0 ? new String[0] : rest.split("\\s+", types.length);
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                String word = i < words.length ? words[i] : "";
                args[i] = types[i] == int.class ? Integer.parseInt(word)
                        : types[i] == float.class ? Float.parseFloat(word)
                        : types[i] == boolean.class ? Boolean.parseBoolean(word) : word;
            }
            Object result = method.invoke(null, args);
            if (method.getReturnType() != void.class) {
                System.out.println(name + " -> " + result);
            }
            return;
        }
        System.out.println("no such call: " + name);
    }
}
