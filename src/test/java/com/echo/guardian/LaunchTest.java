package com.echo.guardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.echo.guardian.activity.GuideActivity;
import com.echo.guardian.activity.LaunchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTestBase {

    @Test
    public void freshInstallOpensGuide() {
        assertTrue(app instanceof EchoApp);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        GuideActivity guide = next(launch, GuideActivity.class);
        assertEquals(View.GONE, guide.findViewById(R.id.btn_enter).getVisibility());
    }
}
