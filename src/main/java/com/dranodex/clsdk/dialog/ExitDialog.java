/*
 * Full-screen, transparent dialog that blocks play with an anti-addiction message and one confirm
 * button. showInterceptor builds the dialog and shows it. onCreate inflates the layout, swaps in
 * the second message when the type is TYPE_SECOND, and wires the confirm button to
 * InterceptConfirmListener, which fires the ExitListener and then dismisses.
 */
package com.dranodex.clsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dranodex.clsdk.utils.ResourceUtil;

public final class ExitDialog extends Dialog {
    //确认回调
    ExitListener callback;
    private Context context;
    private int interceptType;

    private ExitDialog(Context context, ExitListener exitListener, int interceptType) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.context = context;
        this.callback = exitListener;
        this.interceptType = interceptType;

        // Back press and outside taps are both disabled, so the confirm button is the only way to
        // close the dialog.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        // The no-title feature has to be requested before content is set, and onCreate sets the
        // content later, so requesting it in the constructor is early enough.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().getDecorView().setBackgroundColor(this.context.getResources().getColor(android.R.color.transparent));
    }

    //展示弹窗，确认时回调
    public static void showInterceptor(Context context, ExitListener callback, int interceptType) {
        ExitDialog dialog = new ExitDialog(context, callback, interceptType);
        dialog.show();
    }

    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(ResourceUtil.getLayoutId(context, "cl_single_dialog_anti_addiction_interceptor"));

        TextView tvContent = findViewById(ResourceUtil.getId(context, "cl_single_tv_content"));

        // Any other type, TYPE_FIRST included, keeps the text defined in the layout.
        if (DialogConfig.TYPE_SECOND == interceptType) {
            tvContent.setText(ResourceUtil.getStringId(context, "cl_single_anti_addiction_interceptor2"));
        }


        findViewById(ResourceUtil.getId(context, "cl_single_tv_confirm")).setOnClickListener(new InterceptConfirmListener(this));
    }
}
