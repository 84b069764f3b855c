/*
 * A fixed set of five languages, each pairing a numeric id (0 to 4) with a two-letter code. The
 * constructor is private, so callers can only use the shared constants, and two values are equal
 * only when they are the same instance.
 */
package com.jalbenex.seaplus;

public class Language {

	public static final int EN_ID = 0x00;
	public static final int TH_ID = 0x01;
	public static final int MS_ID = 0x02;
	public static final int ID_ID = 0x03;
	public static final int VI_ID = 0x04;

	public static final Language EN = new Language(EN_ID, "EN");
	public static final Language TH = new Language(TH_ID, "TH");
	public static final Language MS = new Language(MS_ID, "MS");
	public static final Language ID = new Language(ID_ID, "ID");
	public static final Language VI = new Language(VI_ID, "VI");

	private String mLanguageCode;
	private int mLanguageId;

	private Language(int pLanguageId, String pLanguageCode) {
		mLanguageId = pLanguageId;
		mLanguageCode = pLanguageCode;
	}

	public int getLanguageId() {
		return mLanguageId;
	}

	public String getLanguageCode() {
		return mLanguageCode;
	}
}
