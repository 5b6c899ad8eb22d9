// Stand-in for the Umeng feedback SDK (a feedback service, not rebuilt).
package com.umeng.fb;

public enum NotificationType {
	NotificationBar
}
