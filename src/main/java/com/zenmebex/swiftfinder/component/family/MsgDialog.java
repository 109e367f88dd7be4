/*
 * Dialog that shows one MsgModel in a PlaceMsgView. newInstance stores the model in the arguments
 * under "msg_model". initView reads it back after onCreateView has inflated dialog_msg and bound
 * placeView, so the dialog must be built through newInstance. The view's close callback dismisses
 * the dialog, and onDestroyView releases the binding.
 */
package com.zenmebex.swiftfinder.component.family;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenmebex.base_model.model.MsgModel;
import com.zenmebex.swiftfinder.R;

public class MsgDialog extends DialogFragment {

    @BindView(R.id.place_view)
    PlaceMsgView placeView;
    Unbinder unbinder;

    public static MsgDialog newInstance(MsgModel model) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("msg_model", model);
        MsgDialog msgDialog = new MsgDialog();
        msgDialog.setArguments(bundle);
        return msgDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, using the light Material dialog theme with a minimum width.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_msg, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        MsgModel msgModel = getArguments().getParcelable("msg_model");
        placeView.showMsg(msgModel);
        placeView.setOncloseListener(this::dismiss);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
