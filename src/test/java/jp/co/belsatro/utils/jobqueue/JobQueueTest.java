/*
 * Checks that a JobQueue filled before start runs its jobs by descending priority and skips a job
 * canceled while it waits. Each NamedJob adds its name to the shared ran list and counts down
 * done, which the test awaits for three runs.
 */
package jp.co.belsatro.utils.jobqueue;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class JobQueueTest {

	/**
	 * Static because the jobs are static nested classes; synchronized because jobs may add to it
	 * from a thread other than the test's.
	 */
	private static final List<String> ran = Collections.synchronizedList(new ArrayList<String>());
	private static CountDownLatch done;

	private static class NamedJob implements Job {
		private final String name;
		private final int priority;
		private boolean canceled;

		NamedJob(String name, int priority) {
			this.name = name;
			this.priority = priority;
		}

		@Override public int getPriority() { return priority; }
		@Override public void run(JobCancelable cancelable) { ran.add(name); done.countDown(); }
		@Override public void cancel() { canceled = true; }
		@Override public boolean isCanceled() { return canceled; }
	}

	@Test
	public void runsQueuedJobsHighestPriorityFirstAndSkipsCanceledOnes() throws Exception {
		done = new CountDownLatch(3);
		JobQueue queue = new JobQueue(1);
		NamedJob canceled = new NamedJob("canceled", 9);
		queue.add(new NamedJob("low", 1));
		queue.add(new NamedJob("high", 5));
		queue.add(canceled);
		queue.add(new NamedJob("middle", 3));
		queue.cancel(canceled);

		queue.start();

		// If the wait times out after 5 seconds, the list comparison still shows which jobs ran.
		done.await(5, TimeUnit.SECONDS);
		assertEquals(Arrays.asList("high", "middle", "low"), ran);
		queue.stop();
	}
}
