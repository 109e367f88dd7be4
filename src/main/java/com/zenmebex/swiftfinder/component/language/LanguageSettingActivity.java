/*
 * Lets the user pick the app language from a fixed list and applies it on Done. initData builds
 * one LanguageModel per entry of the parallel name and code arrays, or restores the saved model
 * list from preferences and appends any entries beyond its length. A row tap records the code and
 * rebuilds the list with only that row chosen. Done tracks the choice, updates resources through
 * AppLanguageUtils, saves the code and the model list, and restarts MainActivity in a fresh task.
 */
package com.zenmebex.swiftfinder.component.language;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_core.util.JsonUtils;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.SFApplication;
import com.zenmebex.swiftfinder.component.MainActivity;
import com.zenmebex.swiftfinder.component.partner.BaseTutorialsActivity;
import com.zenmebex.swiftfinder.util.EventTracker;
import com.zenmebex.swiftfinder.util.ItemDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class LanguageSettingActivity extends BaseTutorialsActivity {
    @BindView(R.id.rv_language)
    RecyclerView rvLanguage;


    /**
     * Names and codes are parallel arrays: index i of one pairs with index i of the other, and a
     * row position is used as that index.
     */
    private String[] languages = {"系统语言", "简体中文",  "English", "日本語", "Español", "Français","한국어", "العربية"};
    private String[] languagesCode = {"default",  "cn", "en","jp", "es", "fr","ko","ar"};
    private List<LanguageModel> languageModels;
    private LanguageModel languageModel;
    private LanguageAdapter mAdapter;
    private String chooseLanguage;

    private static final String TAG = "LanguageSettingActivity";


    @Override
    protected int getContentView() {
        return R.layout.activity_setting_language;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this)
                .setTitle(getString(R.string.settings))
                .setLeftHtml("&#xe911;")
                .setRightText(getString(R.string.done))
                .setLeftClickListener(v -> LanguageSettingActivity.this.finish())
                .setRightClickListener(v -> {
                    // Both preference writes happen before the restart, so the saved code and list
                    // are already stored when the new task begins.
                    EventTracker.trackEvent("settings","LanguageSettingActivity","select", chooseLanguage);
                    AppLanguageUtils.changeAppLanguage(SFApplication.getAppContext(), chooseLanguage);
                    PreferenceHelper.getInstance(this).putString2("app_language", chooseLanguage);
                    String toJson = JsonUtils.toJson(languageModels);
                    PreferenceHelper.getInstance(this).putString2("choose_language", toJson);
                    Intent intent = new Intent(LanguageSettingActivity.this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK discards the existing activity stack, including
                    // this screen, and MainActivity becomes the new root.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }).build();
    }


    @Override
    protected void initData() {
        languageModels = new ArrayList<>();
        for (int i =0;i<languages.length;i++){
            languageModel = new LanguageModel();
            // Without a saved list, only the default row starts out chosen.
            if (languagesCode[i].equals(LanguageConstants.DEFAULT)){
                languageModel.setChoose(true);
            }else {
                languageModel.setChoose(false);
            }
            languageModel.setLanguage(languages[i]);
            languageModel.setLanguageCode(languagesCode[i]);
            languageModels.add(languageModel);
        }

        String chooseOption = PreferenceHelper.getInstance(this).getString("choose_language","");
        // chooseLanguage starts as the saved code, or default when none is saved, so pressing Done
        // without tapping re-applies that code.
        chooseLanguage = PreferenceHelper.getInstance(this).getString("app_language", LanguageConstants.DEFAULT);

        if (!TextUtils.isEmpty(chooseOption)){
            languageModels.clear();
            // The saved list replaces the built one. Entries are appended from its size onward, so
            // a saved list of 6 rows gets array entries 6 and 7 added as unchosen.
            languageModels = JsonUtils.fromJsonList(chooseOption, LanguageModel.class);
            //解决增加语言后，不能加载本地新增语言问题
            for (int j=languageModels.size();j<languages.length;j++){
                languageModel = new LanguageModel();
                languageModel.setChoose(false);
                languageModel.setLanguage(languages[j]);
                languageModel.setLanguageCode(languagesCode[j]);
                languageModels.add(languageModel);
            }
        }
        mAdapter = new LanguageAdapter(languageModels);

        rvLanguage.setLayoutManager(new LinearLayoutManager(this));
        rvLanguage.addItemDecoration(new ItemDividerDecoration(getContext()));
        rvLanguage.setAdapter(mAdapter);
        mAdapter.setOnLanguageClickListener((position)->{
            // The code is taken from the array by position, not from the model, so row order must
            // match languagesCode.
            chooseLanguage = languagesCode[position];
            refreshLanguageList(position);
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Builds a new model list with only the tapped row chosen and hands it to the adapter; the
     * caller then redraws. This new list is also the one Done saves.
     */
    private void refreshLanguageList(int position) {
        languageModels = new ArrayList<>();
        for (int i=0;i<languages.length;i++){
            languageModel = new LanguageModel();
            if (i==position){
                languageModel.setChoose(true);
            }else {
                languageModel.setChoose(false);
            }
            languageModel.setLanguage(languages[i]);
            languageModel.setLanguageCode(languagesCode[i]);
            languageModels.add(languageModel);
            mAdapter.setLanguageModels(languageModels);
        }
    }
}
