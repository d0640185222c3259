// Stand-in for QMUI 1.x's QMUIEmptyView (not served).
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.*;

public class QMUIEmptyView extends LinearLayout {
    private final TextView textView;
    private final Button button;

    public QMUIEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(textView = new TextView(context));
        addView(button = new Button(context));
    }

    /**
     * Ignores loading and detailText here; QMUI's view shows a spinner and detail text for them.
     */
    public void show(boolean loading, String titleText, String detailText, String buttonText, OnClickListener onButtonClickListener) {
        textView.setText(titleText);
        button.setText(buttonText);
        button.setVisibility(buttonText == null ? GONE : VISIBLE);
        button.setOnClickListener(onButtonClickListener);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
