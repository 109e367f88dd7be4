package com.zenmebex.bus_ble.manager;

/**
 * The phone ringer ("find my phone"). A tag's button or a remote request makes the phone ring
 * until the user stops it.
 */
public interface PhoneRinger {
    /**
     * True once the ringer is set up and not held by pause().
     */
    boolean isRunning();

    /**
     * True after pause() until start() or resume().
     */
    boolean isPaused();

    /**
     * Releases a held ringer without ringing.
     */
    void start();

    /**
     * Stops ringing and holds the ringer (remote "stop").
     */
    void pause();

    /**
     * Releases the ringer and rings for a remote request (remote "ring").
     */
    void resume();

    /**
     * Rings for the object whose button was pressed.
     */
    void ring(String ringingId);

    boolean isRinging();

    /**
     * The object id that started the current ring, or null.
     */
    String getRingingId();

    void stopRinging();
}
