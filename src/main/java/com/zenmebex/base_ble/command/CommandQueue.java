/*
 * Runs commands one at a time on a single background thread, linked through next starting at
 * current. enqueue appends to the tail and starts execution only when the queue is empty; after
 * that nothing runs until advance is called, which steps current to next and executes it.
 */
package com.zenmebex.base_ble.command;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CommandQueue {
    Command current;
    protected Executor executor = Executors.newSingleThreadExecutor();

    public void setCurrent(Command cmd) {
        this.current = cmd;
    }


    public void execute() {
        CommandRunner runner = new CommandRunner(this.current);
        executor.execute(runner);
    }

    /**
     * 按顺序执行下一个命令
     */
    public void advance() {
        // With current null, advance does nothing; the next enqueue then starts running at once.
        if (this.current == null) return;
        this.current = this.current.next;
        if (this.current != null) {
            execute();
        }
    }

    /**
     * 加入要执行的命令
     * @param cmd 要执行的命令
     */
    public void enqueue(Command cmd) {
        Command last = this.current;
        if (last != null) {
            while (last.next != null) {
                last = last.next;
            }
            last.chain(cmd, true);
        } else {
            this.setCurrent(cmd);
            execute();
        }
    }

    class CommandRunner implements Runnable {
        Command command;

        public CommandRunner(Command cmd) {
            this.command = cmd;
        }

        @Override
        public void run() {
            if (this.command != null) {
                command.execute();
            }
        }
    }
}
