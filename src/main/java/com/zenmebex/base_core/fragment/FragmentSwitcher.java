package com.zenmebex.base_core.fragment;

import android.support.annotation.ag;
import android.support.annotation.v;
import android.support.v4.app.Fragment;
import android.support.v4.app.p;
import android.support.v4.app.u;

import java.util.List;

public class FragmentSwitcher {
    private int containerId;
    private p manager;

    public FragmentSwitcher(@ag p manager, @v int containerId) {
        this.manager = manager;
        this.containerId = containerId;
    }

    public void show(Fragment fragment) {
        u transaction = manager.a();

        transaction.a(containerId, fragment);
        transaction.i();
    }

    public void toggle(Fragment fragment) {
        u transaction = manager.a();

        // Every fragment the manager lists is passed to b before the target is handled.
        List<Fragment> fragments = manager.g();
        for (Fragment fragment1 : fragments) {
            transaction.b(fragment1);
        }
        // A fragment the manager already lists goes to c. Only an unlisted one is placed under
        // containerId.
        if (fragments.contains(fragment)) {
            transaction.c(fragment);
        } else {
            transaction.a(containerId, fragment);
        }
        transaction.j();
    }
}
