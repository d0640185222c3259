/*
 * RecyclerView decoration that reserves dividerWith pixels below each item and fills the canvas
 * with dividerColor. The Lombok setters return this, so setDividerWith and setDividerColor can be
 * chained.
 */
package com.quaranor.jobswork.Uitls;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Accessors(chain = true)
public class ItemDivider extends RecyclerView.ItemDecoration {
    private int dividerWith;
    private int dividerColor;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom inset is set: with dividerWith 2, every row, the last included, gets a
        // 2px gap beneath it.
        outRect.set(0, 0, 0, dividerWith);
    }

    // 画在各行之下，露在行间
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        c.drawColor(dividerColor);
    }
}
