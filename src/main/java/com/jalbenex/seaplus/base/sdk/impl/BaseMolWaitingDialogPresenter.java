/*
 * Drives a waiting dialog with messages posted on one UI handler. startWaiting begins a progress
 * tick every 150 ms, which moves the dialog's counter toward 100 over mDialogMaxTime and closes
 * the dialog when that time ends. It also arms a separate overall timeout after mMaxWaitingTime.
 * startInterval posts a single delayed INTERVAL message. Subclasses react through onDialogTimeout,
 * onWaitingTimeout and onInterval. stopWaiting dismisses the dialog and removes all three kinds of
 * message.
 */
package com.jalbenex.seaplus.base.sdk.impl;

import android.os.Message;

import com.jalbenex.seaplus.base.sdk.IMolDialog;
import com.jalbenex.seaplus.base.sdk.IMolWaitingDialog;
import com.jalbenex.seaplus.tool.utils.os.UIHandler;

public class BaseMolWaitingDialogPresenter extends MolDialogPresenter {

	private static final int UPDATE_PROGRESS = 9045;
	private static final int INTERVAL = 9046;
	private static final int WAITING_TIMEOUT = 9047;

	private long mMaxWaitingTime = 60 * 1000;
	private long mDialogMaxTime = 30 * 1000;
	private long mDialogEndTime;
	private long mIntervalTime = 1000;
	private boolean mIsStarted;
	private IMolWaitingDialog mMolWaitingDialog;

	public BaseMolWaitingDialogPresenter(IMolWaitingDialog pMolWaitingDialog) {
		super(pMolWaitingDialog);
		mMolWaitingDialog = pMolWaitingDialog;

		mMolWaitingDialog.showCloseButton(false);
		// A scale of 100 matches the 0 to 100 counter computed in the UPDATE_PROGRESS case.
		mMolWaitingDialog.setMaxWaitingTime(100);
	}

	protected void setMaxWaitingTime(long pMaxWaitingTime) {
		mMaxWaitingTime = pMaxWaitingTime;

		// Anything under one minute is raised to it, so 5000 becomes 60000.
		if (mMaxWaitingTime < 60l * 1000l) {
			mMaxWaitingTime = 60l * 1000l;
		}
	}

	protected void setDialogMaxTime(long pDialogMaxTime) {
		this.mDialogMaxTime = pDialogMaxTime;
	}

	protected void setIntervalTime(long pIntervalTime) {
		this.mIntervalTime = pIntervalTime;
	}

	protected boolean startWaiting() {
		// A second call while running returns false and leaves the end time and pending messages
		// untouched.
		if (mIsStarted)
			return false;

		mIsStarted = true;
		mDialogEndTime = System.currentTimeMillis() + mDialogMaxTime;

		mUiHandler.sendEmptyMessage(UPDATE_PROGRESS);
		// Clearing first leaves at most one pending timeout.
		mUiHandler.removeMessages(WAITING_TIMEOUT);
		mUiHandler.sendEmptyMessageDelayed(WAITING_TIMEOUT, mMaxWaitingTime);

		return true;
	}

	protected void onDialogTimeout() {
		// Nothing.
	}

	public boolean stopWaiting() {
		IMolDialog iMolDialog = getMolDialog();
		// The dialog is dismissed even when waiting was never started; only the return value
		// depends on mIsStarted.
		if (iMolDialog.isShowing())
			iMolDialog.dismiss(false);

		if (!mIsStarted)
			return false;

		mIsStarted = false;
		mUiHandler.removeMessages(UPDATE_PROGRESS);
		mUiHandler.removeMessages(WAITING_TIMEOUT);
		mUiHandler.removeMessages(INTERVAL);

		return true;
	}

	public boolean isStartWaiting() {
		return mIsStarted;
	}

	protected void onWaitingTimeout() {
		// Nothing.
	}

	protected void startInterval() {
		mUiHandler.sendEmptyMessageDelayed(INTERVAL, mIntervalTime);
	}

	protected void onInterval() {
		// Nothing.
	}

	protected void stopInterval() {
		mUiHandler.removeMessages(INTERVAL);
	}

	private UIHandler mUiHandler = new UIHandler() {

		@Override
		protected boolean onHandlerMessage(Message message, int pPriority) {
			int id = message.what;
			switch (id) {
			case UPDATE_PROGRESS:
				if (mIsStarted) {
					long curTime = System.currentTimeMillis();
					long pastTime = mDialogEndTime - curTime;
					float pastPercent = pastTime / (float) mDialogMaxTime;

					// Example with mDialogMaxTime 30000 and 6000 ms elapsed: pastTime is 24000,
					// pastPercent is 0.8, and the counter is 20. After the end time, pastTime
					// turns negative and the counter goes above 100.
					int counterTime = 100 - (int) (pastPercent * 100f);
					mMolWaitingDialog.updateWaitingTime(counterTime);

					// Once past the end, the tick stops rescheduling itself. mIsStarted stays true
					// and WAITING_TIMEOUT is still pending until stopWaiting runs.
					if (curTime > mDialogEndTime) {
						mMolWaitingDialog.dismiss(false);
						onDialogTimeout();
					} else
						mUiHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS,
								150);
				}

				return true;
			case INTERVAL:
				onInterval();

				return true;
			case WAITING_TIMEOUT:
				onWaitingTimeout();

				return true;
			}
			// Other message ids are left unhandled.
			return false;
		}
	};
}
