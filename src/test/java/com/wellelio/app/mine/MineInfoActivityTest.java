package com.wellelio.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.dordatra.baselib.view.RulerView;
import com.google.gson.JsonObject;
import com.owu.owu.R;
import com.wellelio.app.AppTest;

import org.junit.Test;

public class MineInfoActivityTest extends AppTest {

    /** Drags the ruler slowly by the given number of marks to the right (larger values). */
    private static void drag(RulerView ruler, int marks) {
        // Ruler marks are 8dp apart; this converts the gap to pixels.
        float gap = 8 * ruler.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Moving the finger left by marks gaps raises the value by marks, and a negative count
        // lowers it.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        // The move and the lift come 500ms and 2000ms after the touch, so the drag is slow and no
        // fling adds further marks.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 500 - marks * gap, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 500 - marks * gap, 10, 0));
    }

    @Test
    public void savesAChangedNicknameAndBodyValues() {
        JsonObject me = newUser("13800000000", "pw123456", "旧名");
        me.addProperty("weight", 50);
        me.addProperty("height", 170);
        signIn(me);
        MineInfoActivity info = start(MineInfoActivity.class);
        TextView nickname = info.findViewById(R.id.tv_nickname);
        TextView body = info.findViewById(R.id.tv_info);
        waitUntil("the profile", () -> "旧名".equals(nickname.getText().toString()));
        // Weight and height are separated by two spaces.
        assertEquals("50kg  170cm", body.getText().toString());

        // INPUT_TYPE 0 edits the nickname.
        NickNameInputActivity input = start(NickNameInputActivity.class, NickNameInputActivity.INPUT_TYPE, 0);
        ((EditText) input.findViewById(R.id.et_nick_name)).setText("新名");
        input.findViewById(R.id.qrb_confirm).performClick();
        assertTrue(input.isFinishing());
        // The profile label updates on return, before anything is saved.
        assertEquals("新名", nickname.getText().toString());

        // the body screen opens with the values as floats, as the profile screen routes them
        MineBodyInfoActivity bodyInfo = start(MineBodyInfoActivity.class, MineBodyInfoActivity.WEIGHT, 50f, MineBodyInfoActivity.HEIGHT, 170f);
        drag(bodyInfo.findViewById(R.id.ruler_weight), 5);
        // Dragging -3 marks moves the height from 170 to 167.
        drag(bodyInfo.findViewById(R.id.ruler_height), -3);
        assertEquals("55", ((TextView) bodyInfo.findViewById(R.id.tv_weight)).getText().toString());
        bodyInfo.findViewById(R.id.qrb_confirm).performClick();
        // The body values change only on screen here; the server copy changes only when the
        // profile is confirmed.
        assertEquals("55kg  167cm", body.getText().toString());

        info.findViewById(R.id.qrb_confirm).performClick();
        waitUntil("saved and closed", info::isFinishing);
        // The nickname and body values reach the server only through this confirm.
        assertEquals("新名", me.get("nickName").getAsString());
        assertEquals(55, me.get("weight").getAsInt());
        assertEquals(167, me.get("height").getAsInt());
        assertEquals("1995-06-01", me.get("birthDay").getAsString());
    }
}
