// Stand-in for com.saeed.infiniteflow.lib.FinitePagerContainer: a plain FrameLayout that gives its ViewPager2 a scale-and-fade page transformer.
package com.saeed.infiniteflow.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

public class FinitePagerContainer extends FrameLayout {

    public FinitePagerContainer(Context context) {
        super(context);
    }

    public FinitePagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A neighbour page one position away is pulled in by pageOffset of its width, faded by
     * alphaDrop and shrunk to minScale; the current page stays as it is.
     */
    public void setSimpleSlider(float pageOffset, float alphaDrop, float minScale) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewPager2) {
                ((ViewPager2) getChildAt(i)).setPageTransformer((page, position) -> {
                    float distance = Math.min(Math.abs(position), 1f);
                    float scale = 1f - (1f - minScale) * distance;
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                    page.setAlpha(1f - alphaDrop * distance);
                    page.setTranslationX(-position * pageOffset * page.getWidth());
                });
            }
        }
    }
}
