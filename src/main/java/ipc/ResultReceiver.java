/*
 * Parcelable result callback that works both in-process and across processes. An instance built
 * with a Handler is local, so send posts onReceiveResult to that handler or calls it directly.
 * Writing it to a parcel lazily creates a LocalReceiver binder that forwards into the same object.
 * The copy read back is non-local and routes send through that binder, so results land in the
 * original's onReceiveResult.
 */
package ipc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

public class ResultReceiver implements Parcelable {
    /**
     * Rebuilds the receiving-side copy through the Parcel constructor.
     */
    public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {
        public ResultReceiver createFromParcel(Parcel in) {
            return new ResultReceiver(in);
        }

        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };
    final boolean local;
    final Handler handler;
    /**
     * On the original, created on the first parcelling and reused after that; on a parcelled copy,
     * the interface for the original's binder.
     */
    IResultReceiver receiver;

    /**
     * Results reach onReceiveResult on the handler's thread, or at once when handler is null.
     */
    public ResultReceiver(Handler handler) {
        this.local = true;
        this.handler = handler;
    }

    /**
     * Delivers the result: here directly, or through the binder of the receiver this copy was
     * parcelled from.
     */
    public void send(int resultCode, Bundle resultData) {
        if (this.local) {
            if (this.handler != null) {
                this.handler.post(new ReceiverRunnable(resultCode, resultData));
            } else {
                onReceiveResult(resultCode, resultData);
            }
        } else if (this.receiver != null) {
            this.receiver.send(resultCode, resultData);
        }
    }

    /**
     * Binder endpoint of the original receiver; incoming calls get the same handler-or-direct
     * delivery as a local send.
     */
    class LocalReceiver extends IResultReceiver.Stub {
        LocalReceiver() {
        }

        public void send(int resultCode, Bundle resultData) {
            if (ResultReceiver.this.handler != null) {
                ResultReceiver.this.handler.post(new ReceiverRunnable(resultCode, resultData));
            } else {
                ResultReceiver.this.onReceiveResult(resultCode, resultData);
            }
        }
    }

    class ReceiverRunnable implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ReceiverRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        public void run() {
            ResultReceiver.this.onReceiveResult(this.resultCode, this.resultData);
        }
    }

    /**
     * Empty by default, so results are discarded unless a subclass overrides it.
     */
    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // Synchronized so that concurrent parcelling creates only one LocalReceiver, and every
        // copy points at the same binder.
        synchronized (this) {
            if (this.receiver == null) {
                this.receiver = new LocalReceiver();
            }
            out.writeStrongBinder(this.receiver.asBinder());
        }
    }

    ResultReceiver(Parcel in) {
        this.local = false;
        // A copy never has a handler; the thread is chosen by the original's delivery.
        this.handler = null;
        this.receiver = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }
}
