/*
 * Exposes stamina figures from a LoveInfo and runs a one-second timer that refreshes them.
 * calculation posts an UpdateEvent through the handler and, unless LoveInfoManager reports
 * possession at or above the maximum, starts the timer. Each tick either asks LoveInfoManager to
 * update once the countdown reaches zero or posts another UpdateEvent, and the timer cancels
 * itself at the maximum. onPause and onDestroy cancel the timer, and onDestroy also drops the
 * handler so later ticks send nothing.
 */
package com.galratix.idol.controller;

import android.os.Handler;
import android.os.Message;

import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.event.UpdateEvent;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 体力計算Controller
 */
public class RecoveryYellController extends AbstractController {

	@Inject
	LoveInfoManager loveInfoManager;
	@Inject
    TimeManager timeManager;
	@Inject
	private AppInfoStore appInfoStore;
	@Inject
	private Bus bus;

	private GetAppInfoResult getAppInfoResult;
	private LoveInfo loveInfo;

	private Timer mTimer;

	/*
	 * handler宣言
	 * 
	 * */
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	// Timer ticks run on the timer's own thread; posting through this handler delivers the
        	// UpdateEvent on the thread whose looper the handler was created with.
        	UpdateEvent event = new UpdateEvent();
        	bus.post(event);
        }
    };
	@Override
	protected void onPostBindingView() {
	}
	@Override
	protected void onPreUnbindingView() {
	}
	public void onResume() {
	}
	public void onPause() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}
	public void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		mHandler = null;

	}
	public String getLoveLevel() {
		return loveInfo.getLevel();
	}
	/*
	 * 所有体力取得
	 */
	public int getPossessionLoves() {
		return loveInfo.getPossessionLoves();
	}
	/*
	 * 体力レベル最大値取得
	 * 	 
	 */
	public int getLoveMaxValue() {
		return loveInfo.getLoveMaxValue();
	}
	/*
	 * %次のレベルに必要な体力を計算 
	 * 
	 */
	public int getNextLvupBarValue() {
		// Integer percentage of progress toward the next level, truncated: lovedCount 30 of
		// levelValue 120 gives 3000 / 120 = 25; a level value of zero throws ArithmeticException.
		return (loveInfo.getLovedCount() * 100)
				/ loveInfo.getLoveLevelValue();
	}
	/*
	 * 所有dia
	 *
	 */
	public int getPossessionDias() {
		// Total dia is the charged and free balances added together.
		return loveInfo.getPossessionDiasCharge()
				+ loveInfo.getPossessionDiasFree();
	}
	/*
	 * 次のレベルアップまで必要な体力情報 数値で表示
	 */
	public int getNextLvupLoves() {
		// Remaining stamina to the next level, e.g. 120 - 30 = 90.
		return loveInfo.getLoveLevelValue()
				- loveInfo.getLovedCount();
	}

	public void calculation() {
		if (mHandler != null) {
			mHandler.sendEmptyMessage(0);
		}
		// 体力が最大値の場合はタイマーを動かさない
		if (loveInfoManager.getPossessionLoves() >= loveInfoManager.getLoveMaxValue()) {
			return;
		}

		startRecoveryTimer();
	}

	private void startRecoveryTimer() {
		// タイマー停止
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}

		mTimer = new Timer();

		// タイマー開始
		mTimer.schedule(new TimerTask() {
			public void run() {
				
					if (loveInfoManager.getCountDownSeconds() <= 0) {
						loveInfoManager.updateAndGetYell();
						
					} else {
						if (mHandler != null) {
							mHandler.sendEmptyMessage(0);
						}
					}
					

				// タイマー停止
				if (loveInfoManager.getPossessionLoves() >= loveInfoManager.getLoveMaxValue()) {
					// The task cancels its own timer once stamina reaches the maximum, so no
					// further ticks run.
					mTimer.cancel();
					return;
				}
			}
		}, 0, 1000);
	}
}
