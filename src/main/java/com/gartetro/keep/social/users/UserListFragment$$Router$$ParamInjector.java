/*
 * Copies two values from the fragment's argument Bundle into its private fields k and l by
 * reflection, reading the keys "userId" and "entry_id". When a key is absent, the field keeps its
 * current value.
 */
package com.gartetro.keep.social.users;

import android.os.Bundle;

import com.chenenyu.router.template.ParamInjector;

import java.lang.reflect.Field;

public class UserListFragment$$Router$$ParamInjector implements ParamInjector {
    @Override
    public void inject(Object target) {

        UserListFragment substitute = (UserListFragment) target;
        Bundle bundle = substitute.getArguments();

        try {
            Field field = UserListFragment.class.getDeclaredField("k");
            field.setAccessible(true);
            // Each field is set in its own try block, so a failure on one, such as a null Bundle,
            // only prints a trace and leaves that field unchanged.
            field.set(substitute, bundle.getString("userId", (String) field.get(substitute)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Field field = UserListFragment.class.getDeclaredField("l");
            field.setAccessible(true);
            field.set(substitute, bundle.getString("entry_id", (String) field.get(substitute)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
