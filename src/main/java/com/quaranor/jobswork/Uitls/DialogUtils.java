/*
 * Returns a dialog builder that has not been shown yet, with a title, a message and a first "取消"
 * (cancel) action that only dismisses it; the caller adds any other action and must call show.
 */
package com.quaranor.jobswork.Uitls;

import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class DialogUtils {

    public static QMUIDialog.MessageDialogBuilder sureDialog(Context context, String title, String message) {
        return new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .addAction("取消", (dialog, index) -> dialog.dismiss());
    }
}
