/*
 * Mutable holder for one boolean, set in the constructor and changeable through setEnabled.
 */
package com.zenmebex.swiftfinder.event;

public class FlagValue {
    private boolean enabled;

    public FlagValue(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
