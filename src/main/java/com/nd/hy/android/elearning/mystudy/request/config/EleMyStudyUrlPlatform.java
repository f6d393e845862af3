/*
 * Maps each deployment environment to a base URL and a mock flag. Only MOCK reports isMock as
 * true. MOCK and DEV share the dev host, and DYEJIA and RELEASE point at the same host string.
 */
package com.nd.hy.android.elearning.mystudy.request.config;

/**
 * Url平台信息
 */
public enum EleMyStudyUrlPlatform implements BaseUrlPlatform {

    /**
     * MOCK still returns the dev host, but provideClientApi builds MockClientApi for a mock
     * platform and never asks it for a URL.
     */
    MOCK {
        @Override
        public String getBaseUrl() {
            return DEV_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return true;
        }
    },
    DEV {
        @Override
        public String getBaseUrl() {
            return DEV_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },
    TEST {
        @Override
        public String getBaseUrl() {
            return TEST_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },
    /**
     * PRE_FORMAL reads the constant named FORMAL_BASE_URL, not one named after itself.
     */
    PRE_FORMAL {
        @Override
        public String getBaseUrl() {
            return FORMAL_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },
    RELEASE {
        @Override
        public String getBaseUrl() {
            return RELEASE_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },
    AWS {
        @Override
        public String getBaseUrl() {
            return AWS_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    },
    DYEJIA {
        @Override
        public String getBaseUrl() {
            return DYEJIA_BASE_URL;
        }

        @Override
        public boolean isMock() {
            return false;
        }
    };

    /**
     * Java requires the enum constants to come first, so these constants follow them. The constant
     * bodies read them only when getBaseUrl is called.
     */
    private static final String DEV_BASE_URL = "http://my-study-gateway.dev.example/";
    private static final String DYEJIA_BASE_URL = "http://my-study-gateway.release.example/";
    private static final String TEST_BASE_URL = "http://my-study-gateway.test.example/";
    private static final String FORMAL_BASE_URL = "http://my-study-gateway.beta.example/";
    private static final String RELEASE_BASE_URL = "http://my-study-gateway.release.example/";
    private static final String AWS_BASE_URL = "http://my-study-gateway.aws.example/";
}
