/*
 * Concrete binding for psy_notification_empty_screen that keeps the included toast binding in step
 * with itself. The static block registers one include and eight ids, and mapBindings fills eleven
 * slots. The constructor declares one local field and registers the toast as a contained binding,
 * so its changes come back through onFieldChange. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each pass the call on to llIncludeToast, so the screen and
 * its toast rebind as a pair.
 */
package com.jalneno.customerapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontButton;
import com.jalneno.customerapp.customs.CustomFontTextView;

@SuppressWarnings("SpellCheckingInspection")
public class PsyNotificationEmptyScreenBindingImpl extends PsyNotificationEmptyScreenBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  static {
    // The count 11 matches the slot count. setIncludes(1, ...) says the view at slot 1
    // (llDeleteToast) holds one include tagged psy_notification_toast_design, whose binding goes
    // into slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(1, 
      new String[] {"psy_notification_toast_design"},
      new int[] {2},
      new int[] {R.layout.psy_notification_toast_design});
    sViewsWithIds = new SparseIntArray();
    // Ids take slots 3 to 10; slots 0 to 2 are the root, the include's parent and the include
    // itself.
    sViewsWithIds.put(R.id.iv_msg, 3);
    sViewsWithIds.put(R.id.tv_psychic_notification_message, 4);
    sViewsWithIds.put(R.id.tv_new_message, 5);
    sViewsWithIds.put(R.id.btn_list_of_psychic, 6);
    sViewsWithIds.put(R.id.v_line1, 7);
    sViewsWithIds.put(R.id.tv_learn_more_about_psychic, 8);
    sViewsWithIds.put(R.id.btn_show_tutorial, 9);
    sViewsWithIds.put(R.id.btn_psychic_notes_faq, 10);
  }

  public PsyNotificationEmptyScreenBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private PsyNotificationEmptyScreenBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 1 is the number of observed local fields: the included toast binding.
    super(bindingComponent, root, 1
        , (CustomFontButton) bindings[6]
        , (CustomFontButton) bindings[10]
        , (CustomFontButton) bindings[9]
        , (ImageView) bindings[3]
        , (LinearLayout) bindings[1]
        , (PsyNotificationToastDesignBinding) bindings[2]
        , (CustomFontTextView) bindings[8]
        , (CustomFontTextView) bindings[5]
        , (CustomFontTextView) bindings[4]
        , (View) bindings[7]
        );
    this.llDeleteToast.setTag(null);
    // Registers the child so that its property changes reach onFieldChange as local field 0.
    setContainedBinding(this.llIncludeToast);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 2L is a bit above the 0x1 child-change bit, and any nonzero value means pending. The
        // child is invalidated too, so both sides rebind.
        mDirtyFlags = 2L;
    }
    llIncludeToast.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The screen counts as pending whenever the toast still has work, even if this binding's own
    // flags are clear.
    if (llIncludeToast.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Gives the toast the same lifecycle owner, so its observers follow the same lifecycle as the
    // screen.
    this.llIncludeToast.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    // Local field 0 is the toast binding registered by setContainedBinding; any other id returns
    // false.
    switch (localFieldId) {
      case 0 :
        return onChangeLlIncludeToast((PsyNotificationToastDesignBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLlIncludeToast(PsyNotificationToastDesignBinding LlIncludeToast,
      int fieldId) {
    switch (fieldId) {
      // field id 0 stands for all properties
      case 0: {
        synchronized(this) {
            // Setting bit 0x1 records the child's change; returning true tells the base the change
            // matters.
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // Clears this binding's flags first, then runs the toast's pending bindings.
    executeBindingsOn(llIncludeToast);
  }
}
