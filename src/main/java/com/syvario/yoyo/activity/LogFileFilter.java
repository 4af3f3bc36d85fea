/*
 * Accepts only names ending in ".log". The check is case-sensitive, so "app.log" passes, while
 * "APP.LOG" and "app.log.bak" do not.
 */
package com.syvario.yoyo.activity;

import java.io.File;
import java.io.FilenameFilter;

class LogFileFilter implements FilenameFilter {
	final MyApplication application;
	LogFileFilter(MyApplication application) {
		this.application = application;
	}

	@Override
	public boolean accept(File dir, String filename) {
		return filename.endsWith(".log");

	}

}
