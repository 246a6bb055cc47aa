/*
 * Subclasses JobQueue, passing only the core pool size to it.
 */
package jp.co.belsatro.commons.jobqueue;

import jp.co.belsatro.utils.jobqueue.JobQueue;

public class NetworkJobQueue extends JobQueue {
    public NetworkJobQueue(int corePoolSize) {
        super(corePoolSize);
    }
}
