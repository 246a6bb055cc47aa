/*
 * Wraps an Observable as a queue Job: the source becomes a replaying ConnectableObservable that
 * starts only when the queue calls run, and publish() hands subscribers a view of it that ends
 * when the job is cancelled. Subscribers may attach before or after run, because replay delivers
 * earlier items to late subscribers.
 */
package jp.co.belsatro.utils.job;

import jp.co.belsatro.utils.jobqueue.Job;
import jp.co.belsatro.utils.jobqueue.JobCancelable;

import rx.Observable;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * RxObservableとJobQueueを結びつける
 * @param <T>
 */
public class ObservableJob<T> implements Job {

    /**
     * Emits only on cancel; its error ends every stream returned by publish().
     */
    private PublishSubject<Boolean> rxTerminator = PublishSubject.create();
    private final ConnectableObservable<T> observable;
    private JobCancelable cancelable;
    /**
     * Volatile because cancel and the queue worker may run on different threads.
     */
    private volatile boolean isCanceled = false;
    private int priority = 0;

    /**
     * ObservableからConnectableObservableを生成してジョブとする.
     * ジョブの実行時にconnectされる
     * @param observable 実行するObservable
     */
    public ObservableJob(Observable<T> observable) {
        // replay() defers subscribing to the source until connect(), so creating the job starts no
        // work.
        this.observable = observable.replay();
    }

    /**
     * Rxしかキャンセルできないリソースが発生した場合、このメソッドからObservableを成形してしまう.
     * @return ジョブのキャンセルで終了するObservable
     */
    public Observable<T> publish() {
        // takeUntil passes the terminator's error downstream, so after cancel each published
        // stream ends with CanceledByJobError.
        return observable.subscribeOn(Schedulers.immediate())
                .takeUntil(rxTerminator);
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    //Job
    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void run(JobCancelable cancelable) throws InterruptedException {
        this.cancelable = cancelable; //from JobQueue
        // connect subscribes to the source on this queue thread, so a synchronous source keeps the
        // worker busy until it finishes.
        observable.connect();
    }

    @Override
    public void cancel() {
        isCanceled = true;
        rxTerminator.onError(new CanceledByJobError());
    }

    @Override
    public boolean isCanceled() {
        return isCanceled;
    }
}
