/*
 * Commands form a singly linked list through next; chain links only when auto is true, returning
 * the new link, otherwise this.
 */
package com.zenmebex.base_ble.command;

public abstract class Command {
    private boolean finished;
    protected Command next;

    public abstract Command execute();

    public Command chain(Command command, Boolean auto) {
        if (auto) {
            this.next = command;
            return this.next;
        } else {
            return this;
        }
    }
}
