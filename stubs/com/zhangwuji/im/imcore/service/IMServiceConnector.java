// Stand-in for the IM SDK's IMServiceConnector (private SDK, not served): binds IMService and reports when it is reachable.
package com.zhangwuji.im.imcore.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zhangwuji.im.utils.Logger;

public abstract class IMServiceConnector {
    protected static Logger logger = Logger.getLogger(IMServiceConnector.class);
    private IMService imService;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof IMService.IMServiceBinder) {
                imService = ((IMService.IMServiceBinder) service).getService();
                onIMServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            imService = null;
            IMServiceConnector.this.onServiceDisconnected();
        }
    };

    public abstract void onIMServiceConnected();

    public abstract void onServiceDisconnected();

    public IMService getIMService() {
        return imService;
    }

    public boolean connect(Context ctx) {
        bound = ctx.bindService(new Intent(ctx, IMService.class), connection, Context.BIND_AUTO_CREATE);
        return bound;
    }

    public void disconnect(Context ctx) {
        imService = null;
        if (bound) {
            bound = false;
            ctx.unbindService(connection);
        }
    }
}
