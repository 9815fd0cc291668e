/*
 * Binder that carries a RemoteControlService reference, letting its holder reach that service
 * object directly through getService.
 */
package com.talrotia.themeutil.kolorette.service;

import android.os.Binder;

public class RemoteControlBinder extends Binder{
    final RemoteControlService service;

    public RemoteControlBinder(RemoteControlService service) {
        this.service = service;
    }

    public RemoteControlService getService(){
        return service;
    }
}
