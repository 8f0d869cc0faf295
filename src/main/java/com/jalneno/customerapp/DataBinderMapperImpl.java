/*
 * Maps layout resource ids and view tags to the binding classes for nineteen layouts, and maps
 * bindable property ids to their names. A call to getDataBinder first turns an R.layout id into a
 * local index from 1 to 19 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag
 * against the one string expected for that layout before constructing the binding. getLayoutId
 * runs the other way, from tag string back to R.layout id, through InnerLayoutIdLookup, and
 * convertBrIdToString turns the ids in BR into names through InnerBrLookup. Layouts this class
 * does not know yield null.
 */
package com.jalneno.customerapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalneno.customerapp.databinding.ActivityNotificationMainBindingImpl;
import com.jalneno.customerapp.databinding.ActivityParticipatingPsychicListBindingImpl;
import com.jalneno.customerapp.databinding.EstWaitCtaButtonDesignBindingImpl;
import com.jalneno.customerapp.databinding.FragmentAllPsychicNotificationListBindingImpl;
import com.jalneno.customerapp.databinding.FragmentPsychicNotificationBindingImpl;
import com.jalneno.customerapp.databinding.FragmentPsychicNotificationDetailsBindingImpl;
import com.jalneno.customerapp.databinding.ItemNotificationMsgListBindingImpl;
import com.jalneno.customerapp.databinding.ItemPsychicNotesBindingImpl;
import com.jalneno.customerapp.databinding.ItemPsychicNotificationBindingImpl;
import com.jalneno.customerapp.databinding.NotificationSendBoxBindingImpl;
import com.jalneno.customerapp.databinding.PopupComposeListBindingImpl;
import com.jalneno.customerapp.databinding.PopupFilterViewBindingImpl;
import com.jalneno.customerapp.databinding.PsyNotificationEmptyScreenBindingImpl;
import com.jalneno.customerapp.databinding.PsyNotificationMessageListBindingImpl;
import com.jalneno.customerapp.databinding.PsyNotificationToastDesignBindingImpl;
import com.jalneno.customerapp.databinding.PsyNotificationTutorialScreenBindingImpl;
import com.jalneno.customerapp.databinding.PsychicAllowNotificationItemBindingImpl;
import com.jalneno.customerapp.databinding.PsychicNotificationSettingFragmentBindingImpl;
import com.jalneno.customerapp.databinding.SendNotesEmptyStateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no per-instance state; every table is static, is filled once during class initialization,
 * and is never written by any method afterwards.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 rather than 0 because SparseIntArray.get returns 0 for a missing key,
   * so 0 has to stay free to mean a layout this mapper does not handle; each value must be unique
   * and must have a matching case in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYNOTIFICATIONMAIN = 1;

  private static final int LAYOUT_ACTIVITYPARTICIPATINGPSYCHICLIST = 2;

  private static final int LAYOUT_ESTWAITCTABUTTONDESIGN = 3;

  private static final int LAYOUT_FRAGMENTALLPSYCHICNOTIFICATIONLIST = 4;

  private static final int LAYOUT_FRAGMENTPSYCHICNOTIFICATION = 5;

  private static final int LAYOUT_FRAGMENTPSYCHICNOTIFICATIONDETAILS = 6;

  private static final int LAYOUT_ITEMNOTIFICATIONMSGLIST = 7;

  private static final int LAYOUT_ITEMPSYCHICNOTES = 8;

  private static final int LAYOUT_ITEMPSYCHICNOTIFICATION = 9;

  private static final int LAYOUT_NOTIFICATIONSENDBOX = 10;

  private static final int LAYOUT_POPUPCOMPOSELIST = 11;

  private static final int LAYOUT_POPUPFILTERVIEW = 12;

  private static final int LAYOUT_PSYNOTIFICATIONEMPTYSCREEN = 13;

  private static final int LAYOUT_PSYNOTIFICATIONMESSAGELIST = 14;

  private static final int LAYOUT_PSYNOTIFICATIONTOASTDESIGN = 15;

  private static final int LAYOUT_PSYNOTIFICATIONTUTORIALSCREEN = 16;

  private static final int LAYOUT_PSYCHICALLOWNOTIFICATIONITEM = 17;

  private static final int LAYOUT_PSYCHICNOTIFICATIONSETTINGFRAGMENT = 18;

  /**
   * The highest index, 19, equals the number of layouts, which is also the initial capacity given
   * to both layout tables.
   */
  private static final int LAYOUT_SENDNOTESEMPTYSTATE = 19;

  /**
   * Keys are R.layout resource ids and values are the local indices above, so the switch in
   * getDataBinder works on small dense numbers rather than on resource ids.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // One entry per layout. A layout added here also needs a case in getDataBinder and a tag entry
    // in InnerLayoutIdLookup; without the case, getDataBinder returns null for it, and without the
    // tag entry, its tag never resolves.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification_main, LAYOUT_ACTIVITYNOTIFICATIONMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_participating_psychic_list, LAYOUT_ACTIVITYPARTICIPATINGPSYCHICLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.est_wait_cta_button_design, LAYOUT_ESTWAITCTABUTTONDESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_psychic_notification_list, LAYOUT_FRAGMENTALLPSYCHICNOTIFICATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_psychic_notification, LAYOUT_FRAGMENTPSYCHICNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_psychic_notification_details, LAYOUT_FRAGMENTPSYCHICNOTIFICATIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification_msg_list, LAYOUT_ITEMNOTIFICATIONMSGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_psychic_notes, LAYOUT_ITEMPSYCHICNOTES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_psychic_notification, LAYOUT_ITEMPSYCHICNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_send_box, LAYOUT_NOTIFICATIONSENDBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_compose_list, LAYOUT_POPUPCOMPOSELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_filter_view, LAYOUT_POPUPFILTERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.psy_notification_empty_screen, LAYOUT_PSYNOTIFICATIONEMPTYSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.psy_notification_message_list, LAYOUT_PSYNOTIFICATIONMESSAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.psy_notification_toast_design, LAYOUT_PSYNOTIFICATIONTOASTDESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.psy_notification_tutorial_screen, LAYOUT_PSYNOTIFICATIONTUTORIALSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.psychic_allow_notification_item, LAYOUT_PSYCHICALLOWNOTIFICATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.psychic_notification_setting_fragment, LAYOUT_PSYCHICNOTIFICATIONSETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.send_notes_empty_state, LAYOUT_SENDNOTESEMPTYSTATE);
  }

  /**
   * Builds the binding for a single root view. It returns null when layoutId is not in the table.
   * It throws RuntimeException when the view has no tag, and IllegalArgumentException when the tag
   * is not the one string expected for that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an unknown layoutId this yields 0, the missing-key default.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only indices 1 to 19 reach the tag check; everything else drops to the null return at the
    // end.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled, so views of other layouts
      // are never required to carry a tag here.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every index from 1 to 19 has a case, and each case either returns or throws, so no known
      // layout reaches the final return.
      switch(localizedLayoutId) {
        // Worked case: layoutId R.layout.activity_notification_main maps to index 1. A root view
        // tagged "layout/activity_notification_main_0" gets a new
        // ActivityNotificationMainBindingImpl. A tag such as
        // "layout/activity_notification_main_1", or any other string, lands on the throw below.
        case  LAYOUT_ACTIVITYNOTIFICATIONMAIN: {
          // Calling equals on the literal keeps the test from throwing on a tag that is not a
          // String; such a tag just fails the match.
          if ("layout/activity_notification_main_0".equals(tag)) {
            return new ActivityNotificationMainBindingImpl(component, view);
          }
          // The message includes the received tag, so a mismatch between layout and tag can be
          // read straight from the exception.
          throw new IllegalArgumentException("The tag for activity_notification_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPARTICIPATINGPSYCHICLIST: {
          if ("layout/activity_participating_psychic_list_0".equals(tag)) {
            return new ActivityParticipatingPsychicListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_participating_psychic_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ESTWAITCTABUTTONDESIGN: {
          if ("layout/est_wait_cta_button_design_0".equals(tag)) {
            return new EstWaitCtaButtonDesignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for est_wait_cta_button_design is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALLPSYCHICNOTIFICATIONLIST: {
          if ("layout/fragment_all_psychic_notification_list_0".equals(tag)) {
            return new FragmentAllPsychicNotificationListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_psychic_notification_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPSYCHICNOTIFICATION: {
          if ("layout/fragment_psychic_notification_0".equals(tag)) {
            return new FragmentPsychicNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_psychic_notification is invalid. Received: " + tag);
        }
        // Matching is by exact equality, so the tag for fragment_psychic_notification never
        // satisfies this case, and the reverse holds too, despite the shared prefix.
        case  LAYOUT_FRAGMENTPSYCHICNOTIFICATIONDETAILS: {
          if ("layout/fragment_psychic_notification_details_0".equals(tag)) {
            return new FragmentPsychicNotificationDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_psychic_notification_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTIFICATIONMSGLIST: {
          if ("layout/item_notification_msg_list_0".equals(tag)) {
            return new ItemNotificationMsgListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notification_msg_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPSYCHICNOTES: {
          if ("layout/item_psychic_notes_0".equals(tag)) {
            return new ItemPsychicNotesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_psychic_notes is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPSYCHICNOTIFICATION: {
          if ("layout/item_psychic_notification_0".equals(tag)) {
            return new ItemPsychicNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_psychic_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONSENDBOX: {
          if ("layout/notification_send_box_0".equals(tag)) {
            return new NotificationSendBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notification_send_box is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPCOMPOSELIST: {
          if ("layout/popup_compose_list_0".equals(tag)) {
            return new PopupComposeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_compose_list is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPFILTERVIEW: {
          if ("layout/popup_filter_view_0".equals(tag)) {
            return new PopupFilterViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_filter_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PSYNOTIFICATIONEMPTYSCREEN: {
          if ("layout/psy_notification_empty_screen_0".equals(tag)) {
            return new PsyNotificationEmptyScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for psy_notification_empty_screen is invalid. Received: " + tag);
        }
        // psy_notification_message_list and item_notification_msg_list are separate layouts with
        // separate indices, 14 and 7, and separate binding classes.
        case  LAYOUT_PSYNOTIFICATIONMESSAGELIST: {
          if ("layout/psy_notification_message_list_0".equals(tag)) {
            return new PsyNotificationMessageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for psy_notification_message_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PSYNOTIFICATIONTOASTDESIGN: {
          if ("layout/psy_notification_toast_design_0".equals(tag)) {
            return new PsyNotificationToastDesignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for psy_notification_toast_design is invalid. Received: " + tag);
        }
        case  LAYOUT_PSYNOTIFICATIONTUTORIALSCREEN: {
          if ("layout/psy_notification_tutorial_screen_0".equals(tag)) {
            return new PsyNotificationTutorialScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for psy_notification_tutorial_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_PSYCHICALLOWNOTIFICATIONITEM: {
          if ("layout/psychic_allow_notification_item_0".equals(tag)) {
            return new PsychicAllowNotificationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for psychic_allow_notification_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PSYCHICNOTIFICATIONSETTINGFRAGMENT: {
          if ("layout/psychic_notification_setting_fragment_0".equals(tag)) {
            return new PsychicNotificationSettingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for psychic_notification_setting_fragment is invalid. Received: " + tag);
        }
        // This is the last entry, index 19. A new layout would take index 20 and need its
        // constant, its table entry, its case and its tag entry added together.
        case  LAYOUT_SENDNOTESEMPTYSTATE: {
          if ("layout/send_notes_empty_state_0".equals(tag)) {
            return new SendNotesEmptyStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for send_notes_empty_state is invalid. Received: " + tag);
        }
      }
    }
    // Null here means layoutId is not one of the nineteen keys in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Variant taking several root views; only the first view's tag is examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] from being
    // read out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // As in the single-view method, a known layout whose first view has no tag throws before any
      // matching.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout with a tagged first view still falls through to
      // the null return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a root-view tag back to its R.layout id; a null tag and a tag missing from
   * InnerLayoutIdLookup both give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers, so the null check on the next line is what keeps an unknown
    // tag from unboxing null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Example: "layout/popup_filter_view_0" returns R.layout.popup_filter_view, while
    // "layout/popup_filter_view_1" returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR id into its property name; for example, 4 becomes "isShowEmpty".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for ids outside 0 to 9, and that null is returned unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Supplies one further mapper, the base adapters mapper from the data binding library, to be
   * consulted alongside this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the BR id-to-name table in a nested class, so the table is built on the class's first
   * use rather than when DataBinderMapperImpl itself loads.
   */
  private static class InnerBrLookup {
    /**
     * Ten entries, one for each constant in BR.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Keys and names must stay identical to the BR constants; 0 is "_all", and the remaining ids
      // follow BR's order.
      sKeys.put(0, "_all");
      sKeys.put(1, "alertViewModel");
      sKeys.put(2, "clientSendNoteMaxLimit");
      sKeys.put(3, "dataResponce");
      sKeys.put(4, "isShowEmpty");
      sKeys.put(5, "mainNotificationModel");
      sKeys.put(6, "messageListModel");
      sKeys.put(7, "myAdapter");
      sKeys.put(8, "notificationData");
      sKeys.put(9, "notificationModel");
    }
  }

  /**
   * Reverse of the switch in getDataBinder, mapping tag string to R.layout id. It is also built on
   * first use, which here is the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the full tag string, including the "layout/" prefix and the "_0" suffix.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      // Each key must equal, character for character, the tag string tested for the same layout in
      // getDataBinder, so that a tag resolved here is also accepted there.
      sKeys.put("layout/activity_notification_main_0", R.layout.activity_notification_main);
      sKeys.put("layout/activity_participating_psychic_list_0", R.layout.activity_participating_psychic_list);
      sKeys.put("layout/est_wait_cta_button_design_0", R.layout.est_wait_cta_button_design);
      sKeys.put("layout/fragment_all_psychic_notification_list_0", R.layout.fragment_all_psychic_notification_list);
      sKeys.put("layout/fragment_psychic_notification_0", R.layout.fragment_psychic_notification);
      sKeys.put("layout/fragment_psychic_notification_details_0", R.layout.fragment_psychic_notification_details);
      sKeys.put("layout/item_notification_msg_list_0", R.layout.item_notification_msg_list);
      sKeys.put("layout/item_psychic_notes_0", R.layout.item_psychic_notes);
      sKeys.put("layout/item_psychic_notification_0", R.layout.item_psychic_notification);
      sKeys.put("layout/notification_send_box_0", R.layout.notification_send_box);
      sKeys.put("layout/popup_compose_list_0", R.layout.popup_compose_list);
      sKeys.put("layout/popup_filter_view_0", R.layout.popup_filter_view);
      sKeys.put("layout/psy_notification_empty_screen_0", R.layout.psy_notification_empty_screen);
      sKeys.put("layout/psy_notification_message_list_0", R.layout.psy_notification_message_list);
      sKeys.put("layout/psy_notification_toast_design_0", R.layout.psy_notification_toast_design);
      sKeys.put("layout/psy_notification_tutorial_screen_0", R.layout.psy_notification_tutorial_screen);
      sKeys.put("layout/psychic_allow_notification_item_0", R.layout.psychic_allow_notification_item);
      sKeys.put("layout/psychic_notification_setting_fragment_0", R.layout.psychic_notification_setting_fragment);
      // Nineteenth entry, matching the nineteen layouts in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/send_notes_empty_state_0", R.layout.send_notes_empty_state);
    }
  }
}
