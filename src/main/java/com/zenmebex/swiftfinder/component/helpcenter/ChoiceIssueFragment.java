/*
 * Shows a list of six issue texts read from string resources. Tapping a row posts an issue-type
 * ChoiceEvent on the default EventBus with that row's text, and then finishes the host activity.
 * The list is filled right after the views are bound in onCreateView.
 */
package com.zenmebex.swiftfinder.component.helpcenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class ChoiceIssueFragment extends BaseFragment {
    @BindView(R.id.list_view)
    ListView listView;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choice_issue, container, false);
        unbinder = ButterKnife.bind(this, view);
        // This must follow ButterKnife.bind, because initView uses listView.
        initView();
        return view;
    }

    private void initView() {
        // The array is final so the click lambda can read it. Its order matches the adapter's
        // rows, so a click position indexes the same text; for example, position 2 gives
        // app_problem_issue_2.
        final String[] issues = new String[]{
                getString(R.string.app_problem_issue_0),
                getString(R.string.app_problem_issue_1),
                getString(R.string.app_problem_issue_2),
                getString(R.string.app_problem_issue_3),
                getString(R.string.app_problem_issue_4),
                getString(R.string.app_problem_issue_5)
        };

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout
                .simple_list_item_1, issues);
        listView.setAdapter(arrayAdapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            EventBus.getDefault()
                    .post(new ChoiceEvent(ChoiceEvent.CHOICE_ISSUE, issues[position]));
            ChoiceIssueFragment.this.getActivity().finish();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears listView, and calling it again without a new bind throws.
        unbinder.unbind();
    }

}
