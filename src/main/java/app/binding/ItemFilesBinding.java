/*
 * Declares the two images and two text views of a file list item, plus the helpers that inflate
 * item_files into a binding and can attach it to a parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutRes;

/**
 * Binding base for item_files.
 */
public abstract class ItemFilesBinding extends ViewDataBinding {

    public final AppCompatImageView iconImage;

    public final AppCompatImageView imageView;

    public final AppCompatTextView timeText;

    public final AppCompatTextView titleText;

    /**
     * Argument order must match the subclass: iconImage and imageView are both AppCompatImageView,
     * and timeText and titleText are both AppCompatTextView, so a swap still compiles.
     */
    protected ItemFilesBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView iconImage, AppCompatImageView imageView, AppCompatTextView timeText, AppCompatTextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.imageView = imageView;
        this.timeText = timeText;
        this.titleText = titleText;
    }

    public static ItemFilesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate forwards here with the default component; passing another component changes which
     * one the binding receives.
     */
    public static ItemFilesBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.item_files, parent, attachToParent, bindingComponent);
    }
}
