/*
 * Lists the deployment environments as constants, each returning a pair of base URLs: getBaseUrl
 * for the main gateway and getEleBaseUrl for the e-learning gateway. The enum body defines neither
 * method, so every constant supplies both in its own class body. Callers switch environment by
 * choosing a constant and reading both URLs from it.
 */
package com.nd.hy.android.elearning.compulsorynew.initial;

/**
 * 加载项目所部课程切换环境的枚举
 */
public enum ComplusoryPlatfrom implements IPlatform {
    /**
     * PRE_FORMAL and FORMAL follow the same pattern of gateway hosts, each with its own
     * environment segment.
     */
    PRE_FORMAL {
        @Override
        public String getBaseUrl() {
            return "http://auxo-forcestudy2-gateway.beta.web.sdp.example";
        }

        @Override
        public String getEleBaseUrl() {
            return "http://elearning-gateway.beta.web.sdp.example";
        }
    },
    FORMAL {
        @Override
        public String getBaseUrl() {
            return "http://auxo-forcestudy2-gateway.edu.web.sdp.example";
        }

        @Override
        public String getEleBaseUrl() {
            return "http://elearning-gateway.edu.web.sdp.example";
        }
    },
    /**
     * MOCK points getBaseUrl at a literal address and port, while getEleBaseUrl uses a host name,
     * so the two clients can reach different kinds of server.
     */
    MOCK {
        @Override
        public String getBaseUrl() {
            return "http://192.168.250.163:8084";
        }

        @Override
        public String getEleBaseUrl() {
            return "http://elearning-gateway.dev.web.example";
        }
    },
    TEST {
        @Override
        public String getBaseUrl() {
            return "http://auxo-forcestudy2-gateway.debug.web.example";
        }

        @Override
        public String getEleBaseUrl() {
            return "http://elearning-gateway.debug.web.example";
        }
    },
    /**
     * TEST100 repeats TEST's main URL as a literal instead of delegating, so a change to
     * TEST.getBaseUrl must also be made here. Only its e-learning URL differs from TEST.
     */
    TEST100 {
        @Override
        public String getBaseUrl() {
            return "http://auxo-forcestudy2-gateway.debug.web.example";
        }

        @Override
        public String getEleBaseUrl() {
            return "http://e.api.java.test100.example";
        }
    },
    /**
     * Both methods return the same string, so both clients talk to a single host in this
     * environment.
     */
    AWS {
        @Override
        public String getBaseUrl() {
            return "http://forcestudy2-gateway.aws.example";
        }

        @Override
        public String getEleBaseUrl() {
            return "http://forcestudy2-gateway.aws.example";
        }
    },
    /**
     * PARTY_HOME delegates to TEST on every call, so it follows any change to TEST's URLs
     * automatically.
     */
    PARTY_HOME {
        @Override
        public String getBaseUrl() {
            return TEST.getBaseUrl();
        }

        @Override
        public String getEleBaseUrl() {
            return TEST.getEleBaseUrl();
        }
    };


}
