/*
 * A Kotlin no-argument function object that reports a load error to the listener of the given
 * MyFragmentView and returns Unit. MyFragmentView invokes it when the WebView hands over a null
 * URL.
 */
package online.drasavel.sdk.ui.views;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LoadErrorAction extends Lambda implements Function0 {
    final MyFragmentView fragmentView;


    @Override
    public Object invoke() {
        notifyLoadError();
        return Unit.INSTANCE;
    }

    public final void notifyLoadError() {
        this.fragmentView.listener.onLoadFragmentError();
    }

    LoadErrorAction(MyFragmentView myFragmentView) {
        super(0);
        this.fragmentView = myFragmentView;
    }
}
