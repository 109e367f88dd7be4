/*
 * Lists phone brands; each row's click opens BatterySettingActivity with the matching brand key,
 * so both screens rely on the same key set. The base-class hooks here only supply the layout and a
 * titled nav bar whose left button finishes the activity.
 */
package com.zenmebex.swiftfinder.component.partner.tutorials;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.partner.BaseTutorialsActivity;

public class BrandChooseActivity extends BaseTutorialsActivity {

    public static void open(Context context) {
        context.startActivity(new Intent(context, BrandChooseActivity.class));
    }


    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this).setTitle(getString(R.string.battery))
                .setLeftHtml("&#xe911;")
                .setLeftClickListener(v -> BrandChooseActivity.this.finish()).build();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
    }

    @OnClick(R.id.huawei_item)
    public void onHuaWeiClick() {
        // Each handler passes exactly one constant; adding a brand means a new row, a new constant
        // and a new branch in BatterySettingActivity.
        BatterySettingActivity.open(this, BatterySettingActivity.HW_V8);
    }

    @OnClick(R.id.huawei9_item)
    public void onHuaWeiV9Click() {
        BatterySettingActivity.open(this, BatterySettingActivity.HW_V9);
    }

    @OnClick(R.id.xiaomi_item)
    public void onXiaoMiClick() {
        BatterySettingActivity.open(this, BatterySettingActivity.MI);
    }

    @OnClick(R.id.samsung_v8_item)
    public void onSamsungV8Click() {
        BatterySettingActivity.open(this, BatterySettingActivity.SAMSUNG_V8);
    }

    @OnClick(R.id.samsung_v9_item)
    public void onSamsungV9Click() {
        BatterySettingActivity.open(this, BatterySettingActivity.SAMSUNG_V9);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_brand_choose;
    }


}
