/*
 * Wraps FragmentEventDetailSdkBinding.inflate as a three-argument Kotlin function object, so it
 * can serve as the binding inflater that EventDetailSDKFragment.getBindingInflater returns; one
 * shared instance is used.
 */
package online.drasavel.sdk.ui.main.fragment.main;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import online.drasavel.sdk.databinding.FragmentEventDetailSdkBinding;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;

/** Function reference to {@link FragmentEventDetailSdkBinding#inflate}. */
final class InflaterFunction extends FunctionReferenceImpl implements Function3 {
    public static final InflaterFunction instance = new InflaterFunction();

    InflaterFunction() {
        // Passes arity 3, the owning class, the method name, its JVM signature and flags 0 to
        // Kotlin's FunctionReferenceImpl.
        super(3, FragmentEventDetailSdkBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lonline/drasavel/sdk/databinding/FragmentEventDetailSdkBinding;", 0);
    }

    public final FragmentEventDetailSdkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return FragmentEventDetailSdkBinding.inflate(inflater, parent, attachToParent);
    }

    @Override
    public Object invoke(Object inflater, Object parent, Object attachToParent) {
        // Arguments are cast unchecked: a wrong type throws ClassCastException, and a null third
        // argument throws NullPointerException when unboxed.
        return inflate((LayoutInflater) inflater, (ViewGroup) parent, (Boolean) attachToParent);
    }
}
