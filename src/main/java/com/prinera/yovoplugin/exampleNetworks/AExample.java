/*
 * Request throttle for the banner classes: SetLock records the current time, and IsLock stays true
 * until BuildConfig._MIN_REQUEST_PERIOD_ADUTIN has passed since then.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.BuildConfig;

import java.util.Date;

public class AExample {

    // TimeLock Service: Variables
    private Long  m_timeLock = 0L;

    // TimeLock Service: Methods
    protected boolean IsLock() {
        return ( m_timeLock + BuildConfig._MIN_REQUEST_PERIOD_ADUTIN >= new Date().getTime() );
    }

    protected void SetLock() {
        m_timeLock = new Date().getTime();
    }
}
