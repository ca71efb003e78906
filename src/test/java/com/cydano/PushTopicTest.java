/*
 * Checks under Robolectric that the app's manifest routes the Firebase Instance ID refresh intent
 * to exactly one service, MyFirebaseInstanceIDService. It then starts that service with the same
 * intent and expects the first log line under the FirebaseMessaging tag to report a subscription
 * to the topic global.
 */
package com.cydano;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.cydano.lovediarypro.notification.MyFirebaseInstanceIDService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Job 12: Pro's token-refresh service is registered and subscribes to the topic "global". */
@RunWith(RobolectricTestRunner.class)
public class PushTopicTest {
    @Test
    public void tokenRefreshSubscribesToGlobal() {
        // setPackage limits the query to services declared by the app under test.
        Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(refresh, 0);
        assertEquals(1, services.size());
        assertEquals(MyFirebaseInstanceIDService.class.getName(), services.get(0).serviceInfo.name);

        Robolectric.buildService(MyFirebaseInstanceIDService.class, refresh).create().startCommand(0, 1);
        // Reading get(0) relies on no earlier FirebaseMessaging log entry in this test method.
        assertEquals("subscribed to topic global", ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg);
    }
}
