/*
 * One pushed vehicle event, identified by VIN and its arrival time. A record starts unhandled and
 * can only be switched to handled, never back. PushRecordStore persists these records as JSON.
 */
package com.velrolor.agent.receiver.push.type;

public class PushRecord {

    private String vin;

    private long timestamp;

    private boolean handled;

    public PushRecord(String vin, long timestamp) {
        this.vin = vin;
        this.timestamp = timestamp;
        handled = false;
    }

    public final boolean isHandled() {
        return handled;
    }

    public final void markHandled() {
        handled = true;
    }

    public final String getVin() {
        return vin;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
