/*
 * Runs Jobs from a priority queue on a fixed thread pool. start creates the pool and submits one
 * worker; each worker polls jobs until the queue is empty or the queue is stopped, and submits
 * another worker while threads are free, so concurrency grows up to maxThreads. pause lets running
 * jobs finish and keeps waiting ones, stop cancels waiting jobs and interrupts running ones, and
 * cancel(job) drops a waiting job or interrupts the thread recorded for a running one.
 */
package jp.co.belsatro.utils.jobqueue;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.commons.lang3.SerializationUtils;

/**
 * ジョブキューのベースクラス
 */
public class JobQueue implements JobCancelable {

	private int maxThreads;
	private ThreadPoolExecutor executor;
	/**
	 * Starts true so jobs added before start only wait in the queue; volatile because the worker
	 * loop reads it without the lock.
	 */
	private volatile boolean isStopped = true;

	/**
	 * debugフラグ
	 */
	private boolean isDebuggable = false;

	/**
	 * 実行待ちのジョブキュー
	 */
	private PriorityBlockingQueue<Job> queue = new PriorityBlockingQueue<>(100, new JobComparator());

	/**
	 * ロックオブジェクト
	 */
	private final Object lock = new Object();

	/**
	 * スレッドマップ
	 */
	private WeakHashMap<Job, Thread> threadMap = new WeakHashMap<>();

	public JobQueue(int maxThreads) {
		this.maxThreads = maxThreads;
	}

	/***
	 * runnableの実行を開始する
	 */
	public void start() {
		synchronized (lock) {
			isStopped = false;
			// A new pool is built on each start because one shut down by pause or stop accepts no
			// further tasks.
			executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(maxThreads);
			executor.submit(new JobExecutionRunnable());
		}
	}

	/***
	 * runnableの実行を一時停止する
	 */
	public void pause() {
		synchronized (lock) {
			isStopped = true;
			if(executor != null) {
				// shutdown interrupts nothing: workers finish their current job, see isStopped and
				// exit, leaving the remaining jobs queued for the next start.
				executor.shutdown();
			}
		}
	}

	/***
	 * 停止し、すべてのスレッドを停止する
	 */
	public void stop() {
		synchronized (lock) {
			isStopped = true;

			List<Job> jobList = new ArrayList<>();
			// Waiting jobs are moved out of the queue and cancelled, so none of them runs later.
			queue.drainTo(jobList);
			for (Job job : jobList) {
				job.cancel();
			}

			if(executor != null) {
				// shutdownNow interrupts worker threads, so a job blocked in run gets
				// InterruptedException and its worker calls cancelJob.
				executor.shutdownNow();
			}
		}
	}

	/***
	 * ジョブを追加し、渡されたRunnableの実行をスレッドの上限まで追加する
	 */
	public void add(Job job) {
		queue.add(job);

		// While stopped or before start no worker is submitted; the job runs after the next start.
		if (!isStopped && executor != null) {
			executor.submit(new JobExecutionRunnable());
		}
	}

	/**
	 * ジョブのキャンセル
	 * @param job ジョブ
	 */
	@Override
	public void cancel(Job job) {
		//スレッドに入っているのでqueueからは削除
		queue.remove(job);

		// WeakHashMap is not thread-safe, so each access synchronizes on the map; weak keys let
		// entries vanish once a job is unreferenced.
		synchronized (threadMap) {
			Thread thread = threadMap.get(job);
			if(thread != null) {
				// For a running job only the interrupt is sent; the worker cancels the job if run
				// answers with InterruptedException.
				thread.interrupt();
			} else {
				// A job that was waiting is cancelled directly.
				job.cancel();
			}
		}
	}

	/**
	 * ジョブがあるかどうか
	 * @return ジョブがある場合はtrue
	 */
	public boolean hasJob() {
		// Counts only waiting jobs, since running ones were already polled.
		return !queue.isEmpty();
	}

	/**
	 * 停止中かどうか.
	 * @return 停止中の場合はtrue
	 */
	public boolean isStopped() {
		synchronized (lock) {
			return isStopped;
		}
	}

	public void setDebuggable(boolean debuggable) {
		this.isDebuggable = debuggable;
	}

	/**
	 * queueをシリアライズして取り出す.
	 * @return シリアライズ済みのqueue
	 */
	public byte[] serializeQueue() {
		// Works because Job and JobComparator are Serializable; running jobs are no longer in the
		// queue and are not included.
		return SerializationUtils.serialize(queue);
	}

	public void readSerializedQueue(byte[] bytes) {
		// Replaces the queue without submitting workers; restored jobs run after the next add or
		// start.
		queue = SerializationUtils.deserialize(bytes);
	}

	/**
	 * 現在実行状態かどうか
	 * @return 実行中の場合はtrue
	 */
	public boolean isRunning() {
		if(executor == null) {
			return false;
		}

		// Counts threads actively executing tasks, which includes workers that are about to exit.
		return executor.getActiveCount() > 0;
	}

	/**
	 * ジョブの実行
	 * @param job 実行するジョブ
	 * @throws InterruptedException ジョブ中に割り込みがかかった場合に発生
	 */
	protected void runJob(Job job) throws InterruptedException {
		// Passes this queue as the JobCancelable, so a job can cancel itself or others through
		// cancel(Job).
		job.run(JobQueue.this);
	}

	/**
	 * ジョブのキャンセル
	 * @param job ジョブ
	 */
	protected void cancelJob(Job job) {
		job.cancel();
	}

	/**
	 * キューからジョブをポーリングする
	 * @return 取り出したジョブ、キューが空の場合はnull
	 */
	protected Job pollJob() {
		return queue.poll();
	}

	/**
	 * スレッドプールにsubmitされ、キューのジョブを順に実行するrunnable
	 */
	private class JobExecutionRunnable implements Runnable {

		@Override
		public void run() {
			if(isDebuggable) {
				System.out.println("Runnable spawned. " + "current:" + executor.getActiveCount() + ", maximum:" + executor.getMaximumPoolSize());
			}

			while(!isStopped) {
				Job job = pollJob();

				// An empty queue ends this worker; add submits a new one for later jobs.
				if(job == null) {
					//終了
					break;
				} else if(job.isCanceled()){
					//キャンセルされているのでみなかったことにする.
				} else {
					//threadMapにスレッド情報を追加
					synchronized (threadMap) {
						// Recorded before running so cancel(job) can interrupt this thread.
						threadMap.put(job, Thread.currentThread());
					}

					//連鎖的に実行.
					if(executor.getActiveCount() < executor.getMaximumPoolSize()) {
						// With maxThreads 3 and one active worker, one more is submitted, and so
						// on up to 3; surplus workers find the queue empty and exit at once.
						executor.submit(new JobExecutionRunnable());
					}

					if(isDebuggable) {
						System.out.println("Job #" + job + " started.");
					}

					try {
						// Any exception other than InterruptedException leaves the loop and ends
						// this worker, and the pool's Future holds it.
						runJob(job);

						//正常終了
						if(isDebuggable) {
							System.out.println("Job #" + job + " finished.");
						}

					} catch (InterruptedException ie) {
						//キャンセル
						cancelJob(job);

						if(isDebuggable) {
							System.out.println("Job #" + job + " interrupted.");
						}
					} finally {
						synchronized (threadMap) {
							// Removing the entry in finally keeps a finished or failed job from
							// being interrupted through a stale entry.
							threadMap.remove(job);
						}
					}
				}
			}
		}
	}
}
