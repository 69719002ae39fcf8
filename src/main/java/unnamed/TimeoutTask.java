/*
 * Runnable that ends a RequestContext's request with code -202, logged as a timeout, unless the
 * request has already finished. It cancels the task and marks both the response and the statistic
 * with -202. It then sends the callback a finish event and commits a request statistic and an
 * exception statistic to AppMonitor.
 */
package unnamed;

import anet.channel.appmonitor.AppMonitor;
import anet.channel.statist.ExceptionStatistic;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.ALog;
import anet.channel.util.ErrorConstant;

import anetwork.channel.aidl.DefaultFinishEvent;

/**
 * @Description 请求超时任务
 **/
class TimeoutTask implements Runnable {
    final RequestContext owner;

    TimeoutTask(RequestContext requestContext) {
        this.owner = requestContext;
    }

    @Override
    public void run() {
        // If finished is already true, nothing happens; otherwise it is set atomically, so this
        // block runs at most once per state.
        if (owner.state.finished.compareAndSet(false, true)) {
            ALog.e("anet.UnifiedRequestTask", "task time out", owner.state.seq);
            owner.state.cancelTask();
            // Set before onFinish, so the response inside the event already carries -202.
            owner.state.response.resultCode = -202;
            owner.state.callback.onFinish(new DefaultFinishEvent(-202, null, owner.state.response));
            RequestStatistic statistic = owner.state.config.getStatistic();
            statistic.statusCode = -202;
            statistic.msg = ErrorConstant.getErrMsg(-202);
            AppMonitor.getInstance().commitStat(statistic);
            AppMonitor.getInstance().commitStat(
                    new ExceptionStatistic(-202, null, statistic, null));
        }
    }
}
