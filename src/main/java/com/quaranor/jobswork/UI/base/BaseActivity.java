/*
 * Base for screens. onCreate sets the layout id supplied by the subclass, binds ButterKnife views,
 * then calls initView, initData and initListener in that order. Toast helpers and class-based
 * startActivity calls sit alongside postJson, which BaseFragment also uses. postJson sends a JSON
 * body on a new thread, then returns to the main thread to dismiss an optional loading dialog and
 * run either the success callback or a failure action.
 */
package com.quaranor.jobswork.UI.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.quaranor.jobswork.Abstract.ResultCallBack;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public abstract class BaseActivity extends Activity {

    protected abstract int bindLayout();

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the content view must exist before ButterKnife looks views up in it,
        // and the hooks below then see bound fields.
        setContentView(bindLayout());
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    public void showError(Context context, String msg) {
        showToast(context, msg);
    }

    public void showSuccess(Context context, String msg) {
        showToast(context, msg);
    }

    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, new Bundle());
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }

    /**
     * Success receives the raw body; any failure shows the fixed "网络请求失败" (network request failed)
     * toast.
     */
    public void PostRequestData(String url, String json, Context context, boolean showLoading, boolean showEmpty, ResultCallBack callBack) {
        postJson(url, json, context, showLoading, callBack, () -> showError(context, "网络请求失败"));
    }

    /**
     * Call this on the main thread, since the optional ProgressDialog is shown at once and needs
     * an Activity context. Exactly one of callBack or onFail runs, after the dialog is dismissed.
     */
    static void postJson(String url, String json, Context context, boolean showLoading, ResultCallBack callBack, Runnable onFail) {
        ProgressDialog loading = showLoading ? ProgressDialog.show(context, null, "加载中...") : null;
        new Thread(() -> {
            String result = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Setting doOutput makes HttpURLConnection send a POST once the body is written.
                connection.setDoOutput(true);
                connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
                // The \A delimiter matches only at the start of input, so next() returns the whole
                // body as a single token. An HTTP error status makes getInputStream throw, and an
                // empty body makes next() throw; both leave result null and count as failure.
                result = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            } catch (Exception ignored) {
            }
            String answer = result;
            // Hops back to the main looper, where dialogs, views and callers' UI code may run.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (loading != null)
                    loading.dismiss();
                if (answer != null)
                    callBack.onSuccess(answer);
                else onFail.run();
            });
        }).start();
    }
}
