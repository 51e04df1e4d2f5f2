/*
 * Full-screen dialog that shows one protocol document in a WebView. showProtocol builds the dialog
 * for a given protocol type. onCreate reads the cl_single_company manifest value to pick a set of
 * three HTML file names, then maps the type to a title and a URL under one fixed base path and
 * loads that URL. The back button dismisses the dialog through ProtocolDetailCloseListener.
 * Outside taps do not close the dialog, but back press still cancels it, since setCancelable is
 * left as it is.
 */
package com.dranodex.clsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranodex.clsdk.utils.ManifestUtil;
import com.dranodex.clsdk.utils.ResourceUtil;

public final class ProtocolDetailDialog extends Dialog {
    private Context context;
    private int protocolType;

    private ImageButton backButton;
    private TextView titleView;
    private WebView webView;

    //协议文件名
    private String userProtocolFile, privacyPolicyFile, realNameProtocolFile;

    private ProtocolDetailDialog(Context context, int protocolType) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.context = context;
        this.protocolType = protocolType;

        this.setCanceledOnTouchOutside(false);
    }

    public static void showProtocol(Context context, int protocolType) {
        ProtocolDetailDialog detailDialog = new ProtocolDetailDialog(context, protocolType);
        detailDialog.show();
    }

    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(ResourceUtil.getLayoutId(context, "cl_single_dialog_detail"));

        // A missing or empty company value falls through to the biling file set below.
        String company = ManifestUtil.getString(context, "cl_single_company", "");

        //根据公司获取不同的文件名
        if (!TextUtils.isEmpty(company)) {
            // Only sky selects its own files; biling and any unrecognised company share the
            // default branch.
            switch (company) {
                case "sky":
                    userProtocolFile = "cl_single_sky_user_protocol.html";
                    privacyPolicyFile = "cl_single_sky_privacy_policy.html";
                    realNameProtocolFile = "cl_single_sky_real_name_protocol.html";
                    break;
                case "biling":
                default:
                    //默认协议文件
                    userProtocolFile = "cl_single_biling_user_protocol.html";
                    privacyPolicyFile = "cl_single_biling_privacy_policy.html";
                    realNameProtocolFile = "cl_single_biling_real_name_protocol.html";
                    break;
            }
        } else {
            //默认协议文件
            userProtocolFile = "cl_single_biling_user_protocol.html";
            privacyPolicyFile = "cl_single_biling_privacy_policy.html";
            realNameProtocolFile = "cl_single_biling_real_name_protocol.html";
        }

        // Views are looked up by resource name through ResourceUtil, so the layout must define
        // these three ids for the calls below to succeed.
        backButton = findViewById(ResourceUtil.getId(context, "cl_single_btn_back"));
        titleView = findViewById(ResourceUtil.getId(context, "cl_single_tv_title"));
        webView = findViewById(ResourceUtil.getId(context, "cl_single_wv_content"));

        backButton.setOnClickListener(new ProtocolDetailCloseListener(this));
        // Title and URL start empty, so an unknown protocol type leaves both empty.
        String protocolTitle = "";
        String protocolUrl = "";
        switch (protocolType) {
            case ProtocolType.USER_PROTOCOL:
                protocolTitle = "用户协议";
                // For example, company sky with USER_PROTOCOL loads the base path followed by
                // cl_single_sky_user_protocol.html.
                protocolUrl = "https://docs.vendor.example/single/protocol/" + userProtocolFile;
                break;
            case ProtocolType.PRIVACY_POLICY:
                protocolTitle = "隐私政策";
                protocolUrl = "https://docs.vendor.example/single/protocol/" + privacyPolicyFile;
                break;
            case ProtocolType.REAL_NAME_PROTOCOL:
                protocolTitle = "认证服务协议";
                protocolUrl = "https://docs.vendor.example/single/protocol/" + realNameProtocolFile;
                break;
            default:
        }

        // When both are empty, the title view and WebView keep their layout defaults and nothing
        // is loaded.
        if (!TextUtils.isEmpty(protocolTitle) && !TextUtils.isEmpty(protocolUrl)) {
            titleView.setText(protocolTitle);
            webView.loadUrl(protocolUrl);
        }
    }


}
