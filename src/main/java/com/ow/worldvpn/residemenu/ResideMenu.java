package com.ow.worldvpn.residemenu;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Side menu placed around an activity's content: opening it shrinks the content into the right
 * part of the screen, showing the left menu over the background image. Only a left menu exists,
 * and swipes are not handled: the menu opens and closes through openMenu and closeMenu.
 */
public class ResideMenu extends FrameLayout {

    private final ImageView background;
    private final View leftMenu;
    private final boolean[] swipeDisabled = new boolean[2];
    private View content;
    private float scaleValue = 0.5f;
    private boolean shadowVisible;
    private boolean opened;

    /** rightMenuLayout is -1 (none): no right menu is supported. */
    public ResideMenu(Activity activity, int leftMenuLayout, int rightMenuLayout) {
        super(activity);
        background = new ImageView(activity);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(background, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        leftMenu = LayoutInflater.from(activity).inflate(leftMenuLayout, this, false);
        leftMenu.setVisibility(GONE);
        addView(leftMenu);
    }

    public void setBackground(int drawableRes) {
        background.setImageResource(drawableRes);
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
    }

    /** Moves the activity's content view into this menu, above the menu and the background. */
    public void attachToActivity(Activity activity) {
        ViewGroup frame = activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        frame.removeView(content);
        // The shrunk content must hide what lies behind it.
        if (content.getBackground() == null) {
            content.setBackgroundColor(Color.WHITE);
        }
        addView(content);
        frame.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    public View getLeftMenuView() {
        return leftMenu;
    }

    /** Records a disabled swipe direction (0 left, 1 right); no swipe opens the menu anyway. */
    public void setSwipeDirectionDisable(int direction) {
        swipeDisabled[direction] = true;
    }

    public boolean isOpened() {
        return opened;
    }

    /** Opens the left menu; direction is 0, the only side that has a menu. */
    public void openMenu(int direction) {
        opened = true;
        leftMenu.setVisibility(VISIBLE);
        content.setPivotX(0);
        content.setPivotY(getHeight() / 2f);
        content.setScaleX(scaleValue);
        content.setScaleY(scaleValue);
        content.setTranslationX(getWidth() * (1 - scaleValue));
        content.setElevation(shadowVisible ? 16 * getResources().getDisplayMetrics().density : 0);
    }

    public void closeMenu() {
        opened = false;
        content.setScaleX(1);
        content.setScaleY(1);
        content.setTranslationX(0);
        content.setElevation(0);
        leftMenu.setVisibility(GONE);
    }
}
