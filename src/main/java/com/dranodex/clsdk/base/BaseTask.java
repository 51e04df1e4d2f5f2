/*
 * Wraps AsyncTask so that a SingleProgressDialog is shown before the background work starts and
 * dismissed when it ends, after which the result goes to the subclass's handleResult. Subclasses
 * do their work in doInBackground and can assign message after the super constructor so the dialog
 * displays it.
 */
package com.dranodex.clsdk.base;

import android.app.Activity;
import android.os.AsyncTask;

import com.dranodex.clsdk.dialog.SingleProgressDialog;

/**
 * 继承这个类,可在doInBackground正常书写业务,在handleResult书写对结果处理的代码
 */
public abstract class BaseTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    protected String message;
    protected SingleProgressDialog progressDialog;
    protected Activity activity;

    public BaseTask(Activity activity) {
        this.activity = activity;
        this.message = null;
    }

    protected abstract void handleResult(Result result);

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so a finished task neither dismisses the dialog twice nor keeps a reference
            // to it.
            progressDialog = null;
        }
        // Runs on the UI thread after the dialog is gone, so handleResult may update views
        // directly.
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new SingleProgressDialog(activity, message);
        progressDialog.show();
    }

}
