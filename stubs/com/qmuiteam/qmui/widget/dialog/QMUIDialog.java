// Stand-in for QMUI 1.x's QMUIDialog and its MessageDialogBuilder (not served).
package com.qmuiteam.qmui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class QMUIDialog extends AlertDialog {
    private static final int[] ACTION_BUTTONS = {BUTTON_NEGATIVE, BUTTON_POSITIVE, BUTTON_NEUTRAL};

    public QMUIDialog(Context context) {
        super(context);
    }

    public static class MessageDialogBuilder {
        private final QMUIDialog dialog;
        private int actionCount;

        public MessageDialogBuilder(Context context) {
            dialog = new QMUIDialog(context);
        }

        public MessageDialogBuilder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        /**
         * Actions map to the negative, positive, then neutral AlertDialog buttons, so a fourth
         * overflows; QMUI's dialog lays out its own action views.
         */
        public MessageDialogBuilder addAction(CharSequence text, QMUIDialogAction.ActionListener listener) {
            int index = actionCount++;
            dialog.setButton(ACTION_BUTTONS[index], text, (button, which) -> listener.onClick(dialog, index));
            return this;
        }

        public MessageDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return this;
        }

        public QMUIDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
