package com.zenmebex.swiftfinder.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zenmebex.base_core.fragment.FragmentSwitcher;

import java.util.List;

/** Shows one of a fixed list of tab fragments in a container, keeping the others hidden. */
public class FragmentNavController {
    private final FragmentSwitcher switcher;
    private final List<Fragment> fragments;

    public FragmentNavController(FragmentManager manager, int containerId, List<Fragment> fragments) {
        this.switcher = new FragmentSwitcher(manager, containerId);
        this.fragments = fragments;
    }

    public void switchTo(int index) {
        switcher.toggle(fragments.get(index));
    }
}
