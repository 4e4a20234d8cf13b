/*
 * Holds the build's fixed server environment, set to release here, so testServer() returns false.
 */
package com.wellelio.app.nim.config;

final class ServerEnvs {
    static final ServerConfig.ServerEnv SERVER =  ServerConfig.ServerEnv.REL;
}
