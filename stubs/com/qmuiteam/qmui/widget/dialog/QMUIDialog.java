// Stand-in for QMUI 1.x's QMUIDialog and its MessageDialogBuilder (not served): a title, a message and action buttons.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        super(context);
    }

    public static class MessageDialogBuilder {
        private final QMUIDialog dialog;
        private final LinearLayout content;
        private int actionCount;

        public MessageDialogBuilder(Context context) {
            dialog = new QMUIDialog(context);
            content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
        }

        public MessageDialogBuilder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            TextView messageView = new TextView(dialog.getContext());
            messageView.setText(message);
            content.addView(messageView);
            return this;
        }

        public MessageDialogBuilder addAction(CharSequence text, QMUIDialogAction.ActionListener listener) {
            int index = actionCount++;
            Button action = new Button(dialog.getContext());
            action.setText(text);
            action.setOnClickListener(v -> listener.onClick(dialog, index));
            content.addView(action);
            return this;
        }

        public MessageDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return this;
        }

        public QMUIDialog show() {
            dialog.setContentView(content);
            dialog.show();
            return dialog;
        }
    }
}
