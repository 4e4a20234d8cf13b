/*
 * Defines the server environments and reports whether this build targets the test one.
 */
package com.wellelio.app.nim.config;

public final class ServerConfig {

    public enum ServerEnv {
        TEST("t"), PRE_REL("p"), REL("r");

        String tag;

        ServerEnv(String tag) {
            this.tag = tag;
        }
    }

    public static boolean testServer(){
        // Enum constants are singletons, so == is enough.
        return (ServerEnvs.SERVER == ServerEnv.TEST);
    }

}
