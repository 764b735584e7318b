package com.alsarel.fullscreencallerid.Receiver_Class;

import com.alsarel.fullscreencallerid.CallReceiver;

/**
 * CallReceiver under the name MyApplication registers for the sticky connectivity broadcast.
 */
public class PhoneStateBroadcastReceiver extends CallReceiver {
}
