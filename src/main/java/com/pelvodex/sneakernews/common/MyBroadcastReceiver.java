/*
 * Broadcast receiver whose onReceive ignores every intent, doing nothing with the context or the
 * intent it gets.
 */
package com.pelvodex.sneakernews.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
