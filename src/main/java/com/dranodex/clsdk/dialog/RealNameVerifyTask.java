/*
 * Background task that posts the owner dialog's name and ID number to verifyUrl. doInBackground
 * builds the params and returns the raw response. handleResult parses that response as JSON,
 * writes the online and forced flags back into the owner, and calls onVerifySuccess only when
 * data.valid is 1. Every other outcome shows a toast instead.
 */
package com.dranodex.clsdk.dialog;

import android.app.Activity;

import com.dranodex.clsdk.base.BaseTask;
import com.dranodex.clsdk.request.HttpClient;
import com.dranodex.clsdk.request.RealNameParams;
import com.dranodex.clsdk.utils.ToastUtil;

import org.json.JSONObject;

final class RealNameVerifyTask extends BaseTask {
    /**
     * Verification server address; a setting, so a run can point it at another server.
     */
    static String verifyUrl = "https://api.vendor.example/api/index/verifyIdcard";
    final RealNameDialog owner;


    public RealNameVerifyTask(RealNameDialog owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    protected final void handleResult(Object resultObject) {
        // The cast expects a String; a null result makes the JSONObject constructor throw, and the
        // catch below handles it.
        String result = (String) resultObject;

        try {
            JSONObject response = new JSONObject(result);
            int code = response.getInt("code");
            if (code == 0) {
                JSONObject data = response.getJSONObject("data");
                int isValid = data.getInt("valid");
                // The flags are stored before validity is checked, so they update even when the
                // name and ID number do not match.
                this.owner.isOnline = data.getInt("anti_addiction") == 1;
                this.owner.isForced = data.getInt("holiday") == 1;
                if (isValid == 1) {
                    this.owner.onVerifySuccess();
                } else {
                    ToastUtil.centerL("姓名和身份证不匹配，请重新输入", this.activity);
                }
            } else {
                // A non-zero code shows the server's msg and code; if msg is missing, getString
                // throws and the catch below handles it.
                ToastUtil.centerL("抱歉，出错了！\nmsg=" + response.getString("msg") + "\n" + "code=" + code, this.activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.centerL("JSON解析异常\n" + "result=" + result, this.activity);
        }

    }

    protected final Object doInBackground(Object[] params) {
        RealNameParams realNameParams = RealNameParams.of(this.owner.realName, this.owner.idCard);
        return HttpClient.post("RealNameVerifyTask", verifyUrl, realNameParams.build());
    }
}
