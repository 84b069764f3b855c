package com.jalbenex.seaplus.base.sdk;

/**
 * A dialog that shows how far a wait has gone.
 */
public interface IMolWaitingDialog extends IMolDialog {

	public void setMaxWaitingTime(int pMaxWaitingTime);

	public void updateWaitingTime(int pWaitingTime);
}
