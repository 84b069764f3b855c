package com.jalbenex.easy2pay.sdk;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
