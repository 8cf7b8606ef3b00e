// Stand-in for the Umeng feedback library's reply notification type: no registry serves it.
package com.umeng.fb;

public enum NotificationType {
	AlertDialog
}
