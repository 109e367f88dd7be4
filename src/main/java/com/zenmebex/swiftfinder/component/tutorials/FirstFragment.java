/*
 * Shows the first tutorial page by inflating one fixed layout, with no state or logic of its own.
 */
package com.zenmebex.swiftfinder.component.tutorials;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseFragment;

public class FirstFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the returned view to the container to the
        // fragment manager.
        return inflater.inflate(R.layout.fragment_first, container, false);
    }

}
