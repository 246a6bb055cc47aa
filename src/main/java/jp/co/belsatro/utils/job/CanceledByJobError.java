package jp.co.belsatro.utils.job;

/**
 * ジョブがキャンセルされた時に送られるエラー
 */
public class CanceledByJobError extends Exception {
}
