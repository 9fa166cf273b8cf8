/*
 * Maps each layout resource id to the constructor of the binding class generated for it, so the
 * data-binding runtime can inflate that layout. A static table is filled once when the class
 * loads, and getDataBinder then only reads it. A lookup finds the constructor for the id and calls
 * it with the component and the root view. An id with no entry in the table raises
 * IllegalArgumentException.
 */
package com.renrarix.saas;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrarix.saas.databinding.*;

/**
 * Maps each data-binding layout of the app to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Common shape of the constructors in the table (component, root view), so that each
   * BindingImpl::new reference fits the map's value type.
   */
  private interface Factory {
    ViewDataBinding create(DataBindingComponent component, View view);
  }

  /**
   * Keyed by R.layout ints, and SparseArray stores those keys without boxing them. Nothing writes
   * to it after the static block.
   */
  private static final SparseArray<Factory> FACTORIES = new SparseArray<>();

  static {
    // A data-binding layout needs its own line here, or getDataBinder throws for it.
    FACTORIES.put(R.layout.activity_about_us, ActivityAboutUsBindingImpl::new);
    FACTORIES.put(R.layout.activity_add_account, ActivityAddAccountBindingImpl::new);
    FACTORIES.put(R.layout.activity_change_account, ActivityChangeAccountBindingImpl::new);
    FACTORIES.put(R.layout.activity_login, ActivityLoginBindingImpl::new);
    FACTORIES.put(R.layout.activity_main, ActivityMainBindingImpl::new);
    FACTORIES.put(R.layout.activity_me_info, ActivityMeInfoBindingImpl::new);
    FACTORIES.put(R.layout.activity_message_list, ActivityMessageListBindingImpl::new);
    FACTORIES.put(R.layout.activity_message_type_list, ActivityMessageTypeListBindingImpl::new);
    FACTORIES.put(R.layout.activity_order_list, ActivityOrderListBindingImpl::new);
    FACTORIES.put(R.layout.activity_search_order, ActivitySearchOrderBindingImpl::new);
    FACTORIES.put(R.layout.activity_setting, ActivitySettingBindingImpl::new);
    FACTORIES.put(R.layout.activity_user_manual, ActivityUserManualBindingImpl::new);
    FACTORIES.put(R.layout.activity_welcome, ActivityWelcomeBindingImpl::new);
    FACTORIES.put(R.layout.fragment_home, FragmentHomeBindingImpl::new);
    FACTORIES.put(R.layout.fragment_me, FragmentMeBindingImpl::new);
    FACTORIES.put(R.layout.fragment_search_list, FragmentSearchListBindingImpl::new);
    FACTORIES.put(R.layout.item_home_data_progress, ItemHomeDataProgressBindingImpl::new);
    FACTORIES.put(R.layout.layout_toolbar_2, LayoutToolbar2BindingImpl::new);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseArray.get returns null for an id that has no entry, and the next check turns that null
    // into an exception.
    Factory factory = FACTORIES.get(layoutId);
    if (factory == null) {
      // getResourceEntryName puts the layout's resource name, such as activity_login, in the
      // message.
      throw new IllegalArgumentException("No binding for layout " + view.getResources().getResourceEntryName(layoutId));
    }
    return factory.create(component, view);
  }
}
