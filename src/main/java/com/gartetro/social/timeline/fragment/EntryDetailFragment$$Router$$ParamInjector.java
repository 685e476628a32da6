/*
 * Copies the "id" argument into EntryDetailFragment.entryId, keeping the field's current value
 * when the argument is absent.
 */
package com.gartetro.social.timeline.fragment;

import com.chenenyu.router.template.ParamInjector;

public class EntryDetailFragment$$Router$$ParamInjector implements ParamInjector {
  @Override
  public void inject(Object object) {
    EntryDetailFragment t = (EntryDetailFragment) object;
    t.entryId = t.getArguments().getString("id", t.entryId);
  }
}
