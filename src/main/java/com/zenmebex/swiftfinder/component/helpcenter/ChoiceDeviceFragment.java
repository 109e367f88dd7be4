/*
 * Shows two device options, smart tag and car charger. Tapping one posts a device-type ChoiceEvent
 * on the default EventBus, carrying the text shown in that option's label, and then finishes the
 * host activity. Views are bound when the view is created and unbound when it is destroyed.
 */
package com.zenmebex.swiftfinder.component.helpcenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class ChoiceDeviceFragment extends BaseFragment {

    @BindView(R.id.ll_smart_tag)
    LinearLayout llSmartTag;
    @BindView(R.id.ll_car_charger)
    LinearLayout llCarCharger;
    @BindView(R.id.tv_smart_tag)
    TextView tvSmartTag;
    @BindView(R.id.tv_smart_car_charger)
    TextView tvSmartCarCharger;
    /**
     * Set in onCreateView, and onDestroyView depends on it to release the bindings.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choice_device, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.ll_smart_tag)
    public void onSmartTagClick() {
        // The event carries the label exactly as displayed, so subscribers receive text, not a
        // resource id.
        EventBus.getDefault()
                .post(new ChoiceEvent(ChoiceEvent.CHOICE_DEVICE, tvSmartTag.getText()
                        .toString()));
        getActivity().finish();
    }

    @OnClick(R.id.ll_car_charger)
    public void onCarChargerClick() {
        EventBus.getDefault()
                .post(new ChoiceEvent(ChoiceEvent.CHOICE_DEVICE, tvSmartCarCharger.getText()
                        .toString()));
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views and click listeners, and a second unbind without a new bind
        // throws.
        unbinder.unbind();
    }

}
