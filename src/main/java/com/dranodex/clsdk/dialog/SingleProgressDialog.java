/*
 * Progress dialog styled by the clSingleProgressStyle resource. It shows the given message, or a
 * default wait text when the message is null or empty, and ignores touches outside it. show does
 * nothing when the context is an Activity that is finishing or destroyed, because attaching a
 * window to such an Activity can throw.
 */
package com.dranodex.clsdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dranodex.clsdk.utils.ResourceUtil;

/**
 * 显示“请稍后”进度提示的对话框，点击外部不会关闭
 */
public final class SingleProgressDialog extends Dialog {
    private Context context;
    private String message;

    public SingleProgressDialog(Context context, String message) {
        super(context, ResourceUtil.getStyleId(context, "clSingleProgressStyle"));
        this.context = context;
        this.message = message;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(context, "cl_single_dialog_progress"));
        final TextView tvMessage = findViewById(ResourceUtil.getId(context, "cl_single_progress_msg_tv"));
        tvMessage.setText(TextUtils.isEmpty(message) ? "请稍后..." : message);
    }

    @Override
    public final void show() {
        // A context that is not an Activity skips this check and always reaches super.show().
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        super.show();
    }
}
