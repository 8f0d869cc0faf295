/*
 * Assigns fixed integer ids 0 to 9 to bindable property names; DataBinderMapperImpl's
 * InnerBrLookup maps the same ids back to these names, with 0 as _all.
 */
package com.jalneno.customerapp;

public class BR {
  public static final int _all = 0;

  public static final int alertViewModel = 1;

  public static final int clientSendNoteMaxLimit = 2;

  public static final int dataResponce = 3;

  public static final int isShowEmpty = 4;

  public static final int mainNotificationModel = 5;

  public static final int messageListModel = 6;

  public static final int myAdapter = 7;

  public static final int notificationData = 8;

  public static final int notificationModel = 9;
}
