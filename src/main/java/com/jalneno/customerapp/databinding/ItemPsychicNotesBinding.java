/*
 * Abstract binding for the item_psychic_notes layout that holds four non-null view references and
 * offers static inflate and bind factories. The shorter overloads fetch DataBindingUtil's default
 * component and delegate to the deprecated overloads, which call ViewDataBinding.inflateInternal
 * or bind with the layout id. A subclass supplies the views through the protected constructor. No
 * bindable variables are declared, so the class only gives typed access to the views.
 */
package com.jalneno.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemPsychicNotesBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final CircleImageView ivPsyhcicImage;

  @NonNull
  public final CustomFontTextView tvPsychicName;

  @NonNull
  public final CustomFontTextView tvPsychicStatus;

  /**
   * _localFieldCount is the number of observed fields; the concrete subclass passes 0.
   */
  protected ItemPsychicNotesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clLayout, CircleImageView ivPsyhcicImage, CustomFontTextView tvPsychicName,
      CustomFontTextView tvPsychicStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clLayout = clLayout;
    this.ivPsyhcicImage = ivPsyhcicImage;
    this.tvPsychicName = tvPsychicName;
    this.tvPsychicStatus = tvPsychicStatus;
  }

  @NonNull
  public static ItemPsychicNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attachToRoot flag behave as in LayoutInflater: the parent supplies layout
    // params and the view is attached to it only when the flag is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPsychicNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPsychicNotesBinding>inflateInternal(inflater, R.layout.item_psychic_notes, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPsychicNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPsychicNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false give a detached view without parent layout params.
    return ViewDataBinding.<ItemPsychicNotesBinding>inflateInternal(inflater, R.layout.item_psychic_notes, null, false, component);
  }

  public static ItemPsychicNotesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPsychicNotesBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for an already inflated view, keyed by this layout id, and
    // casts it to this type.
    return (ItemPsychicNotesBinding)bind(component, view, R.layout.item_psychic_notes);
  }
}
