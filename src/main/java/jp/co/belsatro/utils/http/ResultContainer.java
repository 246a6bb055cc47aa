package jp.co.belsatro.utils.http;

/**
 * 通信結果のコンテナ.
 * @param <T> resultに登録される型
 */
public class ResultContainer<T, E extends Throwable> {

    /**
     * 通信結果
     */
    private T result;

    /**
     * 通信結果に対する例外
     */
    private E error;

    private boolean isNotModified = false;

    /**
     * Not Modifiedの場合のコンストラクタ
     */
    public ResultContainer() {
        isNotModified = true;
    }

    /**
     * 通信結果のコンストラクタ
     * @param result 通信結果
     */
    public ResultContainer(T result) {
        this.result = result;
    }

    /**
     * エラーのコンストラクタ.
     * @param error 例外
     */
    public ResultContainer(E error) {
        this.error = error;
    }

    /**
     * 通信結果がエラーかどうか判断する.
     * @return エラーの場合はtrue、Not Modified(304)もしくは正常終了の場合はfalse
     */
    public boolean isError() {
        if(isNotModified) {
            return false;
        }

        return error != null || result == null;
    }

    /**
     * 通信結果を取得する.
     * @return 通信結果
     */
    public T getResult() {
        return result;
    }

    /**
     * エラーを取得する.
     * @return 例外もしくはnull
     */
    public E getError() {
        return error;
    }

    /**
     * Not Modifiedかどうか
     * @return Not Modifiedの場合はtrue
     */
    public boolean isNotModified() {
        return isNotModified;
    }
}
