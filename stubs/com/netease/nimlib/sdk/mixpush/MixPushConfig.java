/*
 * Stand-in for the NIM SDK's MixPushConfig (the IM SDK is not served by any registry); the
 * stand-in has no vendor push channels, so it holds nothing.
 */
package com.netease.nimlib.sdk.mixpush;

public class MixPushConfig {
}
