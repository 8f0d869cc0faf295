/*
 * Abstract binding for the notification_send_box layout that exposes the text input, the send
 * button image, two message texts and a character-length text, and offers static inflate and bind
 * factories keyed on that layout id. The shorter overloads fetch DataBindingUtil's default
 * component and delegate to the deprecated ones. No bindable variables are declared, so the class
 * only gives typed access to the views.
 */
package com.jalneno.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontEditText;
import com.jalneno.customerapp.customs.CustomFontTextView;

public abstract class NotificationSendBoxBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontEditText edtChat;

  @NonNull
  public final ImageView sendButton;

  @NonNull
  public final CustomFontTextView tvErrorMessage;

  @NonNull
  public final CustomFontTextView tvRestrictMessage;

  @NonNull
  public final TextView txtCharlength;

  /**
   * The root view is not kept as a field here; the concrete subclass keeps its own reference.
   */
  protected NotificationSendBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFontEditText edtChat, ImageView sendButton, CustomFontTextView tvErrorMessage,
      CustomFontTextView tvRestrictMessage, TextView txtCharlength) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtChat = edtChat;
    this.sendButton = sendButton;
    this.tvErrorMessage = tvErrorMessage;
    this.tvRestrictMessage = tvRestrictMessage;
    this.txtCharlength = txtCharlength;
  }

  @NonNull
  public static NotificationSendBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attach flag follow LayoutInflater rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotificationSendBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NotificationSendBoxBinding>inflateInternal(inflater, R.layout.notification_send_box, root, attachToRoot, component);
  }

  @NonNull
  public static NotificationSendBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotificationSendBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached root.
    return ViewDataBinding.<NotificationSendBoxBinding>inflateInternal(inflater, R.layout.notification_send_box, null, false, component);
  }

  public static NotificationSendBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationSendBoxBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for an existing view by layout id and casts it.
    return (NotificationSendBoxBinding)bind(component, view, R.layout.notification_send_box);
  }
}
