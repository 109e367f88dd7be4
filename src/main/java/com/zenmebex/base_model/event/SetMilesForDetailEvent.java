package com.zenmebex.base_model.event;

/**
 * EventBus event: the distance of the drive shown in detail was computed.
 */
public class SetMilesForDetailEvent {

    private final int distance;

    public SetMilesForDetailEvent(int distance) {
        this.distance = distance;
    }

    public int getDistance() {
        return distance;
    }
}
