// Stand-in for the IM SDK's IMService (private SDK whose server can't be had): the foreground service
// the app starts; the chat part adds the members its screens call.
package com.zhangwuji.im.imcore.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class IMService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
