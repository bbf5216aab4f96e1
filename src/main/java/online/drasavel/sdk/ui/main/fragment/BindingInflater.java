/*
 * Wraps FragmentTabEventSdkBinding.inflate as a Kotlin three-argument function object and exposes
 * one shared instance that TabEventSDKFragment returns as its binding inflater.
 */
package online.drasavel.sdk.ui.main.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import online.drasavel.sdk.databinding.FragmentTabEventSdkBinding;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to {@code FragmentTabEventSdkBinding.inflate}, used as the binding inflater of
 * {@link TabEventSDKFragment}.
 */
final class BindingInflater extends FunctionReferenceImpl implements Function3 {
    public static final BindingInflater instance = new BindingInflater();

    BindingInflater() {
        // Passes the arity, owning class, method name and JVM signature of the wrapped inflate
        // method, plus flags 0, to Kotlin's function-reference base.
        super(3, FragmentTabEventSdkBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lonline/drasavel/sdk/databinding/FragmentTabEventSdkBinding;", 0);
    }

    public final FragmentTabEventSdkBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        return FragmentTabEventSdkBinding.inflate(inflater, viewGroup, attachToParent);
    }

    @Override
    public Object invoke(Object inflater, Object viewGroup, Object attachToParent) {
        // Untyped arguments are cast back; an argument of the wrong type throws
        // ClassCastException, and a null third argument fails on unboxing.
        return inflate((LayoutInflater) inflater, (ViewGroup) viewGroup, (Boolean) attachToParent);
    }
}
