/*
 * Full-screen, transparent dialog that shows the anti-addiction policy tip with one confirm
 * button. Back press and outside taps are disabled, so the confirm button is the only way out;
 * PolicyTipConfirmListener runs the PolicyConfirmCallback and then dismisses. There is no static
 * show helper, so the caller constructs the dialog and calls show() itself.
 */
package com.dranodex.clsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.dranodex.clsdk.utils.ResourceUtil;

public final class UnderageDialog extends Dialog {
    //确认回调
    PolicyConfirmCallback confirmCallback;
    private Context context;

    public UnderageDialog(Context context, PolicyConfirmCallback policyTipConfirmListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.context = context;
        this.confirmCallback = policyTipConfirmListener;

        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        // Requested in the constructor so that it comes before setContentView in onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().getDecorView().setBackgroundColor(this.context.getResources().getColor(android.R.color.transparent));
    }

    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(ResourceUtil.getLayoutId(context, "cl_single_dialog_anti_addiction_policy_tip"));

        findViewById(ResourceUtil.getId(context, "cl_single_tv_confirm")).setOnClickListener(new PolicyTipConfirmListener(this));
    }


}
