package com.wellelio.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class RoutesTest extends AppTest {

    @Test
    public void everyRouteOfTheCodeOpensItsScreenWithItsExtrasInjected() throws Exception {
        signIn(newUser("13800000001", "abc12345", "Ann"));
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        // The generated root fills in the route groups, and each group then adds its routes by
        // path.
        new ARouter$$Root$$app().loadInto(groups);
        Map<String, RouteMeta> routes = new HashMap<>();
        for (Class<? extends IRouteGroup> group : groups.values()) {
            group.newInstance().loadInto(routes);
        }
        // A sorted set, so each path is checked once and failures come in the same order.
        TreeSet<String> paths = new TreeSet<>();
        // Any quoted string of two letter-only segments counts, such as "/a/b". Paths with digits
        // or underscores are not found.
        Pattern route = Pattern.compile("\"(/[A-Za-z]+/[A-Za-z]+)\"");
        // A path relative to the module folder, so the test must run from there.
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java/com/wellelio"))) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Matcher matcher = route.matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                while (matcher.find()) {
                    paths.add(matcher.group(1));
                }
            }
        }

        for (String path : paths) {
            RouteMeta meta = routes.get(path);
            // Every string that matches must be a registered route.
            assertNotNull("no route for " + path, meta);
            Postcard postcard = ARouter.getInstance().build(path);
            Map<String, Object> extras = new HashMap<>();
            if (meta.getParamsType() != null) {
                // Type 3 gets an Integer, 6 a Float, 9 a list of strings, and every other type a
                // string named after the parameter.
                meta.getParamsType().forEach((name, type) -> extras.put(name, type == 3 ? 1 : type == 6 ? 1.5f
                        : type == 9 ? new ArrayList<>(Arrays.asList("a", "b")) : "v_" + name));
            }
            // One overload for every value. The boxed numbers, ArrayList and String are all
            // Serializable.
            extras.forEach((name, value) -> postcard.withSerializable(name, (Serializable) value));
            postcard.navigation();

            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The started intent must name the route's class and resolve to an activity in the
            // manifest.
            assertTrue(path, intent.getComponent().getClassName().equals(meta.getDestination().getName())
                    && RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) != null);
            if (!extras.isEmpty()) {
                // create() alone is enough, since the test only needs the extras injected into
                // fields.
                Activity activity = Robolectric.buildActivity(meta.getDestination().asSubclass(Activity.class), intent).create().get();
                for (Map.Entry<String, Object> extra : extras.entrySet()) {
                    assertTrue(path + " " + extra.getKey(), holds(activity, extra.getValue()));
                }
            }
        }
    }

    /**
     * Matches by value, not by field name, and only among the class's own fields, not inherited
     * ones. An Integer 1 matches any field that holds 1.
     */
    private static boolean holds(Activity activity, Object value) throws IllegalAccessException {
        for (Field field : activity.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            if (Objects.equals(field.get(activity), value)) {
                return true;
            }
        }
        return false;
    }
}
