/*
 * Kotlin function-reference object that inflates the phone-verification view binding from an
 * inflater, an optional parent and an attach flag. VerifyPhoneFragment returns its shared INSTANCE
 * as the binding inflater.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import online.drasavel.sdk.databinding.FragmentVerifyPhoneSdkBinding;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class BindingInflater extends FunctionReferenceImpl implements Function3 {
    public static final BindingInflater INSTANCE = new BindingInflater();

    BindingInflater() {
        // Arity 3, the owning class, the method name and its JVM signature describe the static
        // inflate method that invoke forwards to.
        super(3, FragmentVerifyPhoneSdkBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lonline/drasavel/sdk/databinding/FragmentVerifyPhoneSdkBinding;", 0);
    }

    public final FragmentVerifyPhoneSdkBinding invoke(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        return FragmentVerifyPhoneSdkBinding.inflate(layoutInflater, viewGroup, attachToParent);
    }

    @Override
    public Object invoke(Object layoutInflater, Object viewGroup, Object attachToParent) {
        return invoke((LayoutInflater) layoutInflater, (ViewGroup) viewGroup, ((Boolean) attachToParent).booleanValue());
    }
}
