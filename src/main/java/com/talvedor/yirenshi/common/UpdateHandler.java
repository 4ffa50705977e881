/*
 * Turns UpdateManager messages into UI actions on the handler's thread. MSG_SHOW_UPDATE shows the
 * update prompt, and MSG_HOME moves from the splash screen to HomeActivity.
 */
package com.talvedor.yirenshi.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.talvedor.yirenshi.activity.HomeActivity;
import com.talvedor.yirenshi.activity.SplashActivity;

class UpdateHandler extends Handler {
    final UpdateManager manager;
    UpdateHandler(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case UpdateManager.MSG_HOME:// goHome
                Log.i("GOHOME", "GOHOME");
                manager.endTime = SystemClock.uptimeMillis();
                // Navigation happens only when more than 2000 ms have passed since checkUpdate
                // recorded startTime. For example, a start of 1000 and an end of 2500 give 1500,
                // so only autoCheckUpdate is reset to true.
                if ((manager.endTime - manager.startTime) > 2000L) {
                    Log.i("time", (manager.endTime - manager.startTime) + "");
                    // The manager's context must be a SplashActivity, or these casts throw
                    // ClassCastException.
                    Intent intent = new Intent(manager.context, HomeActivity.class);
                    ((SplashActivity) manager.context).startActivity(intent);
                    ((SplashActivity) manager.context).finish();
                } else {
                    App.autoCheckUpdate = true;
                }

                break;
            case UpdateManager.MSG_SHOW_UPDATE: // 显示更新提示
                // Cleared before the prompt is shown. The go-home branch sets it back to true when
                // it is still too early to navigate.
                App.autoCheckUpdate = false;
                manager.showUpdateDialog();
                break;
        }
    }
}
