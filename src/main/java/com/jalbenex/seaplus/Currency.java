package com.jalbenex.seaplus;

public class Currency {

	/**
	 * The constructor is private, so only these instances exist and they can be compared with ==.
	 */
	public static final Currency THB = new Currency("THB");
	public static final Currency MYR = new Currency("MYR");
	public static final Currency IDR = new Currency("IDR");
	public static final Currency VND = new Currency("VND");

	private String mCurrency;

	private Currency(String pCurrency) {
		mCurrency = pCurrency;
	}

	public String getCurrency() {
		return mCurrency;
	}
}
