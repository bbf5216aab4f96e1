/*
 * Round-trips a ResultReceiver through a Parcel and sends a result through the copy. It checks
 * that the result reaches the original's onReceiveResult only once the main looper runs, and on
 * that looper's thread.
 */
package ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultReceiverTest {

    @Test
    public void resultSentThroughParcelledCopyArrivesOnHandlerThread() {
        final Bundle[] received = new Bundle[1];
        final Thread[] thread = new Thread[1];
        ResultReceiver receiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // The code goes into the same bundle, so one captured object carries both
                // arguments.
                resultData.putInt("code", resultCode);
                received[0] = resultData;
                thread[0] = Thread.currentThread();
            }
        };
        Parcel parcel = Parcel.obtain();
        receiver.writeToParcel(parcel, 0);
        // Rewinds to where writeToParcel began, so createFromParcel reads what was written.
        parcel.setDataPosition(0);
        ResultReceiver copy = ResultReceiver.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        Bundle data = new Bundle();
        data.putString("order", "A1");
        copy.send(7, data);
        // Delivery is posted to the handler, so nothing has arrived before the looper runs.
        assertNull(received[0]);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("A1", received[0].getString("order"));
        assertEquals(7, received[0].getInt("code"));
        assertEquals(Looper.getMainLooper().getThread(), thread[0]);
    }
}
