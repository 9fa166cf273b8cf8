package com.renrarix.saas;

/**
 * Ids of the data-binding variables (the layouts' "click", "viewmodel" and "vm"); 0 means any
 * property.
 */
public class BR {
  /**
   * Passing _all to notifyPropertyChanged refreshes every expression of a binding.
   */
  public static final int _all = 0;

  public static final int click = 1;

  public static final int viewmodel = 2;

  public static final int vm = 3;
}
