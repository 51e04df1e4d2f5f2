/*
 * Full-screen, transparent dialog that cannot be cancelled and collects a real name and an ID card
 * number. showDialog builds and shows it, and onCreate inflates the layout by resource name.
 * onCreate also wires helper listeners from this package that read and write the dialog's
 * package-visible fields: the watchers toggle the clear icons, the icons empty the fields, and
 * SubmitClickListener validates and stores the input. notifyCallback passes realName, idCard,
 * isOnline and isForced to the RealNameCallback. The dialog closes through onVerifySuccess or
 * through the offline submit path.
 */
package com.dranodex.clsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranodex.clsdk.utils.ResourceUtil;

/**
 * 实名认证界面
 */
public final class RealNameDialog extends Dialog {
    /**
     * Package-private so the helper listeners can read these fields, clear them and toggle the
     * clear icons.
     */
    EditText realNameEdit;
    ImageView realNameClearView;
    EditText idCardEdit;
    ImageView idCardClearView;
    private Button submitButton;
    CheckBox protocolCheckBox;
    private TextView protocolText;
    Context context;
    private RealNameCallback callback;
    /**
     * When true, submit requires a connection and verifies through RealNameVerifyTask. When false,
     * the result is decided locally.
     */
    boolean needNetworkCheck;
    /**
     * Written by SubmitClickListener with the trimmed input before each check, and read later by
     * onVerifySuccess.
     */
    String realName;
    String idCard;
    /**
     * Not assigned in this class, so they reach the callback as false unless another class in the
     * package sets them.
     */
    boolean isOnline;
    boolean isForced;
    CancelCallback protocolListener;

    private RealNameDialog(Context context, boolean needNetworkCheck, RealNameCallback callback, CancelCallback protocolListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.context = context;
        this.needNetworkCheck = needNetworkCheck;
        this.callback = callback;
        this.protocolListener = protocolListener;

        // With both off, neither Back nor a touch outside closes the dialog, so it stays until
        // code dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // requestWindowFeature must run before any content is set, which is why it is here and not
        // in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Removing the dim and making the decor transparent lets the layout alone decide what
        // covers the screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().getDecorView().setBackgroundColor(
            this.context.getResources().getColor(android.R.color.transparent));
    }

    public static void showDialog(Context context, boolean needNetworkCheck, RealNameCallback callback,
                                  CancelCallback protocolListener) {
        RealNameDialog dialog = new RealNameDialog(context, needNetworkCheck, callback, protocolListener);
        dialog.show();
    }

    final void notifyCallback(String realName, String idCard) {
        // With a null callback the result is dropped silently, but the callers still dismiss the
        // dialog.
        if (callback != null) {
            callback.onVerifyResult(realName, idCard, isOnline, isForced);
        }
    }

    /**
     * A valid server reply passes the entered values on and closes the dialog, as the offline
     * path does.
     */
    final void onVerifySuccess() {
        notifyCallback(realName, idCard);
        dismiss();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are resolved by name at runtime through ResourceUtil, so a renamed layout or id
        // shows up only when the dialog runs.
        setContentView(ResourceUtil.getLayoutId(context, "cl_single_dialog_real_name"));

        realNameEdit = findViewById(ResourceUtil.getId(context, "cl_single_et_real_name"));
        realNameClearView = findViewById(ResourceUtil.getId(context, "cl_single_iv_real_name_clear"));
        idCardEdit = findViewById(ResourceUtil.getId(context, "cl_single_et_id_card"));
        idCardClearView = findViewById(ResourceUtil.getId(context, "cl_single_iv_id_card_clear"));
        submitButton = findViewById(ResourceUtil.getId(context, "cl_single_btn_submit"));
        protocolCheckBox = findViewById(ResourceUtil.getId(context, "cl_single_cb_protocol"));
        protocolText = findViewById(ResourceUtil.getId(context, "cl_single_tv_protocol"));

        // 为TextView设置下划线的样式
        protocolText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        realNameEdit.addTextChangedListener(new NameTextWatcher(this));

        realNameClearView.setOnClickListener(new ClearNameClickListener(this));

        idCardEdit.addTextChangedListener(new IdCardTextWatcher(this));

        idCardClearView.setOnClickListener(new ClearIdCardClickListener(this));

        protocolText.setOnClickListener(new ProtocolClickListener(this));

        submitButton.setOnClickListener(new SubmitClickListener(this));
    }
}
