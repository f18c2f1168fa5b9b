// Stand-in for com.chauthai.overscroll.RecyclerViewBouncy: a plain RecyclerView without the overscroll bounce.
package com.chauthai.overscroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewBouncy extends RecyclerView {

    public RecyclerViewBouncy(Context context) {
        super(context);
    }

    public RecyclerViewBouncy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
