package com.quaranor.jobswork.Uitls;

import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class DialogUtils {

    // 带"取消"的确认框，调用者再添加"确认"
    public static QMUIDialog.MessageDialogBuilder sureDialog(Context context, String title, String message) {
        return new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .addAction("取消", (dialog, index) -> dialog.dismiss());
    }
}
