package com.huawei.netecosolar.ui.server;

import java.util.concurrent.ScheduledFuture;

/**
 * 自动执行任务基类，由 ScheduledTask 调度，run 由子类实现
 */
public abstract class AutoTask implements Runnable {

    private ScheduledFuture<?> scheduledFuture;

    public AutoTask() {
    }

    /**
     * ScheduledTask passes the future of the scheduling, so the task can be stopped later.
     */
    public void setScheduledFuture(ScheduledFuture<?> scheduledFuture) {
        this.scheduledFuture = scheduledFuture;
    }

    /**
     * Cancels further runs. With mayInterruptIfRunning a run in progress is interrupted too.
     * Does nothing before the task has been scheduled.
     */
    public void stop(boolean mayInterruptIfRunning) {
        if (scheduledFuture != null) {
            scheduledFuture.cancel(mayInterruptIfRunning);
        }
    }
}
