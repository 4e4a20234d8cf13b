package com.wellelio.app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.dordatra.baselib.utils.MMKVUtil;
import com.owu.owu.R;
import com.wellelio.app.login.LoginActivity;
import com.wellelio.app.utils.PermsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    @Test
    public void disagreeFinishesSplashWithoutStoringAgreement() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = agreementDialog();

        dialog.findViewById(R.id.btn_disagree).performClick();

        assertTrue(activity.isFinishing());
        assertFalse((Boolean) MMKVUtil.getValue("is_user_agreement", false));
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
        ((ViewPager) guide.findViewById(R.id.guide_view_pager)).setCurrentItem(2);
        guide.findViewById(R.id.tv_open).performClick();

        assertTrue(guide.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
