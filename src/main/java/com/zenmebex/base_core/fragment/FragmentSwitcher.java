package com.zenmebex.base_core.fragment;

import android.support.annotation.Nullable;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class FragmentSwitcher {
    private int containerId;
    private FragmentManager manager;

    public FragmentSwitcher(@Nullable FragmentManager manager, @IdRes int containerId) {
        this.manager = manager;
        this.containerId = containerId;
    }

    public void show(Fragment fragment) {
        FragmentTransaction transaction = manager.beginTransaction();

        transaction.add(containerId, fragment);
        transaction.commit();
    }

    public void toggle(Fragment fragment) {
        FragmentTransaction transaction = manager.beginTransaction();

        // Every fragment the manager lists is passed to hide before the target is handled.
        List<Fragment> fragments = manager.getFragments();
        for (Fragment fragment1 : fragments) {
            transaction.hide(fragment1);
        }
        // A fragment the manager already lists goes to show. Only an unlisted one is placed under
        // containerId.
        if (fragments.contains(fragment)) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        transaction.commitAllowingStateLoss();
    }
}
