/*
 * Holds an upgrade check's answer: a status code and an optional UpgradeInfo. The UpgradeInfo says
 * whether an upgrade is absent, optional or forced, with the version name and text to show.
 */
package com.zenmebex.base_model.response;

/**
 * Answer to getAppNewUpgrade. Like AppConfigNetModel it is not a BaseResponse: the caller reads
 * status_code itself.
 */
public class AppNewUpgradeModel {
    private int status_code;
    /**
     * Null until set, so callers check it before calling getUpgradeFlag.
     */
    private UpgradeInfo upgrade_info;

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public UpgradeInfo getUpgradeInfo() {
        return upgrade_info;
    }

    public void setUpgradeInfo(UpgradeInfo upgradeInfo) {
        this.upgrade_info = upgradeInfo;
    }

    public static class UpgradeInfo {
        /**
         * 0 none, 1 optional, 2 forced.
         */
        private int upgradeFlag;
        private String versionName;
        private String description;

        /**
         * Returns 0, meaning none, when the flag was never set, so a missing flag reads as no
         * upgrade.
         */
        public int getUpgradeFlag() {
            return upgradeFlag;
        }

        public void setUpgradeFlag(int upgradeFlag) {
            this.upgradeFlag = upgradeFlag;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
