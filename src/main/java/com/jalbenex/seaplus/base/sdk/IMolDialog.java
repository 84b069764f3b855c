package com.jalbenex.seaplus.base.sdk;

/**
 * 
 * ****************************************************** <br>
 * FileName ： IMolDialog <br>
 * Description: 所有弹出框的接口。<br>
 * <br>
 * ****************************************************** <br>
 */
public interface IMolDialog {

	public void show();

	/**
	 * Lets callers such as stopWaiting dismiss only when the dialog is visible.
	 */
	public boolean isShowing();

	/**
	 * 关闭弹出框。
	 * 
	 * @param pIsCancel
	 *            是否取消关闭。
	 */
	public void dismiss(boolean pIsCancel);

	/**
	 * 是否显示关闭按钮。
	 * 
	 * @param pIsShow
	 *            是否显示。
	 */
	public void showCloseButton(boolean pIsShow);

	/**
	 * 显示Ask For Close。
	 */
	public void askForConfirmClose();

}
