/*
 * Stand-in for the NGA ad SDK's configuration (newer API): the app id.
 */
package cn.sirius.nga.config;

public class NGAdConfig {
    private String appId;

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final NGAdConfig config = new NGAdConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public NGAdConfig build() {
            return config;
        }
    }
}
