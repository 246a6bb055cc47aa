package jp.co.belsatro.utils.jobqueue;

import java.io.Serializable;

/**
 * ジョブを表すクラス
 */
public interface Job extends Serializable {

	/**
	 * ジョブのプライオリティを取得する.
	 * @return プライオリティ(大きいほど高優先)
	 */
	int getPriority();

	/**
	 * ジョブの内容を実行する.
	 * @param cancelable ジョブをキャンセルするためのオブジェクト
	 */
	void run(JobCancelable cancelable) throws InterruptedException;

	/**
	 * ジョブをキャンセルする
	 */
	void cancel();

	/**
	 * キャンセルされたかどうか
	 * @return キャンセルされた場合はtrue
	 */
	boolean isCanceled();

}
