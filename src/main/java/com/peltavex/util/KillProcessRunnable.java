/*
 * Ends the app's own process at once when run, so nothing after the kill in that process executes.
 */
package com.peltavex.util;

import android.os.Process;

final class KillProcessRunnable implements Runnable {
	public final void run() {
		Process.killProcess(Process.myPid());
	}
}
