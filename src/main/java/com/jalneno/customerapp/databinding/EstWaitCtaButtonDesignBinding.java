/*
 * Abstract binding for the est_wait_cta_button_design layout that exposes 21 of its views as
 * public final fields and declares no binding variables, so it carries no data of its own. The
 * inflate overloads inflate the layout and return its binding, and bind wraps a view already
 * inflated from it. Each path ends in the ViewDataBinding helpers with
 * R.layout.est_wait_cta_button_design.
 */
package com.jalneno.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontTextView;

public abstract class EstWaitCtaButtonDesignBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextView bioHiatusText;

  @NonNull
  public final LinearLayout ctaHiatus;

  @NonNull
  public final LinearLayout ctas;

  @NonNull
  public final LinearLayout ewtShelf;

  @NonNull
  public final CustomFontTextView ewtText;

  @NonNull
  public final CustomFontTextView ewtUpr;

  @NonNull
  public final RelativeLayout layImg;

  @NonNull
  public final ImageButton msgListcallButton;

  @NonNull
  public final ImageButton msgListchatButton;

  /**
   * queueImg0 to queueImg5 are six separate fields with no array, so code that steps through them
   * by index must list them itself.
   */
  @NonNull
  public final ImageView queueImg0;

  @NonNull
  public final ImageView queueImg1;

  @NonNull
  public final ImageView queueImg2;

  @NonNull
  public final ImageView queueImg3;

  @NonNull
  public final ImageView queueImg4;

  @NonNull
  public final ImageView queueImg5;

  @NonNull
  public final LinearLayout rlChatOnlyMsg;

  @NonNull
  public final CustomFontTextView tvChatBusyPsy;

  @NonNull
  public final CustomFontTextView tvEwt;

  @NonNull
  public final CustomFontTextView tvInQueue;

  @NonNull
  public final CustomFontTextView tvInqueueLabel;

  @NonNull
  public final CustomFontTextView tvOnlineMsg;

  /**
   * Parameters are ordered by field name, and a subclass must match them argument for argument:
   * several share a type, so a swap would still compile.
   */
  protected EstWaitCtaButtonDesignBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomFontTextView bioHiatusText, LinearLayout ctaHiatus,
      LinearLayout ctas, LinearLayout ewtShelf, CustomFontTextView ewtText,
      CustomFontTextView ewtUpr, RelativeLayout layImg, ImageButton msgListcallButton,
      ImageButton msgListchatButton, ImageView queueImg0, ImageView queueImg1,
      ImageView queueImg2, ImageView queueImg3, ImageView queueImg4, ImageView queueImg5,
      LinearLayout rlChatOnlyMsg, CustomFontTextView tvChatBusyPsy, CustomFontTextView tvEwt,
      CustomFontTextView tvInQueue, CustomFontTextView tvInqueueLabel,
      CustomFontTextView tvOnlineMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bioHiatusText = bioHiatusText;
    this.ctaHiatus = ctaHiatus;
    this.ctas = ctas;
    this.ewtShelf = ewtShelf;
    this.ewtText = ewtText;
    this.ewtUpr = ewtUpr;
    this.layImg = layImg;
    this.msgListcallButton = msgListcallButton;
    this.msgListchatButton = msgListchatButton;
    this.queueImg0 = queueImg0;
    this.queueImg1 = queueImg1;
    this.queueImg2 = queueImg2;
    this.queueImg3 = queueImg3;
    this.queueImg4 = queueImg4;
    this.queueImg5 = queueImg5;
    this.rlChatOnlyMsg = rlChatOnlyMsg;
    this.tvChatBusyPsy = tvChatBusyPsy;
    this.tvEwt = tvEwt;
    this.tvInQueue = tvInQueue;
    this.tvInqueueLabel = tvInqueueLabel;
    this.tvOnlineMsg = tvOnlineMsg;
  }

  /**
   * With attachToRoot true the layout is added to root; with false, root is used only for layout
   * parameters.
   */
  @NonNull
  public static EstWaitCtaButtonDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EstWaitCtaButtonDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates est_wait_cta_button_design through inflateInternal with the given component and
    // returns its binding.
    return ViewDataBinding.<EstWaitCtaButtonDesignBinding>inflateInternal(inflater, R.layout.est_wait_cta_button_design, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller attaches getRoot() where needed.
   */
  @NonNull
  public static EstWaitCtaButtonDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EstWaitCtaButtonDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root with attachToRoot false drops the layout parameters declared on the
    // layout's root element.
    return ViewDataBinding.<EstWaitCtaButtonDesignBinding>inflateInternal(inflater, R.layout.est_wait_cta_button_design, null, false, component);
  }

  /**
   * view must be the root of a view inflated from est_wait_cta_button_design.
   */
  public static EstWaitCtaButtonDesignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EstWaitCtaButtonDesignBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding through this layout id and casts it; the one-argument overload passes
    // the default component here.
    return (EstWaitCtaButtonDesignBinding)bind(component, view, R.layout.est_wait_cta_button_design);
  }
}
