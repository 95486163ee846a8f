package com.weltavio.snafu;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
