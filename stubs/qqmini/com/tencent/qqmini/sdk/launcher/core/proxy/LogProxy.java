// Stand-in for the qqmini mini-game SDK's LogProxy (the SDK is not served by any registry): only
// the one abstract member that LogProxyImpl overrides.
package com.tencent.qqmini.sdk.launcher.core.proxy;

public abstract class LogProxy {
    public abstract void log(int level, String tag, String message, Throwable throwable);
}
