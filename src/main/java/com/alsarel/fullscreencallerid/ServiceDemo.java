package com.alsarel.fullscreencallerid;

import android.service.notification.NotificationListenerService;

/**
 * The notification listener that lets Activity_Incoming reach the telecom media session.
 */
public class ServiceDemo extends NotificationListenerService {
}
