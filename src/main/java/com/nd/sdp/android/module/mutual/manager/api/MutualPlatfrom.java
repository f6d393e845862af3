/*
 * Enumerates server environments, each supplying two base URLs through IPlatform. In BaseManager,
 * getBaseUrl gives the gateway used to build the BizProtocol client and getOldBaseUrl the one used
 * for the OldProtocol client. Config.PLATFORM selects the active constant and defaults to FORMAL.
 * Because BaseManager caches its clients, the choice must be made before their first use.
 */
package com.nd.sdp.android.module.mutual.manager.api;

/**
 * 平台切换.
 *
 */
@Deprecated
public enum  MutualPlatfrom implements IPlatform {

    /**
     * 开发环境.
     */
    DEV {
        @Override
        public String getBaseUrl() {
            return "http://gateway.dev.example";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://api.dev.example";
        }
    },

    /**
     * 测试环境.
     */
    TEST {
        @Override
        public String getBaseUrl() {
            return "http://gateway.debug.example";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://api.test.example";
        }
    },

    /**
     * 预发布环境.
     */
    PRE_FORMAL {
        @Override
        public String getBaseUrl() {
            return "http://gateway.beta.example";
        }


        @Override
        public String getOldBaseUrl() {
            return "http://api.beta.example";
        }
    },

    /**
     * 平台.
     */
    FORMAL {
        @Override
        public String getBaseUrl() {
            return "http://gateway.formal.example";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://api.formal.example";
        }

    },
    /**
     *AWS
     */
    AWS{

        @Override
        public String getBaseUrl() {
            return "http://gateway.aws.example/";
        }
        @Override
        public String getOldBaseUrl(){
            return"http://api.aws.example";
        }
    },

    /**
     * 党建平台.
     */
    PARTY_HOME {
        // Unlike the other gateways, this base includes a path segment, so Retrofit appends the
        // protocol's relative paths below it.
        @Override
        public String getBaseUrl() {
            return "http://gateapi.party.example/gateapi";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://api.party.example";
        }
    },
    /**
     * TEST100 环境.
     */
    TEST100 {
        @Override
        public String getBaseUrl() {
            return "http://gateway.test100.example";
        }

        @Override
        public String getOldBaseUrl() {
            return "http://api.test100.example";
        }
    };

}
