package com.zenmebex.swiftfinder.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zenmebex.base_model.DataModel;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.family.FamilyTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest extends FamilyTestSupport {

    @Test
    public void aliasTypedAndDoneIsKeptInTheProfile() {
        EditProfileActivity screen = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_alias)).setText("  Mum ");
        screen.findViewById(R.id.bar_right_text).performClick();

        assertTrue(screen.isFinishing());
        assertEquals("Mum", DataModel.getInstance().getUserHelper().getUserInfo().getAlias());
    }
}
