/*
 * Consent dialog that must be agreed to before play. showGuide builds the dialog and shows it; the
 * dialog sizes itself to 90% of the screen width and 70% of the height, and back press and outside
 * taps cannot close it. onCreate fills the text with an intro, two tappable protocol links from
 * createClickableLink, and the permission terms, then wires the buttons. Reject only shows a
 * toast, while agree runs the AgreeCallback and closes. Link taps go through ProtocolLinkSpan to
 * the user-agreement or privacy-policy callback.
 */
package com.dranodex.clsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranodex.clsdk.utils.ResourceUtil;

public final class PrivacyDialog extends Dialog {
    //单击回调
    Context context;
    /**
     * The callbacks are package-private so that ProtocolLinkSpan and AgreeClickListener can read
     * them; any of them may be null, and a null callback is skipped.
     */
    UserAgreementCallback userAgreementCallback;
    PrivacyPolicyCallback privacyPolicyCallback;
    AgreeCallback agreeCallback;
    private Button rejectButton, agreeButton;
    private TextView contentView;
    private int dialogWidth, dialogHeight;

    private PrivacyDialog(Context context, AgreeCallback agreeClickListener,
                          UserAgreementCallback userAgreementLinkListener,
                          PrivacyPolicyCallback privacyPolicyListener) {
        super(context, ResourceUtil.getStyleId(context, "clSingleDetailDialogTheme"));
        this.context = context;
        this.agreeCallback = agreeClickListener;
        this.userAgreementCallback = userAgreementLinkListener;
        this.privacyPolicyCallback = privacyPolicyListener;

        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        // The size is computed once, here. For example, a 1080x1920 screen gives 972x1344. If
        // reading a metric fails, its helper returns 0 and the root layout gets zero size.
        this.dialogWidth = (int) (getScreenWidth(this.context) * 0.9);
        this.dialogHeight = (int) (getScreenHeight(this.context) * 0.7);
    }

    //获取屏幕宽度
    private static int getScreenWidth(Context context) {
        // Starts at 0, so any failure to read the display metrics yields 0 instead of throwing.
        int screenWidth = 0;
        try {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return screenWidth;
    }

    //获取屏幕高度
    private static int getScreenHeight(Context context) {
        int screenHeight = 0;
        try {
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return screenHeight;
    }

    //创建可点击链接
    private SpannableString createClickableLink(int linkType) {
        // Only USER_PROTOCOL and PRIVACY_POLICY are valid here; for any other value linkText stays
        // null and the span cannot be built.
        String linkText = null;
        if (ProtocolType.USER_PROTOCOL == linkType) {
            linkText = "《用户协议》";
        } else if (ProtocolType.PRIVACY_POLICY == linkType) {
            linkText = "《隐私政策》";
        }

        SpannableString clickableLink = new SpannableString(linkText);
        final ProtocolLinkSpan protocolClickSpan = new ProtocolLinkSpan(this, linkType);
        // The span covers the whole link text, and EXCLUSIVE_EXCLUSIVE keeps it from growing over
        // the plain text appended next to it.
        clickableLink.setSpan(protocolClickSpan, 0, linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return clickableLink;
    }

    //展示协议简要说明
    public static void showGuide(Context context,
                                 AgreeCallback agreeClickListener,
                                 UserAgreementCallback userAgreementLinkListener,
                                 PrivacyPolicyCallback privacyPolicyListener) {
        PrivacyDialog dialog = new PrivacyDialog(context, agreeClickListener, userAgreementLinkListener, privacyPolicyListener);
        dialog.show();
    }

    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(ResourceUtil.getLayoutId(this.context, "cl_single_dialog_privacy_guide"), null);
        this.setContentView(view);

        RelativeLayout rootLayout = findViewById(ResourceUtil.getId(context, "cl_single_rl_root"));
        // Applies the width and height computed in the constructor to the root view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dialogWidth, dialogHeight);
        rootLayout.setLayoutParams(layoutParams);

        contentView = findViewById(ResourceUtil.getId(context, "cl_single_tv_content"));
        rejectButton = findViewById(ResourceUtil.getId(context, "cl_single_btn_reject"));
        agreeButton = findViewById(ResourceUtil.getId(context, "cl_single_btn_agree"));

        // The links are appended as spans between plain strings, so only those two phrases are
        // clickable; the mention of both titles at the end stays plain text.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("感谢您信任并选择我们游戏！\n" +
                "我们非常重视您的个人信息和隐私保护，为了保障您的个人权益，在您进入游戏前，请务必审核阅读");
        builder.append(createClickableLink(ProtocolType.USER_PROTOCOL));
        builder.append("与");
        builder.append(createClickableLink(ProtocolType.PRIVACY_POLICY));
        builder.append("内的所有条款，尤其是：\n" +
                "\n" +
                "1.为了为您推荐您可能感兴趣的内容/商业广告等信息、丰富信息推荐维度，可能需要您开启地理位置权限，您有权拒绝授权。\n" +
                "\n" +
                "2.我们可能会申请存储权限，用于存放广告下载的应用、读取图片/视频用于分享。\n" +
                "\n" +
                "3.我们可能会申请电话权限，以保障软件服务的安全运营及效率、完成广告和信息的推送和统计。请您放心，我们不会通过该权限获取您的电话号码、通话内容，也不会在您不知情的情况下拨打电话。\n" +
                "\n" +
                "4.我们可能会申请麦克风、摄像头权限、用于您通过语音、视频与其他玩家互动交流以及为您提供游戏内的情节互动功能。\n" +
                "\n" +
                "您点击“同意”的行为即表示您已阅读完毕并同意《用户协议》和《隐私政策》的全部内容。");
        contentView.setText(builder);
        // LinkMovementMethod routes taps on the spans to ProtocolLinkSpan.onClick; without it the
        // links do not react.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());


        // Reject leaves the dialog open; only agree dismisses it.
        rejectButton.setOnClickListener(new RejectClickListener(this));
        agreeButton.setOnClickListener(new AgreeClickListener(this));
    }
}
