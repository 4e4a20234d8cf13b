package com.wellelio.app.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.wellelio.app.AppTest;
import com.wellelio.app.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MipushUMengActivityTest extends AppTest {

    @Test
    public void aPushClickOpensTheMainScreen() {
        Intent click = new Intent().putExtra("body", "{\"extra\":{\"orderType\":\"1\"}}");
        MipushUMengActivity activity = Robolectric.buildActivity(MipushUMengActivity.class, click).setup().get();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
