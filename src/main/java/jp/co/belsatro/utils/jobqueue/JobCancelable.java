/*
 * Callback a running Job receives so it can ask its queue to cancel a job.
 */
package jp.co.belsatro.utils.jobqueue;

/***
 * ジョブをキャンセルする
 */
public interface JobCancelable {

	void cancel(Job job);

}
