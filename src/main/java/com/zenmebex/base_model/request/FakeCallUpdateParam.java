/*
 * Wraps the fake-call setup for an update request: a FakecallBean holding the list of callers,
 * each with a name and an image URL.
 */
package com.zenmebex.base_model.request;

import java.io.Serializable;
import java.util.List;

public class FakeCallUpdateParam {
    private FakecallBean fakecall;

    public FakecallBean getFakecall() {
        return fakecall;
    }

    public void setFakecall(FakecallBean fakecall) {
        this.fakecall = fakecall;
    }

    /**
     * The account's fake-call setup: the callers it may show. Kept as JSON text in the
     * "fake_call_string" preference.
     */
    public static class FakecallBean implements Serializable {
        /**
         * Held by reference and may be null; Java serialization writes it only if the list
         * implementation is itself Serializable.
         */
        private List<ContactListBean> contact_list;

        public List<ContactListBean> getContactList() {
            return contact_list;
        }

        public void setContactList(List<ContactListBean> contactList) {
            this.contact_list = contactList;
        }

        /**
         * Must stay Serializable, because serializing a FakecallBean descends into each list
         * element and a non-serializable one throws NotSerializableException.
         */
        public static class ContactListBean implements Serializable {
            private String name;
            private String image_url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImageUrl() {
                return image_url;
            }

            public void setImageUrl(String imageUrl) {
                this.image_url = imageUrl;
            }
        }
    }
}
