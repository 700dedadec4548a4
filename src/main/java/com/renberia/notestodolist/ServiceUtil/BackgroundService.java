/*
 * Runs requests handed to it by intents on the IntentService worker thread, one at a time. Each
 * intent either forwards a server URL, JSON payload and type to Connection.makeRequest, or, when
 * its alarm-reset flag is true, builds a Management with this service as context and calls
 * restartAlarmOnBoot. The fields only hold values from the intent being handled and are
 * overwritten by the next one.
 */
package com.renberia.notestodolist.ServiceUtil;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.renberia.notestodolist.ConnectionUtil.Connection;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.ManagementUtil.Management;

public class BackgroundService extends IntentService {
    private String serverUrl;
    private String jsonData;
    private String type;
    private boolean isAlarmRestarting;
    private Management management;

    public BackgroundService() {
        super("BackgroundService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A missing flag reads as false, so an intent without it takes the request path.
        isAlarmRestarting = intent.getBooleanExtra(Constant.INTENT_KEYS.ALARM_RESETING,false);

        if(!isAlarmRestarting){
            serverUrl = intent.getStringExtra(Constant.INTENT_KEYS.SERVER_URL);
            jsonData = intent.getStringExtra(Constant.INTENT_KEYS.JSON_DATA);
            type = intent.getStringExtra(Constant.INTENT_KEYS.TYPE);
            Connection.makeRequest(serverUrl, jsonData, type);
        }
        else{
            // A new Management is made for each reset intent, using this service as its context.
            management = new Management(this);
            management.restartAlarmOnBoot();
        }
    }

}
