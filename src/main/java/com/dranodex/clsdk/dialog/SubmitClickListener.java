/*
 * Handles the submit button of RealNameDialog. It checks that the name is present and valid, then
 * the ID card the same way, then the agreement checkbox, and stops at the first failure with a
 * toast. Each trimmed value is written into the dialog's fields before it is checked. With
 * needNetworkCheck it requires a connection and hands off to RealNameVerifyTask; otherwise it
 * decides locally and closes the dialog.
 */
package com.dranodex.clsdk.dialog;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.dranodex.clsdk.utils.NetworkUtil;
import com.dranodex.clsdk.utils.RegexUtil;
import com.dranodex.clsdk.utils.TimeUtil;
import com.dranodex.clsdk.utils.ToastUtil;

final class SubmitClickListener implements View.OnClickListener {
    final RealNameDialog dialog;

    SubmitClickListener(RealNameDialog realNameDialog) {
        dialog = realNameDialog;
    }

    @Override
    public final void onClick(View v) {
        // Stored before validation, so a rejected value stays in the dialog's field until the next
        // submit.
        dialog.realName = dialog.realNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(dialog.realName)) {
            ToastUtil.def("姓名不能为空", dialog.context);
            return;
        }

        if (!RegexUtil.isValidRealName(dialog.realName)) {
            ToastUtil.def("姓名不合法", dialog.context);
            return;
        }

        dialog.idCard = dialog.idCardEdit.getText().toString().trim();
        if (TextUtils.isEmpty(dialog.idCard)) {
            ToastUtil.def("身份证不能为空", dialog.context);
            return;
        }

        if (!RegexUtil.isValidIDCard(dialog.idCard)) {
            ToastUtil.def("身份证不合法", dialog.context);
            return;
        }

        if (!dialog.protocolCheckBox.isChecked()) {
            ToastUtil.def("请阅读并同意\"认证服务协议\"", dialog.context);
            return;
        }

        if (dialog.needNetworkCheck) {
            if (!NetworkUtil.isNetworkConnected(dialog.context)) {
                ToastUtil.defL("网络连接失败，请检查您的网络后重试！", dialog.context);
                return;
            }
            // Requires the dialog's context to be an Activity. This branch leaves the dialog open.
            RealNameVerifyTask verifyTask = new RealNameVerifyTask(dialog, (Activity) dialog.context);
            // THREAD_POOL_EXECUTOR runs the task in parallel instead of queuing it behind other
            // AsyncTasks on the default serial executor.
            verifyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Example: an ID that gives age 17 shows UnderageDialog and sends no callback from
            // here, while age 18 or more notifies the callback directly.
            if (TimeUtil.getAgeFromIdCard(dialog.idCard) < 18) { // 未成年人
                new UnderageDialog(dialog.context, new UnderageCallback(dialog)).show();
            } else {
                // 无需联网校验，直接回调结果
                dialog.notifyCallback(dialog.realName, dialog.idCard);
            }
            // The dialog is dismissed in both local cases: after the underage dialog is shown, or
            // after the callback is notified.
            dialog.dismiss();
        }
    }
}
