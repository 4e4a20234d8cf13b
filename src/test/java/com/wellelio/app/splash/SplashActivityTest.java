package com.wellelio.app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.dordatra.baselib.utils.MMKVUtil;
import com.owu.owu.R;
import com.wellelio.app.AppTest;
import com.wellelio.app.login.LoginActivity;
import com.wellelio.app.utils.PermsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermsUtils.Companion.getInitPerms());
    }

    private Dialog agreementDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a fresh install shows the agreement dialog", dialog != null && dialog.isShowing());
        return dialog;
    }

    private static int centre(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void disagreeFinishesSplashWithoutStoringAgreement() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = agreementDialog();

        dialog.findViewById(R.id.btn_disagree).performClick();

        assertTrue(activity.isFinishing());
        assertFalse((Boolean) MMKVUtil.getValue("is_user_agreement", false));
    }

    @Test
    public void backFromTheSettingsAfterADenialChecksPermissionsAndAsksForAgreement() {
        String[] perms = PermsUtils.Companion.getInitPerms();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(perms);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        int[] denied = new int[perms.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, perms, denied);
        shadowOf(activity).clearNextStartedActivities();
        AppTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去设置").performClick();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);

        agreementDialog();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void agreeStoresAgreementAndGoesThroughTheGuideToLogin() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = agreementDialog();

        dialog.findViewById(R.id.btn_agree).performClick();

        assertFalse(dialog.isShowing());
        assertTrue((Boolean) MMKVUtil.getValue("is_user_agreement", false));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        // the current page's dot, the other dots and the page each show in their own colour
        ViewGroup dots = guide.findViewById(R.id.loPageTurningPoint);
        int page = centre(((ImageView) guide.findViewById(R.id.iv_guide_item)).getDrawable());
        int current = centre(((ImageView) dots.getChildAt(0)).getDrawable());
        int other = centre(((ImageView) dots.getChildAt(1)).getDrawable());
        assertEquals(3, new HashSet<>(List.of(page, current, other)).size());
        ((ViewPager) guide.findViewById(R.id.guide_view_pager)).setCurrentItem(2);
        guide.findViewById(R.id.tv_open).performClick();

        assertTrue(guide.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
