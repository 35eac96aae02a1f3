/*
 * Builds one tab in code as a vertical, centred column holding a 24 dp icon above 12 sp text;
 * setSelected recolours both.
 */
package com.echo.guardian.views.navigation;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.echo.guardian.R;
import com.echo.guardian.utils.ScreenUtil;

/**
 * One tab of the BottomBar: an icon above its title, both tinted blue while selected and grey
 * otherwise.
 */
public class BottomBarTab extends LinearLayout {

    private ImageView icon;
    private TextView title;

    public BottomBarTab(Context context, int iconRes, String titleText) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Sizes go through dp2px so they scale with density; 5 dp on a 3x screen is 15 px top and
        // bottom.
        int padding = ScreenUtil.dp2px(context, 5);
        setPadding(0, padding, 0, padding);

        icon = new ImageView(context);
        icon.setImageResource(iconRes);
        int size = ScreenUtil.dp2px(context, 24);
        addView(icon, new LayoutParams(size, size));

        title = new TextView(context);
        title.setText(titleText);
        title.setTextSize(12);
        title.setGravity(Gravity.CENTER);
        addView(title);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int color = getResources().getColor(selected ? R.color.col_0F92F6 : R.color.col_656565);
        // setColorFilter with one colour tints the whole icon, keeping its transparency.
        icon.setColorFilter(color);
        title.setTextColor(color);
    }
}
