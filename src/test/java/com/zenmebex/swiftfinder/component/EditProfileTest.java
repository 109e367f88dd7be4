/*
 * Checks two paths of EditProfileActivity, both ending with the Done control at bar_right_text: a
 * typed alias is stored trimmed, and an avatar picked through a content URI is saved as a file
 * that exists on its own. The shared account setup comes from FamilyTestSupport.
 */
package com.zenmebex.swiftfinder.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.zenmebex.base_model.DataModel;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.family.FamilyTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest extends FamilyTestSupport {

    @Test
    public void aliasTypedAndDoneIsKeptInTheProfile() {
        EditProfileActivity screen = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_alias)).setText("  Mum ");
        screen.findViewById(R.id.bar_right_text).performClick();

        // Done both finishes the screen and writes the alias; the stored value drops the
        // surrounding spaces of "  Mum ".
        assertTrue(screen.isFinishing());
        assertEquals("Mum", DataModel.getInstance().getUserHelper().getUserInfo().getAlias());
    }

    @Test
    public void aPickedAvatarIsKeptAsACopyThatOutlivesTheLink() {
        EditProfileActivity screen = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        Uri picked = Uri.parse("content://media/external/images/7");
        // Three bytes registered for the URI let the screen read the picked image without a real
        // media provider.
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        screen.findViewById(R.id.iv_avatar).performClick();
        // Returns RESULT_OK with the picked URI to the intent the avatar tap started, as a picker
        // would.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        screen.findViewById(R.id.bar_right_text).performClick();

        // The stored avatar is a path on disk; its existence shows the image was copied rather
        // than kept as the content link.
        assertTrue(new File(DataModel.getInstance().getUserHelper().getUserInfo().getAvatar()).exists());
    }
}
