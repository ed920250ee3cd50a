package com.bradatra.fumubang;

/**
 * Binding resource ids of the app module. None of its bound layouts declares a variable or uses a
 * @Bindable property, so only the "all properties" id exists.
 */
public class BR {
  public static final int _all = 0;
}
