/*
 * Schedules AutoTask instances on one shared single-thread scheduler, so tasks run one at a time
 * and a slow task delays the rest; each method stores the returned future on the task through
 * setScheduledFuture.
 */
package com.huawei.netecosolar.ui.server;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 自动执行任务类
 */
public final class ScheduledTask {

    private static ScheduledExecutorService scheduExec = Executors.newScheduledThreadPool(1);

    private ScheduledTask() {

    }

    /**
     * @param task  自动执行任务
     * @param delay 延时时间
     */
    public static void addDelayTask(AutoTask task, long delay) {
        task.setScheduledFuture(scheduExec.schedule(task, delay, TimeUnit.MILLISECONDS));
    }


    /**
     * @param task      自动执行任务
     * @param rateTime 间隔时间
     */
    public static void addRateTask(AutoTask task, long rateTime) {
        // This form starts the first run after 200 ms, then repeats every rateTime ms.
        task.setScheduledFuture(scheduExec.scheduleAtFixedRate(task, 200, rateTime, TimeUnit.MILLISECONDS));
    }

    public static void addRateTask(AutoTask task, long delay, long rateTime) {
        task.setScheduledFuture(scheduExec.scheduleAtFixedRate(task, delay, rateTime, TimeUnit.MILLISECONDS));
    }


}
