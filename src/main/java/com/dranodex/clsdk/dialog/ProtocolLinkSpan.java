/*
 * Clickable span for the two protocol links in PrivacyDialog. A tap calls the dialog's
 * user-agreement or privacy-policy callback according to the link type and skips a null callback.
 * The text is drawn in a fixed color with no underline.
 */
package com.dranodex.clsdk.dialog;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class ProtocolLinkSpan extends ClickableSpan {
    final PrivacyDialog dialog;
    final int linkType;

    ProtocolLinkSpan(PrivacyDialog dialog, int linkType) {
        this.dialog = dialog;
        this.linkType = linkType;
    }

    public final void onClick(View widget) {
        // Any other link type does nothing when tapped.
        if (ProtocolType.USER_PROTOCOL == this.linkType) {
            if (this.dialog.userAgreementCallback != null) {
                this.dialog.userAgreementCallback.onUserAgreementClick();
            }
        } else if (ProtocolType.PRIVACY_POLICY == this.linkType) {
            if (this.dialog.privacyPolicyCallback != null) {
                this.dialog.privacyPolicyCallback.onPrivacyPolicyClick();
            }
        }
    }

    //设置样式
    public final void updateDrawState(TextPaint paint) {
        // super applies the default link style first, and the color and underline are then
        // overridden.
        super.updateDrawState(paint);
        paint.setColor(Color.parseColor("#f7cc46"));//设置字体颜色
        paint.setUnderlineText(false);//去掉下划线
    }
}
