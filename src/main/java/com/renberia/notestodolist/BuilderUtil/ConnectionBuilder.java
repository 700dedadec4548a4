/*
 * Sends a request to a server either in the foreground, with a progress dialog and a callback, or
 * by handing it to BackgroundService. InitConnection collects the settings through chained
 * setters, and onCreate picks the path from its flag. The foreground path runs an AsyncTask whose
 * doInBackground calls Connection.makeRequest; onPostExecute then passes the response to an
 * onSuccess override that closes the dialog and forwards the text with its objective to the
 * callback. Both paths check connectivity first and, when it is missing, only show a toast.
 */
package com.renberia.notestodolist.BuilderUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.renberia.notestodolist.ConnectionUtil.Connection;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.FontUtil.Font;
import com.renberia.notestodolist.InterfaceUtil.ResponseCallback;
import com.renberia.notestodolist.ServiceUtil.BackgroundService;
import com.renberia.notestodolist.UtilityUtil.Utility;

public class ConnectionBuilder {

    /**
     * When there is no connection the constructor returns early, leaving an object that sent
     * nothing, and the callback is never called.
     */
    public ConnectionBuilder(Context context, String objective, ResponseCallback responseCallback, String url, String loadingMessage, String type, String jsonData) {

        if (!Utility.checkConnection(context)) {

            Utility.Toaster(context, Constant.IMPORTANT_MESSAGES.INTERNET_NOT_AVAILABLE, Toast.LENGTH_SHORT);
            return;
        }

        // An anonymous subclass is used so onSuccess can reach the objective and callback passed
        // to this constructor.
        InitRequest initRequest = new InitRequest(context, url, loadingMessage, type, jsonData) {
            @Override
            public void onSuccess(String output, ACProgressFlower mProgressDialog) {

                // The dialog is dismissed only while it is still showing.
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // The callback is optional; with null, the response is dropped after the dialog
                // closes.
                if (responseCallback != null) {
                    responseCallback.onResponse(output, objective);
                }
            }
        };

        initRequest.execute();
    }

    /**
     * Background path: the service receives the URL, JSON body and request type as intent extras,
     * and no response comes back to the caller.
     */
    public ConnectionBuilder(Context context, String url, String type, String jsonData) {

        if (!Utility.checkConnection(context)) {
            Utility.Toaster(context, Constant.IMPORTANT_MESSAGES.INTERNET_NOT_AVAILABLE, Toast.LENGTH_SHORT);
            return;
        }
        Intent intent = new Intent(context, BackgroundService.class);
        intent.putExtra(Constant.INTENT_KEYS.SERVER_URL, url);
        intent.putExtra(Constant.INTENT_KEYS.JSON_DATA, jsonData);
        intent.putExtra(Constant.INTENT_KEYS.TYPE, type);
        context.startService(intent);

    }

    public static class InitConnection {
        ResponseCallback responseCallback;
        String loadingMessage;
        String url;
        String data;
        String requestType;
        Context context;
        String requestObjective;

        public InitConnection setContext(Context context) {
            this.context = context;
            return this;
        }

        public InitConnection setLoadingMessage(String loadingMessage) {
            this.loadingMessage = loadingMessage;
            return this;
        }

        public InitConnection setUrl(String url) {
            this.url = url;
            return this;
        }

        public InitConnection setRequestType(String requestType) {
            this.requestType = requestType;
            return this;
        }

        public InitConnection setData(String data) {
            this.data = data;
            return this;
        }

        public InitConnection setResponseCallback(ResponseCallback responseCallback) {
            this.responseCallback = responseCallback;
            return this;

        }

        public InitConnection setRequestObjective(String requestObjective) {
            this.requestObjective = requestObjective;
            return this;
        }

        /**
         * false runs the request in an AsyncTask with a dialog; true starts BackgroundService,
         * which leaves out the callback, objective and loading message.
         */
        public ConnectionBuilder onCreate(boolean background) {

            if (!background)
                return new ConnectionBuilder(context, requestObjective, responseCallback, url,
                        loadingMessage, requestType, data);
            else
                return new ConnectionBuilder(context, url, requestType, data);
        }
    }

    /**
     * The result type is the server's response string; the params and progress types are not used.
     */
    private abstract class InitRequest extends AsyncTask<String, String, String> {

        public ACProgressFlower dialog;
        public String loadingMessage;
        public String type;
        public String serverUrl;
        public String jsonData;
        public Context context;

        public InitRequest(Context context, String url, String loadingMessage, String type, String data) {

            this.serverUrl = url;
            this.loadingMessage = loadingMessage;
            this.jsonData = data;
            this.type = type;
            this.context = context;

            Utility.Logger("Data in One", "Server " + this.serverUrl + " Loading Message " + this.loadingMessage + " JsonData " + this.jsonData + " Type " + this.type);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is built here because onPreExecute runs on the UI thread before the
            // background work starts.
            dialog = new ACProgressFlower.Builder(context).direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text(loadingMessage)
                    .textTypeface(Font.proAlternative_font(context))
                    .fadeColor(Color.DKGRAY).build();
            // Touching outside cannot close it, so it stays up until onSuccess dismisses it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Utility.Logger("Data in Constructor", "Server " + this.serverUrl + " Loading Message " + loadingMessage + " JsonData " + this.jsonData + " Type " + this.type);

        }

        @Override
        protected String doInBackground(String... params) {

            // Runs off the UI thread; the string returned here is what onPostExecute receives.
            return Connection.makeRequest(serverUrl, jsonData, type);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Utility.Logger("Data Getting Data", s + " ");
            this.onSuccess(s, dialog);
        }


        public abstract void onSuccess(String results, ACProgressFlower mProgressDialog);

    }
}
